/*
 * Builds the RemoteViews for the 4x3 home-screen widget from the cached weather held by
 * WidgetData, choosing one of several visual styles from a stored setting. buildRemoteViews first
 * makes sure WidgetData is populated and falls back to an empty layout when current conditions or
 * hourly data are missing. Otherwise it dispatches to a per-style builder. Most styles inflate a
 * landscape and a portrait layout, configure each the same way and join them with the two-layout
 * RemoteViews constructor, so the launcher picks one by orientation. The builders share
 * applyCommonLayout and bindViews for the clock, date, RTL image and tap setup, while the fill and
 * bind methods map five or six forecast entries onto fixed view-id slots, some declared here and
 * some inherited.
 */
package com.live.weather.local.weatherforecast.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.StringResources;
import unnamed.PendingIntents;
import unnamed.ViewIds;
import unnamed.SettingsStore;
import unnamed.CollectionUtils;
import unnamed.LayoutIds;
import unnamed.LayoutDirectionUtil;
import unnamed.UnitPreferences;
import unnamed.TemperatureUnit;
import unnamed.DailyTemperature;
import unnamed.HourlyForecast;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;

public class Widget4x3 extends Widget4x2 {

    /**
     * Created eagerly when the class loads, so getSharedInstance normally returns this object
     * without taking its null branch.
     */
    private static volatile Widget4x3 sharedInstance = new Widget4x3();

    /**
     * Icon slots for the six-hour strip written by bindForecast; index n is the nth shown hour, so
     * the array length caps that strip at six entries.
     */
    private final int[] widgetIconIds = {
            ViewIds.widget_icon10,
            ViewIds.widget_icon20,
            ViewIds.widget_icon30,
            ViewIds.widget_icon40,
            ViewIds.widget_icon50,
            ViewIds.widget_icon60
    };

    /**
     * Day-name slots for the daily strip filled by fillDailyForecast, paired by index with the
     * inherited iconIds and tempIds arrays.
     */
    private final int[] widgetDateIds =
            {
            ViewIds.widget_date10,
            ViewIds.widget_date20,
            ViewIds.widget_date30,
            ViewIds.widget_date40,
            ViewIds.widget_date50,
            ViewIds.widget_date60
    };

    /**
     * Applies the setup most styles share: the mirrored image choice for right-to-left locales,
     * the clock and date patterns, then the base bindings. With showFraction true the clock shows
     * only the hour ('h' or 'HH') and widget_fraction is toggled; with false it shows the full
     * time and widget_fraction is left as the layout defines it.
     */
    private void applyCommonLayout(Context context, RemoteViews views, WidgetData widgetData, boolean showFraction) {

        Locale locale = Locale.getDefault();
        int layoutDirection = LayoutDirectionUtil.getLayoutDirection(locale);
        // The code treats a direction value of 1 as right-to-left, and exactly one of the two
        // image views is left visible.
        boolean isRtl = layoutDirection == 1;

        views.setViewVisibility(ViewIds.widget_image, isRtl ? View.GONE : View.VISIBLE);
        views.setViewVisibility(ViewIds.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);

        // True when the stored time format equals TIME_12's value; that selects the 'h' patterns
        // below, otherwise the 'HH' ones.
        boolean is24Hour = UnitPreferences.getTimeFormat(context) == TemperatureUnit.TIME_12.getValue();

        if (showFraction) {

            // Both TextClock formats get the same pattern, so the clock follows the app's stored
            // preference whatever the device's 24-hour setting is.
            views.setCharSequence(ViewIds.widget_time,
                    "setFormat24Hour",
                    is24Hour ? "h" : "HH");
            views.setCharSequence(ViewIds.widget_time,
                    "setFormat12Hour",
                    is24Hour ? "h" : "HH");

            // INVISIBLE rather than GONE keeps the view's space, so the hour text does not shift
            // when the fraction is hidden.
            views.setViewVisibility(ViewIds.widget_fraction,
                    is24Hour ? View.VISIBLE : View.INVISIBLE);
        } else {

            views.setCharSequence(ViewIds.widget_time,
                    "setFormat24Hour",
                    is24Hour ? "h:mm a" : "HH:mm");
            views.setCharSequence(ViewIds.widget_time,
                    "setFormat12Hour",
                    is24Hour ? "h:mm a" : "HH:mm");
        }

        // The date uses the stored day-month pattern in both clock modes for the same reason as
        // the time.
        views.setCharSequence(ViewIds.widget_date,
                "setFormat12Hour",
                UnitPreferences.getDayMonthPattern(context));
        views.setCharSequence(ViewIds.widget_date,
                "setFormat24Hour",
                UnitPreferences.getDayMonthPattern(context));

        // Base bindings run after the clock and date are set; the override in this class also
        // attaches the widget_style tap target.
        bindViews(context, views, widgetData);
    }

