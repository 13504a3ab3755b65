/*
 * Builds the clip path for a shape bar. The path covers the view below a top offset, with a
 * rounded rectangle cut out of it. The offset is computed in init from 8.0f through ka0.b. Each
 * layout pass rebuilds clipPath from the current bounds and the inherited radius array.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import unnamed.ka0;

public class HeaderLayout extends ShapeBarLayout {
    private int mMarginTop;

    public HeaderLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override // androidx.appcompat.widget.ShapeBarLayout
    protected void init(Context context, AttributeSet attributeSet) {
        super.init(context, attributeSet);
        this.mMarginTop = ka0.b(context, 8.0f);
    }

    @Override // androidx.appcompat.widget.ShapeBarLayout
    protected void onShapeBarLayout(int l, int t, int r, int b) {
        float[] radii = this.radius;
        float top = (float) this.mMarginTop;
        // Indices 4 to 7 of the radius array are the x/y pairs for the bottom-right and
        // bottom-left corners. The largest of them becomes the rectangle's bottom edge. For a
        // width of 100 and bottom radii of 16, rectF becomes (0, top, 100, 16).
        float max = Math.max(Math.max(radii[4], radii[5]), Math.max(radii[6], radii[7]));
        this.rectF.set(0.0f, top, (float) (r - l), max);
        this.clipPath.reset();
        this.clipPath.addRect(new RectF(0.0f, (float) this.mMarginTop, (float) (r - l), (float) (b - t)), Path.Direction.CW);
        Path path = new Path();
        path.addRoundRect(this.rectF, this.radius, Path.Direction.CW);
        path.close();
        // DIFFERENCE removes the rounded rectangle from the full-width band. What remains is the
        // band from mMarginTop to the view's height, minus that rounded shape.
        this.clipPath.op(path, Path.Op.DIFFERENCE);
        this.clipPath.close();
    }

    public HeaderLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeaderLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
