/*
 * Measures the layout as a square whose side equals the width spec's size, ignoring the height
 * spec. Children are measured with the width spec in both dimensions, so they are laid out against
 * the same square.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height makes the children fit a square rather than the
        // parent's height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // The spec's size is used as is, whatever its mode, AT_MOST and UNSPECIFIED included.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

}
