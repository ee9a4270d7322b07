package unnamed;

/**
 * The app's ad settings that DashboardActivity reads. Ads are off: no ad network is reached.
 */
public class AdConfig {
    public static boolean adsEnabled = false;
    public static String fbInterstitialId = "";
    public static String fbBannerId = "";
    public static String startAppInterstitialTag = "";
    public static String startAppBannerId = "";
    public static String bannerUrl = "";
    /**
     * "YES" opens AdActivityFirst when back is pressed on the folder list; "NO" goes to the home
     * screen.
     */
    public static String adActivityFlag = "NO";
}
