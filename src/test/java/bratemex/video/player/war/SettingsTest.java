/*
 * Settings-screen behaviour, driven as a user would reach it: each test launches the Dashboard,
 * taps its Settings row, and builds SettingsActivity from the intent that tap started. Brightness
 * is seeded in system settings before the launch, so the screen reads a known value. The checks
 * cover the two sliders, the colour swatches that are stored in preferences and applied to the
 * Dashboard when it resumes, the request for write-settings permission, the stored user agent, and
 * the font of the custom TextView.
 */
package bratemex.video.player.war;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bratemex.video.player.war.VID.utility.TextViewCustom;
import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;
import bratemex.video.player.war.VideoPlayer.SettingsActivity;
import unnamed.AppPreferences;
import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private Activity dashboard;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This must be set before the launch, so the Settings screen opens with its brightness
        // slider at 120.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        dashboard = Screen.launch();
    }

    /**
     * Settings as the Dashboard's Settings row opens it.
     */
    private ActivityController<SettingsActivity> openSettings() {
        dashboard.findViewById(R.id.llsetting).performClick();
        // The intent the Dashboard started is reused, so Settings is built with whatever extras
        // the Dashboard puts on it.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    /**
     * Sends the listener the same callbacks a real touch produces, in the same order (start,
     * change with fromUser true, stop), so code that acts on release sees a complete gesture.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    private static int background(Activity activity, int id) {
        android.graphics.drawable.Drawable drawable = activity.findViewById(id).getBackground();
        // A view with no background counts as transparent; any background that is not a
        // ColorDrawable makes the cast throw.
        return drawable == null ? Color.TRANSPARENT : ((ColorDrawable) drawable).getColor();
    }

    @Test
    public void slidersSetBrightnessOnReleaseAndMusicVolume() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A volume of 4 is set before the screen opens, so the later checks can tell whether
        // opening it changed the volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        SettingsActivity settings = openSettings().get();
        SeekBar brightness = (SeekBar) settings.findViewById(R.id.BrightnessBar);
        assertEquals(120, brightness.getProgress());
        // A touch released without a move keeps the brightness.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(brightness).getOnSeekBarChangeListener();
        // Start and stop with no change between them: the value stored afterwards must still be
        // 120.
        listener.onStartTrackingTouch(brightness);
        listener.onStopTrackingTouch(brightness);
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        drag(brightness, 200);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // Opening the screen leaves the music volume as it was.
        SeekBar volume = (SeekBar) settings.findViewById(R.id.volumeBar);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, volume.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // Dragging to 3 writes that value straight to the music stream.
        drag(volume, 3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void swatchesStoreAndApplyOneColourKeptOnDashboard() throws Exception {
        SettingsActivity settings = openSettings().get();
        settings.findViewById(R.id.green).performClick();
        // The selected swatch gets a #E0E0E0 background, and green stores and applies #4CAF50.
        assertEquals(Color.parseColor("#E0E0E0"), background(settings, R.id.green));
        assertEquals("#4CAF50", AppPreferences.getInstance().sharedPreferences.getString("actionBar_color", null));
        assertEquals(Color.parseColor("#4CAF50"), settings.getWindow().getStatusBarColor());

        settings.findViewById(R.id.red).performClick();
        assertEquals(Color.parseColor("#E0E0E0"), background(settings, R.id.red));
        // Choosing red takes the highlight off green, and both preference keys now hold red's
        // value.
        assertEquals(Color.TRANSPARENT, background(settings, R.id.green));
        assertEquals("#c62828", AppPreferences.getInstance().sharedPreferences.getString("statusBar_color", null));
        assertEquals("#c62828", AppPreferences.getInstance().sharedPreferences.getString("actionBar_color", null));
        assertEquals(Color.parseColor("#c62828"), settings.getWindow().getStatusBarColor());

        // Back does not just finish; it starts the Dashboard with CLEAR_TOP, so the existing
        // Dashboard comes to the front.
        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The Dashboard applies the stored colour when it comes back to the front.
        Screen.controller.pause().resume();
        assertEquals(Color.parseColor("#c62828"), ((ColorDrawable) ((Toolbar) dashboard.findViewById(R.id.toolbar)).getBackground()).getColor());
        assertEquals(Color.parseColor("#c62828"), dashboard.getWindow().getStatusBarColor());

        // A new Settings screen starts with the stored colour.
        SettingsActivity again = openSettings().get();
        assertEquals(Color.parseColor("#c62828"), again.getWindow().getStatusBarColor());
    }

    @Test
    public void writeSettingsRequestOpensSystemScreenOnlyWhenNotAllowed() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With the permission denied, opening Settings must start the system screen for this
        // package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SettingsActivity settings = openSettings().get();
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());
        assertEquals("package:bratemex.video.player.war", request.getDataString());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        SettingsActivity allowed = openSettings().get();
        // Once the permission is allowed, opening Settings starts nothing.
        assertNull(shadowOf(allowed).getNextStartedActivity());
    }

    @Test
    public void applicationStartStoresUserAgentWithVersion() {
        // By the time the app has started, the stored User_Agent must be the JVM's http.agent
        // property followed by "(1;1.0)".
        assertEquals(System.getProperty("http.agent") + "(1;1.0)", AppUtils.getString(app, "User_Agent", ""));
    }

    @Test
    public void textViewCustomUsesItsAssetFont() {
        TextViewCustom text = new TextViewCustom(dashboard);
        // Robolectric's shadow typeface keeps the asset file name as its family, which lets the
        // test check the font by name.
        assertEquals("RobotoCondensed-Regular.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }
}
