/*
 * Keeps an ongoing weather notification alive as a foreground service and fills its small and big
 * custom layouts from the current conditions and up to six daily forecasts for one city. Two paths
 * write the shared fields currentWeather, forecasts, minMaxTemp, hasAlerts and locationCity:
 * updateTask, which runs on a single-thread scheduled executor either once on request or every 30
 * minutes, and onLocationCityReceiver, an event-bus subscriber. Both paths lock on the updateTask
 * object. Screen-on, update and stop broadcasts pass through a main-thread Handler, so repeated
 * triggers collapse into one pending run. Static helpers let other code start, refresh or stop the
 * service and log when an alert notification is opened.
 */
package com.live.weather.local.weatherforecast.services;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.live.weather.local.weatherforecast.app.SplashActivity;
import com.live.weather.local.weatherforecast.appwidget.BaseWidget;
import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.live.weather.local.weatherforecast.receiver.WeatherReceiver;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringResources;
import unnamed.FirebaseLogger;
import unnamed.StreamUtils;
import unnamed.ColorIds;
import unnamed.PendingIntents;
import unnamed.UnitValue;
import unnamed.ViewIds;
import unnamed.SettingsStore;
import unnamed.ContextSupport;
import unnamed.ListUtils;
import unnamed.VideoConfig;
import unnamed.LayoutIds;
import unnamed.CityDataUpdater;
import unnamed.MipmapIds;
import unnamed.ProcessResult;
import unnamed.UnitPreferences;
import unnamed.DailyForecastLoader;
import unnamed.CurrentConditionsRepository;
import unnamed.DailyTemperature;
import unnamed.HourlyForecastLoader;
import unnamed.DrawableIds;
import unnamed.CityUpdater;
import unnamed.UpdateEvent;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;
import unnamed.ForecastUtils;
import unnamed.WeatherAlert;
import unnamed.CityCacheUpdater;

/**
 * Lifecycle pairs: onCreate promotes the service, registers with CityUpdater and registers the
 * receiver, and onDestroy undoes each of these. Between the two, updates arrive through
 * onStartCommand, broadcasts and bus events.
 */
public class WeatherForecastService extends Service {

    /**
     * Filled lazily by getNotificationManager. Read it through that method, never directly.
     */
    private NotificationManager notificationManager;

    /**
     * The executor is recreated by runUpdateOnce and startPeriodicUpdates whenever
     * shutdownExecutor has nulled it or it was shut down.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture updateFuture;
    /**
     * Guards startPeriodicUpdates so repeated ACTION_START_SERVICE commands do not stack several
     * fixed-rate schedules. cancelPeriodicUpdates and shutdownExecutor clear it.
     */
    private boolean updateScheduled;
    /**
     * Volatile because the main thread sets it while the executor or bus thread reads it in
     * updateNotification. This stops a late update from posting the notification again after
     * stopForeground.
     */
    private volatile boolean stopping;

    /**
     * Written by both update paths under the updateTask lock and read by the fill methods when the
     * notification is built.
     */
    private boolean hasAlerts;
    private ProcessResult currentWeather;
    private ArrayList forecasts;
    private DailyTemperature minMaxTemp;
    private LocationCity locationCity;

    /**
     * The four arrays below hold one view id per day slot and are indexed together by viewIndex in
     * fillDailyViews. Their length of six must not be smaller than MAX_DAY_COUNT, or the loop
     * would index past them.
     */
    private final int[] dateViewIds = new int[]{
            ViewIds.notification_date1, ViewIds.notification_date2, ViewIds.notification_date3,
            ViewIds.notification_date4, ViewIds.notification_date5, ViewIds.notification_date6
    };
    private final int[] rainViewIds = new int[]{
            ViewIds.notification_rain1, ViewIds.notification_rain2, ViewIds.notification_rain3,
            ViewIds.notification_rain4, ViewIds.notification_rain5, ViewIds.notification_rain6
    };
    private final int[] iconViewIds = new int[]{
            ViewIds.notification_icon1, ViewIds.notification_icon2, ViewIds.notification_icon3,
            ViewIds.notification_icon4, ViewIds.notification_icon5, ViewIds.notification_icon6
    };
    private final int[] tempViewIds = new int[]{
            ViewIds.notification_temp1, ViewIds.notification_temp2, ViewIds.notification_temp3,
            ViewIds.notification_temp4, ViewIds.notification_temp5, ViewIds.notification_temp6
    };

