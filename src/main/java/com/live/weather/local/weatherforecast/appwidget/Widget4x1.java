/*
 * Builds the one-row widget: the current weather plus the six-slot hourly strip from Widget4x2's
 * bindForecast. It first loads current and hourly data from WidgetData when the current weather,
 * the location or the hourly list is missing.
 */
package com.live.weather.local.weatherforecast.appwidget;

import android.content.Context;
import android.widget.RemoteViews;

import unnamed.LayoutIds;

/** The 4x1 widget: current weather and the next hours in one row. */
public class Widget4x1 extends Widget4x2 {

    /**
     * Created lazily and only once, under the synchronized getter.
     */
    private static volatile Widget4x1 wideInstance;

    public static synchronized Widget4x1 getWideInstance() {
        if (wideInstance == null) {
            wideInstance = new Widget4x1();
        }
        return wideInstance;
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        WidgetData widgetData = WidgetData.getInstance();
        if (widgetData.current == null || widgetData.location == null || widgetData.hourly == null) {
            widgetData.loadCurrentAndHourly(context);
        }
        // Both the current weather and the hourly list are required; the location is not.
        if (widgetData.current == null || widgetData.hourly == null) {
            return buildEmptyViews(context);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_4x1_info);
        bindViews(context, views, widgetData);
        // Reuses the six-slot binding, so the 4x1 layout must hold every widget_date, widget_icon,
        // widget_temp and widget_rain id.
        bindForecast(context, views, widgetData);
        return views;
    }

    @Override
    protected Class getWidgetClass() {
        return Widget4x1.class;
    }
}
