/*
 * Checks that HourItemChart places an hour's dot by its temperature. centreDot sets the chart's
 * temperature fields directly, lays it out at 100 by 200 px, draws it into a RecordingCanvas and
 * returns the dot's y, so the test compares heights against the 120 px line.
 */
package com.live.weather.local.weatherforecast.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.live.weather.local.weatherforecast.customview.chart.HourItemChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HourItemChartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dotAndLabelOfTheHourSitByItsTemperature() {
        // 10..30 puts 20 on the horizon line at 60% of the 200 px height
        assertEquals(120f, centreDot(20, 30), 0.01f);
        // A higher temperature draws higher, which on a canvas is a smaller y: 30 lands above 120,
        // 10 below.
        assertTrue(centreDot(30, 20) < 120f);
        assertTrue(centreDot(10, 20) > 120f);
    }

    /** Draws an hour of temp within 10..30 and returns the y of its dot. */
    private float centreDot(double temp, double right) {
        HourItemChart chart = new HourItemChart(context);
        // The fields are set directly, and measure and layout give the chart its 100 by 200 size
        // before it draws.
        chart.minTemp = 10;
        chart.maxTemp = 30;
        chart.centerTemp = temp;
        chart.rightTemp = right;
        chart.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 100, 200);
        RecordingCanvas canvas = new RecordingCanvas();
        chart.draw(canvas);
        // Exactly one circle per hour, centred at x 50, half of the 100 px width.
        assertEquals(1, canvas.dots.size());
        assertEquals(50f, canvas.dots.get(0)[0], 0.01f);
        // The first label drawn must be the temperature formatted in the current unit.
        assertEquals(UnitPreferences.formatTemperature(context, temp), canvas.labels.get(0));
        return canvas.dots.get(0)[1];
    }
}
