/*
 * Shows current conditions for the city passed in the intent as a two-column grid. A header spans
 * the full first row, followed by detail rows: feels-like, UV, humidity, wind speed, gust and
 * direction, visibility, cloud cover and ceiling, pressure, wet bulb and dew point. loadNowWeather
 * fetches the conditions and builds the rows on a background thread, then posts the rows and the
 * bindCurrent call to the main thread. Tapping a grid item opens CIActivity with the city and the
 * item's index.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.live.weather.local.weatherforecast.customview.WrapGridLayoutManager;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.AdapterViewHolders;
import unnamed.CurrentConditionsRepository;
import unnamed.DrawableIds;
import unnamed.NowWeatherAdapter;
import unnamed.NowWeatherBinding;
import unnamed.NowWeatherItem;
import unnamed.ProcessResult;
import unnamed.StringResources;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherDetailItem;

public class NowWeatherActivity extends BaseActivity implements View.OnClickListener,
        AdapterViewHolders.ItemClickListener {

    /**
     * Filled once per onCreate by loadNowWeather; it also supplies the items that onItemClick
     * reads.
     */
    private NowWeatherAdapter adapter;

    private LocationCity city;

    /**
     * The anonymous Runnable holds the row builder and the binder so that the fetch, the row
     * building and the hand-off stay on one path.
     */
    private void loadNowWeather() {
        runInBackground(new Runnable() {
            // Append order is grid order: the header lands at position 0, which
            // SpanGridLayoutManager stretches across both columns. Values are formatted in the
            // user's units through UnitPreferences with the application context.
            private void addRows(ArrayList rows, ProcessResult data) {
                Context appContext = getApplicationContext();

                // general
                rows.add(WeatherDetailItem.factory.createHeader());
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_feel_temperature, getString(StringResources.feel_temperature),
                        UnitPreferences.formatTemperature(appContext, data.getFeelsLike())));
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_uitraviolet_description, getString(StringResources.uitraviolet_level),
                        data.getUvDescription()));
                // The humidity value is joined to a percent sign, so 65 becomes "65%"; cloud cover
                // is formatted the same way below.
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_humidity, getString(StringResources.relative_humidity),
                        data.getHumidity() + "%"));

                // wind
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_wind_speed, getString(StringResources.wind_speed),
                        UnitPreferences.formatWindSpeed(appContext, data.getWindSpeed())));
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_wind_gust, getString(StringResources.wind_gust),
                        UnitPreferences.formatWindSpeed(appContext, data.getWindGust())));
                // Passes the direction value together with its direction name to
                // formatTemperatureWithSuffix.
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_wind_direct, getString(StringResources.wind_direct),
                        UnitPreferences.formatTemperatureWithSuffix(appContext, data.getWindDirection(), data.getWindDirectionName())));

                // cloud
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_visibility, getString(StringResources.visibility),
                        UnitPreferences.formatVisibility(appContext, data.getVisibility())));
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_cloud_over, getString(StringResources.cloud_over),
                        data.getCloudCover() + "%"));
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_cloud_ceiling, getString(StringResources.cloud_ceiling),
                        UnitPreferences.formatMeters(appContext, data.getCloudCeiling())));

                // pressure
                rows.add(WeatherDetailItem.create(DrawableIds.vector_pressure, getString(StringResources.pressure),
                        UnitPreferences.formatPressureWithUnit(appContext, data.getPressure())));

                // more
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_wet_bulb_temperature, getString(StringResources.wet_bulb_temperature),
                        UnitPreferences.formatTemperature(appContext, data.getWetBulbTemperature())));
                rows.add(WeatherDetailItem.create(DrawableIds.vector_hours_dew_point, getString(StringResources.dew_point),
                        UnitPreferences.formatTemperature(appContext, data.getDewPoint())));
            }

            // A failure in bindCurrent is swallowed, so the already-added rows stay on screen.
            private void applyResult(ProcessResult data) {
                if (data != null && adapter != null) {
                    try {
                        adapter.bindCurrent(data);
                    } catch (Throwable ignored) {
                        // ignore
                    }
                }
            }

            @Override
            public void run() {
                // A null city yields a null key, which is passed to the repository unchanged.
                String locationKey = city != null ? city.getLocationKey() : null;
                ProcessResult data = CurrentConditionsRepository.instance.
                        getCurrentConditions(NowWeatherActivity.this, locationKey, false, false);
                // With no data nothing is posted, and the grid stays empty.
                if (data != null && adapter != null) {
                    // add items
                    ArrayList<Object> rows = new ArrayList<>();
                    addRows(rows, data);
                    // Rows are built on the background thread and go into the adapter on the
                    // main thread, together with bindCurrent.
                    // apply data
                    postSync(() -> {
                        adapter.addAll(rows);
                        applyResult(data);
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        city = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        // Without a city that has a location key the activity finishes before inflating; adapter
        // stays null, and the background guard checks for that.
        if (city == null || !city.hasLocationKey()) {
            finish();
            return;
        }

        NowWeatherBinding binding = NowWeatherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // back
        binding.backButton.setOnClickListener(this);

        // adapter
        adapter = new NowWeatherAdapter(this);
        adapter.setOnItemClickListener(this);
        // Two columns: position 0 takes both, then the rows pair up as 1–2, 3–4 and so on.
        binding.recyclerView.setLayoutManager(new SpanGridLayoutManager(this, 2));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        setupBackPress();

        // ads banner
        displayAdaptiveNativeAdToView(binding.adSection.adContainer);

        // load data
        loadNowWeather();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item's index is passed as "INDEX" so the next screen can open at the matching entry.
        NowWeatherItem item = adapter != null ? adapter.getItem(position) : null;
        if (item != null) {
            Intent intent = new Intent(this, CIActivity.class)
                    .putExtra("LOCATION_CITY", city)
                    .putExtra("INDEX", item.getIndex());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // nothing here
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }
    }

    /**
     * Grid manager whose lookup returns getSpanCount() for position 0 and 1 for every other
     * position; with 2 columns the header takes a full row.
     */
    private static class SpanGridLayoutManager extends WrapGridLayoutManager {
        // first item spans the full row
        private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return getSpanCount();
                } else {
                    return 1;
                }
            }
        };

        SpanGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
            // Set in the constructor so the lookup is in place before the adapter is attached.
            setupSpanLookup();
        }

        void setupSpanLookup() {
            setSpanSizeLookup(spanSizeLookup);
        }
    }
}
