/*
 * Tests the Widget4x3 widget, WeatherForecastService's notifications, the boot receiver, the
 * widget gallery and the daily reminder alarm, with the app's weather_hosts pointed at a local
 * WeatherServer. Before each test saveLondon registers city 1001, London, in VideoConfig and saves
 * it through SettingsStore, and the widget, notification and boot tests assert on that city.
 * Asynchronous results are awaited by await, which pumps the main looper until a supplier yields a
 * non-null value. Expected temperature text comes from CurrentConditionsRepository and
 * UnitPreferences, so it follows the unit setting.
 */
package com.live.weather.local.weatherforecast.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.live.weather.local.weatherforecast.R;
import com.live.weather.local.weatherforecast.app.SplashActivity;
import com.live.weather.local.weatherforecast.app.WidgetActivity;
import com.live.weather.local.weatherforecast.appwidget.Widget4x3;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.live.weather.local.weatherforecast.receiver.BootCompletedReceiver;
import com.live.weather.local.weatherforecast.receiver.WeatherReceiver;
import com.live.weather.local.weatherforecast.services.WeatherForecastService;
import com.sun.net.httpserver.HttpServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Supplier;

import unnamed.CurrentConditionsRepository;
import unnamed.PrefsProvider;
import unnamed.SettingsStore;
import unnamed.UnitPreferences;
import unnamed.VideoConfig;
import unnamed.ViewIds;
import unnamed.WeatherResources;
import weatherserver.WeatherServer;

