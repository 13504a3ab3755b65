/*
 * A horizontal scroll container that divides a width into getItemCount() equal slots, five by
 * default. getItemWidth computes the screen width divided by the count when no width is set yet,
 * and onSizeChanged recomputes it from the view's own width, so the laid-out value replaces the
 * screen-based one. Both paths also store the count in itemCount, and subclasses can override
 * getItemCount to change the number of slots.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

@Deprecated
public class WeatherScrollView extends HorizontalScrollView {
   protected int itemWidth;
   protected int itemCount;

   public WeatherScrollView(Context context) {
      this(context, null);
   }

   public WeatherScrollView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public WeatherScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
   }

   public WeatherScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
      super(context, attributeSet, defStyleAttr, defStyleRes);
   }

   /**
    * Display width in pixels taken from resources, or else from the window manager's default
    * display; returns 0 when the metrics are null.
    */
   private int getScreenWidth(Context context) {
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

   public int getItemCount() {
      return 5;
   }

   public int getItemWidth() {
      // Computed only while the width is unset or not positive. Example: a 1080 px screen and 5
      // items give 216.
      if (this.itemWidth <= 0) {
         this.itemWidth = this.getScreenWidth(this.getContext()) / (this.itemCount = this.getItemCount());
      }

      return this.itemWidth;
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Integer division drops the remainder: width 1003 gives 200 per item.
      this.itemWidth = width / (this.itemCount = this.getItemCount());
   }
}
