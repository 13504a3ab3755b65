/*
 * Builds the smallest widget from WidgetData's current weather and city. It loads them when either
 * is missing and falls back to the empty view when there is still no current weather.
 */
package com.live.weather.local.weatherforecast.appwidget;

import android.content.Context;
import android.widget.RemoteViews;

import unnamed.LayoutIds;

/** The 2x1 widget: city and current weather only. */
public class Widget2x1 extends Widget4x2 {

    /**
     * Created lazily and only once, because the getter is synchronized.
     */
    private static volatile Widget2x1 instance;

    public static synchronized Widget2x1 getInstance() {
        if (instance == null) {
            instance = new Widget2x1();
        }
        return instance;
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        WidgetData widgetData = WidgetData.getInstance();
        // Only the current weather and the location are loaded here, not the hourly or daily data.
        if (widgetData.current == null || widgetData.location == null) {
            widgetData.loadCurrentWeather(context);
        }
        // The location may still be null here; bindViews then shows an empty city name.
        if (widgetData.current == null) {
            return buildEmptyViews(context);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_2x1_info);
        bindViews(context, views, widgetData);
        return views;
    }

    @Override
    protected Class getWidgetClass() {
        return Widget2x1.class;
    }
}
