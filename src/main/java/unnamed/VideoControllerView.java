/*
 * Draws and drives an overlay of video playback controls: a top bar with back, title, rotation and
 * repeat buttons, a center panel for volume and brightness levels, and a bottom bar with
 * play/pause, next, previous, scale, lock and a seek bar. A Builder collects the options, and
 * attachTo constructs the view, which inflates its layout, binds listeners, adds itself to the
 * anchor and shows itself. While it is shown, ControllerHandler refreshes progress about once a
 * second and hides the bars six seconds after the last show() call. Touch input on the view is
 * turned into seek, volume, brightness, zoom and tap actions. Gesture flags and the saved volume
 * and brightness baselines carry state from one move event to the next, and ACTION_UP resets them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Formatter;
import java.util.Locale;

import bratemex.video.player.war.R;
import bratemex.video.player.war.VideoPlayer.Activity.VideoPlayerActivitiy;
import bratemex.video.player.war.VideoPlayer.VideoDetail.VerticalSeekBar;

/**
 * Works through two collaborators: MediaPlayerControl for playback, seeking, zoom and back, and
 * the hosting VideoPlayerActivitiy for next/previous, the pause overlay, window brightness and
 * system services.
 */
@SuppressLint("ViewConstructor")
public class VideoControllerView extends FrameLayout {

    /**
     * Static, so every controller instance reads and writes the same repeat flag; the repeat
     * button and setRepeat both change it.
     */
    public static boolean repeat = false;
    ImageView repeatButton;
    LinearLayout volumeSeekContainer;
    LinearLayout volumeBrightnessContainer;
    /**
     * Target of every playback call; many methods return early when it is null.
     */
    private MediaPlayerControl mediaController;
    private VideoPlayerActivitiy activity;
    private ViewGroup anchorView;
    private AudioManager audioManager;
    private View controllerView;
    //Top Bar
    private View topBar;
    /**
     * The back button forwards to mediaController.onBackPressed; the rotation button is bound to
     * RotationClickListener.
     */
    private ImageButton backButton, rotationButton;
    private TextView titleText;
    private String title;
    private ImageView lockIcon, volumeBrightnessIcon;


    private View centerBar;
    private TextView volumeBrightnessText;
    private VerticalSeekBar brightnessSeekBar, volumeSeekBar;

    private int unlockIconRes, backIconRes;
    /**
     * locked is flipped by toggleLock. gestureAllowed gates the horizontal seek gesture and is
     * switched off during volume, brightness and pinch drags. seekControlEnabled keeps the
     * builder's seek setting so ACTION_UP can restore gestureAllowed.
     */
    private boolean volumeControlEnabled, brightnessControlEnabled, seekControlEnabled, locked, gestureAllowed;
    private int unlockedIconRes, lockedIconRes;
    private TextView info;
    //Bottom Bar
    private View bottomBar;
    private int maxVolume, playIconRes, pauseIconRes, initialIconRes, lockIconRes;
    private ImageButton pauseButton, scaleButton, nextButton, previousButton, lockUnlockButton;
    private SeekBar seekBar;

    private int rotationIconRes;

    //seekBar and Time
    private TextView totalTimeText, currentTimeText;
    /**
     * Shared buffer behind formatter; formatTime clears it before each use so results do not pile
     * up.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Set in the show animation's start action and cleared in the hide animation's end action, so
     * it follows the animations rather than the show()/hideControls() calls.
     */
    private boolean controllerShown;
    /**
     * Indexed by scaleMode together with titles, so the two arrays must keep the same length and
     * order.
     */
    private int[] scaleIcons = {R.drawable.crop,
            R.drawable.video_stretch,
            R.drawable.video_strach,
            R.drawable.video_fit_screen};
    /**
     * True while the user drags the seek bar; updateProgress and the tick loop stand down so the
     * thumb is not pulled back under the finger.
     */
    private boolean seeking;

    private SurfaceView surfaceView;
    /**
     * Message 1 hides the controls and message 2 refreshes progress; see ControllerHandler.
     */
    private Handler handler = new ControllerHandler(this);
    private View.OnClickListener backListener = new BackClickListener();
    /**
     * Used only by showMessage, so clearing all of its callbacks cancels just the pending fade of
     * the info text.
     */
    private Handler hideHandler = new Handler();
    /**
     * Public gesture flags that onTouchEvent switches off so that one drag drives only one action;
     * ACTION_UP sets all three back to true.
     */
    public boolean brightnessGestures = true;
    public boolean volumeGestures = true;
    public boolean seekGestures = true;

