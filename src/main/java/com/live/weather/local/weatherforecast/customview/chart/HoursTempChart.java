/*
 * Draws an hourly temperature curve. setData copies the items, records the rounded lowest and
 * highest temperatures and can invalidate at once. onDraw turns each item into a point placed in a
 * horizontal slot itemSpacing wide, with y measured from 60% of the height and scaled so the
 * min–max range spans the height times widthRatio minus two label offsets. It then strokes a
 * smoothed cubic curve through the points and draws a dot and a formatted temperature label above
 * each one. Items are read as WindSpeedData.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorIds;
import unnamed.ContextColors;
import unnamed.DisplayUtil;
import unnamed.DimenIds;
import unnamed.UnitPreferences;
import unnamed.FontMetricsUtil;
import unnamed.HourlyWeather;
import unnamed.WindSpeedData;

@Deprecated
public class HoursTempChart extends BaseChart {
   /**
    * Raw list that is created empty in initPaints and refilled in place by setData; elements are
    * cast to WindSpeedData when read.
    */
   private List data;
   private float pointRadius;
   /**
    * Multiplies the view height, not the width, in getPoint; it is 0.7 on screens wider than 720
    * px and 0.8 otherwise.
    */
   private float widthRatio;
   private float textSize;
   private Paint textPaint;
   private Paint linePaint;
   private Paint pointPaint;
   private Paint gridPaint;
   private Paint fillPaint;
   /**
    * maxTemp and minTemp hold rounded extremes from the last setData and are both 0 before it is
    * called.
    */
   private int maxTemp;
   private int minTemp;
   /**
    * The text size truncated to an int; getPoint subtracts it twice from the vertical range so
    * labels above the top and bottom points have room.
    */
   private int labelOffset;


   public HoursTempChart(final Context context) {
      this(context, null);
   }

   public HoursTempChart(final Context context, final AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public HoursTempChart(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.initPaints(context);
   }

   public HoursTempChart(final Context context, final AttributeSet attributeSet, final int defStyleAttr, final int defStyleRes) {
      super(context, attributeSet, defStyleAttr, defStyleRes);
      this.initPaints(context);
   }

   // Smooth curve through the points; control points lie 30% of the way towards the neighbours.
   private Path buildCurvePath(final PointF[] points) {
      // Null or empty input returns null, and a single point gives a path that holds only its
      // moveTo.
      if (points != null && points.length != 0) {
         final Path path = new Path();
         path.moveTo(points[0].x, points[0].y);
         final int length = points.length;
         if (length > 1) {
            // Carries the outgoing control point of the previous point into the next cubicTo.
            float controlX = 0.0f;
            float controlY = 0.0f;
            for (int i = 0; i < length; ++i) {
               final PointF point = points[i];
               if (i == 0) {
                  // The first point's outgoing control point keeps its own y, so the curve leaves
                  // it horizontally.
                  controlX = point.x + (points[1].x - point.x) * 0.3f;
                  controlY = point.y;
               }
               else if (i == length - 1) {
                  // The last point's incoming control point also keeps the point's own y, so the
                  // curve arrives horizontally.
                  path.cubicTo(controlX, controlY, point.x - (point.x - points[i - 1].x) * 0.3f, point.y, point.x, point.y);
               }
               else {
                  final int next = i + 1;
                  // Uses the slope of the chord between the two neighbours. Both control points
                  // around this point lie on a line through it with that slope, so the joint is
                  // smooth. Example: neighbours (0,10) and (100,30) around (50,20) give slope 0.2
                  // and intercept 10, an incoming control (35,17) and an outgoing control (65,23).
                  final float slope = (points[next].y - points[i - 1].y) * 1.0f / (points[next].x - points[i - 1].x);
                  final float y = point.y;
                  final float x = point.x;
                  final float intercept = y - slope * x;
                  final float prevControlX = point.x - (point.x - points[i - 1].x) * 0.3f;
                  path.cubicTo(controlX, controlY, prevControlX, slope * prevControlX + intercept, point.x, point.y);
                  controlX = point.x + (points[next].x - point.x) * 0.3f;
                  controlY = slope * controlX + intercept;
               }
            }
         }
         return path;
      }
      return null;
   }

   private void initPaints(final Context context) {
      this.data = new ArrayList();
      final float strokeWidth = DisplayUtil.dpToPx(context, 2.0f);
      this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.linePaint.setStyle(Paint.Style.STROKE);
      this.linePaint.setStrokeWidth(strokeWidth);
      this.linePaint.setColor(ContextColors.getColor(context, ColorIds.chart_line_high_temperature_color));
      this.textSize = this.getResources().getDimension(DimenIds.font_size_12sp);
      (this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setTextSize(this.textSize);
      this.textPaint.setColor(-1);
      (this.pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(-1);
      (this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStrokeWidth(1.0f);
      this.gridPaint.setPathEffect(new DashPathEffect(new float[] { 5.0f, 5.0f }, 0.0f));
      this.gridPaint.setColor(-1862270977);
      this.gridPaint.setStyle(Paint.Style.STROKE);
      (this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(553648127);
      this.labelOffset = (int)(this.textSize * 1.0f);
      this.pointRadius = 2.0f * strokeWidth;
      this.widthRatio = this.getScreenWidth(context) > 720 ? 0.7f : 0.8f;
   }

   /**
    * Example with height 400, ratio 0.8, labelOffset 30, min 10 and max 20: scale = (320 − 60) /
    * 10 = 26 and center = 15, so 20° lands at y = 240 − 5·26 = 110 and warmer values sit higher.
    */
   private PointF[] getPoint() {
      if (this.data == null) {
         return new PointF[0];
      }
      float scale;
      int center;
      // Flat data has no range to divide by, so a fixed divisor of 10 is used and every point sits
      // at 60% of the height.
      if (this.maxTemp == this.minTemp) {
         scale = (this.viewHeight * this.widthRatio - 2.0f * this.labelOffset) / 10.0f;
         center = this.maxTemp;
      }
      else {
         // The integer midpoint truncates, so min 10 and max 15 give center 12.
         center = (this.maxTemp - this.minTemp) / 2 + this.minTemp;
         scale = (this.viewHeight * this.widthRatio - 2.0f * this.labelOffset) / (this.maxTemp - this.minTemp);
      }
      final int size = this.data.size();
      final PointF[] points = new PointF[size];
      final float baseY = this.viewHeight * 0.6f;
      for (int i = 0; i < size; ++i) {
         final WindSpeedData item = (WindSpeedData)this.data.get(i);
         // The x value puts each point in the middle of its slot: with spacing 120, item 0 is at x
         // 60 and item 1 at x 180.
         points[i] = new PointF(this.itemSpacing / 2.0f + this.itemSpacing * i, baseY - (this.roundTemperature(item) - center) * scale);
      }
      return points;
   }

   public String formatLabel(final WindSpeedData item) {
      return UnitPreferences.formatTemperature(this.getContext(), item.getTemperature());
   }

   /**
    * Rounds half up to the nearest whole degree, so 21.5 becomes 22.
    */
   public int roundTemperature(final WindSpeedData item) {
      return (int)Math.round(item.getTemperature());
   }

   @Override
   protected long getStartDuration() {
      return super.getStartDuration();
   }

   @Override
   public void onDraw(final Canvas canvas) {
      super.onDraw(canvas);
      int size;
      if (this.data != null) {
         size = this.data.size();
      }
      else {
         size = 0;
      }
      // Nothing is drawn before layout or while there is no data.
      if (this.viewWidth <= 0 || this.viewHeight <= 0 || size <= 0) {
         return;
      }
      final PointF[] point = this.getPoint();
      canvas.drawPath(this.buildCurvePath(point), this.linePaint);
      for (int length = point.length, i = 0; i < size; ++i) {
         final WindSpeedData item = (WindSpeedData)this.data.get(i);
         // Dots and labels are drawn only when the number of points matches the number of items.
         if (size == length) {
            canvas.drawCircle(point[i].x, point[i].y, this.pointRadius, this.pointPaint);
            final String formatLabel = this.formatLabel(item);
            // The label is centred horizontally on the point. Its baseline comes from
            // FontMetricsUtil.centeredBaseline, applied to a y two dot radii plus half the text
            // size above the point.
            canvas.drawText(formatLabel, point[i].x - this.textPaint.measureText(formatLabel) / 2.0f, FontMetricsUtil.centeredBaseline(this.textPaint, point[i].y - this.pointRadius * 2.0f - this.textSize / 2.0f), this.textPaint);
         }
      }
   }

   /**
    * Keeps the current itemSpacing, because a spacing of 0 is ignored below.
    */
   public void setData(final List<HourlyWeather> list, final boolean invalidateNow) {
      this.setData(list, 0, invalidateNow);
   }

   public void setData(final List<HourlyWeather> list, final int itemSpacing, final boolean invalidateNow) {
      // A spacing of zero or less leaves the previous spacing in place.
      if (itemSpacing > 0) {
         this.itemSpacing = itemSpacing;
      }
      if (this.data == null) {
         this.data = new ArrayList(list);
      }
      else {
         this.data.clear();
         this.data.addAll(list);
      }
      // The sentinels let the first item set both extremes; an empty list leaves them unchanged,
      // but onDraw then returns early.
      this.minTemp = Integer.MAX_VALUE;
      this.maxTemp = Integer.MIN_VALUE;
      for (final WindSpeedData item : (List<WindSpeedData>)this.data) {
         // The raw temperature is compared, but the rounded value is stored.
         if (item.getTemperature() > this.maxTemp) {
            this.maxTemp = this.roundTemperature(item);
         }
         if (item.getTemperature() < this.minTemp) {
            this.minTemp = this.roundTemperature(item);
         }
      }
      this.invalidateIf(invalidateNow);
   }
}
