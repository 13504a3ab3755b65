/*
 * The default rotation effect. A new item rises from one full height below its place while fading
 * from 50% to full opacity, and a removed item rises one height above its place while fading out.
 * In a rotation the old ad therefore leaves upward as the new one comes up from below. Animations
 * start at once and dispatch their own callbacks, so both methods return false.
 */
package androidx.appcompat.mad.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class SlideUpFadeItemAnimator extends BaseAdItemAnimator {

    @Override
    protected boolean onAnimateAdd(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // The distance is the measured height, or the minimum height before measurement. Example:
        // a height of 120 puts the view at translationY 120 and brings it to 0 over 750 ms. With
        // neither height the add finishes immediately.
        int contentHeight = view.getMeasuredHeight();
        if (contentHeight <= 0) {
            contentHeight = view.getMinimumHeight();
        }
        if (contentHeight > 0) {
            view.setTranslationY(contentHeight);
            view.setAlpha(0.5f);
            view.animate()
                    .translationY(0).alpha(1)
                    .setDuration(getAddDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dispatchAddStarting(holder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setTranslationY(0);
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
        // Same height fallback as for adds. The view starts from rest, so leftover offset from an
        // earlier animation does not shift the exit.
        int contentHeight = view.getMeasuredHeight();
        if (contentHeight <= 0) {
            contentHeight = view.getMinimumHeight();
        }
        if (contentHeight > 0) {
            view.setTranslationY(0);
            view.setAlpha(1);
            view.animate()
                    .translationY(-contentHeight).alpha(0)
                    .setDuration(getRemoveDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dispatchRemoveStarting(holder);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Translation and alpha are restored before dispatch, so a recycled
                            // view does not come back above its slot and invisible.
                            view.setAlpha(1);
                            view.setTranslationY(0);
                            dispatchRemoveFinished(holder);
                        }
                    }).start();
        } else {
            dispatchRemoveFinished(holder);
        }
        return false;
    }
}
