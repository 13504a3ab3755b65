/*
 * Adds only constructors on top of DaysWeatherScrollView, so it keeps that class's fixed count of
 * 5 items and the rest of its WeatherScrollView behaviour. Each constructor forwards its arguments
 * up the chain, and the shorter ones fill in null attributes and a zero style.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class DaysWindWeatherScrollView extends DaysWeatherScrollView {
    public DaysWindWeatherScrollView(Context context) {
        this(context, null);
    }

    public DaysWindWeatherScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaysWindWeatherScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DaysWindWeatherScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
