/*
 * Draws one minute's bar: a gradient-filled rectangle rising from the bottom to a fraction of the
 * height set by progress, with a white dot above it when selected. onLayout records the size, and
 * the gradient needs that size. So setGradientColors applies the gradient at once when the size is
 * known, or otherwise posts a single retry to run after layout.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MinuteItemView extends View {
    /**
     * Half the view width. It lowers the bar top and sizes the selection dot.
     */
    private float radius;
    private float width;
    private float height;
    private boolean selected;
    private float progress;
    private Paint dotPaint;
    private Paint gradientPaint;

    private void initPaints() {
        progress = 1f;
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);
    }

    public MinuteItemView(Context context) {
        this(context, null);
    }

    public MinuteItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public MinuteItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Runs once from the posted message. If the size is still unknown, applyGradient returns and
     * no further retry is made.
     */
    private void retryGradient(float newProgress, int color1, int color2) {
        applyGradient(newProgress, color1, color2);
    }

    private void applyGradient(float newProgress, int color1, int color2) {
        if (width <= 0 || height <= 0) {
            return;
        }
        try {
            if (gradientPaint != null) {
                // Values above 1 are capped at 1. Zero or negative progress becomes a 0.1 stub in
                // a fixed faint color.
                progress = Math.min(newProgress, 1f);
                if (progress <= 0f) {
                    progress = 0.1f;
                    color1 = color2 = 0x15FFFFFF;
                }
                // Same top as onDraw uses, so the gradient ends at the bar's top. For example,
                // height 100, width 10 and progress 0.5 give 50 + 5 = 55.
                float bottomY = height * (1f - progress) + radius;
                LinearGradient gradient = new LinearGradient(0, height, width, bottomY, color1, color2, Shader.TileMode.MIRROR);
                gradientPaint.setShader(gradient);
            }
            postInvalidate();
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width <= 0 || height <= 0) {
            return;
        }
        try {
            float barTopY = (height * (1f - progress)) + radius;

            if (selected) {
                float circleCenterX = width / 2f;
                // The dot's centre sits two radii above the bar top, which leaves a gap of one
                // radius below the dot.
                float circleCenterY = barTopY - radius * 2f;
                canvas.drawCircle(circleCenterX, circleCenterY, radius, dotPaint);
            }

            // The shader stays null until the first applied gradient, so until then only the dot
            // can appear.
            if (gradientPaint.getShader() != null) {
                canvas.drawRect(0, barTopY, width, height, gradientPaint);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size fields change only when the bounds changed.
        if (!changed) {
            return;
        }
        width = right - left;
        height = bottom - top;
        radius = width / 2f;
    }

    public void setGradientColors(float newProgress, int startColor, int endColor) {
        if (width > 0 && height > 0) {
            applyGradient(newProgress, startColor, endColor);
        } else {
            post(() -> retryGradient(newProgress, startColor, endColor));
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }
}
