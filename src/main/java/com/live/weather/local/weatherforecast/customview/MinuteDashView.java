/*
 * Draws a minute-by-minute time scale: a dashed guide line, a solid baseline, a vertical marker
 * that follows the horizontal scroll, and labels at each half-hour tick. setStartEpochDateTime
 * supplies the first minute and the zone, and no labels appear while startTime is 0. Tick spacing,
 * offsets and text size are converted from dp/sp once in the constructor. Every drawn coordinate
 * is mirrored when the default locale is right-to-left.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import unnamed.DisplayUtil;
import unnamed.LayoutDirectionUtil;
import unnamed.UnitPreferences;

public class MinuteDashView extends View {

    private final Paint dashPaint;
    private final Paint gridPaint;
    private final Paint textPaint;
    /**
     * One minute of time per 10dp step along the scale.
     */
    private final float tickSpacing;
    private final float labelOffset;
    /**
     * Read once from the default locale at construction, so a later locale change does not flip
     * the drawing.
     */
    private boolean isRtl;
    private long startTime;
    private String timeZoneId;
    private final Rect textBounds = new Rect();

    public MinuteDashView(@NonNull Context context) {
        this(context, null);
    }

    public MinuteDashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteDashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Falls back to the resource display metrics when the helper returns none.
        DisplayMetrics displayMetrics = DisplayUtil.getCurrentDisplayMetrics(context);
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        float dashSize = DisplayUtil.dpToPx(5F, displayMetrics);
        float gapSize = DisplayUtil.dpToPx(5F, displayMetrics);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(0x40FFFFFF);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DisplayUtil.dpToPx(1F, displayMetrics));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, gapSize}, 0));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DisplayUtil.dpToPx(1F, displayMetrics));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0x40FFFFFF);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(DisplayUtil.spToPx(10F, displayMetrics));

        tickSpacing = DisplayUtil.dpToPx(10F, displayMetrics);
        labelOffset = DisplayUtil.dpToPx(4F, displayMetrics);
        isRtl = LayoutDirectionUtil.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Returns true only for minutes :00 and :30.
     */
    private boolean isOnHalfHour(long timestamp) {
        // The minute is read in the forecast's zone, parsed as the labels are; with none set, in
        // the device's default zone.
        int minute = Integer.parseInt(UnitPreferences.formatPattern("mm", timestamp, timeZoneId));
        return minute % 30 == 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float viewWidth = getWidth();
        // One minute per tick across the visible width, plus 119 more. For example, a 300px width
        // with 30px ticks gives 10 + 119 = 129 minutes.
        int totalPoints = (int) Math.ceil(viewWidth / tickSpacing) + 119;
        // The line length is the tick count times the view width, e.g. 129 * 300 = 38700px, far
        // beyond the ticks.
        float totalWidth = totalPoints * viewWidth;

        // Draw dashed line
        float dashY = getHeight() * 0.75F;
        // In RTL the lines start at the right edge and run toward negative x.
        canvas.drawLine(
                isRtl ? viewWidth : 0,
                dashY,
                isRtl ? -(viewWidth + totalWidth) : totalWidth,
                dashY,
                dashPaint
        );

        // Draw bottom line
        float centerY = getHeight() - gridPaint.getStrokeWidth() / 2F;
        canvas.drawLine(
                isRtl ? viewWidth : 0,
                centerY,
                isRtl ? -(viewWidth + totalWidth) : totalWidth,
                centerY,
                gridPaint
        );

        // Draw vertical line at the scroll position
        float progressX = isRtl ?
                viewWidth - gridPaint.getStrokeWidth() / 2F + getScrollX() :
                getScrollX() + gridPaint.getStrokeWidth() / 2F;
        canvas.drawLine(progressX, 0, progressX, getHeight(), gridPaint);

        // Draw time labels at half-hour marks
        if (startTime > 0) {
            for (int i = 0; i < totalPoints; i++) {
                // Index i is exactly i minutes after startTime.
                long timestamp = startTime + i * 60000L;
                if (isOnHalfHour(timestamp)) {
                    // Tick i sits at (i+1) spacings, moved back by labelOffset and forward by half
                    // a stroke. For example, spacing 30, offset 12 and stroke 3 give 30 - 12 + 1.5
                    // = 19.5 for i = 0.
                    float labelX = tickSpacing * (i + 1) - labelOffset + gridPaint.getStrokeWidth() / 2F;
                    if (isRtl) {
                        labelX = viewWidth - labelX;
                    }

                    String timeText = UnitPreferences.formatTimeOrNextHour(
                            getContext(),
                            timestamp,
                            timeZoneId
                    );
                    textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);

                    // Draw vertical line above label
                    float lineStartY = textBounds.height() + labelOffset;
                    float lineEndY = getHeight() * 0.9F;
                    canvas.drawLine(labelX, lineStartY, labelX, lineEndY, dashPaint);

                    // In RTL the text ends at labelX rather than starting there.
                    float textX = isRtl ? labelX - textBounds.width() : labelX;
                    // Uses the text height as the baseline so the label sits at the top of the
                    // view.
                    canvas.drawText(timeText, textX, textBounds.height(), textPaint);
                }
            }
        }
    }

    /**
     * Uses postInvalidate, so callers need not be on the UI thread.
     */
    public void setStartEpochDateTime(long startTime, String timeZoneId) {
        this.startTime = startTime;
        this.timeZoneId = timeZoneId;
        postInvalidate();
    }

}
