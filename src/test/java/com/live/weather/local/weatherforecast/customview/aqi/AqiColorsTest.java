/*
 * Checks the AQI colour thresholds and the gauge's sweep angle under Robolectric with a plain
 * Application, so the app's own Application class is not created. Colours are compared as resolved
 * ints through ContextCompat, so the expectations follow the colour resources rather than literal
 * values.
 */
package com.live.weather.local.weatherforecast.customview.aqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.ColorIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AqiColorsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void overallAqiLevelsIncludeTheirLowerBound() {
        // Each pair straddles a level boundary: 49 and 50 the first step up, 299 and 300 the last;
        // 0 gives gray.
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
        // Index 6 lies past the pollutants the bounds cover and gives gray.
        assertEquals(color(ColorIds.gray), AqiColors.getPollutantColor(context, 6, 10));
    }

    @Test
    public void theGaugeSweepFollowsEachNewAqi() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AQIDetailView gauge = new AQIDetailView(activity);
        activity.setContentView(gauge);
        // The first animation is cut off after 500 ms by the new value 250; after 3 s the sweep is
        // 180, and 50 then gives 36 after one idle, 0.72 degrees per AQI point both times.
        gauge.setAqi(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        gauge.setAqi(250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(180, gauge.sweepAngle);
        gauge.setAqi(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(36, gauge.sweepAngle);
    }

    /**
     * Resolves a colour resource id to the same packed int the production code returns.
     */
    private int color(int id) {
        return ContextCompat.getColor(context, id);
    }
}
