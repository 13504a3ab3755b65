package com.live.weather.local.weatherforecast.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.live.weather.local.weatherforecast.services.WeatherForecastService;

import unnamed.LayoutIds;
import unnamed.PendingIntents;
import unnamed.ViewIds;

/**
 * What the four widget sizes share: the provider callbacks, redrawing the placed widgets of one
 * size, and counting and reloading across all sizes. The weather comes from WidgetData.
 */
public abstract class BaseWidget extends AppWidgetProvider {

    protected abstract RemoteViews buildRemoteViews(Context context);

    protected abstract Class getWidgetClass();

    /** Redraws every placed widget of this size; nothing is built while none is placed. */
    public void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, getWidgetClass()));
        if (ids != null && ids.length > 0) {
            manager.updateAppWidget(ids, buildRemoteViews(context));
        }
    }

    /** Shown while there is no weather; a tap opens the app. */
    static RemoteViews buildEmptyViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_empty_layout);
        views.setViewVisibility(ViewIds.widget_empty_view, View.VISIBLE);
        views.setOnClickPendingIntent(ViewIds.widget_view, PendingIntents.buildSplashIntent(context, null));
        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetData.getInstance().requestRefresh(context, WidgetData.UpdateType.DEFAULT);
    }

    /** The service keeps placed widgets fresh, so the first widget starts it. */
    @Override
    public void onEnabled(Context context) {
        WeatherForecastService.refreshService(context, true);
    }

    /** With the last widget gone the service runs on only if the notification is on. */
    @Override
    public void onDisabled(Context context) {
        if (getWidgetCount(context) <= 0) {
            WeatherForecastService.refreshService(context, false);
        }
    }

    /** The refresh button's broadcast (PendingIntents.buildUpdateBroadcast) reloads the weather. */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null && "ACTION_REQUEST_UPDATE".equals(intent.getAction())) {
            WidgetData.getInstance().requestRefresh(context, intent.getBooleanExtra("FROM_USER", false)
                    ? WidgetData.UpdateType.USER : WidgetData.UpdateType.DEFAULT);
        }
    }

    public static int countAppWidgets(Context context, Class providerClass) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, providerClass));
        return ids != null ? ids.length : 0;
    }

    /** Placed widgets of all four sizes. */
    public static int getWidgetCount(Context context) {
        return countAppWidgets(context, Widget2x1.class) + countAppWidgets(context, Widget4x1.class)
                + countAppWidgets(context, Widget4x2.class) + countAppWidgets(context, Widget4x3.class);
    }

    /** Redraws the placed widgets once their data is read (e.g. after the 4x3 style changed). */
    public static void refreshWidgets(Context context) {
        WidgetData.getInstance().requestRefresh(context, WidgetData.UpdateType.DEFAULT);
    }

    /** The service's call after its own load: reload and redraw, and tell the service the city was loaded. */
    public static void updateAll(Context context) {
        WidgetData.getInstance().requestRefresh(context, WidgetData.UpdateType.AUTO);
    }
}
