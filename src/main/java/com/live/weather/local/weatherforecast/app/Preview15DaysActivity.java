/*
 * Shows the daily forecast list for the city in the launching intent. onCreate checks the city,
 * builds the list and the ad view, then loads the days through runInBackground and hands them back
 * with post to showDays. showDays fills DaysAdapter or shows a hint. The adapter binds each
 * DailyTemperature to one row with the unit formatters and weather resources. The list stays empty
 * until the load returns, since rows reach the adapter only through showDays.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.AdAvailability;
import unnamed.AdapterViewHolders;
import unnamed.DailyForecastLoader;
import unnamed.CollectionUtils;
import unnamed.DailyTemperature;
import unnamed.LayoutIds;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;

/**
 * The daily forecast of the city passed as "LOCATION_CITY" (opened from MinuteCastActivity's
 * daily card): one row per day the daily loader gives. Without a location key the screen closes.
 */
public class Preview15DaysActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate; whenever the layout is built it is non-null and has a location key,
     * because otherwise the activity finishes first.
     */
    private LocationCity city;
    private DaysAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null intent is treated the same as a missing city.
        city = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        // The daily loader is keyed by the location key, so a city without one closes the screen
        // before any layout is set.
        if (city == null || !city.hasLocationKey()) {
            finish();
            // Returning keeps a finishing activity from setting its layout, its adapter or the
            // background load.
            return;
        }
        setContentView(LayoutIds.activity_preview_forecast);
        findViewById(ViewIds.btn_back).setOnClickListener(this);
        adapter = new DaysAdapter(this);
        RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setupBackPress();
        FrameAdLayout parentAdView = findViewById(ViewIds.parent_ad_view);
        displayAdaptiveNativeAdToView(parentAdView);
        // The load runs through runInBackground, and its result comes back through post before any
        // view is touched.
        runInBackground(() -> {
            // The raw list goes to the adapter as it is, and each row reads its item as a
            // DailyTemperature.
            ArrayList days = DailyForecastLoader.instance.load(getApplicationContext(), city.getLocationKey(), false, false);
            post(() -> showDays(days));
        });
    }

    private void showDays(ArrayList days) {
        // When this check fails nothing changes: the loading view stays and no rows are added.
        if (AdAvailability.isAvailable(this)) {
            setVisibility(findViewById(ViewIds.loading_view), View.GONE);
            // A null or empty result shows the hint text instead of rows; the loading view is
            // hidden in both cases.
            if (CollectionUtils.isNotEmpty(days)) {
                // The days are appended to the adapter's items, then the whole list is redrawn.
                adapter.addAll(days);
                adapter.notifyDataSetChanged();
            } else {
                setVisibility(findViewById(ViewIds.hint_text), View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }
    }

    /**
     * Inflates item_days_weather_info_3 for each row and binds one DailyTemperature to it.
     */
    private static class DaysAdapter extends AdapterViewHolders<DailyTemperature> {
        DaysAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context()).inflate(LayoutIds.item_days_weather_info_3, parent, false));
        }

        @Override
        public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = context();
            View item = holder.itemView;
            DailyTemperature day = getItem(position);
            WindSpeedData weather = day.getWeatherData();
            ((TextView) item.findViewById(ViewIds.week_view)).setText(UnitPreferences.formatDayName(day.getTimestamp(), day.getTimeZone()));
            ((TextView) item.findViewById(ViewIds.date_view)).setText(UnitPreferences.formatShortDate(context, day.getTimestamp(), day.getTimeZone()));
            ((TextView) item.findViewById(ViewIds.temperature)).setText(UnitPreferences.formatTemperature(context, day.getMinTemp())
                    + "/" + UnitPreferences.formatTemperature(context, day.getMaxTemp()));
            // Without weather data the summary, rain percent and icon are left as the inflated or
            // recycled row had them.
            if (weather != null) {
                ((TextView) item.findViewById(ViewIds.short_view)).setText(weather.getShortText());
                ((TextView) item.findViewById(ViewIds.txt_rainfall)).setText(weather.getRainProbability() + "%");
                ((LottieAnimationView) item.findViewById(ViewIds.weather_icon))
                        .setAnimation(WeatherResources.getWeatherAnimationPath(weather.getIconCode()));
            }
        }
    }
}
