/*
 * Slides a view into place from one side while fading it in. animateIn hides the view and jumps it
 * off by its own measured size in the chosen direction. It then animates the view back to its
 * layout position.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public class ViewSlideAnimator {
    public void animateIn(final Application application, final View view, ViewSlideAnimator.SlideDirection direction) {
        view.setAlpha(0);
        Point viewOffset = ViewSlideAnimator.SlideDirection.offsetFor(direction, view);
        // The 1 ms first animation moves the still-invisible view to the start offset. The visible
        // slide begins only when that animation ends.
        view.animate()
                .translationX(viewOffset.x)
                .translationY(viewOffset.y)
                .setDuration(1L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // setListener(null) clears this listener from the view's animator, so the
                        // end of the slide does not start it again.
                        view.animate()
                                .translationX(0)
                                .translationY(0)
                                .alpha(1f)
                                .setDuration(application.getResources().getInteger(android.R.integer.config_longAnimTime))
                                .setListener(null);
                    }
                });
    }

    ViewSlideAnimator() {}

    public enum SlideDirection {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM;

        /**
         * Measures the view to learn its size, then offsets it by a full width or height. For
         * example, a 200 px wide view gives (-200, 0) for LEFT and (200, 0) for RIGHT.
         */
        private static Point offsetFor(SlideDirection direction, View view) {
            view.measure(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            switch (direction) {
                case LEFT:
                    return new Point(view.getMeasuredWidth() * -1, 0);
                case RIGHT:
                    return new Point(view.getMeasuredWidth() * 1, 0);
                case TOP:
                    return new Point(0, view.getMeasuredHeight() * -1);
                case BOTTOM:
                    return new Point(0, view.getMeasuredHeight() * 1);
            }
            // No constant reaches this line, since every case returns. Java needs a return after
            // the switch, and this one matches TOP.
            return new Point(0, view.getMeasuredHeight() * -1);
        }
    }
}
