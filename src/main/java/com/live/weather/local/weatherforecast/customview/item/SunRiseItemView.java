/*
 * Card showing today's sun and moon times. setData formats the sunrise, sunset, moonrise and
 * moonset of the forecast's today entry into strings and passes that entry to the sun path view.
 * The "more" view opens a dialog showing those four strings, and the header button is forwarded to
 * the item listener; both reach the one onClick, which tells them apart by view id. Until setData
 * succeeds the strings are unset, so the dialog shows no times.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.WeakAlertDialog;

import com.live.weather.local.weatherforecast.customview.SunRiseView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

import unnamed.DailyTemperature;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherForecast;

public class SunRiseItemView extends WeatherItemView implements View.OnClickListener {
    private SunRiseView sunRiseView;
    private String sunriseText;
    private String sunsetText;
    private String moonriseText;
    private String moonsetText;


    public SunRiseItemView(@NonNull Context context) {
        this(context, null);
    }

    public SunRiseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunRiseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SunRiseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the dialog content from the strings cached by setData; the layout is inflated with no
     * parent because it is handed to the dialog as its view.
     */
    private void showTipsDialog() {
        Context context = getContext();
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.dialog_sunrise_tips, null);
        TextView sunriseView = view.findViewById(ViewIds.text_sunrise);
        TextView sunsetView = view.findViewById(ViewIds.text_sunset);
        TextView moonriseView = view.findViewById(ViewIds.text_moonrise);
        TextView moonsetView = view.findViewById(ViewIds.text_moonset);
        sunriseView.setText(sunriseText);
        sunsetView.setText(sunsetText);
        moonriseView.setText(moonriseText);
        moonsetView.setText(moonsetText);
        // The positive button has no listener of its own.
        new WeakAlertDialog.Builder(context, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.sunrise_title)
                .setView(view)
                .setPositiveButton(StringResources.dialog_button_ok, null)
                .show();
    }

    public void setData(@Nullable WeatherForecast weather) {
        // Only today's entry is used; a null forecast or a forecast with no today entry leaves the
        // cached strings and the sun path view as they were.
        DailyTemperature temperature = (weather != null) ? weather.getToday() : null;
        Context context = getContext();
        if (context != null && temperature != null) {
            // The strings are assigned one by one before setSmoothTimes, so an exception partway
            // leaves the earlier strings updated and the later ones holding their old values.
            try {
                sunriseText = UnitPreferences.formatDayTime(context, temperature.getSunrise(), temperature.getTimeZone());
                sunsetText = UnitPreferences.formatDayTime(context, temperature.getSunset(), temperature.getTimeZone());
                moonriseText = UnitPreferences.formatDayTime(context, temperature.getMoonrise(), temperature.getTimeZone());
                moonsetText = UnitPreferences.formatDayTime(context, temperature.getMoonset(), temperature.getTimeZone());
                sunRiseView.setSmoothTimes(temperature);
            } catch (Throwable ignored) {
                //ignored
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // sunRiseView is null until this runs, so setData must come after inflation.
        sunRiseView = findViewById(ViewIds.sun_rise_view);
        findViewById(ViewIds.more).setOnClickListener(this);
        HeaderItemLayout hil = findViewById(ViewIds.hil);
        // Header clicks come back to onClick with the id of the view that was tapped; onClick
        // forwards only those with ViewIds.hil_more.
        hil.setMoreOnClick(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Errors while building or showing the tips dialog are swallowed so a failed dialog never
        // crashes the click.
        if (id == ViewIds.more) {
            try {
                showTipsDialog();
            } catch (Throwable ignored) {
                //ignored
            }
        } else if (id == ViewIds.hil_more) {
            if (onItemClickListener != null) {
                onItemClickListener.onMoreClick(this, v);
            }
        }
    }
}
