/*
 * Base for chart views. It records the view size in onSizeChanged, and before each subclass draws
 * it clips the canvas to that size unless clipToBounds is overridden. It also provides a
 * screen-width lookup, an optional invalidate and a default start duration of 2500 ms. Subclasses
 * share viewWidth, viewHeight, itemSpacing and the animating flag.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

abstract class BaseChart extends View {
   /**
    * RainFallChart sets this while its fill animation runs and reads it to avoid starting a second
    * animation.
    */
   protected boolean animating;
   int viewHeight;
   int viewWidth;
   /**
    * Holds the view width after each onSizeChanged and is 0 before the first layout.
    */
   private float clipWidth;
   /**
    * Horizontal pixel distance between neighbouring data points; 0 until a subclass assigns it.
    */
   int itemSpacing = 0;

   public BaseChart(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
   }

   public BaseChart(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
      super(context, attributeSet, defStyleAttr, defStyleRes);
   }

   /**
    * Reads the display width in pixels from the context's resources. Without resources it falls
    * back to the window manager's default display; if there is no window manager, the new
    * DisplayMetrics keeps its default values. Returns 0 if the metrics are null.
    */
   int getScreenWidth(Context context) {
      Resources resources = context.getResources();
      DisplayMetrics metrics;
      if (resources != null) {
         metrics = resources.getDisplayMetrics();
      } else {
         WindowManager windowManager;
         if (context instanceof Activity) {
            windowManager = ((Activity)context).getWindowManager();
         } else {
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
         }

         metrics = new DisplayMetrics();
         if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
         }
      }

      int width;
      if (metrics == null) {
         width = 0;
      } else {
         width = metrics.widthPixels;
      }

      return width;
   }

   protected long getStartDuration() {
      return 2500L;
   }

   protected void clipToBounds(Canvas canvas) {
      // Before the first layout the size is zero, and clipping to an empty rectangle would hide
      // everything drawn afterwards.
      if (this.viewWidth > 0 && this.viewHeight > 0) {
         canvas.clipRect(0.0F, 0.0F, this.clipWidth, (float)this.viewHeight);
      }

   }

   void invalidateIf(boolean invalidateNow) {
      if (invalidateNow) {
         this.invalidate();
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The clip is applied here, so subclasses that call super.onDraw first draw inside it.
      this.clipToBounds(canvas);
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.viewWidth = width;
      this.viewHeight = height;
      this.clipWidth = (float)width;
   }
}
