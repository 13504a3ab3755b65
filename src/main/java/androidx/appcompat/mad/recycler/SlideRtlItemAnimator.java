/*
 * Mirror image of the left-to-right slide. A new item enters from one full width to the right
 * while fading from 30% to full opacity, and a removed item slides one width to the right while
 * fading out. Each animation starts at once and dispatches its own start and finish, so both
 * methods return false. A view with no usable width is finished immediately without motion.
 */
package androidx.appcompat.mad.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class SlideRtlItemAnimator extends BaseAdItemAnimator {

    @Override
    protected boolean onAnimateAdd(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // The distance is the measured width, or the minimum width before measurement. Example: a
        // width of 320 places the view at translationX 320 and slides it back to 0 over 750 ms. A
        // width of 0 skips straight to the finish.
        int contentWidth = view.getMeasuredWidth();
        if (contentWidth <= 0) {
            contentWidth = view.getMinimumWidth();
        }
        if (contentWidth > 0) {
            view.setTranslationX(contentWidth);
            view.setAlpha(0.3f);
            view.animate()
                    .translationX(0).alpha(1)
                    .setDuration(getAddDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dispatchAddStarting(holder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setTranslationX(0);
                            view.setAlpha(1);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dispatchAddFinished(holder);
                        }
                    }).start();
        } else {
            dispatchAddFinished(holder);
        }
        return false;
    }

    @Override
    protected boolean onAnimateRemove(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Same width fallback as for adds. Resetting to rest first keeps an earlier animation's
        // offset from shifting the start of the exit.
        int contentWidth = view.getMeasuredWidth();
        if (contentWidth <= 0) {
            contentWidth = view.getMinimumWidth();
        }
        if (contentWidth > 0) {
            view.setTranslationX(0);
            view.setAlpha(1);
            view.animate()
                    .translationX(contentWidth).alpha(0)
                    .setDuration(getRemoveDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dispatchRemoveStarting(holder);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The view is returned to its rest state before dispatch, so a
                            // recycled holder does not reappear shifted right and transparent.
                            view.setAlpha(1);
                            view.setTranslationX(0);
                            dispatchRemoveFinished(holder);
                        }
                    }).start();
        } else {
            dispatchRemoveFinished(holder);
        }
        return false;
    }
}
