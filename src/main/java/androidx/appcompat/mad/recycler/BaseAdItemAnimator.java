package androidx.appcompat.mad.recycler;

import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Move and change animations are never run. Add and remove go to the subclass after a shared
 * decelerate interpolator is set on the view.
 */
abstract class BaseAdItemAnimator extends SimpleItemAnimator {

    /**
     * Created lazily once and shared by all instances.
     */
    private static DecelerateInterpolator interpolator;

    BaseAdItemAnimator() {
        w(750);
        y(750);
    }

    protected abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    protected abstract boolean animateRemove(RecyclerView.ViewHolder holder);

    @Override
    public void k() {
    }

    @Override
    public void j(RecyclerView.ViewHolder item) {
    }

    @Override
    public boolean p() {
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int left, int top, int right, int bottom) {
        return false;
    }

    /**
     * Exceptions from the subclass are ignored and reported as false. The same applies to removal
     * below.
     */
    @Override
    public boolean z(RecyclerView.ViewHolder holder) {
        try {
            prepareAnimation(holder);
            return animateAdd(holder);
        } catch (Throwable ignored) {}
        return false;
    }

    @Override
    public boolean C(RecyclerView.ViewHolder holder) {
        try {
            prepareAnimation(holder);
            return animateRemove(holder);
        } catch (Throwable ignored) {}
        return false;
    }

    @Override
    public void v() {
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    private void prepareAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator(2);
        }
        holder.itemView.animate().setInterpolator(interpolator);
        j(holder);
    }
}
