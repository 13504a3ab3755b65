/*
 * Draws a filled rounded rectangle in a pollutant color, as an AqiIndicator. onMeasure sets the
 * height to 30% of the width and places the rectangle over the middle half of the width at full
 * height; onDraw only fills it. setAqi picks the color from the level and value and redraws.
 */
package com.live.weather.local.weatherforecast.customview.aqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.AqiIndicator;
import unnamed.ColorIds;
import unnamed.ContextColors;
import unnamed.DisplayUtil;

public class AQIRectView extends View implements AqiIndicator {

    private Paint fillPaint;
    private int aqiColor;
    private RectF rect;
    private float radiusX;
    private float radiusY;
    private int viewWidth;
    private int viewHeight;

    public AQIRectView(Context context) {
        this(context, null);
    }

    public AQIRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AQIRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public AQIRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }


    private void initPaint(Context context) {
        aqiColor = ContextColors.getColor(context, ColorIds.aqi_color1);
        rect = new RectF();
        // Corners are rounded by 4 dp in both directions.
        radiusX = DisplayUtil.dip2px(context, 4);
        radiusY = DisplayUtil.dip2px(context, 4);
        float lineWidth = DisplayUtil.dip2px(context, 2);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStrokeWidth(lineWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(aqiColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(rect, radiusX, radiusY, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(widthMeasureSpec, 0);
        int height = getDefaultSize(heightMeasureSpec, 0);
        setMeasuredDimension(width, height);

        // Height is 30% of the width, truncated: 300 wide gives 90 high, and the rectangle spans x
        // from 75 to 225.
        int newWidth = getMeasuredWidth();
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (0.3 * newWidth), MeasureSpec.EXACTLY));
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        rect.set(viewWidth / 4f, 0, viewWidth - viewWidth / 4f, getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setAqi(int level, double aqi) {
        // Replaces the aqi_color1 default with the color for this pollutant level and value.
        aqiColor = AqiColors.getPollutantColor(getContext(), level, aqi);
        fillPaint.setColor(aqiColor);
        postInvalidate();
    }
}
