/*
 * Collects ObjectAnimators in two lists: animators holds every one added since begin, and
 * targetAnimators holds only those for the current target, which target() resets. So duration
 * times only the latest target's animations, while withStartAction or withEndAction plays the
 * whole collection together in a new AnimatorSet and starts it at once. then hands the builder to
 * a VideoControllerView listener. duration affects only animations already added for the target,
 * so it comes after the property calls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains property animations over one or more views. Each property call adds an animation of the
 * current target; duration applies to the current target's animations; the whole set starts when
 * its start or end action is given.
 */
public class ViewAnimatorCompat {
    private final List<Animator> animators = new ArrayList<>();
    /**
     * Cleared by begin and by target, so duration never reaches an earlier view's animations.
     */
    private final List<Animator> targetAnimators = new ArrayList<>();
    /**
     * The view that the next property call animates.
     */
    private View target;

    private ViewAnimatorCompat(View target) {
        this.target = target;
    }

    public static ViewAnimatorCompat animate(View view) {
        return new ViewAnimatorCompat(view);
    }

    /**
     * Hands this animator to the listener, which sets up and starts the animation.
     */
    public ViewAnimatorCompat then(VideoControllerView.ShowAnimationListener listener) {
        listener.animateIn(this);
        return this;
    }

    public ViewAnimatorCompat begin() {
        // Without this, animations from an earlier run would play again at the next start.
        animators.clear();
        targetAnimators.clear();
        return this;
    }

    public ViewAnimatorCompat target(View view) {
        target = view;
        targetAnimators.clear();
        return this;
    }

    public ViewAnimatorCompat translationY(float... values) {
        return property("translationY", values);
    }

    public ViewAnimatorCompat alpha(float... values) {
        return property("alpha", values);
    }

    private ViewAnimatorCompat property(String name, float... values) {
        // ObjectAnimator finds the setter by the property name, so "alpha" uses setAlpha; the
        // values are keyframes, and alpha(0f, 1f) fades in.
        Animator animator = ObjectAnimator.ofFloat(target, name, values);
        animators.add(animator);
        targetAnimators.add(animator);
        return this;
    }

    public ViewAnimatorCompat duration(long milliseconds) {
        // Animations added after this call keep the default duration.
        for (Animator animator : targetAnimators) {
            animator.setDuration(milliseconds);
        }
        return this;
    }

    public ViewAnimatorCompat withEndAction(final AnimatorListeners.EndAction action) {
        // The action runs once the whole set has ended.
        return start(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.onAnimationEnd();
            }
        });
    }

    public ViewAnimatorCompat withStartAction(final AnimatorListeners.StartAction action) {
        return start(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                action.onAnimationStart();
            }
        });
    }

    private ViewAnimatorCompat start(Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // All the collected animations, from every target, run at the same time.
        set.playTogether(animators);
        set.addListener(listener);
        // The set starts here, and this class keeps no handle to stop it.
        set.start();
        return this;
    }

    public static class AnimatorListeners {
        public interface EndAction {
            void onAnimationEnd();
        }

        /**
         * Runs as the animation starts.
         */
        public interface StartAction {
            void onAnimationStart();
        }
    }
}
