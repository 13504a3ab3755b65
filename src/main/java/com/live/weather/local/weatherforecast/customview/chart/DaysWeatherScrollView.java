/*
 * A WeatherScrollView subclass whose only change is to report a fixed item count of 5 through
 * getItemCount. The constructors pass their arguments straight to the superclass.
 */
package com.live.weather.local.weatherforecast.customview.chart;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class DaysWeatherScrollView extends WeatherScrollView {
    public DaysWeatherScrollView(Context context) {
        this(context, null);
    }

    public DaysWeatherScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaysWeatherScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DaysWeatherScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The count stays 5 whatever data the view or its subclasses hold.
     */
    @Override
    public int getItemCount() {
        return 5;
    }
}