    private ServiceActionReceiver screenReceiver;

    /**
     * Posting onto the main looper lets removeCallbacks cancel a pending run before a new one is
     * queued, which deduplicates bursts of broadcasts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only hands updateTask to the executor, so the network and disk loading never runs on the
     * main thread.
     */
    private final Runnable screenOnTask = () -> runUpdateOnce();

    private final Runnable stopTask = () -> stopForegroundService();

    /**
     * Calls startForeground before any other setup, which the platform requires of a service
     * launched with startForegroundService.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        CityUpdater.register(this);
        registerScreenReceiver();
    }

    /**
     * Reuses an existing receiver instance. Any registration failure is swallowed, and the service
     * then only updates through start commands, the schedule and bus events.
     */
    private void registerScreenReceiver() {
        try {
            if (screenReceiver == null) {
                screenReceiver = new ServiceActionReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(ACTION_REQUEST_UPDATE);
            filter.addAction(ACTION_STOP_SERVICE);
            // 4: receiver is not exported
            ContextSupport.registerReceiver(this, screenReceiver, filter, 4);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Turns package broadcasts and screen-on events into Handler posts. Each action first removes
     * pending copies of its task, so at most one of each is queued.
     */
    private class ServiceActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                // Each screen-on restarts a 10-second delay. For example, screen-on events at t=0
                // s and t=4 s give a single update at t=14 s.
                case Intent.ACTION_SCREEN_ON: {
                    mainHandler.removeCallbacks(screenOnTask);
                    mainHandler.postDelayed(screenOnTask, 10000);
                    break;
                }
                // Drops any pending update so it cannot run against a stopping service, then
                // queues exactly one stop.
                case ACTION_STOP_SERVICE: {
                    mainHandler.removeCallbacks(screenOnTask);
                    mainHandler.removeCallbacks(stopTask);
                    mainHandler.post(stopTask);
                    break;
                }
                // Runs at once and replaces any delayed screen-on run still waiting.
                case ACTION_REQUEST_UPDATE: {
                    mainHandler.removeCallbacks(screenOnTask);
                    mainHandler.post(screenOnTask);
                    break;
                }
            }
        }
    }

