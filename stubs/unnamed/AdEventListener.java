// Stand-in for an ad SDK's listener (the SDK is not served): empty callbacks, never called by the
// stand-in ads.
package unnamed;

public abstract class AdEventListener {
    public void onAdHidden() {
    }

    public void onAdDisplayed() {
    }

    public void onAdFailedToLoad(int error) {
    }
}