/** Widgets, the ongoing notification and boot, with the app's hosts pointed at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsServiceTest.StandInApp.class)
public class WidgetsServiceTest {
    /**
     * Shared by every test; null until startServer runs, and StandInApp reads its port.
     */
    private static HttpServer server;

    /** The app whose weather_hosts setting names the stand-in. */
    public static class StandInApp extends Application {
        /**
         * Created on the first call and returned on every later one.
         */
        private Resources res;

        @Override
        public Resources getResources() {
            if (res == null) {
                Resources base = super.getResources();
                res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        // The port is read on each lookup of weather_hosts and returned in a new
                        // single-element array.
                        return id == R.array.weather_hosts ? new String[]{"http://127.0.0.1:" + server.getAddress().getPort()} : super.getStringArray(id);
                    }
                };
            }
            return res;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS pick a free port.
        server = WeatherServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Set in saveLondon before each test.
     */
    private Application app;

    @Before
    public void saveLondon() {
        app = RuntimeEnvironment.getApplication();
        LocationCity city = new LocationCity();
        city.setLocationKey("1001");
        city.setCityName("London");
        city.setLatitude(51.507);
        city.setLongitude(-0.128);
        VideoConfig.instance.load(app);
        // The city carries coordinates as well as key and name.
        VideoConfig.instance.addCity(city);
        // Stores 1001 as the saved location.
        SettingsStore.saveLocation(app, "1001", false);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds; returns null on timeout, so the caller's
        // assertion reports the failure.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private String londonTemperature() {
        // Reads the current conditions for key 1001 and formats them in the current unit.
        return UnitPreferences.formatTemperature(app, CurrentConditionsRepository.instance.getCurrentConditions(app, "1001", false, true).getTemperature());
    }

    private int placeWidget() {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, Widget4x3.class);
        // Registers a provider for Widget4x3 with the shadow manager, then binds widget id 7 to
        // it; the id is returned so callers use the same one.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, info.provider);
        return 7;
    }

    @Test
    public void placedWidgetShowsTheStandInWeatherAndOpensTheAppOnItsCity() {
        int id = placeWidget();
        // Index 0 is stored before updateWidgets so the widget renders with that setting.
        SettingsStore.setWidgetIndex(app, 0);
        Widget4x3.getSharedInstance().updateWidgets(app);
        // getViewFor gives the widget's RemoteViews inflated as a real view, so its text can be
        // read and its click fired.
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals(londonTemperature(), ((TextView) view.findViewById(ViewIds.widget_temperature)).getText().toString());
        assertEquals("London", ((TextView) view.findViewById(ViewIds.widget_city)).getText().toString());
        view.findViewById(ViewIds.widget_view).performClick();
        // The click's pending intent starts the activity through the application, so the start is
        // read from the app's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", ((LocationCity) started.getParcelableExtra("LOCATION_CITY")).getLocationKey());
    }

    private ServiceController<WeatherForecastService> startService() {
        // create then startCommand with flags 0 and start id 1, carrying ACTION_START_SERVICE.
        return Robolectric.buildService(WeatherForecastService.class, new Intent(app, WeatherForecastService.class).setAction("ACTION_START_SERVICE"))
                .create().startCommand(0, 1);
    }

    @Test
    public void ongoingNotificationShowsTheCityTemperature() throws Exception {
        ServiceController<WeatherForecastService> service = startService();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Yields null until notification 101 exists and its temperature view has text, so a
        // notification posted before the data arrives is skipped.
        String shown = await(() -> {
            Notification n = shadowOf(manager).getNotification(101);
            // contentView is a RemoteViews; apply inflates it so the TextView can be read.
            CharSequence text = n == null ? null : ((TextView) n.contentView.apply(app, null).findViewById(ViewIds.notification_temperature)).getText();
            return text == null || text.length() == 0 ? null : text.toString();
        });
        assertEquals(londonTemperature(), shown);
        // The saved intent behind contentIntent shows which screen a tap opens and with which
        // city.
        Intent tap = shadowOf(shadowOf(manager).getNotification(101).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1001", ((LocationCity) tap.getParcelableExtra("LOCATION_CITY")).getLocationKey());
        service.destroy();
    }

    @Test
    public void aStoppedServiceLeavesNoOngoingNotification() throws Exception {
        ServiceController<WeatherForecastService> service = startService();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(manager).getNotification(101));
        // A screen-on broadcast is sent and handled before the stop command, with start id 2.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(new Intent(app, WeatherForecastService.class).setAction("ACTION_STOP_SERVICE")).startCommand(0, 2);
        service.destroy();
        // The looper clock moves 11 seconds for delayed main-thread tasks and the real sleep lets
        // background threads finish; only then is the notification checked to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(101));
    }

    @Test
    public void anAlertInTheDataRaisesTheAlertNotification() throws Exception {
        // For this test only, /alerts/v1/ returns a one-alert JSON array; the finally block
        // removes the handler so later tests get the server's own responses.
        server.createContext("/alerts/v1/", ex -> {
            byte[] body = "[{\"Title\":\"Heat advisory\",\"Areas\":[{\"Name\":\"England\",\"Text\":\"Hot\"}]}]".getBytes(StandardCharsets.UTF_8);
            // The length sent matches the body, so the response is sent with a fixed length rather
            // than chunked.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        try {
            ServiceController<WeatherForecastService> service = startService();
            Notification alert = await(() -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(202));
            assertNotNull(alert);
            // The notification text must equal the alert's Title field.
            assertEquals("Heat advisory", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent tap = shadowOf(alert.contentIntent).getSavedIntent();
            assertEquals("com.live.weather.local.weatherforecast.ACTION_WEATHER_ALERTS", tap.getAction());
            assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
            service.destroy();
        } finally {
            server.removeContext("/alerts/v1/");
        }
    }

    @Test
    public void bootStartsTheServiceOnlyWithWidgets() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // With no widget placed, boot must start nothing; getNextStartedService takes any start
        // off the queue.
        new BootCompletedReceiver().onReceive(app, boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        // After a widget is placed, the same broadcast must start WeatherForecastService with the
        // start action.
        placeWidget();
        new BootCompletedReceiver().onReceive(app, boot);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WeatherForecastService.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_START_SERVICE", started.getAction());
    }

    @Test
    public void eachWeatherCodeGetsTheWidgetIconOfItsNumber() {
        for (int code = 1; code <= 44; code++) {
            // The code is zero-padded to three digits, so code 7 looks up ic_weather_widget_007;
            // Locale.ROOT keeps the digits ASCII. A result of 0 means no such drawable, and that
            // code is skipped.
            int own = app.getResources().getIdentifier(String.format(Locale.ROOT, "ic_weather_widget_%03d", code), "drawable", app.getPackageName());
            if (own != 0) {
                assertEquals("code " + code, own, WeatherResources.getWidgetIconRes(code));
            }
        }
    }

    @Test
    public void galleryShowsTheTipsWithoutPinSupportAndStoresTheChosenStyle() {
        WidgetActivity gallery = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        RecyclerView list = gallery.findViewById(ViewIds.recycler_view);
        // A 4000 px tall layout makes rows 4 and 6 laid out, so both have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(10, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 4 stores widget index 1 and shows the tips dialog, which must contain the
        // view pager.
        assertEquals(1, SettingsStore.getWidgetIndex(app, 5));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips.findViewById(ViewIds.view_pager));
        tips.dismiss();
        // With pin support on, tapping row 6 stores index 3, and the latest dialog is still the
        // dismissed tips dialog, so no new tips dialog appears.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, SettingsStore.getWidgetIndex(app, 5));
        assertEquals(tips, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDailyReminderShowsHalfADayAfterAnUpdateAndReArmsItsAlarm() throws Exception {
        // The reminder runs only with enable_notification set true.
        PrefsProvider.getPrefs(app).edit().putBoolean("enable_notification", true).apply();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // 13 hours is 46,800,000 ms, more than the half day the test requires since the last
        // update; installPackage makes the package manager report this time.
        info.lastUpdateTime = System.currentTimeMillis() - 13 * 3600000L;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The alarm broadcast is handled synchronously, so the reminder is read straight after.
        new WeatherReceiver().onReceive(app, new Intent("com.live.weather.local.weatherforecast.ACTION_ALARM"));
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10);
        assertEquals("com.live.weather.local.weatherforecast.ACTION_ALARM", shadowOf(reminder.contentIntent).getSavedIntent().getAction());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The re-armed alarm repeats daily and fires at hour 3 in the default time zone, which
        // Calendar.getInstance uses.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(3, at.get(Calendar.HOUR_OF_DAY));
    }
}