    /**
     * Executes updateTask a single time without touching the periodic schedule or updateScheduled.
     */
    private void runUpdateOnce() {
        try {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            if (!executor.isShutdown()) {
                executor.execute(updateTask);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Creates the channel before posting, because on Android O and later a notification needs an
     * existing channel. The first post may show empty layouts, so a fetch is triggered when any of
     * the three data fields is still null. Every failure is swallowed.
     */
    private void startForegroundNotification() {
        final NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null) {
            try {
                createServiceChannel(notificationManager);
                startForeground(NOTIFICATION_ID, buildNotification().build());
                if (currentWeather == null || forecasts == null || minMaxTemp == null) {
                    runUpdateOnce();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The first run comes 60 s after scheduling, then one every 30 × 60 = 1800 s. Only one
     * schedule exists at a time while updateScheduled is true.
     */
    private void startPeriodicUpdates() {
        if (!updateScheduled) {
            try {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadScheduledExecutor();
                }
                if (!executor.isShutdown()) {
                    updateFuture = executor.scheduleAtFixedRate(
                            updateTask, 60, 30 * 60, TimeUnit.SECONDS);
                }
                updateScheduled = true;
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The run method is synchronized on this Runnable, the same lock onLocationCityReceiver takes,
     * so the two paths never write the shared fields at the same time.
     */
    private final Runnable updateTask = new Runnable() {
        @Override
        public synchronized void run() {
            try {
                Context context = getApplicationContext();
                // Re-reads the selected city on every run. If none is valid, the previous
                // locationCity stays and the check below uses it.
                resolveLocation(context);
                if (locationCity == null || !locationCity.isValid()) {
                    return;
                }
                String cityId = locationCity.getCityId();
                String latLon = locationCity.getCoordinatesComma();
                // When a refresh is due, forceLoadData is passed as both flags to the loaders. It
                // also gates the alert notifications, so runs that read cached data do not raise
                // the same alerts again.
                boolean forceLoadData = SettingsStore.isRefreshDue(context, cityId);
                ProcessResult current = CurrentConditionsRepository.instance.getCurrentConditions(
                        context, cityId, forceLoadData, forceLoadData);
                ArrayList dailyForecasts = DailyForecastLoader.instance.load(
                        context, cityId, forceLoadData, forceLoadData);
                ArrayList hourlyForecasts = HourlyForecastLoader.instance.load(
                        context, cityId, forceLoadData, forceLoadData);
                ArrayList airQualityList = CityCacheUpdater.instance.load(context, cityId, forceLoadData, true);
                CityDataUpdater.instance.load(context, latLon, forceLoadData, true);
                // The result is stored only when current, daily and hourly data are all present.
                // Otherwise the notification keeps its previous content.
                boolean isDataLoaded = current != null && ListUtils.isNotEmpty(dailyForecasts) && ListUtils.isNotEmpty(hourlyForecasts);
                if (isDataLoaded) {
                    hasAlerts = ListUtils.isNotEmpty(airQualityList);
                    currentWeather = current;
                    forecasts = dailyForecasts;
                    minMaxTemp = ForecastUtils.findToday(dailyForecasts);
                    // Marked as refreshed only after a successful forced load, so a failed load
                    // stays due and is tried again on the next run.
                    if (forceLoadData) {
                        SettingsStore.setRefreshed(context, cityId);
                    }
                    updateNotification(false);

                    //show weather alerts if available.
                    if (forceLoadData && hasAlerts && SettingsStore.isWeatherAlertEnabled(context)) {
                        // Only the first entry of the list is shown, with the localized
                        // weather_alerts label and the city name as the title.
                        WeatherAlert airQualityObj = (WeatherAlert) airQualityList.get(0);
                        String text2 = getString(StringResources.weather_alerts)
                                + " \u2022 "
                                + locationCity.getDisplayName();
                        showWeatherAlert(text2, airQualityObj.getDescription());
                    }
                    //show temperature alerts
                    double[] tempLevels = new double[2];
                    // Fills both slots of tempLevels. A NaN in either slot skips the temperature
                    // check entirely.
                    UnitPreferences.getTemperatureAlarmRange(context, tempLevels);
                    if (!Double.isNaN(tempLevels[0])
                            && !Double.isNaN(tempLevels[1])) {
                        // All three values pass through toTemperature, so they are compared in the
                        // user's unit.
                        UnitValue tempUnitValue = UnitPreferences.toTemperature(context, current.getTemperature());
                        UnitValue lowUnitValue = UnitPreferences.toTemperature(context, tempLevels[0]);
                        UnitValue highUnitValue = UnitPreferences.toTemperature(context, tempLevels[1]);
                        // Both bounds are inclusive. For example, with low 0, high 30 and current
                        // 32, 32 >= 30 raises the alarm, and a current of exactly 0 would raise it
                        // too.
                        boolean needTemperatureAlarm = tempUnitValue.getValue() <= lowUnitValue.getValue()
                                || tempUnitValue.getValue() >= highUnitValue.getValue();
                        if (forceLoadData
                                && UnitPreferences.isTemperatureAlarmEnabled(context)
                                && needTemperatureAlarm) {
                            String text1 = getString(StringResources.temperature_alarm)
                                    + " "
                                    + tempUnitValue.getText();
                            // The description lists the high bound before the low bound, as in
                            // "(30°/0°)".
                            String text2 = getString(StringResources.weather_alarm_desc)
                                    + " ("
                                    + highUnitValue.getText()
                                    + "/"
                                    + lowUnitValue.getText()
                                    + ")";
                            showTemperatureAlarm(text1, text2);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    };

    /**
     * Sets stopping first so an update already in flight will not post the notification again. The
     * int overload is used from Android S and the boolean overload before it, and both remove the
     * notification.
     */
    private void stopForegroundService() {
        stopping = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
            stopSelf();
        } catch (Throwable ignored) {
        }
    }

    /**
     * cancel(false) lets a running update finish instead of interrupting it. Clearing
     * updateScheduled lets a later start command schedule again.
     */
    private void cancelPeriodicUpdates() {
        if (updateFuture != null) {
            try {
                updateFuture.cancel(false);
            } catch (Throwable ignored) {
            }
            updateScheduled = false;
        }
    }

    /**
     * Sets stopping before the teardown so a task still running skips notify. It then removes the
     * pending screen-on run, cancels and shuts down the executor, and unregisters from the bus and
     * the receiver.
     */
    @Override
    public void onDestroy() {
        stopping = true;
        mainHandler.removeCallbacks(screenOnTask);
        cancelPeriodicUpdates();
        shutdownExecutor();
        CityUpdater.unregister(this);
        unregisterScreenReceiver();
        super.onDestroy();
    }

    /**
     * Nulls the field so a second call does nothing. An unregister failure is ignored.
     */
    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (Throwable ignored) {
            }
            screenReceiver = null;
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. A restart then
     * arrives with a null intent, which only returns the result, and onCreate has already promoted
     * the service. A stop request returns START_NOT_STICKY so the service is not recreated.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = START_STICKY;
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case ACTION_START_SERVICE:
                        startForegroundNotification();
                        // Posts an UpdateEvent through CityUpdater before the periodic schedule is
                        // set up.
                        CityUpdater.post(UpdateEvent.of(true));
                        startPeriodicUpdates();
                        break;
                    case ACTION_STOP_SERVICE:
                        result = START_NOT_STICKY;
                        stopForegroundService();
                        break;
                    case ACTION_REQUEST_UPDATE:
                        runUpdateOnce();
                        break;
                    // Any other non-empty action only posts the foreground notification again. An
                    // empty action does nothing.
                    default:
                        startForegroundNotification();
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Runs on an event-bus background thread and locks updateTask, so it never interleaves with a
     * scheduled update. It reads only cached data (false, false), does not require hourly data and
     * never raises alerts.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLocationCityReceiver(LocationCity city) {
        synchronized (updateTask) {
            if (city != null && city.isValid()) {
                // Stores a copy, not the event object, so later changes by the sender do not reach
                // the service's state.
                locationCity = city.copy();
                String cityId = city.getCityId();
                String latLon = city.getCoordinatesComma();
                Context context = getApplicationContext();
                ProcessResult current = CurrentConditionsRepository.instance.getCurrentConditions(
                        context, cityId, false, false);
                ArrayList dailyForecasts = DailyForecastLoader.instance.load(
                        context, cityId, false, false);
                ArrayList airQualityList = CityCacheUpdater.instance.load(context, cityId, false, false);
                CityDataUpdater.instance.load(context, latLon, false, false);
                boolean isDataLoaded = current != null && ListUtils.isNotEmpty(dailyForecasts);
                if (isDataLoaded) {
                    hasAlerts = ListUtils.isNotEmpty(airQualityList);
                    currentWeather = current;
                    forecasts = dailyForecasts;
                    minMaxTemp = ForecastUtils.findToday(dailyForecasts);
                    // The city decides whether the widgets are refreshed along with the
                    // notification.
                    updateNotification(city.skipsWidgetUpdate());
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Looks the city up by the stored current-city key and last location, then falls back to the
     * first city. If neither is valid, locationCity is left unchanged.
     */
    private void resolveLocation(Context context) {
        VideoConfig cityRepository = VideoConfig.instance;
        cityRepository.load(context);
        //try to read a last active city.
        LocationCity city = cityRepository.findCity(SettingsStore.getCurrentCityKey(context),
                SettingsStore.getLastLocation(context));
        if (city == null || !city.isValid()) {
            city = cityRepository.getFirstCity();
        }
        if (city != null && city.isValid()) {
            locationCity = city.copy();
        }
    }

    /**
     * Posts under NOTIFICATION_ID, the id given to startForeground, so the ongoing notification is
     * replaced in place. It is skipped once stopping is set. Widgets are refreshed whenever any
     * exist and the caller did not ask to skip them.
     */
    private void updateNotification(boolean ignoreAppWidget) {
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null && !stopping) {
            try {
                createServiceChannel(notificationManager);
                notificationManager.notify(NOTIFICATION_ID, buildNotification().build());
            } catch (Throwable ignored) {
            }
        }
        //refresh the widgets too, unless told to skip them.
        if (!ignoreAppWidget && BaseWidget.getWidgetCount(this) > 0) {
            BaseWidget.updateAll(this);
        }
    }

    /**
     * Each block is guarded separately, so a null field leaves that part of the layout at its
     * default. The alert badge is shown or hidden according to hasAlerts.
     */
    private void fillCurrentViews(RemoteViews notificationView) {
        if (currentWeather != null) {
            notificationView.setImageViewResource(ViewIds.notification_weather_icon,
                    WeatherResources.getIconResource(currentWeather.getIconCode()));
            notificationView.setTextViewText(ViewIds.notification_temperature,
                    UnitPreferences.formatTemperature(this, currentWeather.getTemperature()));
            notificationView.setTextViewText(ViewIds.notification_weather, currentWeather.getWeatherText());
            // Rainfall is shown as the raw value with a "%" suffix.
            notificationView.setTextViewText(ViewIds.notification_rainfall, currentWeather.getRainfall() + "%");
            notificationView.setTextViewText(ViewIds.notification_uvi, currentWeather.getUvIndex()
                    + ", " + currentWeather.getUvDescription());
        }
        if (!isCustomNotificationSupported()) {
            //the city name is only written into the layout when the decorated style is not used.
            City city = locationCity;
            notificationView.setTextViewText(ViewIds.notification_city,
                    city != null ? city.getDisplayName() : "");
        }
        if (minMaxTemp != null) {
            notificationView.setTextViewText(ViewIds.notification_min_max_temp,
                    UnitPreferences.formatTemperature(this, minMaxTemp.getMinTemperature())
                            + "/" + UnitPreferences.formatTemperature(this, minMaxTemp.getMaxTemperature()));
        }
        notificationView.setViewVisibility(ViewIds.notification_alert, hasAlerts ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses a window of MAX_DAY_COUNT days. With 10 items and today at index 7, bound = min(7,
     * 10 − 6) = 4, so items 4 to 9 are shown. With today at index 2, items 2 to 7 are shown. With
     * no item marked today, or six items or fewer, the window starts at 0.
     */
    private void fillDailyViews(RemoteViews notificationBigView) {
        fillCurrentViews(notificationBigView);
        ArrayList dailyTemperatures = forecasts;
        if (ListUtils.isNotEmpty(dailyTemperatures)) {
            int bound = 0;
            int dailyTemperatureCount = dailyTemperatures.size();
            if (dailyTemperatureCount > MAX_DAY_COUNT) {
                for (int i = 0; i < dailyTemperatureCount; i++) {
                    DailyTemperature item = (DailyTemperature) dailyTemperatures.get(i);
                    if (item.isToday()) {
                        //start at today, but keep a full set of days when near the end of the list
                        bound = Math.min(i, dailyTemperatureCount - MAX_DAY_COUNT);
                        break;
                    }
                }
            }
            int lastBound = bound + MAX_DAY_COUNT;
            // viewIndex advances only for items that exist. When fewer than six days are present,
            // the trailing slots keep their layout defaults.
            for (int i = bound, viewIndex = 0; i < lastBound; i++) {
                DailyTemperature item = i < dailyTemperatureCount ? (DailyTemperature) dailyTemperatures.get(i) : null;
                if (item != null) {
                    WindSpeedData dailyForecast = item.getDayWeather();
                    if (dailyForecast != null) {
                        int iconRes = WeatherResources.getIconResource(
                                dailyForecast.getIconCode());
                        notificationBigView.setImageViewResource(iconViewIds[viewIndex], iconRes);
                        String rainPercent = dailyForecast.getRainProbability() + "%";
                        notificationBigView.setTextViewText(rainViewIds[viewIndex], rainPercent);
                    }
                    boolean isToday = item.isToday();
                    // The tint is applied only to today's slot. The other slots keep the layout
                    // color, because the RemoteViews are new on every build.
                    if (isToday) {
                        int color = ContextSupport.getColor(this, ColorIds.tint_color);
                        notificationBigView.setTextColor(dateViewIds[viewIndex], color);
                    }
                    //showing maximum 6 days (for big views).
                    notificationBigView.setTextViewText(dateViewIds[viewIndex],
                            isToday ? getString(StringResources.today)
                                    : UnitPreferences.formatDayName(item.getDateTime(), item.getTimeZone()));
                    String min = UnitPreferences.formatTemperature(this, item.getMinTemperature());
                    String max = UnitPreferences.formatTemperature(this, item.getMaxTemperature());
                    String text = min + "/" + max;
                    notificationBigView.setTextViewText(tempViewIds[viewIndex], text);
                    viewIndex++;
                }
            }
        }
    }

    /**
     * theme is 1 when SystemUtils.isAndroid7OrLater is true or hasLightNotificationText is false,
     * which selects the regular layouts. Otherwise the dark variants are used. Both views are
     * rebuilt from scratch on every call.
     */
    private NotificationCompat.Builder buildNotification() {
        final int theme = SystemUtils.isAndroid7OrLater() || !SystemUtils.hasLightNotificationText(this) ? 1 : 0;
        final RemoteViews notificationView = new RemoteViews(getPackageName(),
                theme != 0 ? LayoutIds.layout_noti_small : LayoutIds.layout_noti_small_dark);
        final RemoteViews notificationBigView = new RemoteViews(getPackageName(),
                theme != 0 ? LayoutIds.layout_noti_days_big : LayoutIds.layout_noti_days_big_dark);

        fillCurrentViews(notificationView);
        fillDailyViews(notificationBigView);

        // A fixed drawable is used as the small icon until current conditions are loaded.
        final int resId = currentWeather != null
                ? WeatherResources.getIconResource(currentWeather.getIconCode())
                : DrawableIds.ic_weather_notification_007;

        // The notification is ongoing and set to service category. Tapping it opens the app for
        // locationCity, which may still be null.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this, CHANNEL_ID)
                .setContentIntent(PendingIntents.createLaunchIntent(this,
                        locationCity)).setOngoing(true)
                .setOnlyAlertOnce(false)
                .setShowWhen(false)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(resId)
                .setNumber(0)
                .setSubText(locationCity != null ? locationCity.getDisplayName() : "")
                .setCustomContentView(notificationView)
                .setCustomBigContentView(notificationBigView)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // The decorated style is used only where isCustomNotificationSupported allows it. In the
        // other case fillCurrentViews writes the city name into the layout itself.
        if (WeatherForecastService.isCustomNotificationSupported()) {
            //wrap the custom views in the system decoration where supported
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }
        return builder;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Creates the channel only if it is absent, so an existing channel keeps its settings. The
     * local id must equal CHANNEL_ID, which the builder uses.
     */
    private void createServiceChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            final String CHANNEL_ID = "weather_channel_id";
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(
                        CHANNEL_ID, "Weather Services",
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Creates the channel for temperature alarms at default importance, with a yellow light and a
     * badge. Its id must match the channelId in showTemperatureAlarm.
     */
    private void createTemperatureChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            final String CHANNEL_ID = "weather_temperature_id";
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(
                        CHANNEL_ID, "Temperature Alarms",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setLightColor(Color.YELLOW);
                channel.enableVibration(false);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Creates the channel for weather alerts at high importance, with vibration and a red light.
     * Its id must match the channelId in showWeatherAlert.
     */
    private void createAlertChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            final String CHANNEL_ID = "weather_alert_id";
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(
                        CHANNEL_ID, "Weather Alerts",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * shutdown() stops new runs but does not interrupt a task already running. Nulling the
     * executor and clearing updateScheduled let a later call build a new executor and schedule
     * again.
     */
    public void shutdownExecutor() {
        if (executor != null) {
            try {
                executor.shutdown();
            } catch (Throwable ignored) {
            }
            updateScheduled = false;
            executor = null;
        }
    }

    /**
     * True from API 25 upward (above N), except for one device manufacturer matched
     * case-insensitively.
     */
    public static boolean isCustomNotificationSupported() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N
                && !Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    /**
     * Returns whether this service is currently running, as reported by
     * SystemUtils.isServiceRunning.
     */
    public static boolean hasAppWidget(Context context) {
        return SystemUtils.isServiceRunning(context, WeatherForecastService.class);
    }

    /**
     * When startIfNeeded is set or the notification setting is on, the service is started if it is
     * not running and asked to update if it is. Otherwise a stop broadcast is sent, and that only
     * happens while the service is running.
     */
    public static void refreshService(Context context, boolean startIfNeeded) {

        if (startIfNeeded || SettingsStore.isNotificationEnabled(context)) {
            if (!hasAppWidget(context)) {
                startForegroundCompat(context);
            } else {
                sendUpdateBroadcast(context);
            }
        } else {
            sendStopBroadcast(context);
        }
    }

    /**
     * Reads current conditions for the stored city key. It returns null when the key is empty or
     * any error occurs.
     */
    public static ProcessResult loadCurrentWeather(Context context) {
        try {
            String cityId = SettingsStore.getCurrentCityKey(context);
            if (!TextUtils.isEmpty(cityId)) {
                return CurrentConditionsRepository.instance.getCurrentConditions(
                        context, cityId, false, true);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Restricting the broadcast to this package means only the service's own receiver gets it. It
     * is sent only while the service runs, because no receiver is registered otherwise.
     */
    public static void sendUpdateBroadcast(Context context) {
        if (hasAppWidget(context)) {
            try {
                Intent intent = new Intent(ACTION_REQUEST_UPDATE);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Throwable ignored) {
            }
        }
    }

    private static void sendStopBroadcast(Context context) {
        if (hasAppWidget(context)) {
            try {
                Intent intent = new Intent(ACTION_STOP_SERVICE);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * On Android S and later the platform may refuse a foreground start from the background. In
     * that case a plain fallback notification is posted instead. Any other failure is swallowed.
     */
    private static void startForegroundCompat(Context context) {
        try {
            Intent intent = new Intent(context, WeatherForecastService.class);
            intent.setAction(ACTION_START_SERVICE);
            ContextSupport.startForegroundService(context, intent);
        } catch (Throwable throwable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && throwable instanceof ForegroundServiceStartNotAllowedException) {
                showFallbackNotification(context);
            }
        }
    }

    /**
     * Posts a dismissible notification with id 34 on its own low-importance channel. Tapping it
     * opens the app with no city.
     */
    private static void showFallbackNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                String text1 = "Local weather forecast";
                String text2 = "Tap here see full forecast";
                String channelId = "default_fs_channel_id";
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(MipmapIds.ic_launcher)
                        .setContentTitle(text1)
                        .setContentText(text2)
                        .setAutoCancel(true)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentIntent(PendingIntents.createLaunchIntent(context, null));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                    if (channel == null) {
                        channel = new NotificationChannel(channelId, "Foreground Services",
                                NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                notificationManager.notify(34, builder.build());
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * Does nothing if the title or content is empty. The action and the extras extra_alarm and
     * extra_time are read back by handleNotificationIntent to log how long the alert waited before
     * it was opened.
     */
    private void showWeatherAlert(String title, String content) {
        final NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(content)) {
            final Intent notificationIntent = new Intent(this, SplashActivity.class);
            final String channelId = "weather_alert_id";

            notificationIntent.setAction("com.live.weather.local.weatherforecast.ACTION_WEATHER_ALERTS");
            notificationIntent.putExtra("extra_alarm", true);
            notificationIntent.putExtra("extra_time", System.currentTimeMillis());
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            @SuppressWarnings("deprecation")
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(DrawableIds.ic_weather_alerts)
                    .setColor(Color.RED)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSubText(locationCity != null ? locationCity.getDisplayName() : "")
                    .setAutoCancel(true)
                    .setShowWhen(false)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(PendingIntent.getActivity(
                            this, 0, notificationIntent, PendingIntents.getFlags()))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(content))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Ensures the channel exists just before notify. The fixed WEATHER_ALERT_ID makes a
            // new alert replace the previous one.
            createAlertChannel(notificationManager);
            notificationManager.notify(WEATHER_ALERT_ID, builder.build());
        }
    }

    /**
     * Follows the same path as showWeatherAlert, with its own action, channel and TEMP_ALARM_ID,
     * so temperature alarms and weather alerts replace only their own kind.
     */
    private void showTemperatureAlarm(String title, String content) {
        final NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(content)) {
            final Intent notificationIntent = new Intent(this, SplashActivity.class);
            final String channelId = "weather_temperature_id";

            notificationIntent.setAction("com.live.weather.local.weatherforecast.ACTION_TEMPERATURE_ALERTS");
            notificationIntent.putExtra("extra_alarm", true);
            notificationIntent.putExtra("extra_time", System.currentTimeMillis());
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            @SuppressWarnings("deprecation")
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(DrawableIds.ic_weather_alerts)
                    .setColor(Color.RED)
                    .setContentTitle(title)
                    .setContentText(content).setSubText(locationCity != null ? locationCity.getDisplayName() : "")
                    .setAutoCancel(true)
                    .setShowWhen(false)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(PendingIntent.getActivity(
                            this, 0, notificationIntent, PendingIntents.getFlags()))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(content))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            createTemperatureChannel(notificationManager);
            notificationManager.notify(TEMP_ALARM_ID, builder.build());
        }
    }

    /**
     * Maps each known alert action to an analytics event name, and ignores intents with an unknown
     * action. The event is logged only when extra_alarm is true and extra_time is positive. It
     * carries the formatted creation time and the current time.
     */
    public static void handleNotificationIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String logsEvent = null;
        if (StreamUtils.areEqual("com.live.weather.local.weatherforecast.ACTION_WEATHER_ALERTS", action)) {
            logsEvent = "app_notification_weather_alerts_open";
        } else if (StreamUtils.areEqual("com.live.weather.local.weatherforecast.ACTION_TEMPERATURE_ALERTS", action)) {
            logsEvent = "app_notification_temperature_alerts_open";
        } else if (StreamUtils.areEqual("com.live.weather.local.weatherforecast.ACTION_RAIN_FALL", action)) {
            logsEvent = "app_notification_rain_fall_open";
        }
        if (!TextUtils.isEmpty(logsEvent)) {
            try {
                boolean isAlarm = intent.getBooleanExtra("extra_alarm", false);
                long creationDateTime = intent.getLongExtra("extra_time", 0L);
                if (isAlarm && creationDateTime > 0L) {
                    //send analytics
                    Bundle params = new Bundle();
                    params.putString("start_date_time",
                            WeatherReceiver.formatTime(creationDateTime));
                    params.putString("end_date_time",
                            WeatherReceiver.formatTime(System.currentTimeMillis()));
                    FirebaseLogger.logEvent(context, logsEvent, params);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * NOTIFICATION_ID is shared by startForeground and updateNotification. CHANNEL_ID must equal
     * the id created in createServiceChannel.
     */
    private final static int NOTIFICATION_ID = 101;
    private final static int WEATHER_ALERT_ID = 202;
    private final static int TEMP_ALARM_ID = 203;
    private static final String CHANNEL_ID = "weather_channel_id";
    /**
     * These action strings are used both as start-command actions and as package-restricted
     * broadcast actions.
     */
    private static final String ACTION_START_SERVICE = "ACTION_START_SERVICE";
    private static final String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";
    private static final String ACTION_REQUEST_UPDATE = "ACTION_REQUEST_UPDATE";
    /**
     * The number of day slots shown in the big view. It must not exceed the length of the view-id
     * arrays.
     */
    private final static int MAX_DAY_COUNT = 6;
}
