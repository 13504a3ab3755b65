/*
 * A Canvas that records the centre of each drawCircle and the text of each drawText, in call
 * order, for chart tests to inspect.
 */
package com.live.weather.local.weatherforecast.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** Records the dots and labels a chart draws. */
class RecordingCanvas extends Canvas {
    final List<float[]> dots = new ArrayList<>();
    final List<String> labels = new ArrayList<>();

    RecordingCanvas() {
        // The overrides below never call super, so circles and text are recorded but not painted
        // onto this bitmap.
        super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        dots.add(new float[]{cx, cy});
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        labels.add(text);
    }
}
