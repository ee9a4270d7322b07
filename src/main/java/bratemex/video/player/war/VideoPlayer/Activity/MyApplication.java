/*
 * At process start, registers the icon font modules and stores the system http.agent property,
 * with the app's versionCode and versionName appended, under the "User_Agent" key. For example, an
 * agent "A" with versionCode 12 and versionName "1.2" is stored as "A(12;1.2)". It also keeps
 * itself as a static context and instance, and installs a StrictMode VM policy on API 18 and
 * later.
 */
package bratemex.video.player.war.VideoPlayer.Activity;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.EntypoModule;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import unnamed.AppUtils;
import unnamed.DebugLogger;
import unnamed.ExceptionLogger;

public class MyApplication extends Application {
    /**
     * Set only on the first onCreate; getAppContext returns null before that.
     */
    private static Context appContext;
    public int counter;
    private static MyApplication instance;
    public static boolean isEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();

        Iconify.with(new FontAwesomeModule())
                .with(new EntypoModule());

        counter = 0;

        try {
            // If the package lookup or the save throws, the exception is logged and User_Agent
            // keeps whatever value it already had.
            String vCode ="(" + getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode + ";" + getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName + ")";
            String httpAgent = System.getProperty("http.agent");
            AppUtils.saveString(getApplicationContext(), "User_Agent",httpAgent+vCode);
            DebugLogger.log("onCreate","http.agent:"+AppUtils.getString(getApplicationContext(), "User_Agent",""));


        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }

        if (appContext == null) {
            appContext = this;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        instance = this;

    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * counter is a plain int with no synchronization and starts at 0 in onCreate.
     */
    public void incrementCounter() {
        counter++;
    }
}
