/*
 * A WeatherScrollView subclass that adds no behaviour of its own; each of its constructors passes
 * through to the parent, so it keeps the parent's default of five equal-width slots.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class HoursWeatherScrollView extends WeatherScrollView {
   public HoursWeatherScrollView(Context context) {
      this(context, null);
   }

   public HoursWeatherScrollView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public HoursWeatherScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
   }

   public HoursWeatherScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
      super(context, attributeSet, defStyleAttr, defStyleRes);
   }
}
