/*
 * Shared TimeInterpolator instances, plus small helpers that blend a start and an end value by a
 * fraction t.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Easings {

    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public static final TimeInterpolator EASE_INTERPOLATOR = new EaseTimeInterpolator();

    public static final TimeInterpolator BOUNCE_INTERPOLATOR = new BounceTimeInterpolator();

    public static final TimeInterpolator OVERSHOOT_INTERPOLATOR = new OvershootTimeInterpolator();

    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float t) {
        // Linear blend where t=0 gives startValue and t=1 gives endValue; t outside 0..1
        // extrapolates, e.g. lerp(10, 20, 1.5) = 25.
        return startValue + (endValue - startValue) * t;
    }

    public static float interpolateClamped(float startValue, float endValue, float startAt, float endAt, float t) {
        // Holds the end values outside startAt..endAt and rescales t inside it, e.g. 0 to 100 over
        // 0.2..0.6 at t=0.4 gives fraction 0.5 and result 50; if startAt equals endAt, one of the
        // first two tests always matches, so no division by zero occurs.
        return t <= startAt ? startValue :  t >= endAt ? endValue : lerp(startValue, endValue, (t - startAt) / (endAt - startAt));
    }

    public static int lerpInt(int startValue, int endValue, float t) {
        // The scaled difference is rounded, so lerpInt(0, 3, 0.5) = round(1.5) = 2.
        return startValue + Math.round(t * (endValue - startValue));
    }
}
