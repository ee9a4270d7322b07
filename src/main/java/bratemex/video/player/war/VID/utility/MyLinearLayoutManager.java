/*
 * Linear layout manager for RecyclerView that turns off predictive item animations, logs
 * IndexOutOfBoundsException from layout instead of crashing, and smooth-scrolls with a
 * TopSmoothScroller at a fixed speed.
 */
package bratemex.video.player.war.VID.utility;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import unnamed.ExceptionLogger;
import unnamed.TopSmoothScroller;

public class MyLinearLayoutManager extends LinearLayoutManager
{
    /**
     * Kept only so smoothScrollToPosition can construct the scroller.
     */
    Context context;

    public MyLinearLayoutManager( Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An index error from the base layout is logged and swallowed, so that layout pass may
            // stay incomplete instead of crashing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ExceptionLogger.log(e);
        }

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TopSmoothScroller smoothScroller = new TopSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return MyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel; densityDpi is pixels per inch, so every
                // inch takes 20 ms. At 480 dpi this is about 0.042 ms per pixel, so a 1000-pixel
                // scroll takes about 42 ms.
                return 20f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
