package com.live.weather.local.weatherforecast.customview.aqi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ColorIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AqiColorsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void overallAqiLevelsIncludeTheirLowerBound() {
        assertEquals(color(ColorIds.gray), AqiColors.getAqiColor(context, 0));
        assertEquals(color(ColorIds.aqi_color1), AqiColors.getAqiColor(context, 49));
        assertEquals(color(ColorIds.aqi_color2), AqiColors.getAqiColor(context, 50));
        assertEquals(color(ColorIds.aqi_color5), AqiColors.getAqiColor(context, 299));
        assertEquals(color(ColorIds.aqi_color6), AqiColors.getAqiColor(context, 300));
    }

    @Test
    public void pollutantLevelsFollowEachPollutantsBounds() {
        // index 5 is CO: bounds 5, 10, 35, 60, 90
        assertEquals(color(ColorIds.gray), AqiColors.getPollutantColor(context, 5, -1));
        assertEquals(color(ColorIds.aqi_color1), AqiColors.getPollutantColor(context, 5, 0));
        assertEquals(color(ColorIds.aqi_color2), AqiColors.getPollutantColor(context, 5, 9.9));
        assertEquals(color(ColorIds.aqi_color3), AqiColors.getPollutantColor(context, 5, 10));
        assertEquals(color(ColorIds.aqi_color6), AqiColors.getPollutantColor(context, 5, 90));
        // index 2 is SO2: 150 is already level 2
        assertEquals(color(ColorIds.aqi_color2), AqiColors.getPollutantColor(context, 2, 150));
        assertEquals(color(ColorIds.gray), AqiColors.getPollutantColor(context, 6, 10));
    }

    private int color(int id) {
        return ContextCompat.getColor(context, id);
    }
}
