/*
 * Inflates the wind and pressure card, switches the unit to Fahrenheit and feeds a current reading
 * of -30 with text Snow, expecting -22, the unit string and the text: -30 is read as Celsius, and
 * -30 × 9/5 + 32 = -22.
 */
package com.live.weather.local.weatherforecast.customview.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.LayoutIds;
import unnamed.ProcessResult;
import unnamed.TemperatureUnit;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherForecast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WindPressureItemViewTest {
    @Test
    public void showsTheCurrentTemperatureInTheChosenUnit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is set before inflating, so the layout's theme attributes resolve
        // against it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        WindPressureItemView card = (WindPressureItemView) LayoutInflater.from(activity)
                .inflate(LayoutIds.layout_wind_pressure_info, null);
        UnitPreferences.setTemperatureUnit(activity, TemperatureUnit.FAHRENHEIT.getValue());
        ProcessResult current = new ProcessResult();
        current.setTemperature(-30);
        current.setWeatherText("Snow");
        // Only current conditions are given; the second argument is null.
        card.setData(new WeatherForecast(current, null));
        TextView temperature = card.findViewById(ViewIds.temperature);
        assertEquals("-22" + activity.getString(unnamed.StringResources.temperature_unit) + " Snow",
                temperature.getText().toString());
    }
}