    /**
     * Either the landscape or the portrait layout may be shown at any time, so both get the full
     * setup. The combined constructor needs both views to come from the same package, which the
     * shared package name keeps true.
     */
    private RemoteViews buildDarkStyle(Context context, WidgetData widgetData) {

        RemoteViews landscapeViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_dark_style_land);

        // Dark style uses the hour-only clock with the fraction view, on both orientations.
        applyCommonLayout(context, landscapeViews, widgetData, true);

        RemoteViews fallbackViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_dark_style);

        applyCommonLayout(context, fallbackViews, widgetData, true);

        // The first argument is shown in landscape, the second in portrait.
        return new RemoteViews(landscapeViews, fallbackViews);
    }

    /**
     * Builds the info style from a single layout with no landscape variant: weather text, UV,
     * humidity, today's range and rain chance, plus hourly and daily strips. For example, a UV
     * index of 5 with level string L renders 'UV: 5, L'.
     */
    private RemoteViews buildDefaultStyle(Context context, WidgetData widgetData) {

        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_4x3_info);

        // current is non-null here because buildRemoteViews returns the empty layout before
        // reaching any style without it.
        views.setTextViewText(ViewIds.widget_weather_title, widgetData.current.getWeatherText());
        views.setTextViewText(ViewIds.widget_uv_index, "UV: " + widgetData.current.getUvIndex() + ", " + widgetData.current.getUvLevel());
        views.setTextViewText(ViewIds.widget_humidity, context.getString(StringResources.humidity) + ": " + widgetData.current.getHumidity() + "%");
        views.setCharSequence(ViewIds.widget_date,
                "setFormat24Hour",
                UnitPreferences.getDayMonthPattern(context));
        views.setCharSequence(ViewIds.widget_date,
                "setFormat12Hour",
                UnitPreferences.getDayMonthPattern(context));

        views.setViewVisibility(ViewIds.widget_date, View.VISIBLE);

        // today is derived from the daily list and can be null even when current and hourly are
        // present, so the min/max block is hidden instead of read.
        if (widgetData.today != null)             {
            views.setTextViewText(ViewIds.widget_max_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMaxTemperature()));
            views.setTextViewText(ViewIds.widget_min_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMinTemperature()));
            // Rain chance comes from current conditions but is set only inside this branch, so the
            // layout's own text stays when today is missing.
            views.setTextViewText(ViewIds.widget_rain_fall, widgetData.current.getPrecipitationProbability() + "%");
            views.setViewVisibility(ViewIds.widget_temperature_day_view, View.VISIBLE);
        } else {
            views.setViewVisibility(ViewIds.widget_temperature_day_view,
                    View.GONE);
        }

        // Order is base bindings, then the six-slot hourly strip, then the six-day strip; each
        // writes to its own slot ids.
        bindViews(context, views, widgetData);
        bindForecast(context, views, widgetData);
        fillDailyForecast(context, views, widgetData);

        return views;
    }

    /**
     * Returns the instance WidgetData uses to redraw this widget size; the null branch creates one
     * lazily if the field is ever empty.
     */
    public static synchronized Widget4x3 getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (Widget4x3.class) {
                if (sharedInstance == null) {
                    sharedInstance = new Widget4x3();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Same two-layout scheme as the dark style, but with the full-time clock (showFraction false).
     */
    private RemoteViews buildMountainStyle(Context context, WidgetData widgetData) {

        RemoteViews landscapeViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_mountain_style_land);

        applyCommonLayout(context, landscapeViews, widgetData, false);

        RemoteViews fallbackViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_mountain_style);

        applyCommonLayout(context, fallbackViews, widgetData, false);

        return new RemoteViews(landscapeViews, fallbackViews);
    }

    /**
     * Repeats the common setup inline for each orientation, using 'h:mm' or 'HH:mm' together with
     * the fraction toggle, a combination neither branch of applyCommonLayout produces.
     */
    private RemoteViews buildSeaStyle(Context context, WidgetData widgetData) {

        // Same test as in applyCommonLayout: true when the stored format equals TIME_12's value.
        boolean is24HourFormat = UnitPreferences.getTimeFormat(context) == TemperatureUnit.TIME_12.getValue();

        Locale locale = Locale.getDefault();
        int layoutDirection = LayoutDirectionUtil.getLayoutDirection(locale);
        boolean isRtl = layoutDirection == 1;

        RemoteViews landscapeViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_sea_style_land);

        landscapeViews.setViewVisibility(ViewIds.widget_image, isRtl ? View.GONE : View.VISIBLE);
        landscapeViews.setViewVisibility(ViewIds.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);

        landscapeViews.setCharSequence(ViewIds.widget_time,
                "setFormat24Hour",
                is24HourFormat ? "h:mm" : "HH:mm");
        landscapeViews.setCharSequence(ViewIds.widget_time,
                "setFormat12Hour",
                is24HourFormat ? "h:mm" : "HH:mm");

        landscapeViews.setViewVisibility(ViewIds.widget_fraction,
                is24HourFormat ? View.VISIBLE : View.INVISIBLE);

        landscapeViews.setCharSequence(ViewIds.widget_date,
                "setFormat12Hour",
                UnitPreferences.getDayMonthPattern(context));
        landscapeViews.setCharSequence(ViewIds.widget_date,
                "setFormat24Hour",
                UnitPreferences.getDayMonthPattern(context));

        // The tap target and base bindings are added here because this builder bypasses
        // applyCommonLayout.
        bindViews(context, landscapeViews, widgetData);

        RemoteViews fallbackViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_sea_style);

        fallbackViews.setViewVisibility(ViewIds.widget_image, isRtl ? View.GONE : View.VISIBLE);
        fallbackViews.setViewVisibility(ViewIds.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);

        fallbackViews.setCharSequence(ViewIds.widget_time,
                "setFormat24Hour",
                is24HourFormat ? "h:mm" : "HH:mm");
        fallbackViews.setCharSequence(ViewIds.widget_time,
                "setFormat12Hour",
                is24HourFormat ? "h:mm" : "HH:mm");

        fallbackViews.setViewVisibility(ViewIds.widget_fraction,
                is24HourFormat ? View.VISIBLE : View.INVISIBLE);

        fallbackViews.setCharSequence(ViewIds.widget_date,
                "setFormat12Hour",
                UnitPreferences.getDayMonthPattern(context));
        fallbackViews.setCharSequence(ViewIds.widget_date,
                "setFormat24Hour",
                UnitPreferences.getDayMonthPattern(context));

        bindViews(context, fallbackViews, widgetData);

        return new RemoteViews(landscapeViews, fallbackViews);
    }

    /**
     * Sets UV, humidity and today's range on each orientation before applying the hour-only common
     * layout. Unlike the default style these texts carry no labels, e.g. '5, L' and '60%'. This is
     * also the style for every widget index buildRemoteViews does not match.
     */
    private RemoteViews buildSunsetStyle(Context context, WidgetData widgetData) {

        RemoteViews landscapeViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_sunset_style_land);

        landscapeViews.setTextViewText(ViewIds.widget_uv_index, widgetData.current.getUvIndex() + ", " + widgetData.current.getUvLevel());
        landscapeViews.setTextViewText(ViewIds.widget_humidity, widgetData.current.getHumidity() + "%");

        // Same null guard as the default style, because today may be absent while current is
        // present.
        if (widgetData.today != null)             {
            landscapeViews.setTextViewText(ViewIds.widget_max_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMaxTemperature()));
            landscapeViews.setTextViewText(ViewIds.widget_min_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMinTemperature()));
            landscapeViews.setViewVisibility(ViewIds.widget_temperature_day_view, View.VISIBLE);
        } else {
            landscapeViews.setViewVisibility(ViewIds.widget_temperature_day_view,
                    View.GONE);
        }

        applyCommonLayout(context, landscapeViews, widgetData, true);

        RemoteViews fallbackViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_sunset_style);

        fallbackViews.setTextViewText(ViewIds.widget_uv_index, widgetData.current.getUvIndex() + ", " + widgetData.current.getUvLevel());
        fallbackViews.setTextViewText(ViewIds.widget_humidity, widgetData.current.getHumidity() + "%");

        if (widgetData.today != null)             {
            fallbackViews.setTextViewText(ViewIds.widget_max_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMaxTemperature()));
            fallbackViews.setTextViewText(ViewIds.widget_min_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMinTemperature()));
            fallbackViews.setViewVisibility(ViewIds.widget_temperature_day_view, View.VISIBLE);
        } else {
            fallbackViews.setViewVisibility(ViewIds.widget_temperature_day_view,
                    View.GONE);
        }

        applyCommonLayout(context, fallbackViews, widgetData, true);

        return new RemoteViews(landscapeViews, fallbackViews);
    }

    /**
     * Adds the weather title and a five-slot hourly strip on top of the full-time common layout,
     * for each orientation.
     */
    private RemoteViews buildTropicalStyle(Context context, WidgetData widgetData) {

        RemoteViews landscapeViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_tropical_style_land);

        landscapeViews.setTextViewText(ViewIds.widget_weather_title, widgetData.current.getWeatherText());

        applyCommonLayout(context, landscapeViews, widgetData, false);
        // The hourly slots are filled after the common layout; fillHourlyForecast writes only time
        // labels and icons.
        fillHourlyForecast(context, landscapeViews, widgetData);

        RemoteViews fallbackViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_tropical_style);

        fallbackViews.setTextViewText(ViewIds.widget_weather_title, widgetData.current.getWeatherText());

        applyCommonLayout(context, fallbackViews, widgetData, false);
        fillHourlyForecast(context, fallbackViews, widgetData);

        return new RemoteViews(landscapeViews, fallbackViews);
    }

    /**
     * Like the sea style, it sets the clock inline with 'h:mm' or 'HH:mm' and the fraction toggle,
     * and it adds the weather title and today's range to each orientation.
     */
    private RemoteViews buildWoodStyle(Context context, WidgetData widgetData) {

        boolean is24HourFormat = UnitPreferences.getTimeFormat(context) == TemperatureUnit.TIME_12.getValue();

        Locale locale = Locale.getDefault();
        int layoutDirection = LayoutDirectionUtil.getLayoutDirection(locale);
        boolean isRtl = layoutDirection == 1;

        RemoteViews landscapeViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_wood_style_land);

        landscapeViews.setViewVisibility(ViewIds.widget_image, isRtl ? View.GONE : View.VISIBLE);
        landscapeViews.setViewVisibility(ViewIds.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);

        landscapeViews.setCharSequence(ViewIds.widget_time,
                "setFormat24Hour",
                is24HourFormat ? "h:mm" : "HH:mm");
        landscapeViews.setCharSequence(ViewIds.widget_time,
                "setFormat12Hour",
                is24HourFormat ? "h:mm" : "HH:mm");

        landscapeViews.setCharSequence(ViewIds.widget_date,
                "setFormat24Hour",
                UnitPreferences.getDayMonthPattern(context));
        landscapeViews.setCharSequence(ViewIds.widget_date,
                "setFormat12Hour",
                UnitPreferences.getDayMonthPattern(context));

        landscapeViews.setViewVisibility(ViewIds.widget_fraction,
                is24HourFormat ? View.VISIBLE : View.INVISIBLE);

        landscapeViews.setTextViewText(ViewIds.widget_weather_title, widgetData.current.getWeatherText());

        if (widgetData.today != null)             {
            landscapeViews.setTextViewText(ViewIds.widget_max_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMaxTemperature()));
            landscapeViews.setTextViewText(ViewIds.widget_min_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMinTemperature()));
            landscapeViews.setViewVisibility(ViewIds.widget_temperature_day_view,
                    View.VISIBLE);
        } else {
            landscapeViews.setViewVisibility(ViewIds.widget_temperature_day_view,
                    View.GONE);
        }

        // Called directly here since this builder does not go through applyCommonLayout.
        bindViews(context, landscapeViews, widgetData);

        RemoteViews fallbackViews =
                new RemoteViews(context.getPackageName(),
                        LayoutIds.widget_wood_style);

        fallbackViews.setViewVisibility(ViewIds.widget_image, isRtl ? View.GONE : View.VISIBLE);
        fallbackViews.setViewVisibility(ViewIds.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);

        fallbackViews.setCharSequence(ViewIds.widget_time,
                "setFormat24Hour",
                is24HourFormat ? "h:mm" : "HH:mm");
        fallbackViews.setCharSequence(ViewIds.widget_time,
                "setFormat12Hour",
                is24HourFormat ? "h:mm" : "HH:mm");

        fallbackViews.setCharSequence(ViewIds.widget_date,
                "setFormat24Hour",
                UnitPreferences.getDayMonthPattern(context));
        fallbackViews.setCharSequence(ViewIds.widget_date,
                "setFormat12Hour",
                UnitPreferences.getDayMonthPattern(context));

        fallbackViews.setViewVisibility(ViewIds.widget_fraction,
                is24HourFormat ? View.VISIBLE : View.INVISIBLE);

        fallbackViews.setTextViewText(ViewIds.widget_weather_title, widgetData.current.getWeatherText());

        if (widgetData.today != null)             {
            fallbackViews.setTextViewText(ViewIds.widget_max_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMaxTemperature()));
            fallbackViews.setTextViewText(ViewIds.widget_min_temperature, UnitPreferences.formatTemperature(context, widgetData.today.getMinTemperature()));
            fallbackViews.setViewVisibility(ViewIds.widget_temperature_day_view,
                    View.VISIBLE);
        } else {
            fallbackViews.setViewVisibility(ViewIds.widget_temperature_day_view,
                    View.GONE);
        }

        bindViews(context, fallbackViews, widgetData);

        return new RemoteViews(landscapeViews, fallbackViews);
    }

    /**
     * Writes up to six days into the icon, day-name and temperature slots, windowed to begin at
     * today when more than six days exist. Example: 10 days with today at index 7 gives startIndex
     * min(7, 10-6)=4, so days 4 to 9 fill slots 0 to 5; with today at 2 it shows days 2 to 7. If
     * no entry reports isToday, the window starts at 0.
     */
    private void fillDailyForecast(
            Context context,
            RemoteViews views,
            WidgetData widgetData) {
        ArrayList<DailyTemperature> source = widgetData.daily;
        // An empty list returns at once and leaves every slot as the layout defines it.
        if (!CollectionUtils.isNotEmpty(source)) {
            return;
        }
        int sourceSize = source.size();
        int startIndex = 0;
        // start the six shown days at today when the list allows it
        if (sourceSize > 6) {
            for (int i = 0; i < sourceSize; i++) {
                if (source.get(i).isToday()) {
                    // Capping at sourceSize-6 keeps six real entries in the window when today is
                    // near the end of the list.
                    startIndex = Math.min(i, sourceSize - 6);
                    break;
                }
            }
        }
        int maxItems = startIndex + 6;
        int i = startIndex;
        int mappedIndex = 0;

        // With six or fewer entries, indices past the end give null and are skipped; mappedIndex
        // advances only for real items, so with 4 days slots 0 to 3 are written and 4 to 5 are
        // left untouched.
        while (i < maxItems) {
            DailyTemperature item = i < sourceSize
                    ? source.get(i)
                    : null;

            if (item != null) {

                WindSpeedData forecast = item.getDayForecast();
                // A day without a day forecast gets no icon call, but it still gets its name and
                // range.
                if (forecast != null) {
                    views.setImageViewResource(this.iconIds[mappedIndex],
                            WeatherResources.getDailyIconRes(forecast.getIconCode()));
                }

                views.setTextViewText(
                        this.widgetDateIds[mappedIndex],
                        UnitPreferences.formatDayName(item.getDate(), item.getTimeZone())
                );

                // Max and min are formatted separately and joined as max/min in one text view.
                views.setTextViewText(
                        this.tempIds[mappedIndex],
                        UnitPreferences.formatTemperature(context, item.getMaxTemperature())
                                + "/"
                                + UnitPreferences
                                .formatTemperature(context, item.getMinTemperature())
                );

                mappedIndex++;
            }

            i++;
        }
    }

    /**
     * Uses the same windowing as the daily strip but with five slots keyed to isCurrentHour, and
     * it writes only a time label and an icon. Example: 24 hours with the current hour at index 21
     * gives startIndex min(21, 24-5)=19, showing hours 19 to 23.
     */
    private void fillHourlyForecast(Context context,
                                    RemoteViews views,
                                    WidgetData widgetData) {
        ArrayList<HourlyForecast> source = widgetData.hourly;

        if (!CollectionUtils.isNotEmpty(source)) {
            return;
        }

        int sourceSize = source.size();
        int startIndex = 0;

        if (sourceSize > 5) {
            for (int i = 0; i < sourceSize; i++) {
                if (source.get(i).isCurrentHour()) {
                    startIndex = Math.min(i, sourceSize - 5);
                    break;
                }
            }
        }

        int maxItems = startIndex + 5;

        // Here mappedIndex advances on every pass, so a null leaves its own slot unwritten instead
        // of shifting later ones; nulls arise only past the end of a list of five or fewer.
        for (int i = startIndex, mappedIndex = 0; i < maxItems; i++, mappedIndex++) {
            HourlyForecast item = i < sourceSize ? source.get(i) : null;
            if (item != null) {

                views.setTextViewText(
                        this.dateIds[mappedIndex],
                        UnitPreferences.formatTimeOrNextHour(
                                context,
                                item.getTime(),
                                item.getTimeZone()
                        )
                );

                views.setImageViewResource(
                        this.iconIds[mappedIndex],
                        WeatherResources.getHourlyIconRes(
                                item.getIconCode()
                        )
                );
            }
        }
    }

    /**
     * Entry point for rendering. It fills WidgetData from stored data when any field is missing,
     * then chooses the empty layout or a style builder.
     */
    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        WidgetData widgetData = WidgetData.getInstance();
        // loadAll reads with both flags false and replaces fields only when a location with a key
        // is found, so a failed lookup keeps whatever was held before.
        if (widgetData.current == null
                || widgetData.location == null
                || widgetData.hourly == null
                || widgetData.daily == null
                || widgetData.today == null) {
            widgetData.loadAll(context);
        }

        // Only current and hourly are required to draw a style; daily and today may still be null,
        // and the builders check today before reading it.
        if (widgetData.current == null || widgetData.hourly == null) {
            RemoteViews emptyViews =
                    new RemoteViews(context.getPackageName(),
                            LayoutIds.widget_empty_layout);

            emptyViews.setViewVisibility(ViewIds.widget_empty_view, View.VISIBLE);

            // Tapping the empty widget opens the splash with no location.
            emptyViews.setOnClickPendingIntent(
                    ViewIds.widget_view,
                    PendingIntents.buildSplashIntent(context, null)
            );

            return emptyViews;
        }

        // Style index from settings: 0 default, 1 dark, 2 mountain, 3 sea, 4 wood, 6 tropical; 5
        // and any other value fall through to sunset.
        switch (SettingsStore.getWidgetIndex(context, 5)) {
            case 0: {
                return buildDefaultStyle(context, widgetData);
            }
            case 1: {
                return buildDarkStyle(context, widgetData);
            }
            case 2: {
                return buildMountainStyle(context, widgetData);
            }
            case 3: {
                return buildSeaStyle(context, widgetData);
            }
            case 4: {
                return buildWoodStyle(context, widgetData);
            }
            case 6: {
                return buildTropicalStyle(context, widgetData);
            }
            default: {
                return buildSunsetStyle(context, widgetData);
            }
        }
    }

    @Override
    protected Class getWidgetClass() {
        return Widget4x3.class;
    }

    /**
     * Runs the inherited bindings, then makes widget_style open the splash for the held location.
     * Every style reaches this, either directly or through applyCommonLayout, so all of them get
     * this tap target; the empty layout does not.
     */
    @Override
    protected void bindViews(Context context, RemoteViews views, WidgetData widgetData) {
        super.bindViews(context, views, widgetData);

        views.setOnClickPendingIntent(
                ViewIds.widget_style,
                PendingIntents.buildWidgetSplashIntent(context, widgetData.location)
        );
    }

    /**
     * Six-slot hourly strip for the default style, keyed to isCurrentHour like fillHourlyForecast.
     * It writes the time into dateIds, the icon into this class's widgetIconIds and the formatted
     * temperature into rainIds. Example: 8 hours with the current hour at index 5 gives startIndex
     * min(5, 8-6)=2, showing hours 2 to 7.
     */
    @Override
    protected void bindForecast(Context context, RemoteViews views, WidgetData widgetData) {
        ArrayList<HourlyForecast> source = widgetData.hourly;
        if (CollectionUtils.isNotEmpty(source)) {
            int sourceSize = source.size();
            int startIndex = 0;

            if (sourceSize > 6) {
                for (int i = 0; i < sourceSize; i++) {
                    if (source.get(i).isCurrentHour()) {
                        startIndex = Math.min(i, sourceSize - 6);
                        break;
                    }
                }
            }

            int maxItems = startIndex + 6;

            for (int i = startIndex, mappedIndex = 0; i < maxItems; i++, mappedIndex++) {
                HourlyForecast item = i < sourceSize ? source.get(i) : null;
                if (item != null) {

                    views.setTextViewText(
                            this.dateIds[mappedIndex],
                            UnitPreferences.formatTimeOrNextHour(context, item.getTime(), item.getTimeZone())
                    );

                    views.setImageViewResource(
                            this.widgetIconIds[mappedIndex],
                            WeatherResources.getHourlyIconRes(item.getIconCode())
                    );

                    views.setTextViewText(
                            this.rainIds[mappedIndex],
                            UnitPreferences.formatTemperature(context, item.getTemperature())
                    );
                }
            }
        }

    }
}
