/*
 * Drives SettingsActivity under Robolectric: it picks units from list dialogs, fills the
 * temperature alarm dialog, toggles the ongoing-notification switch and clicks the other rows. It
 * then checks the screen text, the values held by UnitPreferences and SettingsStore, started
 * activities and services, and the result code the screen leaves with. pick and save go through
 * the same dialogs a user would and idle the main looper after each step, while leave presses back
 * and advances the clock until the screen finishes. The notification permission is granted before
 * each test, and one test revokes it to cover the request path.
 */
package com.live.weather.local.weatherforecast.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.live.weather.local.weatherforecast.services.WeatherForecastService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import unnamed.SettingsStore;
import unnamed.TemperatureUnit;
import unnamed.UnitPreferences;
import unnamed.ViewIds;

/**
 * The settings screen: unit pickers, the RESULT_OK rule, the temperature alarm dialog, the
 * ongoing-notification switch, the other rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantNotifications() {
        // Granted by default so tapping the switch starts the service at once; the permission test
        // denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(SettingsActivity activity, int rowId, int index) {
        activity.findViewById(rowId).performClick();
        // The click goes to the dialog's ListView with a null view and the index as both position
        // and id; the tests expect index 1 to be Fahrenheit in the temperature list and miles per
        // hour in the wind list.
        latestDialog().getListView().performItemClick(null, index, index);
        idle();
    }

    private static int leave(SettingsActivity activity) {
        // Back shows the interstitial chain (loading dialog, then the ad or its failure) first.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Thirty seconds of main-looper time lets the chain's delays and timeouts run out so the
        // activity reaches finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(activity.isFinishing());
        // A screen that never calls setResult reports RESULT_CANCELED, Activity's default.
        return shadowOf(activity).getResultCode();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unitChangeReachesTheScreenTextAndLeavesWithResultOk() {
        // Bounds of -5 and 30 in Celsius with alarms active, so the alarms row shows the range
        // starting with +30.
        UnitPreferences.saveAlarmTemperatures(app, -5, 30);
        UnitPreferences.setCancelAlarms(app, false);
        SettingsActivity activity = open();
        String celsius = text(activity, ViewIds.weather_alarms);

        pick(activity, ViewIds.item_temperature, 1);
        pick(activity, ViewIds.item_wind_speed, 1);

        assertEquals(TemperatureUnit.FAHRENHEIT.getLabel(), text(activity, ViewIds.temperature));
        assertEquals(TemperatureUnit.MILES_PER_HOUR.getLabel(), text(activity, ViewIds.wind_speed));
        assertTrue(celsius.startsWith("+30"));
        // After switching to Fahrenheit the same upper bound reads +86, since 30 × 9 / 5 + 32 =
        // 86.
        assertTrue(text(activity, ViewIds.weather_alarms).startsWith("+86"));
        assertEquals(TemperatureUnit.MILES_PER_HOUR.getId(), UnitPreferences.getWindSpeedUnit(activity));
        // A changed unit makes the screen leave with RESULT_OK.
        assertEquals(Activity.RESULT_OK, leave(activity));
    }

    @Test
    public void unitPickedAndPickedBackLeavesWithoutResult() {
        SettingsActivity activity = open();
        // Pressure goes to index 4 and back to index 0, millibars, the starting value, so the
        // screen sees no change and leaves with RESULT_CANCELED.
        pick(activity, ViewIds.item_pressure, 4);
        pick(activity, ViewIds.item_pressure, 0);

        assertEquals(TemperatureUnit.MILLIBARS.getLabel(), text(activity, ViewIds.pressure));
        assertEquals(Activity.RESULT_CANCELED, leave(activity));
    }

    private static AlertDialog openAlarms(SettingsActivity activity) {
        activity.findViewById(ViewIds.item_weather_alarms).performClick();
        return latestDialog();
    }

    private static void save(AlertDialog dialog, String max, String min) {
        ((RadioGroup) dialog.findViewById(ViewIds.radio_group)).check(ViewIds.radio2);
        ((EditText) dialog.findViewById(ViewIds.edit1)).setText(max);
        ((EditText) dialog.findViewById(ViewIds.edit2)).setText(min);
        // edit1 takes the upper bound and edit2 the lower, as the expected stored values show;
        // radio2 is checked before saving.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static double[] alarms() {
        double[] bounds = new double[2];
        // Fills the array in place: index 0 receives the lower bound and index 1 the upper.
        UnitPreferences.loadAlarmTemperatures(RuntimeEnvironment.getApplication(), bounds);
        return bounds;
    }

    @Test
    public void alarmDialogSavesAValidRangeInCelsius() {
        // The unit is set to Fahrenheit before opening, so 86 and 68 are read as Fahrenheit.
        UnitPreferences.setTemperatureUnit(app, TemperatureUnit.FAHRENHEIT.getId());
        SettingsActivity activity = open();
        save(openAlarms(activity), "86", "68");

        // 68 °F is (68 − 32) × 5 / 9 = 20 °C and 86 °F is 30 °C, so the bounds are stored in
        // Celsius, and alarms are turned on.
        assertEquals(20.0, alarms()[0], 1e-9);
        assertEquals(30.0, alarms()[1], 1e-9);
        assertFalse(UnitPreferences.isCancelAlarms(app));
        // Opened again, the fields show the saved bounds, and saving them as they are keeps them.
        AlertDialog again = openAlarms(activity);
        // Re-saving the shown values must not drift: 20 °C shown as 68 °F converts back to exactly
        // 20, and no error toast appears.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(20.0, alarms()[0], 1e-9);
        assertEquals(30.0, alarms()[1], 1e-9);
    }

    @Test
    public void alarmDialogRefusesAnEmptyOrInvertedRange() {
        SettingsActivity activity = open();
        // Equal bounds are refused with the min >= max toast, and an empty upper field is refused
        // as Invalid.
        save(openAlarms(activity), "20", "20");
        assertEquals("Error: min >= max", ShadowToast.getTextOfLatestToast());
        save(openAlarms(activity), "", "5");
        assertEquals("Invalid", ShadowToast.getTextOfLatestToast());

        // Neither refused entry was stored: the lower bound reads NaN and alarms stay cancelled.
        assertTrue(Double.isNaN(alarms()[0]));
        assertTrue(UnitPreferences.isCancelAlarms(app));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up 20 ms apart at (5, 5) go straight to the view's onTouchEvent, so the switch
        // toggles through its own touch handling rather than through performClick.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void notificationSwitchStartsAndStopsTheService() {
        // Off at the start, so the first tap turns it on.
        SettingsStore.setShowNotification(app, false);
        SettingsActivity activity = open();
        View toggle = activity.findViewById(ViewIds.toggle_notification);
        tap(toggle);

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WeatherForecastService.class.getName(), start.getComponent().getClassName());
        assertTrue(SettingsStore.isShowNotification(app));
        // The started intent is run as a real service instance so the second tap can be checked
        // for stopping it.
        WeatherForecastService service = Robolectric.buildService(WeatherForecastService.class, start)
                .create().startCommand(0, 1).get();
        // The service is registered as running with ActivityManager, so a lookup of running
        // services finds it when the switch turns off.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = start.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        tap(toggle);
        assertFalse(SettingsStore.isShowNotification(app));
        // Turning the switch off stores false and the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationSwitchWithoutPermissionAsksAndStartsOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity activity = open();
        View toggle = activity.findViewById(ViewIds.toggle_notification);
        tap(toggle);

        // With the permission denied, the tap leaves the switch unchecked, asks for
        // POST_NOTIFICATIONS and starts nothing.
        assertFalse(((CompoundButton) toggle).isChecked());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once granted, delivering the answer with request code 1005 checks the switch and starts
        // the service.
        activity.onRequestPermissionsResult(1005, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(((CompoundButton) toggle).isChecked());
        assertEquals(WeatherForecastService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void rowsOpenWhatTheirLabelsSay() {
        SettingsActivity activity = open();
        // Upgrade opens the billing screen, language opens LanguageActivity, and about shows a
        // dialog.
        activity.findViewById(ViewIds.item_upgrade).performClick();
        assertEquals(InAppBillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(ViewIds.item_language).performClick();
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(ViewIds.item_about).performClick();
        assertTrue(latestDialog().isShowing());

        // The alerts switch opens on the stored choice (on by default); its row turns it off.
        CompoundButton alerts = activity.findViewById(ViewIds.sc_alert);
        assertTrue(alerts.isChecked());
        activity.findViewById(ViewIds.item_weather_alerts).performClick();
        assertFalse(SettingsStore.isWeatherAlerts(app));
    }
}
