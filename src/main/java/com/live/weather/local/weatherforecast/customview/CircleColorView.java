/*
 * Draws a filled, anti-aliased circle whose color comes from whatever background the caller sets.
 * setBackground and setBackgroundColor keep the view's real background transparent, store the
 * requested color and pass it to the shared Paint through updatePaint. onDraw then fills a circle
 * centred in the view.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleColorView extends View {
    /**
     * Stays 0 (fully transparent) until a background color arrives. It has no initializer, so a
     * value set while the superclass constructor runs is not reset afterwards.
     */
    private int color;
    private Paint paint;

    /**
     * Creates the Paint lazily because a layout background attribute reaches setBackground from
     * the superclass constructor, before this class's constructor body runs. Later calls only
     * change the color.
     */
    private void updatePaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(color);
    }

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updatePaint();
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updatePaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius depends on width alone. For example, a 40x20 view gets radius 20 at (20,10),
        // so the top and bottom of the circle are clipped.
        float radius = getWidth() / 2F;
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Drawables that are not a ColorDrawable leave the previous color in place.
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        updatePaint();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(Color.TRANSPARENT);
        this.color = color;
        updatePaint();
        // The transparent background does not change, so it requests no redraw itself.
        invalidate();
    }

}
