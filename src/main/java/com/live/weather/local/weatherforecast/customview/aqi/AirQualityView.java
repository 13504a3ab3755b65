/*
 * Draws a 280-degree AQI gauge: a translucent track arc and an AQI-colored arc over it whose sweep
 * scales linearly, filling the track at 500. setAqi computes the target sweep and color and posts
 * animateSweep; onSizeChanged builds the arc bounds, and onDraw waits until they exist.
 * animatedSweep is written by the animator and read by onDraw.
 */
package com.live.weather.local.weatherforecast.customview.aqi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.DisplayUtil;

public class AirQualityView extends View {
    private Paint arcPaint;
    private RectF arcBounds;
    private int aqiColor;
    private int targetSweep;
    private int animatedSweep;
    private boolean animationStarted;

    public AirQualityView(Context context) {
        this(context, null);
    }

    public AirQualityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirQualityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public AirQualityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    private void initPaint(Context context) {
        float lineWidth = DisplayUtil.dip2px(context, 6);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(lineWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void updateSweep(ValueAnimator animation) {
        try {
            // Fraction times the current targetSweep: fraction 0.25 with target 140 draws 35
            // degrees.
            animatedSweep = (int) (animation.getAnimatedFraction() * targetSweep);
            postInvalidate();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Only the first call animates, from 0 to the target over 2 s, toward the latest target. Later
     * calls set the sweep to the new target and redraw.
     */
    public void animateSweep() {
        if (animationStarted) {
            animatedSweep = targetSweep;
            postInvalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(0, targetSweep);
            animator.setDuration(2000);
            animator.addUpdateListener(AirQualityView.this::updateSweep);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animator.start();
            animationStarted = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arcBounds == null) {
            return;
        }
        int baseColor = 0x60FFFFFF;
        arcPaint.setColor(baseColor);
        // The track runs from -230 to 50 degrees, symmetric about the top, leaving an 80-degree
        // gap centred at the bottom.
        canvas.drawArc(arcBounds, -230, 280, false, arcPaint);

        arcPaint.setColor(aqiColor);
        // 270 - 500 is -230, so the value arc starts where the track does and grows clockwise
        // along it.
        canvas.drawArc(arcBounds, 270 - 500, animatedSweep, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs come from the width, so the view is square at the offered width and height
        // constraints are not consulted.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int minus = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(minus, minus);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int cy = h / 2;
        int cx = w / 2;
        // Radius is a third of the width in whole pixels: width 300 gives centre 150 and bounds 50
        // to 250.
        int radius = w / 3;
        arcBounds = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    public void setAqi(double aqi) {
        // Negative values clamp to 0. Example: 250 gives 140 degrees, half the track; above 500
        // the sweep passes the track's end.
        if (aqi <= 0) {
            aqi = 0;
        }
        targetSweep = (int) (280 * aqi / 500);
        aqiColor = AqiColors.getAqiColor(getContext(), aqi);
        post(AirQualityView.this::animateSweep);
    }
}
