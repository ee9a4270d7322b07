/*
 * Reads the screen size from the activity's display metrics, in pixels or in dp.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayUtils {
    /**
     * The screen's height in pixels for "pixel", else in dp.
     */
    public static float screenHeight(Activity activity, String unit) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Any unit other than "pixel" divides by density: 1920 pixels at density 3 gives 640 dp.
        return unit.equals("pixel") ? metrics.heightPixels : metrics.heightPixels / metrics.density;
    }

    public static float screenWidth(Activity activity, String unit) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return unit.equals("pixel") ? metrics.widthPixels : metrics.widthPixels / metrics.density;
    }
}
