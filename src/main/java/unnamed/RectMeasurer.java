/*
 * Single-method contract that reduces a RectF to one float.
 */
package unnamed;

import android.graphics.RectF;

public abstract interface RectMeasurer {
    float measure(RectF rectF);
}
