/*
 * Checks ToggleButtonView's tap handling: a plain tap flips the checked state, a tap with
 * setConfirmFromUser(true) leaves it for the listener to decide, and a disabled toggle ignores
 * taps. The click counter shows whether each tap reached the listener.
 */
package com.live.weather.local.weatherforecast.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.live.weather.local.weatherforecast.customview.ToggleButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToggleButtonViewTest {
    @Test
    public void tapTogglesUnlessTheListenerConfirms() {
        ToggleButtonView toggle = new ToggleButtonView(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        toggle.setOnClickListener(v -> clicks[0]++);

        // Two plain taps: the first checks the toggle and the second unchecks it.
        tap(toggle);
        assertTrue(toggle.isChecked());
        tap(toggle);
        assertFalse(toggle.isChecked());

        // With confirmation on, the tap still reaches the listener (the count becomes 3) but the
        // state stays unchecked.
        toggle.setConfirmFromUser(true);
        tap(toggle);
        assertFalse(toggle.isChecked());
        assertEquals(3, clicks[0]);

        // A disabled toggle ignores the tap.
        toggle.setConfirmFromUser(false);
        toggle.setEnabled(false);
        tap(toggle);
        assertFalse(toggle.isChecked());
        assertEquals(3, clicks[0]);
    }

    private static void tap(ToggleButtonView view) {
        // Both events share the down time, so they form one gesture; the up comes 20 ms later at
        // the same point.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
