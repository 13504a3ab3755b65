/*
 * Draws one rounded bar for a rain probability. setRainProbability accepts 0 to 100, stores the
 * percent and posts applyFill, which either sets fillRatio immediately or animates it up from 0.
 * onDraw draws three grid lines, a baseline, a bar whose height is fillRatio times the chart
 * height, and the percent label above the bar. onSizeChanged centres the bar horizontally, and the
 * base-class clip is disabled.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import unnamed.DisplayUtil;
import unnamed.FontMetricsUtil;

public class RainFallChart extends BaseChart {
   private float barWidth;
   private float barRadius;
   /**
    * Left and right are set in onSizeChanged; top and bottom are rewritten on every onDraw.
    */
   private RectF barRect;
   private float lineWidth;
   private Paint barPaint;
   private Paint gridPaint;
   private Paint baselinePaint;
   private Paint textPaint;
   private ValueAnimator animator;
   /**
    * The last accepted percent; it starts at 0.
    */
   private int rainPercent;
   /**
    * The fraction (0 to 1) of the chart height that the bar fills.
    */
   private float fillRatio;

   public RainFallChart(Context context) {
      this(context, null);
   }

   public RainFallChart(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public RainFallChart(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.initPaints(context);
   }

   public RainFallChart(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
      super(context, attributeSet, defStyleAttr, defStyleRes);
      this.initPaints(context);
   }

   private void initPaints(Context context) {
      this.barRect = new RectF();
      DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(context);
      DisplayMetrics metrics = displayMetrics;
      if (displayMetrics == null) {
         metrics = context.getResources().getDisplayMetrics();
      }

      this.barRadius = DisplayUtil.dipToPixels(24.0F, metrics);
      this.barWidth = DisplayUtil.dipToPixels(24.0F, metrics);
      this.lineWidth = DisplayUtil.dipToPixels(1.0F, metrics);
      this.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.barPaint.setColor(-16724992);
      this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.gridPaint.setColor(553648127);
      this.gridPaint.setStrokeWidth(DisplayUtil.dipToPixels(0.5F, metrics));
      this.baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.baselinePaint.setColor(1610612735);
      this.baselinePaint.setStrokeWidth(this.lineWidth);
      this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.textPaint.setColor(-1);
      this.textPaint.setTextSize(DisplayUtil.spToPixels(12.0F, metrics));
   }

   private void applyFill(boolean animate, float ratio) {
      if (animate) {
         this.animateFill(ratio);
      } else {
         this.fillRatio = ratio;
         this.postInvalidate();
      }
   }

   @Override
   protected void clipToBounds(Canvas canvas) {
   }

   private void animateFill(float ratio) {
      // An animation starts only for a positive ratio when none is already running. Otherwise any
      // stored animator is cancelled and the bar jumps straight to the ratio, so a new value that
      // arrives mid-animation is shown without animating. Ratios up to 0.1 animate for 500 ms,
      // larger ones for 1500 ms.
      if (ratio > 0.0F && !this.animating) {
         long duration;
         if (ratio <= 0.1F) {
            duration = 500L;
         } else {
            duration = 1500L;
         }

         this.animator = ValueAnimator.ofFloat(new float[]{0.0F, ratio});
         this.animator.setDuration(duration);
         this.animator.addUpdateListener(animation -> this.onAnimationUpdate(animation));
         this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               RainFallChart.this.animating = false;
            }
         });
         this.animator.start();
         // The flag is raised right after start and cleared by the end listener.
         this.animating = true;
      } else {
         if (this.animator != null) {
            try {
               this.animator.cancel();
            } catch (Throwable ignored) {
            }

            this.animator = null;
         }

         this.fillRatio = ratio;
         this.postInvalidate();
      }

   }

   private void onAnimationUpdate(ValueAnimator animation) {
      try {
         // The animated value arrives boxed as a Float; any failure here is ignored, which skips
         // that frame.
         this.fillRatio = (Float)animation.getAnimatedValue();
         this.invalidate();
      } catch (Throwable ignored) {
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.viewWidth > 0 && this.viewHeight > 0) {
         float textHeight = FontMetricsUtil.textHeight(this.textPaint);
         // Reserves 1.3 text heights at the top for the label. Example: height 200 and text height
         // 20 give chartHeight 174 and step 58, so the grid lines fall at y 142, 84 and 26.
         float chartHeight = (float)this.viewHeight - textHeight * 1.3F;
         float step = chartHeight / 3.0F;

         for(int line = 0; line < 3; ++line) {
            int index = line + 1;
            float lineY = (float)this.viewHeight - (float)index * step;
            canvas.drawLine(0.0F, lineY, (float)this.viewWidth, lineY, this.gridPaint);
         }

         // The stroke is centred half a line width above the bottom edge, so it stays fully inside
         // the view.
         float baselineY = (float)this.viewHeight - this.lineWidth / 2.0F;
         canvas.drawLine(0.0F, baselineY, (float)this.viewWidth, baselineY, this.baselinePaint);
         float centerX = (float)this.viewWidth / 2.0F;
         // The bar rests on top of the baseline. Example: lineWidth 3, height 200, fillRatio 0.5
         // and chartHeight 174 give a bottom of 197 and a top of 110.
         float barBottom = (float)this.viewHeight - this.lineWidth;
         float barTop = barBottom - this.fillRatio * chartHeight;
         this.barRect.top = barTop;
         this.barRect.bottom = barBottom;
         float radius = this.barRadius;
         canvas.drawRoundRect(this.barRect, radius, radius, this.barPaint);
         StringBuilder builder = new StringBuilder();
         builder.append(this.rainPercent);
         builder.append("%");
         String label = builder.toString();
         // The label is centred on the bar, with its baseline 0.4 text heights above the bar top.
         canvas.drawText(label, centerX - this.textPaint.measureText(label) / 2.0F, barTop - textHeight * 0.4F, this.textPaint);
      }

   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Uses the viewWidth that the super call just stored, so the bar straddles the horizontal
      // centre.
      float centerX = (float)this.viewWidth / 2.0F;
      RectF rect = this.barRect;
      rect.left = centerX - this.barWidth / 2.0F;
      rect.right = centerX + this.barWidth / 2.0F;
   }

   public void setRainProbability(int percent) {
      this.setRainProbability(percent, true);
   }

   public void setRainProbability(int percent, boolean animate) {
      // An unchanged or out-of-range value only triggers a redraw. Because rainPercent starts at
      // 0, a first call with 0 also takes this path.
      if (percent == this.rainPercent || percent < 0 || percent > 100) {
         this.postInvalidate();
         return;
      }

      this.rainPercent = percent;
      float ratio = (float)percent / 100.0F;
      // Posting defers the fill to the view's message queue; ratio is computed first, so the
      // lambda captures a fixed value. Example: 35 gives 0.35.
      this.post(() -> {
         this.applyFill(animate, ratio);
      });
   }
}
