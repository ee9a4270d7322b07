// Stand-in for an ad SDK's banner size (the SDK is not served).
package unnamed;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
