/*
 * A text view that shows an AQI number, counting up from 0 the first time a positive value is set.
 */
package com.live.weather.local.weatherforecast.customview.aqi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AqiTextView extends androidx.appcompat.widget.AppCompatTextView {
    private boolean animated;


    public AqiTextView(@NonNull Context context) {
        this(context, null);
    }

    public AqiTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AqiTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateText(ValueAnimator animation) {
        try {
            // Each frame shows the animator's whole-number value, ending on the target.
            int aqi = (int) animation.getAnimatedValue();
            setText(String.valueOf(aqi));
        } catch (Throwable ignore) {
        }
    }

    public void setAqi(int aqi) {
        // Only the first positive value animates, over 1.5 s with a decelerating curve; later
        // values are set directly, and negatives show as 0.
        if (!animated && aqi > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(0, aqi);
            animator.setDuration(1500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(AqiTextView.this::updateText);
            animator.start();
            animated = true;
        } else {
            setText(String.valueOf(Math.max(aqi, 0)));
        }
    }
}
