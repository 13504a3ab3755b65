/*
 * Draws one hourly cell of a temperature line. The caller sets the public extremes and the left,
 * centre and right temperatures. onDraw places the centre at the cell's middle and the neighbours
 * one cell width to either side, so the straight segments run off both edges and meet those of the
 * adjacent cells. A dot and the formatted centre temperature mark the middle. Width and height
 * come from onSizeChanged, and in right-to-left locales the line is mirrored horizontally.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.DimenIds;
import unnamed.DisplayUtil;
import unnamed.FontMetricsUtil;
import unnamed.LayoutDirectionUtil;
import unnamed.UnitPreferences;

public class HourItemChart extends View {
    private int width;
    private int height;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint textPaint;
    private float pointRadius;
    private float textSize;
    private boolean rtl;
    private int labelOffset;

    /**
     * Extremes across all cells, set by the caller so that every cell shares one vertical scale;
     * both must be set before drawing.
     */
    public int maxTemp = Integer.MIN_VALUE;
    public int minTemp = Integer.MAX_VALUE;

    // Double.MIN_NORMAL marks a missing neighbour value
    public double leftTemp = Double.MIN_NORMAL;
    public double centerTemp = Double.MIN_NORMAL;
    public double rightTemp = Double.MIN_NORMAL;
    /**
     * Share of the height the temperature range may use: 0.7 when screenWidth exceeds 720 pixels,
     * otherwise 0.8.
     */
    private float scale;

    /**
     * Connects the points with straight lines. When rtl is set, each x becomes width - x, so a
     * left neighbour at -50 in a 100-wide cell is drawn at 150, on the right.
     */
    private Path buildPath(PointF[] points) {
        if (points == null || points.length == 0) {
            return null;
        }

        Path path = new Path();
        path.moveTo(rtl ? width - points[0].x : points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(rtl ? width - points[i].x : points[i].x, points[i].y);
        }
        return path;
    }

    public HourItemChart(Context context) {
        this(context, null);
    }

    public HourItemChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourItemChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HourItemChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Rounds to the nearest whole degree; getPoint scales the rounded values.
     */
    private int roundTemp(double temp) {
        return (int) Math.round(temp);
    }

    private String formatTemp(double temp) {
        return UnitPreferences.formatTemperature(getContext(), temp);
    }

    private void init(Context context) {
        float strokePx = DisplayUtil.dpToPx(context, 2.0F);

        // Line paint
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokePx);
        linePaint.setColor(ContextCompat.getColor(context, ColorIds.chart_line_high_temperature_color));

        // Text
        textSize = getResources().getDimension(DimenIds.font_size_12sp);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        // Points
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);

        labelOffset = (int) (textSize * 1f);
        pointRadius = strokePx * 2f;

        scale = screenWidth(context) > 720 ? 0.7f : 0.8f;

        // Read once at construction from the default locale, so a later locale change takes effect
        // only in a newly created view.
        rtl = LayoutDirectionUtil.getLayoutDirection(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for getPoint and onDraw; onDraw draws nothing while either value is 0.
        width = w;
        height = h;
    }

    /**
     * Returns two points when one neighbour is missing, three when both exist, and null when only
     * the centre is missing. limitBase is the midpoint of minTemp and maxTemp, and density is
     * limitTop divided by their span. For example, with width 100, height 200, scale 0.8,
     * labelOffset 30 and extremes 10 and 20, limitBase is 15, density is 10 and the midline is at
     * 120, so a centre of 18 sits at (50, 90).
     */
    private PointF[] getPoint() {
        float horizonLineY = height * 0.6f;
        int upTempMax = maxTemp;
        int lowTempMin = minTemp;
        int limitBase = 0;
        float limitTop = height * scale - labelOffset * 2f;
        // Equal extremes are spread to ±5 so the span is never zero.
        if (upTempMax == lowTempMin) {
            limitBase = upTempMax;
            upTempMax = upTempMax + 5;
            lowTempMin = lowTempMin - 5;
        } else {
            limitBase = (upTempMax - lowTempMin) / 2 + lowTempMin;
        }

        float density = limitTop / (float) (upTempMax - lowTempMin);
        // With no left neighbour the line starts at the centre and runs only to the right.
        if (leftTemp == Double.MIN_NORMAL) {
            return new PointF[]{
                    new PointF(width / 2f, horizonLineY - (roundTemp(centerTemp) - limitBase) * density),
                    new PointF(width / 2f + width, horizonLineY - (roundTemp(rightTemp) - limitBase) * density)
            };
        } else if (rightTemp == Double.MIN_NORMAL) {
            return new PointF[]{
                    new PointF(width / 2f - width, horizonLineY - (roundTemp(leftTemp) - limitBase) * density),
                    new PointF(width / 2f, horizonLineY - (roundTemp(centerTemp) - limitBase) * density),
            };
        } else if (centerTemp != Double.MIN_NORMAL) {
            return new PointF[]{
                    new PointF(width / 2f - width, horizonLineY - (roundTemp(leftTemp) - limitBase) * density),
                    new PointF(width / 2f, horizonLineY - (roundTemp(centerTemp) - limitBase) * density),
                    new PointF(width / 2f + width, horizonLineY - (roundTemp(rightTemp) - limitBase) * density)
            };
        }
        return null;
    }

    /**
     * Screen width in pixels, taken from the context's resources or else from the window manager's
     * default display; 0 when neither is available.
     */
    int screenWidth(Context context) {
        DisplayMetrics metrics = null;
        Resources resources = context.getResources();
        if (resources != null) {
            metrics = resources.getDisplayMetrics();
        } else {
            WindowManager windowManager = null;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                windowManager = activity.getWindowManager();
            } else {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }

            metrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
        }

        return metrics != null ? metrics.widthPixels : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width > 0 && height > 0) {
            // Compute point
            PointF[] points = getPoint();
            // A null result means there is no centre value, so not even the dot is drawn.
            if (points == null) {
                return;
            }

            // Build path
            Path path = buildPath(points);

            // Draw path
            canvas.drawPath(path, linePaint);

            // The centre point comes first in the array when there is no left neighbour and second
            // otherwise, matching getPoint's order.
            float y = 0;
            // Draw center
            if (leftTemp == Double.MIN_NORMAL) {
                y = points[0].y;
            } else {
                y = points[1].y;
            }
            // The dot stays at width / 2 regardless of rtl, because mirroring leaves the middle in
            // place.
            canvas.drawCircle(width / 2f, y, pointRadius, pointPaint);
            String label = formatTemp(centerTemp);
            // The label is centred over the dot, aimed two radii plus half the text size above it,
            // and converted to a baseline by FontMetricsUtil.getBaseline.
            canvas.drawText(label,
                    width / 2f - textPaint.measureText(label) / 2,
                    FontMetricsUtil.getBaseline(textPaint, y - pointRadius * 2 - textSize / 2),
                    textPaint);
        }
    }
}
