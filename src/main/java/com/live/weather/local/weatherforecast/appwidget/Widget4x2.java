/*
 * Builds the 4x2 widget from WidgetData and holds the binding its subclasses reuse.
 * buildRemoteViews reloads everything when any part is missing, sets the title and today's range,
 * then calls bindViews and bindForecast. bindViews fills the shared current-weather fields and
 * both tap targets. bindForecast writes up to six hourly slots through the id arrays. Subclasses
 * override buildRemoteViews and getWidgetClass, so the refresh broadcast is aimed at each size's
 * own provider class.
 */
package com.live.weather.local.weatherforecast.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import unnamed.CollectionUtils;
import unnamed.HourlyForecast;
import unnamed.LayoutIds;
import unnamed.PendingIntents;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherResources;

/**
 * The 4x2 widget: current weather, today's range and six hours. Its shared binding and its id
 * arrays serve the other sizes (Widget4x3 extends it).
 */
public class Widget4x2 extends BaseWidget {

    /**
     * Created lazily and only once, under the synchronized getter.
     */
    private static volatile Widget4x2 gridInstance;

    /**
     * Slot n of each array is column n of the hourly strip. All four arrays must keep six entries,
     * because bindForecast indexes them by the same slot.
     */
    protected final int[] iconIds = {ViewIds.widget_icon1, ViewIds.widget_icon2, ViewIds.widget_icon3,
            ViewIds.widget_icon4, ViewIds.widget_icon5, ViewIds.widget_icon6};
    protected final int[] dateIds = {ViewIds.widget_date1, ViewIds.widget_date2, ViewIds.widget_date3,
            ViewIds.widget_date4, ViewIds.widget_date5, ViewIds.widget_date6};
    protected final int[] tempIds = {ViewIds.widget_temp1, ViewIds.widget_temp2, ViewIds.widget_temp3,
            ViewIds.widget_temp4, ViewIds.widget_temp5, ViewIds.widget_temp6};
    protected final int[] rainIds = {ViewIds.widget_rain1, ViewIds.widget_rain2, ViewIds.widget_rain3,
            ViewIds.widget_rain4, ViewIds.widget_rain5, ViewIds.widget_rain6};

    public static synchronized Widget4x2 getGridInstance() {
        if (gridInstance == null) {
            gridInstance = new Widget4x2();
        }
        return gridInstance;
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        WidgetData widgetData = WidgetData.getInstance();
        // Any one missing piece triggers a full loadAll, not a load of just that piece.
        if (widgetData.current == null || widgetData.location == null || widgetData.hourly == null
                || widgetData.daily == null || widgetData.today == null) {
            widgetData.loadAll(context);
        }
        // Only the current weather and the hourly list decide between the full and the empty view;
        // the daily data and today's range are optional.
        if (widgetData.current == null || widgetData.hourly == null) {
            return buildEmptyViews(context);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_4x2_info);
        views.setTextViewText(ViewIds.widget_weather_title, widgetData.current.getWeatherText());
        // Without today's data the range texts stay unset, and the range row is hidden just below.
        if (widgetData.today != null) {
            views.setTextViewText(ViewIds.widget_max_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMaxTemperature()));
            views.setTextViewText(ViewIds.widget_min_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMinTemperature()));
        }
        views.setViewVisibility(ViewIds.widget_temperature_day_view, widgetData.today != null ? View.VISIBLE : View.GONE);
        bindViews(context, views, widgetData);
        bindForecast(context, views, widgetData);
        return views;
    }

    @Override
    protected Class getWidgetClass() {
        return Widget4x2.class;
    }

    /** Current weather, city, alert marker and update time; a tap opens the app on the city, the refresh button reloads. */
    protected void bindViews(Context context, RemoteViews views, WidgetData widgetData) {
        // A missing location shows an empty city name instead of failing.
        views.setTextViewText(ViewIds.widget_city, widgetData.location != null ? widgetData.location.getCityName() : "");
        views.setTextViewText(ViewIds.widget_temperature, UnitPreferences.formatTemperature(context, widgetData.current.getTemperature()));
        views.setImageViewResource(ViewIds.widget_weather_icon, WeatherResources.getWidgetIconRes(widgetData.current.getIconCode()));
        views.setViewVisibility(ViewIds.widget_alert, widgetData.hasAlerts ? View.VISIBLE : View.GONE);
        views.setTextViewText(ViewIds.widget_update_time, UnitPreferences.formatLastUpdate(context, widgetData.current.getTime()));
        // getWidgetClass aims the refresh broadcast at the provider of the size being built,
        // including subclasses.
        views.setOnClickPendingIntent(ViewIds.widget_refresh, PendingIntents.buildUpdateBroadcast(context, getWidgetClass()));
        // A tap opens the splash for this city; a null location gives the same intent as the empty
        // view.
        views.setOnClickPendingIntent(ViewIds.widget_view, PendingIntents.buildSplashIntent(context, widgetData.location));
    }

    /** Six hours from the current one (clamped so six remain): time, icon, temperature, rain. */
    protected void bindForecast(Context context, RemoteViews views, WidgetData widgetData) {
        ArrayList<HourlyForecast> source = widgetData.hourly;
        if (!CollectionUtils.isNotEmpty(source)) {
            return;
        }
        int startIndex = 0;
        // The current hour is searched for only when there are more than six hours. With 24 hours
        // and the current hour at index 20, startIndex is min(20, 18) = 18, so hours 18 to 23 fill
        // the slots. When no hour is current, it stays 0.
        for (int i = 0; source.size() > 6 && i < source.size(); i++) {
            if (source.get(i).isCurrentHour()) {
                startIndex = Math.min(i, source.size() - 6);
                break;
            }
        }
        // Both bounds apply: with fewer than six hours the later slots keep whatever they held
        // before.
        for (int i = startIndex, slot = 0; i < source.size() && slot < 6; i++, slot++) {
            HourlyForecast item = source.get(i);
            views.setTextViewText(dateIds[slot], UnitPreferences.formatTimeOrNextHour(context, item.getTime(), item.getTimeZone()));
            views.setImageViewResource(iconIds[slot], WeatherResources.getHourlyIconRes(item.getIconCode()));
            views.setTextViewText(tempIds[slot], UnitPreferences.formatTemperature(context, item.getTemperature()));
            views.setTextViewText(rainIds[slot], item.getRainProbability() + "%");
        }
    }
}
