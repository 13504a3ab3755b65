/*
 * Draws a horizontal timeline of five evenly spaced ticks, each labelled with text read from the
 * data list, plus a filled indicator circle on the tick at currentIndex. setData and
 * setCurrentItem update state and post a redraw. onSizeChanged supplies the size, and onDraw draws
 * nothing until both dimensions are positive.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import unnamed.DisplayUtil;
import unnamed.FontMetricsUtil;
import unnamed.SatelliteItemHelper;

@Deprecated
public class SatelliteView extends View {
    private ArrayList items;
    private Paint textPaint;
    private float tickLength;
    /**
     * The measured width of "99:99", reserved so the end labels fit inside the view.
     */
    private float sidePadding;
    private int currentIndex;
    private Paint indicatorPaint;
    private int viewWidth;
    private int viewHeight;

    private void initialize(Context context) {
        items = new ArrayList();
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(context);
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        tickLength = DisplayUtil.dpToPx(10F, displayMetrics);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(0xFF0055FF);
        indicatorPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF888888);
        textPaint.setStrokeWidth(DisplayUtil.dpToPx(2F, displayMetrics));
        textPaint.setTextSize(DisplayUtil.spToPx(12F, displayMetrics));
        textPaint.setFakeBoldText(true);
        sidePadding = textPaint.measureText("99:99");
    }

    public SatelliteView(Context context) {
        this(context, null);
    }

    public SatelliteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SatelliteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public SatelliteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * Returns the internal list itself, so changes to it show on the next draw.
     */
    public ArrayList<Object> getSatelliteList() {
        return items;
    }


    /**
     * Positions past the end of the list, or items that read as empty text, show "00:00".
     */
    private String labelAt(int pos) {
        String t = null;
        if (items != null && pos < items.size()) {
            t = SatelliteItemHelper.readItem(items.get(pos));
        }
        return TextUtils.isEmpty(t) ? "00:00" : t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float fontHeight = FontMetricsUtil.getTextHeight(textPaint);
        // Centres the font height vertically. For example, height 100 and font height 20 give 100
        // - 40 = 60.
        float centerY = viewHeight - (viewHeight - fontHeight) / 2f;
        float leftX = sidePadding / 2f;
        float rightX = viewWidth - sidePadding / 2f;

        // Four gaps for five ticks. For example, width 400 and padding 40 give 90, so the ticks
        // fall at 20, 110, 200, 290 and 380.
        float tickSpacing = (viewWidth - sidePadding) / 4f;

        canvas.drawLine(leftX, centerY, rightX, centerY, textPaint);

        for (int i = 0; i < 5; i++) {
            float x = leftX + i * tickSpacing;
            canvas.drawLine(x, centerY - tickLength / 2f, x, centerY + tickLength / 2f, textPaint);
            // Starts each label half a padding left of its tick, so a label about as wide as
            // "99:99" centres on that tick, one tick length above the line.
            canvas.drawText(labelAt(i), i * tickSpacing, centerY - tickLength, textPaint);
        }

        // currentIndex is not clamped, so values outside 0..4 place the dot beyond the end ticks.
        float currentX = leftX + currentIndex * tickSpacing;
        canvas.drawCircle(currentX, centerY, tickLength / 2f, indicatorPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setCurrentItem(int index) {
        currentIndex = index;
        postInvalidate();
    }

    /**
     * Passing the list already held only redraws; clearing it first would empty it before addAll
     * copied it back.
     */
    public void setData(ArrayList<Object> data) {
        if (items == null) {
            items = new ArrayList(data);
        } else if (items != data) {
            items.clear();
            items.addAll(data);
        }
        postInvalidate();
    }
}
