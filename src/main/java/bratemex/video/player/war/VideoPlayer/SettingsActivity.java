/*
 * Settings screen that adjusts system screen brightness, media volume and the app's status bar and
 * action bar colors. onCreate gives both seek bars icon thumbs and starts them from the current
 * system values, wires nine color swatches to onClick, reads the saved colors from AppPreferences,
 * applies them, and then asks for permission to write system settings. A swatch tap highlights
 * that swatch, clears the other eight, saves both colors through prefs.saveColors and applies them
 * at once. onResume reapplies the saved colors each time the screen returns, and a back press goes
 * to DashboardActivity instead of simply closing.
 */
package bratemex.video.player.war.VideoPlayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import bratemex.video.player.war.R;
import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;

import unnamed.AppPreferences;
import unnamed.ExceptionLogger;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Singleton taken from AppPreferences.getInstance in onCreate. onResume and onClick read it,
     * so it must be assigned before either runs; it is set before onCreate returns.
     */
    AppPreferences prefs;
    /**
     * Drawn 25 dp wide in the accent color and used as the seek bar thumbs.
     */
    private IconDrawable musicIcon, sunIcon;
    private SeekBar brightnessBar, volumeBar;
    /**
     * After any tap, exactly one swatch has the light gray highlight and the other eight are
     * transparent.
     */
    private ImageView blueDefaultSwatch,redSwatch,pinkSwatch,blueSwatch,greenSwatch,yellowSwatch,yellow1Swatch,yellow2Swatch,yellow3Swatch;
    /**
     * Colors last chosen by a swatch tap. statusBarColor is also seeded from preferences in
     * onCreate; actionBarColor is set only by taps.
     */
    private String actionBarColor = null,statusBarColor = null;
    private String savedActionBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);


        musicIcon = new IconDrawable(this, FontAwesomeIcons.fa_music).colorRes(R.color.colorAccent).sizeDp(25);
        sunIcon = new IconDrawable(this, FontAwesomeIcons.fa_sun_o).colorRes(R.color.colorAccent).sizeDp(25);


        brightnessBar = findViewById(R.id.BrightnessBar);
        volumeBar = findViewById(R.id.volumeBar);

        brightnessBar.setThumb(sunIcon);
        volumeBar.setThumb(musicIcon);

        setupBrightnessBar();
        setupVolumeBar();


        blueDefaultSwatch=findViewById(R.id.blue_default);
        redSwatch=findViewById(R.id.red);
        pinkSwatch=findViewById(R.id.pink);
        blueSwatch=findViewById(R.id.blue);
        greenSwatch=findViewById(R.id.green);
        yellowSwatch=findViewById(R.id.yellow);
        yellow1Swatch=findViewById(R.id.yellow1);
        yellow2Swatch=findViewById(R.id.yellow2);
        yellow3Swatch=findViewById(R.id.yellow3);

        blueDefaultSwatch.setOnClickListener(this);
        redSwatch.setOnClickListener(this);
        pinkSwatch.setOnClickListener(this);
        blueSwatch.setOnClickListener(this);
        greenSwatch.setOnClickListener(this);
        yellowSwatch.setOnClickListener(this);
        yellow1Swatch.setOnClickListener(this);
        yellow2Swatch.setOnClickListener(this);
        yellow3Swatch.setOnClickListener(this);

        prefs=AppPreferences.getInstance();

        // When a key has never been stored, both bars fall back to the same default. These keys
        // are read again in onResume.
        statusBarColor=prefs.sharedPreferences.getString("statusBar_color","#FF6961");
        savedActionBarColor=prefs.sharedPreferences.getString("actionBar_color","#FF6961");
        // Color.parseColor throws on a malformed stored string, so the preferences must hold
        // values in #RRGGBB or #AARRGGBB form.
        applyColors(statusBarColor,savedActionBarColor);

        // Runs on every creation and may move the user to the system screen for this app's
        // write-settings grant.
        requestWriteSettings(SettingsActivity.this);

        // This relies on the theme providing a support action bar; getSupportActionBar returns
        // null otherwise. The up arrow is handled by onSupportNavigateUp, which finishes this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Takes the system settings path only when the normal permission check reports the grant as
     * missing. The page it opens is where the user lets this app change system settings such as
     * brightness.
     */
    private void requestWriteSettings(Activity activity)
    {
        boolean permission=ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;

        if (!permission)
        {
            // Settings.System.canWrite exists only from API 23, so the guard keeps older devices
            // from calling it; below API 23 nothing is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && !Settings.System.canWrite(this))
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package URI points the settings page at this app rather than at a list of
                // all apps.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings page is launched with FLAG_ACTIVITY_NEW_TASK, so it starts in its
                // own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Also runs right after onCreate, so on first open the saved colors are applied twice. Colors
     * saved while another screen was in front show up here.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        String savedStatusBarColor=prefs.sharedPreferences.getString("statusBar_color","#FF6961");
        applyColors(savedStatusBarColor,prefs.sharedPreferences.getString("actionBar_color","#FF6961"));
    }

    /**
     * Seeds the bar from the system brightness setting. A brightness change is written only when a
     * drag ends, through the listener's last seen position.
     */
    private void setupBrightnessBar()
    {
        // 255 matches the range of SCREEN_BRIGHTNESS, so bar positions map directly to setting
        // values.
        brightnessBar.setMax(255);
        float brightness = 0;
        try {
            // If the setting is absent, the exception is logged and brightness stays 0, so the bar
            // starts at its left end.
            brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            ExceptionLogger.log(e);
        }
        // The int is captured by the anonymous listener below, so it must stay effectively final.
        int brightnessInt = (int)brightness;
        brightnessBar.setProgress(brightnessInt);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last position reported by onProgressChanged. The listener is attached
            // after the initial setProgress, so it starts at that position.
            int progress = brightnessInt;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The brightness setting is written only when the finger lifts, using the last
                // position seen, not on every move. Writing requires the grant that
                // requestWriteSettings asks for; without it the write is refused and logged.
                try {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                } catch (SecurityException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * The bar runs from 0 to the music stream's maximum and starts at the current level. Every
     * progress change, from the user or from code, sets the stream volume right away. For example,
     * with a maximum of 15, moving the thumb to 7 sets the volume to 7 of 15.
     */
    private void setupVolumeBar()
    {
        AudioManager audioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume,0);

        volumeBar.setMax(maxVolume);
        // setProgress is called before the listener is attached, so seeding the bar does not write
        // the volume.
        volumeBar.setProgress(currentVolume);


        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Flags 0 set the volume without showing the system volume panel or playing a
                // sound.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progressValue,0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Parses both strings with Color.parseColor, which throws IllegalArgumentException for
     * anything but #RRGGBB or #AARRGGBB or a named color. The status bar is colored only on API 21
     * and later, where setStatusBarColor exists; the action bar background is replaced on every
     * version.
     */
    public void applyColors(String statusBarColor,String actionBarColor)
    {
        // change color of status bar
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
        }
        //change color of ActionBar
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(actionBarColor));
        // A new ColorDrawable replaces the action bar background on each call.
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }

    /**
     * All nine cases follow the same steps: highlight the tapped swatch in light gray, make the
     * other eight transparent, give both bars one hex value, save, then apply. A click from any
     * other view id matches no case and changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.green:
                //select item
                greenSwatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#4CAF50";
                statusBarColor="#4CAF50";

                // saveColors takes the action bar color first and the status bar color second,
                // while applyColors takes them in the opposite order; both get the same value
                // here. Saving comes first, so a later onResume reads the new choice.
                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.blue:
                //select item
                blueSwatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#455A64";
                statusBarColor="#455A64";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.blue_default:
                //select item
                blueDefaultSwatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                // Each swatch has its own fixed value; changing a value here changes only what
                // that swatch saves and applies.
                actionBarColor="#009688";
                statusBarColor="#009688";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.red:
                //select item
                redSwatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#c62828";
                statusBarColor="#c62828";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.pink:
                //select item
                pinkSwatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#4527A0";
                statusBarColor="#4527A0";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.yellow:
                //select item
                yellowSwatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#EC407A";
                statusBarColor="#EC407A";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.yellow1:
                //select item
                yellow1Swatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#FF8F00";
                statusBarColor="#FF8F00";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.yellow2:
                //select item
                yellow2Swatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow3Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#a6767c";
                statusBarColor="#a6767c";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                break;
            case R.id.yellow3:
                //select item
                yellow3Swatch.setBackgroundColor(Color.parseColor("#E0E0E0"));
                //unselect
                blueDefaultSwatch.setBackgroundColor(Color.TRANSPARENT);
                redSwatch.setBackgroundColor(Color.TRANSPARENT);
                blueSwatch.setBackgroundColor(Color.TRANSPARENT);
                pinkSwatch.setBackgroundColor(Color.TRANSPARENT);
                greenSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellowSwatch.setBackgroundColor(Color.TRANSPARENT);
                yellow1Swatch.setBackgroundColor(Color.TRANSPARENT);
                yellow2Swatch.setBackgroundColor(Color.TRANSPARENT);

                actionBarColor="#03A9F4";
                statusBarColor="#03A9F4";

                prefs.saveColors(actionBarColor,statusBarColor);
                applyColors(statusBarColor,actionBarColor);
                // The break statements keep one tap from falling through into the next swatch's
                // colors.
                break;
        }
    }

    /**
     * super is not called, so the default finish does not run here. Closing this screen instead
     * relies on FLAG_ACTIVITY_CLEAR_TOP: if a DashboardActivity already sits below it in the task,
     * every activity above that one, this screen included, is finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
