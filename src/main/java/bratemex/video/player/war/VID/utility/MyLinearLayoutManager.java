package bratemex.video.player.war.VID.utility;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import unnamed.ExceptionLogger;
import unnamed.TopSmoothScroller;

/**
 * A linear layout manager whose layout pass survives index errors and whose smooth scrolls use a
 * TopSmoothScroller.
 */
public class MyLinearLayoutManager extends LinearLayoutManager
{
    Context context;

    public MyLinearLayoutManager( Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public void c(RecyclerView.p recycler, RecyclerView.u state) {
        try {
            // Only IndexOutOfBoundsException is logged and dropped here. Any other exception from
            // the layout pass still propagates.
            super.c(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ExceptionLogger.log(e);
        }

    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.u state, int position) {
        TopSmoothScroller smoothScroller = new TopSmoothScroller(context) {
            @Override
            public PointF d(int targetPosition) {
                return MyLinearLayoutManager.this.d(targetPosition);
            }

            @Override
            protected float a(DisplayMetrics displayMetrics) {
                // Returns 20 divided by the screen density, for example 20 / 480 ≈ 0.0417 at 480
                // dpi.
                return 20f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.c(position);
        a(smoothScroller);
    }

}
