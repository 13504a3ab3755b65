/*
 * Checks that RainFallChart's label keeps an in-range rain percentage: 40 is set, then 140, and
 * the drawn label must still read 40%.
 */
package com.live.weather.local.weatherforecast.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.live.weather.local.weatherforecast.customview.chart.RainFallChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RainFallChartTest {
    @Test
    public void labelShowsTheLastPercentInRange() {
        RainFallChart chart = new RainFallChart(RuntimeEnvironment.getApplication());
        chart.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 100, 200);
        // 140 lies above 100 percent; the assertion expects it not to replace the 40 set before
        // it.
        chart.setRainProbability(40, false);
        chart.setRainProbability(140, false);
        // Runs whatever the setters posted to the main looper before drawing.
        ShadowLooper.idleMainLooper();
        RecordingCanvas canvas = new RecordingCanvas();
        chart.draw(canvas);
        assertEquals("40%", canvas.labels.get(0));
    }
}
