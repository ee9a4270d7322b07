/*
 * Drives one video view from the intent's path list and answers the controller's playback, scale,
 * zoom and skip calls. onCreate reads the list and index, makes this activity the view's prepared
 * and completion listener, builds the controller over the frame and calls play, which loads the
 * path at position. Once the media is prepared, its pixel size is stored and applyScale sets the
 * view's scale from scaleMode, zoom and the frame's size. Mode and zoom changes from the
 * controller run applyScale again, and moving between videos only changes position before calling
 * play again.
 */
package bratemex.video.player.war.VideoPlayer.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;

import bratemex.video.player.war.R;

import unnamed.VideoControllerView;

/**
 * Plays the videos given as "video_list", from "position" on, under a VideoControllerView. When a
 * video ends it plays again while repeat is on, else the next one plays.
 */
public class VideoPlayerActivitiy extends AppCompatActivity implements VideoControllerView.MediaPlayerControl,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Hidden by play each time a video loads.
     */
    public View pauseOverlay;
    private VideoView videoView;
    private VideoControllerView controller;
    private ArrayList<String> videos;
    /**
     * Index into videos of the one playing; playNext and playPrevious keep it within 0 to size - 1
     * before they call play.
     */
    private int position;
    /**
     * Any value other than the three names applyScale checks, such as this starting one, leaves
     * the fit the video view gives, times zoom.
     */
    private String scaleMode = "Fit Screen";
    /**
     * An extra factor on both axes, kept between 0.5 and 3 by onZoomCommand.
     */
    private float zoom = 1f;
    /**
     * The video's size in pixels, set in onPrepared; while either is 0, applyScale uses zoom
     * alone.
     */
    private int videoWidth, videoHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // The list has no default, and position defaults to the first video.
        videos = getIntent().getStringArrayListExtra("video_list");
        position = getIntent().getIntExtra("position", 0);

        videoView = findViewById(R.id.video_view);
        pauseOverlay = findViewById(R.id.pause_overlay);
        // The listeners are set before the first path is loaded, so the first video's prepare and
        // completion reach this activity.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);

        // The frame holds the video view and pauseOverlay; the controller joins as its third child.
        controller = new VideoControllerView.Builder(this, this)
                .attachTo(findViewById(R.id.video_frame));
        // play needs the controller built above, since it sets the title on it and shows it.
        play();
    }

    private void play() {
        String path = videos.get(position);
        // Only the file name, not the whole path, becomes the title.
        controller.setVideoTitle(new File(path).getName());
        videoView.setVideoPath(path);
        videoView.start();
        pauseOverlay.setVisibility(View.GONE);
        controller.show();
    }

    public void playNext() {
        // At the last video nothing happens, so without repeat playback stops at the end of the
        // list.
        if (position < videos.size() - 1) {
            position++;
            play();
        }
    }

    public void playPrevious() {
        if (position > 0) {
            position--;
            play();
        }
    }

    public boolean isPauseOverlayEnabled() {
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // Scaling waits until here because the video's size is not known before it is prepared.
        applyScale();
        controller.show();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Repeat restarts the same video from 0 instead of moving on.
        if (controller.getRepeat()) {
            videoView.seekTo(0);
            videoView.start();
        } else {
            playNext();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.pauseIfPlaying();
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void seekTo(int i) {
        videoView.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    /**
     * Applies the scale mode the controller cycles through: "Fit Screen", "Crop", "Stretch" or
     * "100%".
     */
    @Override
    public void setSubtitle(String mode) {
        scaleMode = mode;
        applyScale();
    }

    @Override
    public void onZoomCommand(String zoomCommand) {
        // Each command changes zoom by 5 percent: from 1, "z_in" gives 1.05 and any other command
        // gives about 0.952.
        zoom = zoomCommand.equals("z_in") ? zoom * 1.05f : zoom / 1.05f;
        // Repeated zoom-ins stop at 3 and zoom-outs stop at 0.5.
        zoom = Math.max(0.5f, Math.min(3f, zoom));
        applyScale();
    }

    @Override
    public void skipNext() {
        playNext();
    }

    /**
     * The video view fits the video in the screen; its scale then turns that into the mode's size
     * (crop fills the screen, stretch fills it unevenly, 100% shows the video's own pixels), times
     * the zoom.
     */
    private void applyScale() {
        float scaleX = zoom, scaleY = zoom;
        // The fit is worked out against the video view's parent frame.
        View frame = (View) videoView.getParent();
        // Before the video is prepared or the frame is laid out, only zoom applies.
        if (videoWidth > 0 && videoHeight > 0 && frame.getWidth() > 0 && frame.getHeight() > 0) {
            float fitX = frame.getWidth() / (float) videoWidth;
            float fitY = frame.getHeight() / (float) videoHeight;
            // fit is the factor the video view shows the video at; for example, a 1920x1080 frame
            // with a 640x480 video gives fitX 3, fitY 2.25 and fit 2.25.
            float fit = Math.min(fitX, fitY);
            if (scaleMode.equals("Crop")) {
                // Crop: with those numbers both axes grow by 3 / 2.25, about 1.33, so the width
                // fills the frame and the height overflows it.
                scaleX *= Math.max(fitX, fitY) / fit;
                scaleY *= Math.max(fitX, fitY) / fit;
            } else if (scaleMode.equals("Stretch")) {
                // Stretch: X grows by about 1.33 and Y by 1, so both sides fill the frame.
                scaleX *= fitX / fit;
                scaleY *= fitY / fit;
            } else if (scaleMode.equals("100%")) {
                // 100%: dividing by 2.25 shows the video at its own 640x480 pixels.
                scaleX /= fit;
                scaleY /= fit;
            }
        }
        videoView.setScaleX(scaleX);
        videoView.setScaleY(scaleY);
    }
}
