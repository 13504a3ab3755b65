/*
 * Base class for the ad item animators. Subclasses start their ViewPropertyAnimator work directly
 * inside the add and remove calls and report progress through the dispatch callbacks, so nothing
 * is left pending. For that reason runPendingAnimations, endAnimation and endAnimations do
 * nothing, and isRunning always returns false.
 */
package androidx.appcompat.mad.recycler;

import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Move and change animations are never run: each finishes at once. Add and remove go to the
 * subclass after a shared decelerate interpolator is set on the view.
 */
abstract class BaseAdItemAnimator extends SimpleItemAnimator {

    /**
     * Shared by every instance and created on first use. A factor of 2 slows the motion more
     * sharply toward its end than the default factor of 1.
     */
    private static DecelerateInterpolator interpolator;

    BaseAdItemAnimator() {
        // Adds and removes take 750 ms each. Subclasses read these values through getAddDuration
        // and getRemoveDuration.
        setAddDuration(750);
        setRemoveDuration(750);
    }

    protected abstract boolean onAnimateAdd(RecyclerView.ViewHolder holder);

    protected abstract boolean onAnimateRemove(RecyclerView.ViewHolder holder);

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int left, int top, int right, int bottom) {
        // The old holder is marked finished first. The new holder gets its own finish only when it
        // is a different instance, so no holder is reported twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        try {
            prepareAnimation(holder);
            // Any exception while preparing or starting the animation is swallowed, and the call
            // returns false.
            return onAnimateAdd(holder);
        } catch (Throwable ignored) {}
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        try {
            prepareAnimation(holder);
            return onAnimateRemove(holder);
        } catch (Throwable ignored) {}
        return false;
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    private void prepareAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator(2);
        }
        // The interpolator applies to the animate() chain that the subclass starts next on this
        // view.
        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }
}
