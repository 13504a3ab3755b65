/*
 * Draws one slot's piece of a wind-speed line. onDraw reads the public speeds and range fields and
 * builds two or three points one view width apart, centred on this view, so the line runs off the
 * edges toward neighbouring slots. The y value is measured from 60% of the height and scaled so
 * the min–max range spans scale times the height minus two label offsets. A dot and the formatted
 * middle speed are drawn at the centre, and x values are mirrored in right-to-left locales.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

import unnamed.DisplayUtil;
import unnamed.DimenIds;
import unnamed.LayoutDirectionUtil;
import unnamed.UnitPreferences;
import unnamed.FontMetricsUtil;

public class WindSpeedChart extends View {
   /**
    * maxValue and minValue start as opposite-extreme sentinels until they are assigned.
    */
   public int maxValue;
   public int minValue;
   // Double.MIN_NORMAL marks a speed that has not been set
   public double leftSpeed;
   public double midSpeed;
   public double rightSpeed;
   private float textSize;
   private float dotRadius;
   private int viewHeight;
   private int viewWidth;
   /**
    * Multiplies the view height in getPoint; it is 0.7 on screens wider than 720 px and 0.8
    * otherwise.
    */
   private float scale;
   private Paint textPaint;
   private Paint linePaint;
   private Paint dotPaint;
   private int labelOffset;
   /**
    * Read when the path is built; when true, every x is mirrored across the view width.
    */
   private boolean rtl;

   public WindSpeedChart(final Context context) {
      this(context, null);
   }

   public WindSpeedChart(final Context context, final AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public WindSpeedChart(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.maxValue = Integer.MIN_VALUE;
      this.minValue = Integer.MAX_VALUE;
      this.leftSpeed = Double.MIN_NORMAL;
      this.midSpeed = Double.MIN_NORMAL;
      this.rightSpeed = Double.MIN_NORMAL;
      this.initPaints(context);
   }

   public WindSpeedChart(final Context context, final AttributeSet attributeSet, final int defStyleAttr, final int defStyleRes) {
      super(context, attributeSet, defStyleAttr, defStyleRes);
      this.maxValue = Integer.MIN_VALUE;
      this.minValue = Integer.MAX_VALUE;
      this.leftSpeed = Double.MIN_NORMAL;
      this.midSpeed = Double.MIN_NORMAL;
      this.rightSpeed = Double.MIN_NORMAL;
      this.initPaints(context);
   }

   private Path buildPath(final PointF[] points) {
      if (points != null && points.length != 0) {
         final Path path = new Path();
         if (this.rtl) {
            // Mirroring uses viewWidth − x, so the centre point stays at the centre while the
            // neighbours swap sides.
            path.moveTo(this.viewWidth - points[0].x, points[0].y);
         }
         else {
            path.moveTo(points[0].x, points[0].y);
         }
         for (int i = 1; i < points.length; ++i) {
            float x;
            if (this.rtl) {
               x = this.viewWidth - points[i].x;
            }
            else {
               x = points[i].x;
            }
            path.lineTo(x, points[i].y);
         }
         return path;
      }
      return null;
   }

   private int roundToInt(double value) {
      return (int)Math.round(value);
   }

   private void initPaints(final Context context) {
      final float strokeWidth = DisplayUtil.dpToPx(context, 2.0f);
      this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.linePaint.setStyle(Paint.Style.STROKE);
      this.linePaint.setStrokeWidth(strokeWidth);
      this.linePaint.setColor(-1);
      this.textSize = this.getResources().getDimension(DimenIds.font_size_12sp);
      (this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setTextSize(this.textSize);
      this.textPaint.setColor(-1);
      (this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(-1);
      this.labelOffset = (int)(this.textSize * 1.0f);
      this.dotRadius = 2.0f * strokeWidth;
      // Chosen once from the screen width at construction, not from the view size.
      this.scale = this.getScreenWidth(context) > 720 ? 0.7f : 0.8f;
      // Set once from the default locale when the view is created, so a later locale change is not
      // picked up.
      this.rtl = (LayoutDirectionUtil.layoutDirectionOf(Locale.getDefault()) == 1);
   }

   /**
    * Example with height 300, scale 0.8, labelOffset 30, min 5 and max 15: the usable height is
    * 180, step is 18 and center is 10, so a speed of 15 lands at y = 180 − 90 = 90.
    */
   private PointF[] getPoint() {
      final float usableHeight = this.viewHeight * this.scale - 2.0f * this.labelOffset;
      int center;
      float step;
      if (this.maxValue == this.minValue) {
         step = usableHeight / 10.0f;
         center = this.maxValue;
      }
      else {
         center = (this.maxValue - this.minValue) / 2 + this.minValue;
         step = usableHeight / (this.maxValue - this.minValue);
      }
      final float baseY = this.viewHeight * 0.6f;
      // An unset left speed gives only the middle and right points, and an unset right speed gives
      // only the left and middle. All three set gives three points; a middle that is unset while
      // both sides are set returns null, and drawing is skipped.
      if (this.leftSpeed == Double.MIN_NORMAL) {
         // x = width/2 is this view's centre, and adding one width reaches the neighbouring slot's
         // centre, past the right edge.
         return new PointF[] { new PointF(this.viewWidth / 2.0f, baseY - (this.roundToInt(this.midSpeed) - center) * step), new PointF(this.viewWidth / 2.0f + this.viewWidth, baseY - (this.roundToInt(this.rightSpeed) - center) * step) };
      }
      if (this.rightSpeed == Double.MIN_NORMAL) {
         // Subtracting one width places the left point at the previous slot's centre, past the
         // left edge.
         return new PointF[] { new PointF(this.viewWidth / 2.0f - this.viewWidth, baseY - (this.roundToInt(this.leftSpeed) - center) * step), new PointF(this.viewWidth / 2.0f, baseY - (this.roundToInt(this.midSpeed) - center) * step) };
      }
      if (this.midSpeed != Double.MIN_NORMAL) {
         return new PointF[] { new PointF(this.viewWidth / 2.0f - this.viewWidth, baseY - (this.roundToInt(this.leftSpeed) - center) * step), new PointF(this.viewWidth / 2.0f, baseY - (this.roundToInt(this.midSpeed) - center) * step), new PointF(this.viewWidth / 2.0f + this.viewWidth, baseY - (this.roundToInt(this.rightSpeed) - center) * step) };
      }
      return null;
   }

   private String getWindSpeed() {
      return UnitPreferences.getWindSpeed(this.getContext(), this.midSpeed).getDisplayText();
   }

   int getScreenWidth(final Context context) {
      final Resources resources = context.getResources();
      DisplayMetrics displayMetrics;
      if (resources != null) {
         displayMetrics = resources.getDisplayMetrics();
      }
      else {
         WindowManager windowManager;
         if (context instanceof Activity) {
            windowManager = ((Activity)context).getWindowManager();
         }
         else {
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
         }
         displayMetrics = new DisplayMetrics();
         if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
         }
      }
      // Same lookup as in BaseChart: resources first, window manager second, and 0 when the
      // metrics are null.
      return (displayMetrics == null) ? 0 : displayMetrics.widthPixels;
   }

   @Override
   protected void onDraw(final Canvas canvas) {
      if (this.viewWidth <= 0 || this.viewHeight <= 0) {
         return;
      }
      final PointF[] point = this.getPoint();
      if (point == null) {
         return;
      }
      canvas.drawPath(this.buildPath(point), this.linePaint);
      // The middle point is at index 0 when there is no left point, and at index 1 otherwise.
      final float dotY = (this.leftSpeed == Double.MIN_NORMAL) ? point[0].y : point[1].y;
      // The dot x needs no mirroring, because the centre maps to itself.
      canvas.drawCircle(this.viewWidth / 2.0f, dotY, this.dotRadius, this.dotPaint);
      final String windSpeed = this.getWindSpeed();
      // The label is centred horizontally; its baseline comes from
      // FontMetricsUtil.centeredBaseline, applied to a y two dot radii plus half the text size
      // above the dot.
      canvas.drawText(windSpeed, this.viewWidth / 2.0f - this.textPaint.measureText(windSpeed) / 2.0f, FontMetricsUtil.centeredBaseline(this.textPaint, dotY - this.dotRadius * 2.0f - this.textSize / 2.0f), this.textPaint);
   }

   @Override
   protected void onSizeChanged(final int viewWidth, final int viewHeight, final int oldWidth, final int oldHeight) {
      super.onSizeChanged(viewWidth, viewHeight, oldWidth, oldHeight);
      // Stored for getPoint and buildPath; onDraw draws nothing until both are positive.
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
   }
}
