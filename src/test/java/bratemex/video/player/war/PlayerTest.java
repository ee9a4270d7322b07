/*
 * Drives the video player activity with three files in Movies, opened at index 1 so that next and
 * previous both have a neighbour. Before each test, setup resets the static
 * VideoControllerView.repeat, sets system brightness to 102, builds the activity, gives the
 * shadowed video a ten-minute duration and idles the main looper. Tests then click controls, feed
 * touch events to the controller view, or call the video view's prepared and completion listeners.
 * They read back the shadow's path and state, the controller's texts and icon resource ids, the
 * music volume and the window brightness. repeat is reset again after each test because the static
 * field outlives the activity.
 */
package bratemex.video.player.war;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import bratemex.video.player.war.VideoPlayer.Activity.VideoPlayerActivitiy;
import unnamed.VideoControllerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player, driven through Robolectric's shadows of VideoView and MediaPlayer, which stand for
 * the device's decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Kept so that tests can drive the activity through pause and resume.
     */
    private ActivityController<VideoPlayerActivitiy> controller;
    private VideoPlayerActivitiy player;
    private ArrayList<String> videos;

    @Before
    public void open() throws Exception {
        // repeat is static, so a value left over from an earlier test would change what completion
        // does here.
        VideoControllerView.repeat = false;
        // Brightness 102 out of 255 is 40%, the starting value that the drag tests check as 0.4.
        Settings.System.putInt(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 102);
        videos = new ArrayList<>();
        for (String name : new String[]{"one.mp4", "two.mp4", "three.mp4"}) {
            videos.add(Screen.file("Movies/" + name).getPath());
        }
        // Position 1 selects two.mp4 from the three paths.
        Intent intent = new Intent().putStringArrayListExtra("video_list", videos).putExtra("position", 1);
        controller = Robolectric.buildActivity(VideoPlayerActivitiy.class, intent).setup();
        player = controller.get();
        // 600000 ms is 10:00, the total that the time text must show.
        shadowVideo().setDuration(600000);
        idle(100);
    }

    @After
    public void reset() {
        VideoControllerView.repeat = false;
    }

    /**
     * Advances the main looper's clock by this much, running delayed tasks such as the
     * controller's hide timeout.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ShadowVideoView shadowVideo() {
        return shadowOf((VideoView) player.findViewById(R.id.video_view));
    }

    private VideoControllerView controls() {
        // The controller is read as child 2 of the video frame. The first test checks that the
        // frame has exactly three children, which keeps this index valid.
        return (VideoControllerView) ((ViewGroup) player.findViewById(R.id.video_frame)).getChildAt(2);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        player.findViewById(id).performClick();
        idle(100);
    }

    private int icon(int id) {
        // Icons are compared by the resource id each drawable was created from.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends a down at (x, fromY) and one move to (toX, toY) two seconds later, and leaves the
     * gesture open. release ends it with an up.
     */
    private static void drag(VideoControllerView controls, float x, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        controls.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        controls.onTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    private static void release(VideoControllerView controls) {
        long now = SystemClock.uptimeMillis();
        controls.onTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void opensPlayingWithControllerAndTitle() {
        idle(1000);
        assertEquals(3, ((ViewGroup) player.findViewById(R.id.video_frame)).getChildCount());
        assertTrue(controls().isShowing());
        assertEquals(videos.get(1), shadowVideo().getVideoPath());
        assertEquals(ShadowVideoView.START, shadowVideo().getCurrentVideoState());
        assertEquals("two.mp4", text(R.id.txt_top_title));
        // 600000 ms is shown as minutes and seconds, with no hour part under an hour.
        assertEquals("10:00", text(R.id.txt_time));
    }

    @Test
    public void pauseAndPlaySwitchIconAndOverlay() {
        // Pause shows the overlay and switches the icon to the play image. A second tap resumes
        // playback, hides the overlay and restores the other icon.
        tap(R.id.ImgBtn_pause);
        assertEquals(ShadowVideoView.PAUSE, shadowVideo().getCurrentVideoState());
        assertEquals(View.VISIBLE, player.pauseOverlay.getVisibility());
        assertEquals(R.drawable.ic_music_player_play, icon(R.id.ImgBtn_pause));

        tap(R.id.ImgBtn_pause);
        assertEquals(ShadowVideoView.START, shadowVideo().getCurrentVideoState());
        assertEquals(View.GONE, player.pauseOverlay.getVisibility());
        assertEquals(R.drawable.ic_play_black_24dp, icon(R.id.ImgBtn_pause));
    }

    @Test
    public void draggingSeekBarSeeksPerMille() {
        SeekBar bar = (SeekBar) player.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Progress is per mille of the duration: 250 of 1000 over 600000 ms is 150000 ms, shown as
        // 02:30. The bar keeps 250 after tracking stops.
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, 250, true);
        assertEquals(150000, player.getCurrentPosition());
        assertEquals("02:30", text(R.id.currenttime));
        listener.onStopTrackingTouch(bar);
        assertEquals(250, bar.getProgress());
    }

    @Test
    public void timeOverAnHourShowsHours() {
        // 3725000 ms is 1 hour, 2 minutes and 5 seconds, so show() must render 1:02:05.
        shadowVideo().setDuration(3725000);
        controls().show();
        assertEquals("1:02:05", text(R.id.txt_time));
    }

    @Test
    public void lockHidesControlsAndUnlockBringsThemBack() {
        // Locking hides the playback controls, keeping their space as INVISIBLE, and shows only
        // the unlock image. Unlocking hides that image and brings the controls back.
        tap(R.id.img_lock);
        assertEquals(View.VISIBLE, player.findViewById(R.id.img_lock_unlock).getVisibility());
        for (int id : new int[]{R.id.ImgBtn_pause, R.id.seekbar, R.id.ImgBtn_next, R.id.ImgBtn_fullscreen}) {
            assertEquals(View.INVISIBLE, player.findViewById(id).getVisibility());
        }
        tap(R.id.img_lock_unlock);
        assertEquals(View.GONE, player.findViewById(R.id.img_lock_unlock).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.ImgBtn_pause).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.seekbar).getVisibility());
    }

    @Test
    public void horizontalDragSeeksOnlyWhileUnlocked() {
        // While locked, a 150-pixel horizontal drag leaves the position at 10000 ms. Unlocked, the
        // same drag moves it to 10800 ms, and the info text shows the new time in whole seconds
        // beside the total.
        player.seekTo(10000);
        tap(R.id.img_lock);
        drag(controls(), 100, 200, 250, 210);
        release(controls());
        assertEquals(10000, player.getCurrentPosition());

        tap(R.id.img_lock_unlock);
        drag(controls(), 100, 200, 250, 210);
        assertEquals(10800, player.getCurrentPosition());
        assertEquals("00:10 / 10:00", text(R.id.txtview_info));
    }

    @Test
    public void scaleButtonCyclesFourModes() {
        // Passing a MediaPlayer whose shadow reports 640x360 to the prepared listener gives the
        // activity the video's size.
        MediaPlayer media = new MediaPlayer();
        ReflectionHelpers.setField(shadowOf(media), "videoWidth", 640);
        ReflectionHelpers.setField(shadowOf(media), "videoHeight", 360);
        shadowVideo().getOnPreparedListener().onPrepared(media);
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        View frame = player.findViewById(R.id.video_frame);
        // fit is the single scale that fits 640x360 inside the frame. At Fit Screen the view scale
        // is 1, so each mode's expected view scale is that mode's own scale divided by fit.
        float fitX = frame.getWidth() / 640f, fitY = frame.getHeight() / 360f, fit = Math.min(fitX, fitY);

        tap(R.id.ImgBtn_fullscreen);
        assertEquals("Crop", text(R.id.txtview_info));
        assertEquals(Math.max(fitX, fitY) / fit, video.getScaleY(), 0.001);
        tap(R.id.ImgBtn_fullscreen);
        assertEquals("Stretch", text(R.id.txtview_info));
        assertEquals(fitX / fit, video.getScaleX(), 0.001);
        assertEquals(fitY / fit, video.getScaleY(), 0.001);
        tap(R.id.ImgBtn_fullscreen);
        assertEquals("100%", text(R.id.txtview_info));
        assertEquals(1 / fit, video.getScaleX(), 0.001);
        tap(R.id.ImgBtn_fullscreen);
        assertEquals("Fit Screen", text(R.id.txtview_info));
        assertEquals(1, video.getScaleX(), 0.001);
        // The icon names the mode the next tap applies.
        assertEquals(R.drawable.crop, icon(R.id.ImgBtn_fullscreen));
    }

    @Test
    public void repeatReplaysElseEndPlaysNext() {
        // With repeat on, completion reloads the same video at position 0. With it off, completion
        // moves from index 1 to index 2.
        tap(R.id.ivRepeat);
        assertTrue(VideoControllerView.repeat);
        assertEquals(R.drawable.ic_repeat, icon(R.id.ivRepeat));
        player.seekTo(5000);
        shadowVideo().getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(videos.get(1), shadowVideo().getVideoPath());
        assertEquals(0, player.getCurrentPosition());

        tap(R.id.ivRepeat);
        assertFalse(VideoControllerView.repeat);
        shadowVideo().getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(videos.get(2), shadowVideo().getVideoPath());
    }

    @Test
    public void nextAndPreviousChangeVideo() {
        // From index 1, next gives index 2, and two previous steps then give index 0, with the
        // title following the path.
        tap(R.id.ImgBtn_next);
        assertEquals(videos.get(2), shadowVideo().getVideoPath());
        assertEquals("three.mp4", text(R.id.txt_top_title));
        tap(R.id.imgBtn_previous);
        tap(R.id.imgBtn_previous);
        assertEquals(videos.get(0), shadowVideo().getVideoPath());
        assertEquals("one.mp4", text(R.id.txt_top_title));
    }

    @Test
    public void verticalDragsSetVolumeOnRightAndBrightnessOnLeft() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float width = player.getResources().getDisplayMetrics().widthPixels;
        float height = player.getResources().getDisplayMetrics().heightPixels;

        // Near the right edge, an upward drag from 90% to 40% of the height covers half the
        // screen. It must raise music volume by half the maximum, capped at the maximum, and the
        // label shows the result as a percentage of the maximum.
        drag(controls(), width - 10, height * 0.9f, width - 10, height * 0.4f);
        int volume = Math.min(max, before + (int) (max * 0.5f));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(volume * 100 / max + "%", text(R.id.tvVolumeBrightness));
        release(controls());

        // Near the left edge, an upward drag of 30% of the height adds 0.3 to the starting 0.4
        // brightness, giving 0.7, shown as 70%.
        drag(controls(), 10, height * 0.9f, 10, height * 0.6f);
        assertEquals(0.4f + 0.3f, player.getWindow().getAttributes().screenBrightness, 0.01);
        assertEquals("70%", text(R.id.tvVolumeBrightness));
    }

    @Test
    public void gesturesTheBuilderTurnsOffStayOffAfterATouch() {
        // A second controller, built with seek and brightness gestures turned off, is attached to
        // the same frame. Two rounds of horizontal and left-edge vertical drags must leave
        // position and brightness unchanged, and the second round checks that the first touch did
        // not turn the gestures back on.
        VideoControllerView limited = new VideoControllerView.Builder(player, player)
                .setSeekGestures(false).setBrightnessGestures(false)
                .attachTo((ViewGroup) player.findViewById(R.id.video_frame));
        float height = player.getResources().getDisplayMetrics().heightPixels;
        player.seekTo(10000);
        for (int touch = 0; touch < 2; touch++) {
            drag(limited, 100, 200, 250, 210);
            release(limited);
            drag(limited, 10, height * 0.9f, 10, height * 0.6f);
            release(limited);
        }
        assertEquals(10000, player.getCurrentPosition());
        assertEquals(0.4f, player.getWindow().getAttributes().screenBrightness, 0.01);
    }

    @Test
    public void controlsHideAfterTimeout() {
        assertTrue(controls().isShowing());
        // Seven seconds without input hides the controller.
        idle(7000);
        assertFalse(controls().isShowing());
    }

    @Test
    public void pausingActivityPausesPlaybackAndBackLeaves() {
        // Pausing the activity pauses the video. After resuming, the back image finishes the
        // activity.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowVideo().getCurrentVideoState());
        controller.resume();
        tap(R.id.img_back);
        assertTrue(player.isFinishing());
    }
}
