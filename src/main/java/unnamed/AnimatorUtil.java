package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorUtil {
    private AnimatorUtil() {
    }

    /** The animator's current value as a float, or fallback when it holds no number. */
    public static float getAnimatedFloat(ValueAnimator animator, float fallback) {
        Object value = animator.getAnimatedValue();
        return value instanceof Number ? ((Number) value).floatValue() : fallback;
    }
}
