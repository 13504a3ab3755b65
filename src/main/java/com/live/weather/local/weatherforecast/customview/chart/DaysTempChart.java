/*
 * Draws daily temperatures as smooth curves. setData copies the days, records the overall rounded
 * high and low, and asks for a redraw. onDraw then maps each day's high, and its low unless
 * single-chart mode is on, to a point, joins the points with cubic Bézier segments and puts a dot
 * and label on each. Days sit one per itemSpacing column inherited from BaseChart, and both curves
 * share one vertical scale centred on the midpoint of the overall high and low. Nothing is drawn
 * until viewWidth and viewHeight from BaseChart are positive and at least one day is set.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.DailyTemperature;
import unnamed.DimenIds;
import unnamed.DisplayUtil;
import unnamed.FontMetricsUtil;
import unnamed.UnitPreferences;

@Deprecated
public class DaysTempChart extends BaseChart {
    /**
     * Holds DailyTemperature objects in a raw list, so onDraw and computePoints cast each element
     * they read.
     */
    private List forecasts;

    private Paint linePaint;
    private Paint pointPaint;
    private Paint textPaint;
    private float pointRadius;
    private float textSize;
    private int labelOffset;

    private Paint gridPaint;
    private Paint fillPaint;

    /**
     * Rounded extremes over all days: maxTemp comes from the daily highs and minTemp from the
     * daily lows. computePoints scales both curves against them.
     */
    private int minTemp;
    private int maxTemp;
    private int highColor;
    private int lowColor;
    /**
     * Fraction of the view height the temperature range may fill: 0.7 when getScreenWidth exceeds
     * 720 pixels, otherwise 0.8.
     */
    private float scale;

    /**
     * When true, only the high curve is drawn and its midline moves from half to two thirds of the
     * view height.
     */
    private boolean singleChart;

    public DaysTempChart(Context context) {
        this(context, null);
    }

    public DaysTempChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaysTempChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DaysTempChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected long getStartDuration() {
        return 1500;
    }

    private void init(Context context) {
        forecasts = new ArrayList<>();
        highColor = ContextCompat.getColor(context, ColorIds.chart_line_high_temperature_color);
        lowColor = ContextCompat.getColor(context, ColorIds.chart_line_low_temperature_color);
        // The 2dp line width in pixels; the dot radius below is twice this value.
        float strokePx = DisplayUtil.dipToPixels(context, 2.0F);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokePx);

        textSize = getResources().getDimension(DimenIds.font_size_12sp);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);

        // Grid paint
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(0.5f * 2);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        gridPaint.setColor(0x9fffffff);
        gridPaint.setStyle(Paint.Style.STROKE);

        // Fill paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0x20ffffff);
        fillPaint.setStyle(Paint.Style.FILL);

        // Label clearance in whole pixels, equal to the text size. computePoints subtracts it
        // twice from the usable height to leave room for labels above and below the points.
        labelOffset = (int) (textSize * 1f);
        pointRadius = strokePx * 2f;

        scale = getScreenWidth(context) > 720 ? 0.7f : 0.8f;
    }

    /**
     * The immediate flag is handed to invalidateIf. When it is false, the mode change shows on
     * whatever draw comes next.
     */
    public void setSingleChart(boolean mode, boolean immediate) {
        singleChart = mode;
        invalidateIf(immediate);
    }

    public void setData(List<DailyTemperature> forecasts, boolean redraw) {
        setData(forecasts, 0, redraw);
    }

    /**
     * A positive downPadding replaces itemSpacing, the column width from which every point's x is
     * derived; 0 keeps the current spacing.
     */
    public void setData(List<DailyTemperature> forecasts, int downPadding, boolean redraw) {
        if (downPadding > 0) {
            itemSpacing = downPadding;
        }
        // The chart keeps its own list, so later changes to the caller's list don't move the
        // curves; the DailyTemperature objects themselves are shared.
        if (this.forecasts == null) {
            this.forecasts = new ArrayList(forecasts);
        } else {
            this.forecasts.clear();
            this.forecasts.addAll(forecasts);
        }

        // Start values that the first day always replaces. An empty list leaves them in place, and
        // onDraw then draws nothing because there are no days.
        maxTemp = Integer.MIN_VALUE;
        minTemp = Integer.MAX_VALUE;
        Iterator<DailyTemperature> iterator = this.forecasts.iterator();
        while (iterator.hasNext()) {
            DailyTemperature dayForecast = iterator.next();
            // The raw double is compared but the rounded value is stored, so highs of 21.6 and
            // 23.4 give maxTemp 23.
            if (dayForecast.getMaxTemp() > maxTemp) {
                maxTemp = (int) Math.round(dayForecast.getMaxTemp());
            }
            if (dayForecast.getMinTemp() < minTemp) {
                minTemp = (int) Math.round(dayForecast.getMinTemp());
            }
        }

        invalidateIf(redraw);
    }

    public String formatTemp(double temp) {
        return UnitPreferences.formatTemperature(getContext(), temp);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int temperatureCount = forecasts != null ? forecasts.size() : 0;
        if (viewWidth > 0 && viewHeight > 0 && temperatureCount > 0) {
            // High points are always computed; low points and the low path are built only when
            // both curves are shown.
            PointF[] highPoints = computePoints(true);
            Path highPath = buildCurvePath(highPoints);
            PointF[] lowPoints = null;
            if (!singleChart) {
                lowPoints = computePoints(false);
            }
            Path lowPath = null;
            if (!singleChart) {
                lowPath = buildCurvePath(lowPoints);
            }

            // Draw low temperature path
            if (lowPath != null) {
                // The low curve is drawn first, so the high curve paints over it where they cross.
                linePaint.setColor(lowColor);
                canvas.drawPath(lowPath, linePaint);
            }

            // Draw high temperature path
            linePaint.setColor(highColor);
            canvas.drawPath(highPath, linePaint);

            // Draw points
            int highPointCount = highPoints != null ? highPoints.length : 0;
            int lowPointCount = lowPoints != null ? lowPoints.length : 0;
            for (int i = 0; i < temperatureCount; i++) {
                DailyTemperature day = (DailyTemperature) forecasts.get(i);
                // Dots and labels are drawn only when the point array matches the day count, which
                // keeps highPoints[i] in step with forecasts.get(i).
                if (temperatureCount == highPointCount) {
                    canvas.drawCircle(highPoints[i].x, highPoints[i].y, pointRadius, pointPaint);
                    String highTemp = formatTemp(day.getMaxTemp());
                    // The label is centred horizontally on the dot. Its target height is two dot
                    // radii plus half a text size above the dot, and FontMetricsUtil.getBaseline
                    // turns that into the y that drawText receives.
                    canvas.drawText(highTemp,
                            highPoints[i].x - textPaint.measureText(highTemp) / 2,
                            FontMetricsUtil.getBaseline(textPaint, highPoints[i].y - pointRadius * 2 - textSize / 2),
                            textPaint);
                }
                if (!singleChart && temperatureCount == lowPointCount) {
                    canvas.drawCircle(lowPoints[i].x, lowPoints[i].y, pointRadius, pointPaint);
                    String lowTemp = formatTemp(day.getMinTemp());
                    // Low labels mirror the high ones and sit the same distance below their dot.
                    canvas.drawText(lowTemp,
                            lowPoints[i].x - textPaint.measureText(lowTemp) / 2,
                            FontMetricsUtil.getBaseline(textPaint, lowPoints[i].y + pointRadius * 2 + textSize / 2),
                            textPaint);
                }
            }
        }
    }

    /**
     * Maps each day to a point. x is the centre of its column, i * itemSpacing + itemSpacing / 2.
     * y is horizonLineY offset by the day's rounded value minus limitBase, times density pixels
     * per degree. For example, with max 30, min 20 and limitTop 200, limitBase is 25 and density
     * is 20, so a high of 30 lands 100 px above horizonLineY and a low of 20 lands 100 px below
     * it.
     */
    private PointF[] computePoints(boolean high) {
        if (forecasts == null) {
            return new PointF[]{};
        }

        float horizonLineY = viewHeight / (singleChart ? 1.5f : 2f);
        int upTempMax = maxTemp;
        int lowTempMin = minTemp;
        int limitBase = 0;
        // Pixel height available to the whole temperature range after two label offsets are
        // reserved.
        float limitTop = viewHeight * scale - labelOffset * 2f;
        // A flat range would make the divisor below zero, so equal extremes are widened by 5 each
        // way around the single value, giving density limitTop / 10.
        if (upTempMax == lowTempMin) {
            limitBase = upTempMax;
            upTempMax = upTempMax + 5;
            lowTempMin = lowTempMin - 5;
        } else {
            // Integer midpoint of the range, rounded down; 20 and 27 give 23.
            limitBase = (upTempMax - lowTempMin) / 2 + lowTempMin;
        }

        float density = limitTop / (float) (upTempMax - lowTempMin);
        int count = forecasts.size();
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            DailyTemperature day = (DailyTemperature) forecasts.get(i);
            float px = i * itemSpacing + itemSpacing / 2f;
            // Highs are measured upward from the midline and lows downward. Screen y grows
            // downward, so a warmer high gets a smaller y. The result is truncated to whole
            // pixels.
            int v = (int) (high ? horizonLineY - (Math.round(day.getMaxTemp()) - limitBase) * density :
                    horizonLineY + (limitBase - Math.round(day.getMinTemp())) * density);
            points[i] = new PointF(px, v);
        }
        return points;
    }

    /**
     * Joins the points with cubic Bézier segments. Each interior point's tangent is parallel to
     * the line through its two neighbours, the end points have flat tangents, and control points
     * sit 30% of the horizontal gap away from their point. For example, (50,80), (150,40),
     * (250,60) give k = -0.1 at the middle point and the segments cubicTo(80,80,120,43,150,40) and
     * cubicTo(180,37,220,60,250,60). Returns null for no points; a single point gives a path
     * holding only its moveTo.
     */
    private Path buildCurvePath(PointF[] points) {
        if (points == null || points.length == 0) {
            return null;
        }

        // Build path
        Path path = new Path();
        path.moveTo(points[0].x, points[0].y);
        int length = points.length;
        // Build curve path
        if (length > 1) {
            // First control point of the segment still to be drawn, carried from one iteration to
            // the next.
            float cpLastX = 0;
            float cpLastY = 0;
            final float smoothness = 0.3f;
            for (int i = 0; i < length; i++) {
                PointF p = points[i];
                // The first point draws nothing; it only seeds a level outgoing control point.
                if (i == 0) {
                    cpLastX = (points[1].x - p.x) * smoothness + p.x;
                    cpLastY = p.y;
                } else if (i == length - 1) {
                    // The last point's incoming control is level with it, so the curve ends flat.
                    float x1 = p.x - (p.x - points[i - 1].x) * smoothness;
                    float y1 = p.y;
                    float x2 = p.x;
                    float y2 = p.y;
                    path.cubicTo(cpLastX, cpLastY, x1, y1, x2, y2);
                } else {
                    // Tangent through the neighbouring points keeps the curve smooth
                    float k = (points[i + 1].y - points[i - 1].y) * 1.0f / (points[i + 1].x - points[i - 1].x);
                    // b is the intercept of the tangent line y = kx + b through p; the control
                    // points on both sides of p are read off that line.
                    float b = p.y - k * p.x;
                    float x1 = p.x - (p.x - points[i - 1].x) * smoothness;
                    float y1 = k * x1 + b;
                    float x2 = p.x;
                    float y2 = p.y;
                    path.cubicTo(cpLastX, cpLastY, x1, y1, x2, y2);

                    // Compute first control point of the next segment
                    cpLastX = (points[i + 1].x - p.x) * smoothness + p.x;
                    cpLastY = k * cpLastX + b;
                }
            }
        }
        return path;
    }
}
