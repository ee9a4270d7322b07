/*
 * Static helpers that keep no state: strings in the default shared preferences, checks for an
 * installed package or a connected network, aiming an intent at one package, and the path of the
 * picture folder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import bratemex.video.player.war.R;

public class AppUtils {

    public static void saveString(Context context, String key, String value) {
        // apply writes the value without waiting for the disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The lookup throws when the package is missing, so the catch gives the "not
            // installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the share to that one app.
     */
    public static void setPackageToIntent(Activity activity, Intent intent, String packageName) {
        intent.setPackage(packageName);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The folder on shared storage where saved pictures go: Pictures/<app name>.
     */
    public static String getStorageDirectory(Activity activity, boolean create) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        // Folders are made only when create is true; the path is returned either way, so with
        // create false the folder may not exist yet.
        if (create) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