    private View.OnClickListener lockListener = new LockClickListener();
    private View.OnClickListener pauseListener = new PauseClickListener();
    /**
     * Cycles the scale mode. The current mode's title is sent as the subtitle, its icon is shown
     * and its title is flashed, then the index advances. Starting at 1, successive clicks report
     * Crop, Stretch, 100%, then Fit Screen after the wrap, then Crop again.
     */
    private View.OnClickListener scaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (scaleMode < 4) {
                mediaController.setSubtitle(titles[scaleMode]);
                scaleButton.setImageResource(scaleIcons[scaleMode]);
                showMessage(titles[scaleMode]);
            }

            // Wraps after the last of the four entries so the next click uses index 0.
            if (scaleMode == 3) {
                scaleMode = 0;
            } else {
                scaleMode++;
            }
            // Restarts the auto-hide countdown so the bars stay up while the user cycles modes.
            show();
        }
    };
    private View.OnClickListener nextListener = new NextClickListener();
    private View.OnClickListener previousListener = new PreviousClickListener();

    private View.OnClickListener rotationListener = new RotationClickListener();

    /**
     * Index of the mode applied by the next click, not of the mode currently shown.
     */
    private int scaleMode = 1;
    /**
     * Set by a horizontal seek gesture; ACTION_UP uses it to resume playback once the finger
     * lifts.
     */
    private boolean seekingByTouch = false;
    /**
     * Reset to -1 on ACTION_DOWN; the move handler compares it against -1, 0, 1 and 2 to decide
     * which branch may run.
     */
    private int touchGesture;
    /**
     * Last two-finger spread, compared against the new spread on each move to choose zoom in or
     * zoom out.
     */
    private float pinchDistance;
    private float lastPinchDistance = -1;
    private String[] titles = {
            "Fit Screen",
            "Crop",
            "Stretch",
            "100%"
    };
    private long touchDownTime;
    private float touchDownX, touchDownY;
    /**
     * Platform touch slop in pixels, used as the dead band for pinch zoom.
     */
    private int touchSlop;
    private ViewConfiguration viewConfiguration;
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener();

    /**
     * -1 means no baseline for the current drag; the first adjust call stores the level at drag
     * start and ACTION_UP clears it back to -1.
     */
    private float savedBrightness = -1f;
    private int savedVolume = -1;
    private float downRawY = -1;
    /**
     * Raw screen position of ACTION_DOWN; -1 means no press is active, and the move deltas stay 0
     * until a down arrives.
     */
    private float downRawX = -1;
    private float downRawYPosition = -1;

    /**
     * Copies the builder options, seeds the window brightness from the system setting, inflates
     * and binds the layout through setAnchorView, then shows the controls. The builder's seek
     * setting feeds both gestureAllowed and seekControlEnabled.
     */
    public VideoControllerView(Builder builder) {
        super(builder.activity);

        activity = (VideoPlayerActivitiy) builder.activity;
        mediaController = builder.mediaController;
        title = builder.title;
        gestureAllowed = builder.gestureAllowed;
        seekControlEnabled = builder.gestureAllowed;
        volumeControlEnabled = builder.volumeGestures;
        brightnessControlEnabled = builder.brightnessGestures;
        backIconRes = builder.backIconRes;
        playIconRes = builder.playIconRes;
        pauseIconRes = builder.pauseIconRes;
        lockedIconRes = builder.lockedIconRes;
        unlockedIconRes = builder.unlockedIconRes;
        unlockIconRes = builder.unlockIconRes;
        lockIconRes = builder.lockIconRes;
        initialIconRes = builder.initialIconRes;
        rotationIconRes = builder.rotationIconRes;
        surfaceView = builder.surfaceView;

        try {
            WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
            // The system setting is on a 0 to 255 scale while the window attribute takes 0 to 1,
            // so a setting of 128 becomes about 0.502. This also gives adjustBrightness a real
            // starting level.
            layout.screenBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            activity.getWindow().setAttributes(layout);
        } catch (Settings.SettingNotFoundException t) {
            // If the setting is missing, the window keeps whatever brightness it already had.
            ExceptionLogger.log(t);
        }
        setAnchorView(builder.anchorView);

        show();
    }

    private View createControllerView() {
        // Inflated with a null parent; setAnchorView adds the result to this frame with its own
        // layout params.
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        controllerView = inflate.inflate(R.layout.srk_video_controller, null);

        bindViews();
        return controllerView;
    }

    private void bindViews() {
        //Top Bar
        topBar = controllerView.findViewById(R.id.Relativelayout_top);
        backButton = controllerView.findViewById(R.id.img_back);
        // The back icon comes from the builder, which defaults to a back arrow.
        backButton.setImageResource(backIconRes);
        if (backButton != null) {
            backButton.requestFocus();
            backButton.setOnClickListener(backListener);
        }
        titleText = controllerView.findViewById(R.id.txt_top_title);

        //Center Bar
        centerBar = controllerView.findViewById(R.id.Relativelayout_center);
        // The center panel starts hidden; adjustVolume and adjustBrightness show it during a drag,
        // and ACTION_UP hides it.
        centerBar.setVisibility(View.GONE);

        volumeBrightnessText = controllerView.findViewById(R.id.tvVolumeBrightness);
        brightnessSeekBar = controllerView.findViewById(R.id.mVerticalSeekbarBrightness);
        volumeSeekBar = controllerView.findViewById(R.id.mVerticalSeekbarVolume);
        volumeSeekContainer = controllerView.findViewById(R.id.llVerticalSeekbarVolume);
        volumeBrightnessContainer = controllerView.findViewById(R.id.llVolumeBrightness);
        volumeBrightnessIcon = controllerView.findViewById(R.id.imgVolume_brightness);
        info = controllerView.findViewById(R.id.txtview_info);

        rotationButton = controllerView.findViewById(R.id.imgBtn_rotation);
        repeatButton = controllerView.findViewById(R.id.ivRepeat);
        // Flips the shared static repeat flag and swaps the icon to match the new state.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repeat) {
                    repeatButton.setImageResource(R.drawable.ic_repeat_non);
                    setRepeat(false);
                } else {
                    repeatButton.setImageResource(R.drawable.ic_repeat);
                    setRepeat(true);
                }
            }
        });

        //Bottom Bar
        bottomBar = controllerView.findViewById(R.id.Relativelayout_bottom);
        pauseButton = controllerView.findViewById(R.id.ImgBtn_pause);
        lockUnlockButton = controllerView.findViewById(R.id.img_lock_unlock);
        lockIcon = controllerView.findViewById(R.id.img_lock);
        nextButton = controllerView.findViewById(R.id.ImgBtn_next);
        previousButton = controllerView.findViewById(R.id.imgBtn_previous);
        scaleButton = controllerView.findViewById(R.id.ImgBtn_fullscreen);
        seekBar = controllerView.findViewById(R.id.seekbar);

        viewConfiguration = ViewConfiguration.get(activity);
        // Read once at bind time; the pinch zoom test in onTouchEvent uses it.
        touchSlop = viewConfiguration.getScaledTouchSlop();

        if (rotationButton != null) {
            rotationButton.setOnClickListener(rotationListener);
        }

        if (pauseButton != null) {
            pauseButton.setOnClickListener(pauseListener);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(previousListener);
        }
        if (lockIcon != null) {
            lockIcon.setOnClickListener(lockListener);
        }
        if (lockUnlockButton != null) {
            lockUnlockButton.setOnClickListener(lockListener);
        }
        if (scaleButton != null) {
            scaleButton.setOnClickListener(scaleListener);
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            // A range of 0 to 1000 gives the seek bar per-mille steps; updateProgress and
            // onProgressChanged convert between this range and milliseconds.
            seekBar.setMax(1000);
        }

        totalTimeText = controllerView.findViewById(R.id.txt_time);
        currentTimeText = controllerView.findViewById(R.id.currenttime);
        formatBuilder = new StringBuilder();
        // Uses the device locale for digits in the time labels.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }


    /**
     * Safe to call repeatedly. The show animation runs only when the controls are hidden, while
     * progress, the play icon, the hide countdown and the tick loop are refreshed on every call.
     */
    public void show() {
        if (!controllerShown && anchorView != null) {
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The view is added only while the anchor holds exactly two children; after that the
            // anchor holds three, so later calls do not add it again.
            if (anchorView.getChildCount() == 2) {
                anchorView.addView(this, topParams);
            }

            ViewAnimatorCompat
                    .animate(topBar)
                    .then(new ShowAnimationListener());
        }

        updateProgress();

        if (pauseButton != null)
            pauseButton.requestFocus();

        // Dropping any queued hide before queuing a new one restarts the six-second countdown on
        // each call instead of stacking timers.
        Message msg = handler.obtainMessage(1);
        handler.removeMessages(1);
        handler.sendMessageDelayed(msg, 6000);

        updatePlayButton();
        // Starts the progress tick loop now; ControllerHandler keeps it going only while shown,
        // playing and not seeking.
        handler.sendEmptyMessage(2);
    }

    /**
     * When shown, hides after a short 100 ms delay through the same message 1 path that auto-hide
     * uses, which also replaces a pending auto-hide; when hidden, shows.
     */
    public void toggleControls() {
        if (isShowing()) {
            Message msg = handler.obtainMessage(1);
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, 100);
        } else {
            show();
        }
    }

    public void setVideoTitle(String title) {
        this.title = title;
    }


    public boolean isShowing() {
        return controllerShown;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Slides the top bar up and the bottom bar down by their own heights over 300 ms. The end
     * action then marks the controls hidden and stops the tick loop.
     */
    private void hideControls() {
        if (anchorView == null)
            return;

        ViewAnimatorCompat
                .animate(topBar)
                .begin()
                .translationY(-topBar.getHeight())
                .duration(300)
                .target(bottomBar)
                .translationY(bottomBar.getHeight())
                .duration(300)
                .withEndAction(new HideAnimationEnd());

    }

    /**
     * Converts milliseconds to "h:mm:ss" when there is at least an hour, otherwise "mm:ss". For
     * example, 3725000 ms is 3725 s, which is 1 h 2 min 5 s, so it prints "1:02:05"; 65000 ms
     * prints "01:05".
     */
    private String formatTime(int time) {
        int seconds = time / 1000;
        int _seconds = seconds % 60;
        int _minutes = (seconds / 60) % 60;
        int _hours = (seconds / 3600);

        formatBuilder.setLength(0);
        return _hours > 0 ?
                formatter.format("%d:%02d:%02d", _hours, _minutes, _seconds).toString() :
                formatter.format("%02d:%02d", _minutes, _seconds).toString();
    }

    /**
     * Pushes the player position to the seek bar and time labels and returns the position in ms.
     * The tick loop uses that value to align the next tick. It returns 0 without touching the UI
     * when there is no controller or a seek-bar drag is active.
     */
    private int updateProgress() {
        if (mediaController == null || seeking)
            return 0;

        int position = mediaController.getCurrentPosition();
        int duration = mediaController.getDuration();

        if (seekBar != null) {
            if (duration > 0) {
                // Uses long arithmetic because 1000 times a long position in ms can overflow int.
                // For example, position 30000 and duration 120000 give 250 out of 1000. The
                // division is skipped when the duration is 0 or unknown.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaController.getBufferPercentage();
            // The buffer percentage of 0 to 100 is scaled by 10 to fit the 0 to 1000 seek bar
            // range.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeText != null)
            totalTimeText.setText(formatTime(duration));

        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));
            // For a live stream the current label shows the duration value instead of the
            // position.
            if (mediaController.isLive())
                currentTimeText.setText(formatTime(duration));
        }

        titleText.setText(title);
        return position;
    }

    /**
     * Shows playIconRes while the player is playing and pauseIconRes otherwise. It returns early
     * when the view, the button or the controller is missing.
     */
    public void updatePlayButton() {
        if (controllerView == null || pauseButton == null || mediaController == null)
            return;

        if (mediaController.isPlaying()) {
            pauseButton.setImageResource(playIconRes);
        } else {
            pauseButton.setImageResource(pauseIconRes);
        }
    }

    public boolean getRepeat() {
        return repeat;
    }

    public void setRepeat(boolean b) {
        repeat = b;
    }

    /**
     * The locked flag is toggled by the lock buttons. While it is set, seek and pinch gestures
     * are ignored.
     */
    private void toggleLock() {
        // Does nothing until the views and the controller exist, so a click before binding leaves
        // the lock state unchanged.
        if (controllerView == null || scaleButton == null || mediaController == null)
            return;

        if (locked) {
            locked = false;
            applyLockState(false);
        } else {
            locked = true;
            applyLockState(true);
        }

    }

    /**
     * Locked hides every bottom-bar control except the unlock button, sets a transparent bar
     * background and removes the rotation button from layout. Unlocked restores them all, brings
     * back the lock icon and removes the unlock button.
     */
    private void applyLockState(boolean lock) {
        if (lock) {
            bottomBar.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
            lockIcon.setImageResource(lockIconRes);
            lockIcon.setVisibility(View.GONE);
            lockUnlockButton.setVisibility(VISIBLE);
            pauseButton.setVisibility(INVISIBLE);
            scaleButton.setVisibility(INVISIBLE);
            nextButton.setVisibility(INVISIBLE);
            previousButton.setVisibility(INVISIBLE);
            repeatButton.setVisibility(INVISIBLE);
            seekBar.setVisibility(INVISIBLE);
            currentTimeText.setVisibility(INVISIBLE);
            totalTimeText.setVisibility(INVISIBLE);
            rotationButton.setVisibility(GONE);

        } else {
            bottomBar.setBackgroundColor(getResources().getColor(R.color.colorCyprus));
            lockIcon.setImageResource(unlockIconRes);
            lockIcon.setVisibility(VISIBLE);
            lockUnlockButton.setVisibility(GONE);
            pauseButton.setVisibility(VISIBLE);
            scaleButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            repeatButton.setVisibility(VISIBLE);
            previousButton.setVisibility(VISIBLE);
            seekBar.setVisibility(VISIBLE);
            currentTimeText.setVisibility(VISIBLE);
            totalTimeText.setVisibility(VISIBLE);
            rotationButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Pausing shows the activity's pause overlay when one exists and is enabled. Starting hides
     * the overlay before playback resumes. Either way the play icon is refreshed afterwards.
     */
    private void togglePlayback() {
        if (mediaController == null)
            return;

        if (mediaController.isPlaying()) {
            mediaController.pause();
            if (activity.pauseOverlay != null) {
                if (activity.isPauseOverlayEnabled()) {
                    activity.pauseOverlay.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (activity.pauseOverlay != null) {
                activity.pauseOverlay.setVisibility(View.GONE);
            }
            mediaController.start();
        }
        updatePlayButton();
    }

    /**
     * Unlike togglePlayback, this never starts playback and leaves the pause overlay alone.
     */
    public void pauseIfPlaying() {
        if (mediaController != null && mediaController.isPlaying()) {
            mediaController.pause();
            updatePlayButton();
        }
    }

    private void skipToNext() {
        if (mediaController != null) {
            mediaController.skipNext();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null)
            pauseButton.setEnabled(enabled);
        if (seekBar != null)
            seekBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Swaps the playback target at runtime and refreshes the play icon from its state.
     */
    public void setMediaPlayerControlListener(MediaPlayerControl playerControl) {
        this.mediaController = playerControl;
        updatePlayButton();
    }

    private void setAnchorView(ViewGroup view) {
        anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Clearing first keeps exactly one inflated controller layout inside this frame if the
        // method runs again.
        removeAllViews();

        View v = createControllerView();
        addView(v, frameParams);

        // Needs the inflated views and the volume option to be set already; when volume control is
        // off, audioManager stays null and adjustVolume does nothing.
        readVolumeSettings();
    }

    private void readVolumeSettings() {
        if (volumeControlEnabled) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // Used as the upper clamp for volume gestures and as the divisor when converting
            // volume to a percentage.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Holds the controller through a WeakReference so queued delayed messages do not keep the view
     * strongly reachable. Messages are dropped once the view is collected or has no player.
     */
    static class ControllerHandler extends Handler {

        private final WeakReference<VideoControllerView> reference;

        ControllerHandler(VideoControllerView controller) {
            reference = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView ctrl = reference.get();
            if (ctrl == null || ctrl.mediaController == null)
                return;

            int pos;
            switch (msg.what) {
                case 1:
                    ctrl.hideControls();
                    break;
                case 2:
                    pos = ctrl.updateProgress();
                    if (!ctrl.seeking && ctrl.controllerShown && ctrl.mediaController.isPlaying()) {
                        msg = obtainMessage(2);
                        // Schedules the next tick for the next whole second of playback: at
                        // position 12345 ms the delay is 1000 - 345 = 655 ms, landing near 13000.
                        // The loop ends when the user is seeking, the controls are hidden or
                        // playback is paused.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    class HideAnimationEnd implements ViewAnimatorCompat.AnimatorListeners.EndAction {

        @Override
        public void onAnimationEnd() {
            // Stops the progress loop because nothing is visible to update.
            handler.removeMessages(2);
            controllerShown = false;
        }
    }

    class ShowAnimationListener {
        /**
         * Slides both bars from off-screen back to 0 over 300 ms; the start action marks them
         * shown so the tick loop can keep running.
         */
        public void animateIn(ViewAnimatorCompat animator) {
            animator.begin().
                    translationY(-topBar.getHeight(), 0)
                    .duration(300)
                    .target(bottomBar)
                    .translationY(bottomBar.getHeight(), 0)
                    .duration(300)
                    .withStartAction(new ShowStartAction());
        }

        class ShowStartAction implements ViewAnimatorCompat.AnimatorListeners.StartAction {
            @Override
            public void onAnimationStart() {
                controllerShown = true;
                // Restarts ticking now that controllerShown is true; a tick sent earlier may have
                // stopped because the flag was still false.
                handler.sendEmptyMessage(2);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float deltaX = 0, deltaY = 0;
        if (downRawX != -1 && downRawYPosition != -1) {
            deltaY = event.getRawY() - downRawYPosition;
            deltaX = event.getRawX() - downRawX;

        }
        // A ratio above 2 means the drag is mostly vertical. Under float division, a zero deltaX
        // with nonzero deltaY gives Infinity and counts as vertical, while both zero gives NaN,
        // which fails every comparison.
        float tangent = Math.abs(deltaY / deltaX);

        // Masking drops the pointer index bits, so secondary-pointer actions match the plain
        // action constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                downRawX = event.getRawX();
                downRawYPosition = event.getRawY();
                // Marks a fresh touch with no gesture chosen yet.
                touchGesture = -1;
                break;


            case MotionEvent.ACTION_MOVE:

                // Enters the horizontal or multi-touch branch when the drag is not steep, more
                // than one finger is down, or touchGesture holds an unexpected value.
                if (tangent <= 2.0f || event.getPointerCount() != 1 || (touchGesture != 2 && touchGesture != 1 && touchGesture != -1)) {

                    // Horizontal seek starts once the finger is more than 60 px from the down
                    // point. Because the distance is measured from the down point, each further
                    // move event past that mark triggers another seek step.
                    if (Math.abs(deltaX) > 60 && event.getPointerCount() == 1 && (touchGesture == -1 || touchGesture == 0 || !seekGestures)) {
                        seekByGesture(deltaX > 0);
                    } else if (event.getPointerCount() == 2) {
                        if (isLocked()) {
                            return false;
                        }

                        // A two-finger gesture turns off volume, brightness and seek-by-gesture
                        // until ACTION_UP restores them.
                        volumeGestures = false;
                        brightnessGestures = false;
                        gestureAllowed = false;
                        seekGestures = true;

                        // Spread between the first two pointers in view coordinates;
                        // pointerDistance returns 0 with fewer than two pointers.
                        float delta = pointerDistance(event, 0, 1);
                        // Pinching in zooms out, any other two-finger move zooms in
                        if (delta - pinchDistance <= touchSlop && delta - pinchDistance < -touchSlop) {
                            mediaController.onZoomCommand("z_out");
                        } else {
                            mediaController.onZoomCommand("z_in");
                        }
                        // Stored so the next move event compares against this spread rather than
                        // the one at the start of the pinch.
                        pinchDistance = delta;
                    }

                } else if (((Math.abs(deltaY / DisplayUtils.screenHeight(activity, "pixel")) >= 0.08))) {

                    // The right half drives volume and the left half drives brightness. Each
                    // branch clears the other's flag, so a drag that starts on one side cannot
                    // switch until ACTION_UP re-enables both. Brightness that the builder turned off
                    // stays off.
                    if (event.getRawX() > DisplayUtils.screenWidth(activity, "pixel") / 2.0f && volumeGestures) {
                        // Locks the drag to volume: brightness and seek stay off until the finger
                        // lifts.
                        volumeGestures = true;
                        brightnessGestures = false;
                        gestureAllowed = false;
                        seekGestures = false;
                        volumeBrightnessIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_volume));
                        // Upward drags are negative in screen coordinates, so the sign is flipped.
                        // Dragging up 400 px on a 2000 px tall screen gives +0.2, a fifth of full
                        // range. Vertical handling only starts past 8% of the height, 160 px on
                        // that screen.
                        float change = -deltaY / DisplayUtils.screenHeight(activity, "pixel");
                        adjustVolume(change);
                    }
                    if (event.getRawX() < DisplayUtils.screenWidth(activity, "pixel") / 2.0f && brightnessGestures && brightnessControlEnabled) {
                        volumeGestures = false;
                        brightnessGestures = true;
                        gestureAllowed = false;
                        seekGestures = false;
                        volumeBrightnessIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_brightness));

                        float change = -deltaY / DisplayUtils.screenHeight(activity, "pixel");
                        adjustBrightness(change);
                    }

                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Restores the gesture flags for the next touch; gestureAllowed goes back to the
                // builder's seek setting rather than to true.
                volumeGestures = true;
                brightnessGestures = true;
                gestureAllowed = seekControlEnabled;
                seekGestures = true;

                // A press shorter than 1000 ms that moved less than 15 dp counts as a tap and
                // toggles the controls.
                if ((System.currentTimeMillis() - touchDownTime) < 1000) {
                    if (distanceDp(activity, touchDownX, touchDownY, event.getX(), event.getY()) < 15) {
                        toggleControls();
                    }
                }
                // Back to the no-press sentinel, so stray move events before the next down compute
                // zero deltas.
                downRawX = -1.0f;
                downRawYPosition = -1.0f;

                // Clearing the baselines makes the next volume or brightness drag start from the
                // live level instead of this drag's start.
                savedVolume = -1;
                savedBrightness = -1f;
                centerBar.setVisibility(GONE);
                // Resumes playback after a seek gesture and refreshes the play icon to match.
                if (seekingByTouch) {
                    seekingByTouch = false;
                    mediaController.start();
                    updatePlayButton();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
        }
        return true;
    }

    /**
     * Euclidean distance between two points in pixels, converted to density-independent pixels so
     * the tap threshold feels the same on every screen density.
     */
    private float distanceDp(Context context, float x1, float y1, float x2, float y2) {
        float xd = x1 - x2;
        float yd = y1 - y2;
        float distance = (float) Math.sqrt((xd * xd) + (yd * yd));
        return pixelsToDp(context, distance);
    }

    private static float pixelsToDp(Context context, float px) {
        // Dividing by display density turns pixels into dp; at density 2.0, 30 px becomes 15 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Uses view-relative coordinates of the two given pointer indices; callers must pass indices
     * that exist in the event.
     */
    public float pointerDistance(MotionEvent event, int first, int second) {
        if (event.getPointerCount() < 2)
            return 0;

        float x = event.getX(first) - event.getX(second);
        float y = event.getY(first) - event.getY(second);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Turns off the volume, brightness and seek flags before checking lock and gestureAllowed, so
     * even a blocked seek keeps vertical drags from taking over this touch.
     */
    public void seekByGesture(boolean right) {
        volumeGestures = false;
        brightnessGestures = false;
        seekGestures = false;
        if (!isLocked() && gestureAllowed) {
            if (right)
                seekForward();
            else
                seekBackward();
        }
    }

    private void seekBackward() {
        if (mediaController == null)
            return;

        seekingByTouch = true;
        // Each call moves 800 ms back from the current position. The message shows the target
        // against the total duration.
        int target = (int) (mediaController.getCurrentPosition() - 800L);
        mediaController.seekTo(target);
        updateProgress();

        showMessage(formatPosition(target, mediaController.getDuration()));

        if (controllerShown && !seekingByTouch) {
            show();
        }
    }

    private void seekForward() {
        if (mediaController == null)
            return;
        seekingByTouch = true;
        // Each call moves 800 ms ahead; the arithmetic is done in long before narrowing back to
        // int for seekTo.
        int target = (int) (mediaController.getCurrentPosition() + 800L);
        mediaController.seekTo(target);
        updateProgress();
        showMessage(formatPosition(target, mediaController.getDuration()));
        if (controllerShown && !seekingByTouch) {
            show();
        }
    }


    /**
     * Formats the current and total position as "current / total".
     *
     * @param current  Current position in milliseconds
     * @param duration Total video duration in milliseconds
     */
    private String formatPosition(int current, int duration) {
        return TimeFormatter.format("" + current) + " / " + TimeFormatter.format("" + duration);
    }

    /**
     * Shows the text at full opacity. After 500 ms it fades the label out over 200 ms and then
     * removes it from layout. Calling again before the fade clears the queued fade, so a quick run
     * of messages keeps the label visible.
     */
    public void showMessage(String text) {
        info.setVisibility(View.VISIBLE);
        info.setAlpha(1);
        info.setText(text);
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimatorCompat
                        .animate(info)
                        .begin()
                        .alpha(0)
                        .duration(200)
                        .withEndAction(new HideTextEnd());
            }

            class HideTextEnd implements ViewAnimatorCompat.AnimatorListeners.EndAction {
                @Override
                public void onAnimationEnd() {
                    info.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    /**
     * Sets music volume from the level at drag start plus a fraction of the maximum. For example,
     * with max 15, a start of 5 and percent 0.2: (int)(15 * 0.2) + 5 = 8, clamped to 0..15, shown
     * as 8 * 100 / 15 = 53%.
     */
    private void adjustVolume(float percent) {
        if (audioManager == null)
            return;

        centerBar.setVisibility(View.VISIBLE);
        volumeBrightnessText.setVisibility(View.VISIBLE);
        volumeSeekContainer.setVisibility(View.VISIBLE);
        volumeBrightnessContainer.setVisibility(View.GONE);

        // The baseline is read only once per drag; ACTION_UP resets it, so the change does not
        // compound across move events.
        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume < 0)
                savedVolume = 0;
        }
        int volume = (int) (maxVolume * percent) + savedVolume;
        if (volume > maxVolume)
            volume = maxVolume;
        if (volume < 0)
            volume = 0;

        // Flags of 0 change the volume without any system volume UI or sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        volumeSeekBar.setProgress(volume * 100 / maxVolume);
        volumeBrightnessText.setText(MessageFormat.format("{0}%", volume * 100 / maxVolume));
    }

    /**
     * Adds the drag fraction to the window brightness seen at drag start and clamps the result to
     * 0.01..1.0. For example, a start of 0.5 plus 0.2 gives 0.7, shown as 70%. Any stored
     * brightness at or below 0.01 is raised to 0.01 first.
     */
    private void adjustBrightness(float percent) {
        volumeSeekContainer.setVisibility(View.GONE);
        volumeBrightnessContainer.setVisibility(View.VISIBLE);
        volumeBrightnessText.setVisibility(View.VISIBLE);
        if (savedBrightness == -1) {
            savedBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (savedBrightness <= 0.01f)
                savedBrightness = 0.01f;
        }
        centerBar.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        lpa.screenBrightness = savedBrightness + percent;
        if (lpa.screenBrightness >= 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness <= 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        // Setting window attributes applies the brightness to this activity's window only, leaving
        // the system setting untouched.
        activity.getWindow().setAttributes(lpa);

        brightnessSeekBar.setProgress((int) (lpa.screenBrightness * 100));
        volumeBrightnessText.setText(MessageFormat.format("{0}%", ((int) (lpa.screenBrightness * 100))));
    }

    /**
     * Playback target the controller drives. setSubtitle receives the chosen scale mode title, and
     * onZoomCommand receives "z_in" or "z_out" from the pinch gesture.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        void seekTo(int i);

        boolean isPlaying();

        boolean isLive();

        int getDuration();

        int getCurrentPosition();

        int getBufferPercentage();

        void onBackPressed();

        void setSubtitle(String fitScreen);

        void onZoomCommand(String zoom);

        void skipNext();
    }

    /**
     * Collects options and icon resources with defaults. attachTo must be the last call because it
     * builds the view from the values set so far.
     */
    public static class Builder {
        private ViewGroup anchorView;
        private boolean brightnessGestures = true;
        private boolean volumeGestures = true;
        private int backIconRes = R.drawable.ic_arrow_back_black_24dp;
        private int unlockIconRes = R.drawable.ic_lock_open;
        private int initialIconRes = R.drawable.ic_skip_next_black_24dp;
        private int playIconRes = R.drawable.ic_play_black_24dp;
        private int pauseIconRes = R.drawable.ic_music_player_play;
        private int rotationIconRes = R.drawable.ic_skip_previous_black_24dp;
        private Activity activity;
        private MediaPlayerControl mediaController;
        private boolean gestureAllowed = true;
        private int unlockedIconRes = R.drawable.video_strach;
        private String title = "";
        private SurfaceView surfaceView;

        private int lockedIconRes = R.drawable.video_fit_screen;
        private int lockIconRes = R.drawable.ic_lock;


        public Builder(Activity activity, MediaPlayerControl mediaController) {
            this.activity = activity;
            this.mediaController = mediaController;
        }



        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder setSeekGestures(boolean seekGestures) {
            // Sets gestureAllowed, which gates the horizontal seek gesture.
            this.gestureAllowed = seekGestures;
            return this;
        }

        public Builder setVolumeGestures(boolean volumeGestures) {
            this.volumeGestures = volumeGestures;
            return this;
        }

        public Builder setBrightnessGestures(boolean brightnessGestures) {
            this.brightnessGestures = brightnessGestures;
            return this;
        }


        /**
         * Builds and shows the controller at once; the layout is added to the anchor only when it
         * holds exactly two children at that moment.
         */
        public VideoControllerView attachTo(ViewGroup layout) {
            this.anchorView = layout;
            return new VideoControllerView(this);
        }
    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // show() queues a progress tick; setting seeking and removing message 2 straight after
            // keeps the loop stopped for the whole drag.
            show();
            seeking = true;
            handler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Programmatic changes from updateProgress are ignored here, so only a user drag
            // seeks.
            if (mediaController == null || !fromUser)
                return;

            long duration = mediaController.getDuration();
            // Maps the 0 to 1000 bar onto the duration in long arithmetic: progress 250 of a
            // 120000 ms video seeks to 30000 ms.
            int newPosition = (int) ((duration * progress) / 1000L);

            mediaController.seekTo(newPosition);

            if (currentTimeText != null)
                currentTimeText.setText(formatTime(newPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Clearing seeking first lets updateProgress and the restarted tick loop read the
            // player again.
            seeking = false;
            updateProgress();
            updatePlayButton();
            show();
            handler.sendEmptyMessage(2);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mediaController.onBackPressed();
        }
    }

    class PauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Toggles playback and then restarts the auto-hide countdown, as the other button
            // listeners below also do.
            togglePlayback();
            show();
        }
    }

    class LockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Bound to both the lock icon and the unlock button, so either one flips the lock
            // state.
            toggleLock();
            show();
        }
    }

    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Next and previous go through the hosting activity rather than through
            // MediaPlayerControl.
            activity.playNext();
            show();
        }
    }

    class PreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            activity.playPrevious();
            show();
        }
    }

    class RotationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A click here calls the player's skipNext through skipToNext, which does nothing when
            // there is no player.
            skipToNext();
            show();
        }
    }

}
