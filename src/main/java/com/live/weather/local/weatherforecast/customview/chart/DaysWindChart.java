/*
 * Draws daily wind speeds as one smooth white curve. setData copies the WindSpeedData items and
 * records the rounded fastest and slowest speeds. getPoint maps each item to a column centre and a
 * height scaled to that range, and buildCurvePath joins the points with cubic Bézier segments.
 * onDraw strokes the curve and puts a dot with the unit-formatted speed above each point. When the
 * filled flag is set, drawFill first shades the area under the curve and adds dashed drop lines.
 * Drawing waits for a positive viewWidth and viewHeight from BaseChart and at least one item.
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

import unnamed.DimenIds;
import unnamed.DisplayUtil;
import unnamed.FontMetricsUtil;
import unnamed.UnitPreferences;
import unnamed.WindSpeedData;

@Deprecated
public class DaysWindChart extends BaseChart {
    /**
     * Holds WindSpeedData items in a raw list, so elements are cast wherever they are read.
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
     * Rounded slowest and fastest speeds of the current data; getPoint scales every point against
     * them.
     */
    private int minWind;
    private int maxWind;

    /**
     * Share of the view height the speed range may span: 0.7 when getScreenWidth exceeds 720
     * pixels, otherwise 0.8.
     */
    private float scale;
    /**
     * Gates drawFill; as a boolean field it starts false.
     */
    private boolean filled;

    public DaysWindChart(Context context) {
        this(context, null);
    }

    public DaysWindChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaysWindChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DaysWindChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected long getStartDuration() {
        return 1500;
    }

    private void init(Context context) {
        forecasts = new ArrayList();
        // The 2dp line width in pixels; dots use twice this value as their radius.
        float strokePx = DisplayUtil.dpToPx(context, 2.0F);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokePx);
        linePaint.setColor(Color.WHITE);

        textSize = getResources().getDimension(DimenIds.font_size_12sp);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);

        // Grid paint
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // gridPaint draws the dashed drop lines in drawFill, and its stroke width also sets how
        // far above the bottom edge those lines stop.
        gridPaint.setStrokeWidth(0.5f * 2);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        gridPaint.setColor(0x90FFFFFF);
        gridPaint.setStyle(Paint.Style.STROKE);

        // Fill paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0x20FFFFFF);

        // Label clearance in whole pixels, equal to the text size, which getPoint subtracts twice
        // from the usable height.
        labelOffset = (int) (textSize * 1f);
        pointRadius = strokePx * 2f;

        scale = getScreenWidth(context) > 720 ? 0.7f : 0.8f;
    }

    public void setData(List<WindSpeedData> forecasts, boolean redraw) {
        setData(forecasts, 0, redraw);
    }

    /**
     * A positive downPadding becomes the new itemSpacing, the column width behind each point's x;
     * 0 leaves the spacing unchanged.
     */
    public void setData(List<WindSpeedData> forecasts, int downPadding, boolean redraw) {
        if (downPadding > 0) {
            itemSpacing = downPadding;
        }
        // The chart holds its own list, so the caller can change theirs afterwards; the items
        // themselves are shared.
        if (this.forecasts == null) {
            this.forecasts = new ArrayList(forecasts);
        } else {
            this.forecasts.clear();
            this.forecasts.addAll(forecasts);
        }

        // Start values that any speed replaces. With no items they stay in place, and onDraw skips
        // drawing.
        maxWind = Integer.MIN_VALUE;
        minWind = Integer.MAX_VALUE;
        Iterator<WindSpeedData> iterator = this.forecasts.iterator();
        while (iterator.hasNext()) {
            WindSpeedData dayForecast = iterator.next();
            // The exact speed is compared but the rounded one is stored, so speeds of 12.4 and
            // 14.5 give maxWind 15.
            if (dayForecast.getWindSpeed() > maxWind) {
                maxWind = roundSpeed(dayForecast);
            }
            if (dayForecast.getWindSpeed() < minWind) {
                minWind = roundSpeed(dayForecast);
            }
        }

        invalidateIf(redraw);
    }

    /**
     * Rounds to the nearest whole number, halves up via Math.round. The extremes and getPoint both
     * use it, so every point lines up with the scale.
     */
    public int roundSpeed(WindSpeedData wind) {
        return (int) Math.round(wind.getWindSpeed());
    }

    /**
     * Speed text in the unit UnitPreferences selects for this context.
     */
    public String formatWind(WindSpeedData wind) {
        return UnitPreferences.getWindSpeed(getContext(), wind.getWindSpeed())
                .getText();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int windSpeedCount = forecasts != null ? forecasts.size() : 0;
        if (viewWidth > 0 && viewHeight > 0 && windSpeedCount > 0) {
            PointF[] points = getPoint();
            Path path = buildCurvePath(points);

            // The fill is painted first, so the curve and dots land on top of it.
            drawFill(canvas, path, points);

            // Draw path
            canvas.drawPath(path, linePaint);

            // Draw points
            int pointCount = points != null ? points.length : 0;
            for (int i = 0; i < windSpeedCount; i++) {
                WindSpeedData day = (WindSpeedData) forecasts.get(i);
                // Dots and labels need exactly one point per item, so that points[i] belongs to
                // forecasts.get(i).
                if (windSpeedCount == pointCount) {
                    canvas.drawCircle(points[i].x, points[i].y, pointRadius, pointPaint);
                    String highTemp = formatWind(day);
                    // The label is centred over the dot, aimed two radii plus half a text size
                    // above it, and converted by FontMetricsUtil.getBaseline into the y that
                    // drawText takes.
                    canvas.drawText(highTemp,
                            points[i].x - textPaint.measureText(highTemp) / 2,
                            FontMetricsUtil.getBaseline(textPaint, points[i].y - pointRadius * 2 - textSize / 2),
                            textPaint);
                }
            }
        }
    }

    /**
     * Draws one dashed vertical from each point down toward the bottom edge, and after the last
     * point a dashed horizontal back to the first point's x. It then closes a copy of the curve
     * down the last x, along the bottom and up to the first point, and fills that area translucent
     * white. Nothing happens unless filled is set and points exist.
     */
    private void drawFill(Canvas canvas, Path path, PointF[] points) {
        if (filled && points != null && points.length > 0) {
            int count = points.length;
            // The dashed lines end this far (the grid stroke width) above the bottom edge, while
            // the fill below reaches the edge itself.
            float fillOffset = (float) gridPaint.getStrokeWidth();
            float viewBottom = viewHeight;
            Path gridPath = new Path();
            for (int i = 0; i < count; i++) {
                gridPath.moveTo(points[i].x, points[i].y);
                gridPath.lineTo(points[i].x, viewBottom - fillOffset);
                if (i == count - 1) {
                    gridPath.lineTo(points[0].x, viewBottom - fillOffset);
                }
            }
            canvas.drawPath(gridPath, gridPaint);

            // Working on a copy keeps the curve path, stroked after this, free of the closing
            // lines.
            Path fillPath = new Path(path);
            fillPath.lineTo(points[count - 1].x, viewBottom);
            fillPath.lineTo(points[0].x, viewBottom);
            fillPath.lineTo(points[0].x, points[0].y);

            canvas.drawPath(fillPath, fillPaint);
        }
    }

    /**
     * Places each item at x = i * itemSpacing + itemSpacing / 2 and y = 60% of the view height
     * minus (rounded speed - limitBase) * density. For example, with speeds from 4 to 14 and
     * limitTop 150, limitBase is 9 and density is 15, so 14 plots 75 px above the midline and 4
     * plots 75 px below it.
     */
    private PointF[] getPoint() {
        if (forecasts == null) {
            return new PointF[]{};
        }

        float horizonLineY = viewHeight * 0.6f;
        int upTempMax = maxWind;
        int lowTempMin = minWind;
        int limitBase = 0;
        float limitTop = viewHeight * scale - labelOffset * 2f;
        // Equal extremes would make the span zero, so widening them by 5 each way keeps density
        // finite at limitTop / 10.
        if (upTempMax == lowTempMin) {
            limitBase = upTempMax;
            upTempMax = upTempMax + 5;
            lowTempMin = lowTempMin - 5;
        } else {
            // Integer midpoint of the range, rounded down for odd spans.
            limitBase = (upTempMax - lowTempMin) / 2 + lowTempMin;
        }

        float density = limitTop / (float) (upTempMax - lowTempMin);
        int count = forecasts.size();
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            WindSpeedData day = (WindSpeedData) forecasts.get(i);
            float px = i * itemSpacing + itemSpacing / 2f;
            float v = horizonLineY - (roundSpeed(day) - limitBase) * density;
            points[i] = new PointF(px, v);
        }
        return points;
    }

    /**
     * Uses the same Bézier construction as the temperature chart: flat start and end, interior
     * tangents parallel to the chord between neighbours, and controls 30% of the horizontal gap
     * out. Points (50,100), (150,60), (250,80) give cubicTo(80,100,120,63,150,60) and
     * cubicTo(180,57,220,80,250,80). Returns null for no points; one point gives a lone moveTo.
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
            float cpLastX = 0;
            float cpLastY = 0;
            final float smoothness = 0.3f;
            for (int i = 0; i < length; i++) {
                PointF p = points[i];
                // The first point only sets the outgoing control point, level with itself.
                if (i == 0) {
                    cpLastX = (points[1].x - p.x) * smoothness + p.x;
                    cpLastY = p.y;
                } else if (i == length - 1) {
                    float x1 = p.x - (p.x - points[i - 1].x) * smoothness;
                    float y1 = p.y;
                    float x2 = p.x;
                    float y2 = p.y;
                    path.cubicTo(cpLastX, cpLastY, x1, y1, x2, y2);
                } else {
                    // Tangent through the neighbouring points keeps the curve smooth
                    float k = (points[i + 1].y - points[i - 1].y) * 1.0f / (points[i + 1].x - points[i - 1].x);
                    // Intercept of the tangent line through p; both control points around p lie on
                    // that line.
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
