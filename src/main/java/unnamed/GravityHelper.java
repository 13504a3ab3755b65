/*
 * Static pass-throughs to android.view.Gravity. applyGravity positions a w by h box inside
 * container according to gravity and layout direction, writing the result into outRect.
 * getAbsoluteGravity resolves relative start/end gravity to left/right for the given layout
 * direction.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public abstract class GravityHelper {
    public static void applyGravity(int gravity, int w,
                                    int h, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
