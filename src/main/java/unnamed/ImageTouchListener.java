/*
 * A scale gesture detector, built on the first touch, turns pinches into a running scale factor,
 * which is clamped and set on the view.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch zoom for the full picture: two fingers scale the view between its own size and four times
 * that.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final Context context;
    private ScaleGestureDetector detector;
    private float scale = 1f;

    public ImageTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (detector == null) {
            // The detector is made once and reused; its listener scales the view that came with
            // the first touch.
            detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector gesture) {
                    // Each pinch step multiplies the scale: at 2, a factor of 1.5 gives 3, and 3
                    // times 1.5 stops at 4.
                    scale = Math.max(1f, Math.min(4f, scale * gesture.getScaleFactor()));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
        }
        // The result is the detector's own answer for this event.
        return detector.onTouchEvent(event);
    }
}
