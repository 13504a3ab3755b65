/*
 * Same arc view, except that getRatioX returns 1, so onMeasure keeps the full offered width
 * instead of 80% of it, with the height still at width × 9/16.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.util.AttributeSet;

public class SunRiseViewCompat extends SunRiseView {
    public SunRiseViewCompat(Context context) {
        this(context, null);
    }

    public SunRiseViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunRiseViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SunRiseViewCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected float getRatioX() {
        return 1;
    }
}
