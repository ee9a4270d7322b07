// Stand-in for an interstitial ad (the SDK is not served): it never loads, so isReady() is always
// false and the app navigates by itself.
package unnamed;

import android.content.Context;

public class StartAppInterstitial {
    public StartAppInterstitial(Context context) {
    }

    public void loadAd(String tag) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdEventListener listener) {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
