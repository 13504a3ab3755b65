/*
 * Card showing the current temperature, wind speed and pressure. setData takes the forecast's
 * current result and writes three formatted texts into the bound views, and the header "more"
 * button reports this card through onMoreClick. onFinishInflate must run before setData, because
 * setCurrent uses the binding it creates.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ProcessResult;
import unnamed.UnitPreferences;
import unnamed.WeatherForecast;
import unnamed.WindPressureItemBinding;

public class WindPressureItemView extends WeatherItemView implements View.OnClickListener {
    private WindPressureItemBinding binding;
    public WindPressureItemView(@NonNull Context context) {
        this(context, null);
    }

    public WindPressureItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindPressureItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindPressureItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(@Nullable WeatherForecast forecast) {
        // A null forecast passes null on, which leaves the current texts on screen.
        setCurrent(forecast != null ? forecast.getCurrent() : null);
    }

    private void setCurrent(@Nullable ProcessResult processResult) {
        Context context = getContext();
        if (context != null && processResult != null) {
            // Exceptions are swallowed; views written before a failure keep their new text while
            // the rest keep their old text.
            try {
                // The text is the formatted temperature, one space, then the suffix the result
                // itself supplies.
                binding.temperatureView.setText(UnitPreferences.formatTemperature(context, processResult.getTemperature())
                        + " " + processResult.getTemperatureSuffix());
                binding.windSpeedView.setText(
                        UnitPreferences.formatWindSpeed(context, processResult.getWindSpeed())
                );
                binding.pressureView.setText(UnitPreferences.formatPressureWithUnit(context, processResult.getPressure()));
            } catch (Throwable ignored) {
                //ignored
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed here, which is only the header button, is reported as a "more" click
        // naming this card.
        if (onItemClickListener != null) {
            onItemClickListener.onMoreClick(this, v);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = WindPressureItemBinding.bind(this);
        binding.headerLayout.setMoreOnClick(this);
    }
}
