/*
 * Plays one video file and offers buttons to share that file with other apps. onCreate resolves
 * the path from the launch intent or from saved state, wires the back and share buttons, hides
 * each app-specific share button whose package AppUtils reports as not installed, and finally
 * hands the path to loadVideo. The VideoView calls back into onPrepared, which starts playback, so
 * playing begins only once the source is ready. shareVideo and shareToApp build the same send
 * intent; shareToApp also narrows it to one package through AppUtils. onSaveInstanceState stores
 * the path under the key that onCreate reads back.
 */
package bratemex.video.player.war.VID.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;

import bratemex.video.player.war.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ExceptionLogger;

public class VideoShowPlay extends BaseActivity implements OnPreparedListener {
    private VideoView videoView;
    /**
     * Path of the video being shown, shared by playback and every share button and carried across
     * recreation. It may be null when the activity is started without extras.
     */
    String videoPath;
    private RelativeLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_show_play);

        bannerContainer = findViewById(R.id.native_banner_ad_container);
        // The static counter in Vid_Main is incremented on every creation, including recreation
        // after a configuration change. showInterstitialAd runs only on even counts, so with
        // counts 1, 2, 3, 4 it runs on the second and fourth openings.
        Vid_Main.openCount++;
        if (Vid_Main.openCount % 2 == 0) {

            showInterstitialAd();
        }
        // On a fresh launch the path comes from the launching intent's extras. After recreation it
        // is read from the saved state under the same "video_id" key. With no extras, videoPath
        // stays null and is passed on unchanged.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                this.videoPath = null;
            } else {
                this.videoPath = extras.getString("video_id");
            }
        } else {
            // The cast matches onSaveInstanceState, which stores the same String with
            // putSerializable under this key.
            this.videoPath = (String) savedInstanceState.getSerializable("video_id");
        }
        Log.e("video_id", "f" + this.videoPath);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setupLayout();
        // The view must be looked up here, before loadVideo runs at the end of onCreate, or
        // loadVideo would dereference a null field.
        this.videoView = findViewById(R.id.mVideoView);
        ImageView shareFB = findViewById(R.id.share_facebook);
        shareFB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // shareToApp already catches and logs its own failures, so this outer catch
                    // only guards the call itself, such as the string lookup.
                    shareToApp(VideoShowPlay.this, videoPath, getString(R.string.app_name), "com.facebook.katana");
                } catch (Exception e) {
                }
            }
        });
        ImageView shareWhatsapp = findViewById(R.id.share_whatup);
        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("", "share_whatup" + videoPath);
                try {
                    shareToApp(VideoShowPlay.this, videoPath, getString(R.string.app_name), "com.whatsapp");
                } catch (Exception e) {
                }
            }
        });
        ImageView shareInstagram = findViewById(R.id.share_instagram);
        shareInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    shareToApp(VideoShowPlay.this, videoPath, getString(R.string.app_name), "com.instagram.android");
                } catch (Exception e) {
                }
            }
        });
        ImageView shareGplus = findViewById(R.id.share_gplus);
        shareGplus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    shareToApp(VideoShowPlay.this, videoPath, getString(R.string.app_name), "com.google.android.apps.plus");
                } catch (Exception e) {
                }
            }
        });

        ImageView shareTwitter = findViewById(R.id.share_twitter);
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    shareToApp(VideoShowPlay.this, videoPath, getString(R.string.app_name), "com.twitter.android");
                } catch (Exception e) {
                }
            }
        });
        // This button uses the plain chooser with no package restriction, and unlike the others it
        // stays visible whether or not any particular app is installed.
        findViewById(R.id.share_other).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareVideo(VideoShowPlay.this, videoPath, getString(R.string.app_name));
            }
        });
        // Visibility is decided after the listeners are attached; a button set to GONE keeps its
        // listener but cannot be tapped.
        if (AppUtils.isAppInstalled(this, "com.facebook.katana")) {
            shareFB.setVisibility(View.VISIBLE);
        } else {
            shareFB.setVisibility(View.GONE);
        }
        if (AppUtils.isAppInstalled(this, "com.whatsapp")) {
            shareWhatsapp.setVisibility(View.VISIBLE);
        } else {
            shareWhatsapp.setVisibility(View.GONE);
        }
        if (AppUtils.isAppInstalled(this, "com.instagram.android")) {
            shareInstagram.setVisibility(View.VISIBLE);
        } else {
            shareInstagram.setVisibility(View.GONE);
        }
        if (AppUtils.isAppInstalled(this, "com.google.android.apps.plus")) {
            shareGplus.setVisibility(View.VISIBLE);
        } else {
            shareGplus.setVisibility(View.GONE);
        }
        if (AppUtils.isAppInstalled(this, "com.twitter.android")) {
            shareTwitter.setVisibility(View.VISIBLE);
        } else {
            shareTwitter.setVisibility(View.GONE);
        }
        loadVideo(this.videoPath);

    }

    /**
     * Sets the source, requests focus and registers this activity as the prepared listener, so
     * onPrepared starts playback once the view is ready. Any exception is logged and the screen
     * stays open without playing.
     */
    private void loadVideo(String path) {
        try {
            this.videoView.setVideoPath(path);
            this.videoView.requestFocus();
            this.videoView.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            ExceptionLogger.log(e);
        }
    }


    /**
     * Builds an ACTION_SEND intent whose stream is a file URI for filePath, with share text,
     * subject and a video MIME type, and shows it through a chooser titled "send". A null filePath
     * makes the File constructor throw; that is caught and logged, and nothing is shown.
     */
    public void shareVideo(Activity context, String filePath, String appName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, context.getString(R.string.app_name)));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            intent.setType("video/*");
            // Lets the receiving app read the stream URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "send"));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Same intent as shareVideo; AppUtils.setPackageToIntent then narrows it to packageName before
     * it is wrapped in a chooser. Any failure is logged rather than thrown.
     */
    public void shareToApp(Activity context, String filePath, String appName, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, context.getString(R.string.app_name)));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            intent.setType("video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AppUtils.setPackageToIntent(context, intent, packageName);
            startActivity(Intent.createChooser(intent, "send"));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Joins the share_text string resource, a colon, a line break and a fixed store address for
     * this app's id.
     */
    public static String buildShareText(Context context, String appName) {
        return context.getString(R.string.share_text) + ":\nhttps://play.google.com/store/apps/details?id=bratemex.video.player.war";

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads when savedInstanceState is not null.
        outState.putSerializable("video_id", this.videoPath);
    }

    private void setupLayout() {
    }

    /**
     * Invoked by the VideoView after the path given in loadVideo has been prepared; starting here
     * avoids calling start on an unprepared source.
     */
    @Override
    public void onPrepared() {
        this.videoView.start();
    }

    private void showInterstitialAd() {

    }

}
