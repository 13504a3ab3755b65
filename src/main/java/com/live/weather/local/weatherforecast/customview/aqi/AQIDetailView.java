/*
 * Draws an AQI ring: a full translucent track circle and an arc in the AQI color whose sweep is
 * proportional to the AQI, reaching 360 degrees at 500. setAqi computes the target sweep and color
 * and posts animateSweep. onMeasure makes the view square and places the arc bounds, and onDraw
 * draws nothing until those bounds exist.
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

import unnamed.ColorIds;
import unnamed.ContextColors;
import unnamed.DisplayUtil;

public class AQIDetailView extends View {

    private Paint arcPaint;
    private int trackColor; // base color
    private int aqiColor; // aqi color
    private RectF arcBounds;
    public int sweepAngle;
    private int targetSweep;
    private boolean animationStarted;

    public AQIDetailView(Context context) {
        this(context, null);
    }

    public AQIDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AQIDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public AQIDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }


    private void initPaint(Context context) {
        trackColor = ContextColors.getColor(context, ColorIds.white_40);
        // A 12 dp round-capped stroke shared by both arcs; onDraw switches its color between the
        // track and the value arc.
        float lineWidth = DisplayUtil.dip2px(context, 12);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(lineWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Only the first call animates, from 0 to the target over 2 s, toward the latest target. Later
     * calls set the new sweep directly and redraw.
     */
    private void animateSweep() {
        if (animationStarted) {
            sweepAngle = targetSweep;
            postInvalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(0, targetSweep);
            animator.setDuration(2000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        // Uses the fraction times targetSweep rather than the animator's own
                        // value: fraction 0.5 with a target of 180 draws 90 degrees.
                        sweepAngle = (int) (animation.getAnimatedFraction() * targetSweep);
                        postInvalidate();
                    } catch (Throwable ignore) {
                    }
                }
            });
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
        super.onDraw(canvas);
        if (arcBounds == null) {
            return;
        }
        arcPaint.setColor(trackColor);
        canvas.drawArc(arcBounds, -230, 360, false, arcPaint);

        arcPaint.setColor(aqiColor);
        // 180 - 450 is -270, which on Android's clockwise angles points straight down, so the
        // value arc starts at the bottom and grows clockwise over the track.
        canvas.drawArc(arcBounds, 180 - 450, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side wins so the view is square, and the ring radius is 40% of it: 300 by
        // 200 measures as 200 by 200, centre 100, radius 80.
        int minus = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(minus, minus);

        float cx = minus / 2f;
        float cy = cx;
        float radius = minus * 0.4f;
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    public void setAqi(double aqi) {
        // Negative AQI clamps to 0. Example: 250 gives 180 degrees; 500 or more gives 360 or more,
        // which drawArc draws as a full circle.
        if (aqi < 0) {
            aqi = 0;
        }
        targetSweep = (int) (360 * aqi / 500f);
        aqiColor = AqiColors.getAqiColor(getContext(), aqi);
        // Posted so the animation starts from the view's message queue rather than inside this
        // call.
        post(new Runnable() {
            @Override
            public void run() {
                animateSweep();
            }
        });
    }
}
