/*
 * Process-wide holder of the weather the widgets show: the selected location, current conditions,
 * today's entry, hourly and daily lists and an alerts flag, which the widget builders read
 * directly. The load methods other than requestRefresh fill it from stored data with no fetch.
 * requestRefresh runs a fuller load that may use the network, guarded by a loading flag so only
 * one refresh runs at a time. After that load it redraws all four widget sizes and may mark the
 * location as loaded.
 */
package com.live.weather.local.weatherforecast.appwidget;

import android.content.Context;

import com.live.weather.local.weatherforecast.model.LocationCity;
import com.live.weather.local.weatherforecast.services.WeatherForecastService;

import java.util.ArrayList;

import unnamed.ThreadUtils;
import unnamed.SettingsStore;
import unnamed.CollectionUtils;
import unnamed.VideoConfig;
import unnamed.CityDataUpdater;
import unnamed.ProcessResult;
import unnamed.DailyForecastLoader;
import unnamed.CurrentConditionsRepository;
import unnamed.DailyTemperature;
import unnamed.HourlyForecast;
import unnamed.NetworkStatus;
import unnamed.HourlyForecastLoader;
import unnamed.CityUpdater;
import unnamed.ForecastUtils;
import unnamed.CityCacheUpdater;

final class WidgetData {

    private static volatile WidgetData instance;
    LocationCity location;
    ProcessResult current;
    DailyTemperature today;
    ArrayList<HourlyForecast> hourly;
    ArrayList<DailyTemperature> daily;
    boolean hasAlerts;

    /**
     * Guards the check-and-set of loading so two refresh requests cannot both start a load.
     */
    private final Object lock = new Object();

    /**
     * Set in requestRefresh and cleared at the end of loadWeatherData, whether the load succeeded
     * or threw.
     */
    boolean loading = false;

    /**
     * USER allows a network fetch and redraws even on failure, AUTO only asks for the location
     * update after a successful load, and DEFAULT does neither.
     */
    enum UpdateType {
        DEFAULT,
        USER,
        AUTO
    }

    private WidgetData() {
    }

    public static WidgetData getInstance() {
        if (instance == null) {
            synchronized (WidgetData.class) {
                if (instance == null) {
                    instance = new WidgetData();
                }
            }
        }
        return instance;
    }

    /**
     * Redraws the 2x1, 4x1, 4x2 and 4x3 widgets, and does nothing when the flag is false, so
     * callers can pass the reload choice straight through.
     */
    private static void updateWidgets(boolean manualReload, Context context) {
        if (manualReload) {
            Widget2x1.getInstance().updateWidgets(context);
            Widget4x1.getWideInstance().updateWidgets(context);
            Widget4x2.getGridInstance().updateWidgets(context);
            Widget4x3.getSharedInstance().updateWidgets(context);
        }
    }

