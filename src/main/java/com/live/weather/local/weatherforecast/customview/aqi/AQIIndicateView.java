/*
 * Draws a short horizontal line in a pollutant color, as one AqiIndicator. onMeasure forces the
 * height to 10 dp and caches the size, and onDraw draws the middle third of the width at half
 * height. setAqi only changes the paint color and requests a redraw.
 */
package com.live.weather.local.weatherforecast.customview.aqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.AqiIndicator;
import unnamed.ColorIds;
import unnamed.ContextColors;
import unnamed.DisplayUtil;

public class AQIIndicateView extends View implements AqiIndicator {
    private Paint linePaint;
    private int defaultColor; // base color
    private float indicatorX;
    private int viewWidth;
    private int viewHeight;
    private int fixedHeight;

    public AQIIndicateView(Context context) {
        this(context, null);
    }

    public AQIIndicateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AQIIndicateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public AQIIndicateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    private void initPaint(Context context) {
        defaultColor = ContextColors.getColor(context, ColorIds.white_40);
        // Used as an exact height in onMeasure, whatever height the layout asks for.
        fixedHeight = DisplayUtil.dip2px(context, 10);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DisplayUtil.dip2px(context, 4));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(defaultColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = viewHeight / 2f;
        canvas.drawLine(indicatorX, y, viewWidth - indicatorX, y, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first setMeasuredDimension only makes the width readable; super.onMeasure then
        // measures again with that width and the fixed height, both exact.
        int width = getDefaultSize(widthMeasureSpec, 0);
        int height = getDefaultSize(heightMeasureSpec, 0);
        setMeasuredDimension(width, height);

        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // One third inset from each side: width 300 draws from 100 to 200, with round caps
        // reaching 2 dp past each end.
        indicatorX = viewWidth / 3f;
    }

    @Override
    public void setAqi(int level, double aqi) {
        defaultColor = AqiColors.getPollutantColor(getContext(), level, aqi);
        linePaint.setColor(defaultColor);
        postInvalidate();
    }
}