    /**
     * Loads current, daily, hourly, alerts and city data, fetching only when an update is due, and
     * commits them to the fields only when the core three are present. It then clears loading and
     * redraws.
     */
    private void loadWeatherData(boolean fullReload, Context context, boolean forceRepeat) {
        boolean dataRetrieved = false;
        CurrentConditionsRepository currentConditionsRepository = CurrentConditionsRepository.instance;
        DailyForecastLoader dailyForecastRepository = DailyForecastLoader.instance;
        HourlyForecastLoader hourlyForecastRepository = HourlyForecastLoader.instance;
        CityCacheUpdater cityCacheUpdater = CityCacheUpdater.instance;
        CityDataUpdater cityDataUpdater = CityDataUpdater.instance;

        ProcessResult currentConditions;
        ArrayList<DailyTemperature> forecastEntries;
        ArrayList<HourlyForecast> hourlyEntries;
        ArrayList<?> alerts;

        // this.location is non-null here because requestRefresh returns early without one, and
        // loadLocation never sets it to null.
        String locationKey = location.getLocationKey();
        // This local holds the coordinates string and shadows the field, which is why the field is
        // read through this.location.
        String location = this.location.getCoordinatesComma();

        // A fetch happens only when a user refresh or the stored schedule asks for one and the
        // device is online; otherwise the repositories are called with false flags.
        boolean isUpdate = (fullReload || SettingsStore.shouldUpdate(context, locationKey)) && NetworkStatus.isConnected(context);

        try {
            currentConditions = currentConditionsRepository.getCurrentConditions(context, locationKey, isUpdate, isUpdate);
            forecastEntries = dailyForecastRepository.load(context, locationKey, isUpdate, isUpdate);
            hourlyEntries = hourlyForecastRepository.load(context, locationKey, isUpdate, isUpdate);
            // Unlike the other loads, the alerts load always passes true as its last flag.
            alerts = cityCacheUpdater.load(context, locationKey, isUpdate, true);
            cityDataUpdater.load(context, location, isUpdate, isUpdate);

            // All three must be present before any field changes, so a partial result never
            // overwrites what the widgets are showing.
            dataRetrieved = (currentConditions != null && CollectionUtils.isNotEmpty(forecastEntries) && CollectionUtils.isNotEmpty(hourlyEntries));

            if (dataRetrieved) {
                // a failure while applying the data still counts as a successful load
                try {
                    hasAlerts = CollectionUtils.isNotEmpty(alerts);
                    current = currentConditions;
                    hourly = hourlyEntries;
                    daily = forecastEntries;
                    today = ForecastUtils.findToday(forecastEntries);

                    // The last-update time is saved only after a real fetch, so cached reads do
                    // not push back the next scheduled update.
                    if (isUpdate) {
                        SettingsStore.saveLastUpdateTime(context, locationKey);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable throwable) {
            dataRetrieved = false;
        }
        // Cleared after both try blocks, so a load that threw still lets later refreshes run.
        synchronized (lock) {
            loading = false;
        }

        // A user refresh redraws even when the load failed, repainting from whatever fields are
        // already held.
        if (dataRetrieved || fullReload) {
            WidgetData.updateWidgets(true, context);
            boolean manualReload = fullReload || forceRepeat;
            if (manualReload && WeatherForecastService.hasAppWidget(context)) {

                // The flag is set on a copy, so the held location object itself is not changed.
                LocationCity updatedLocation = this.location.copy();
                updatedLocation.setLoaded(true);
                CityUpdater.update(updatedLocation);
            }
        }
    }

    /**
     * Picks the city for the current-location setting, falling back to the default city. The field
     * is replaced only by a copy that has a location key and is never cleared, so an earlier
     * location survives a failed lookup.
     */
    private void loadLocation(Context context) {
        VideoConfig notificationSettingsManager = VideoConfig.instance;
        notificationSettingsManager.load(context);
        LocationCity currentLocation = notificationSettingsManager.findCity(
                SettingsStore.getCurrentLocal(context),
                SettingsStore.isLocation(context)
        );

        if (currentLocation == null || !currentLocation.hasLocationKey()) {
            currentLocation = notificationSettingsManager.getDefaultCity();
        }

        if (currentLocation != null && currentLocation.hasLocationKey()) {
            location = currentLocation.copy();
        }
    }

    /**
     * Reads stored current conditions only, with both flags false.
     */
    void loadCurrentWeather(Context context) {
        loadLocation(context);
        if (location != null && location.hasLocationKey()) {
            CurrentConditionsRepository currentConditionsRepository = CurrentConditionsRepository.instance;
            current = currentConditionsRepository
                    .getCurrentConditions(context, location.getLocationKey(), false, false);
        }
    }

    void loadCurrentAndHourly(Context context) {
        loadLocation(context);
        if (location != null && location.hasLocationKey()) {
            String locationKey = location.getLocationKey();
            current = CurrentConditionsRepository.instance.getCurrentConditions(context, locationKey, false, false);
            hourly = HourlyForecastLoader.instance.load(context, locationKey, false, false);
        }
    }

    /**
     * today is derived from the daily list just read, so the two stay consistent with each other.
     */
    void loadAll(Context context) {
        loadLocation(context);
        if (location != null && location.hasLocationKey()) {
            String locationKey = location.getLocationKey();
            current = CurrentConditionsRepository.instance.getCurrentConditions(context, locationKey, false, false);
            hourly = HourlyForecastLoader.instance.load(context, locationKey, false, false);
            daily = DailyForecastLoader.instance.load(context, locationKey, false, false);
            today = ForecastUtils.findToday(daily);
        }
    }

    /**
     * The loading check, location lookup and flag set happen together under the lock; a request
     * made while a load is running returns without redrawing.
     */
    void requestRefresh(Context context, UpdateType updateType) {
        synchronized (lock) {
            if (loading) {
                return;
            }

            loadLocation(context);
            if (location == null || !location
                    .hasLocationKey()) {
                return;
            }
            loading = true;
        }

        // Only USER sets fullReload and only AUTO sets forceRepeat; DEFAULT leaves both false.
        boolean fullReload = updateType == WidgetData.UpdateType.USER;
        boolean forceRepeat = updateType == WidgetData.UpdateType.AUTO;

        Runnable widgetUpdateRunnable = () -> updateWidgets(fullReload, context);

        Runnable loadWeatherDataRunnable = () -> loadWeatherData(
                fullReload,
                context,
                forceRepeat
        );

        // loading moves off the main thread; elsewhere it runs inline
        if (ThreadUtils.isMainThread()) {
            // The immediate redraw runs on the caller's thread in both branches and only acts for
            // USER, before the load begins.
            widgetUpdateRunnable.run();
            new Thread(loadWeatherDataRunnable).start();
        } else {
            widgetUpdateRunnable.run();
            loadWeatherDataRunnable.run();
        }
    }
}
