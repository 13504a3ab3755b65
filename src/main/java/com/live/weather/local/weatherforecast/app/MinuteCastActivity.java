/*
 * Shows a forecast screen for the city passed in the launching intent. It has a horizontal list of
 * forecast items, a timeline that scrolls in step with the list, a headline area (animation,
 * condition, time, temperature, feels-like), a summary line and a daily chart. refreshData runs
 * loadData on a background thread, which fetches the summary, hourly result, daily list, current
 * conditions and timed forecast list, then posts applyLoadedData to the main thread to fill the
 * views. After that, the scroll listener and item clicks move the headline to the chosen item.
 * updateCurrentWeather takes temperatures from forecastList and falls back to currentWeather.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.customview.item.WeatherItemView;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.AdAvailability;
import unnamed.AdapterViewHolders;
import unnamed.CityDataUpdater;
import unnamed.DailyForecastLoader;
import unnamed.HourlyForecastLoader;
import unnamed.CityResult;
import unnamed.CollectionUtils;
import unnamed.ColorIds;
import unnamed.CurrentConditionsRepository;
import unnamed.DailyTemperature;
import unnamed.DisplayUtil;
import unnamed.ForecastAdapter;
import unnamed.ForecastItem;
import unnamed.ForecastUtils;
import unnamed.MinuteCastBinding;
import unnamed.ProcessResult;
import unnamed.StringResources;
import unnamed.TimedForecast;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;

/**
 * Receives back and more clicks, taps on forecast list items and taps on the daily chart; the last
 * two kinds of tap open other screens only after an interstitial closes.
 */
public class MinuteCastActivity extends BaseActivity implements View.OnClickListener,
        AdapterViewHolders.ItemClickListener, WeatherItemView.WeatherItemClickListener {
    private MinuteCastBinding binding;

    /**
     * Package-private so OpenDailyForecastListener and OpenFifteenDaysListener can read it when
     * they start the next screen.
     */
    LocationCity city;

    /**
     * Assigned on the background thread in loadData before the post to the main thread;
     * findForecastAt scans it from the end, so it picks the hour a time falls in only while
     * timestamps ascend.
     */
    private ArrayList forecastList;
    private ForecastAdapter adapter;
    /**
     * Also assigned in loadData; it supplies the starting headline and is the temperature fallback
     * when no forecast entry matches.
     */
    private ProcessResult currentWeather;
    /**
     * While the list moves, this listener only changes the timeline offset and the time text; the
     * heavier headline update waits until scrolling stops.
     */
    private final RecyclerView.OnScrollListener scrollListener2 = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Copies each horizontal delta onto the timeline, so a dx of 30 moves the timeline 30
            // pixels as well and both stay aligned.
            binding.timeline.setScrollX(binding.timeline.getScrollX() + dx);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && adapter != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // The null check covers positions for which the adapter returns no item.
                ForecastItem info = adapter.getItem(firstVisibleItem);
                if (info != null) {
                    binding.timeText.setText(UnitPreferences.formatTimeOrNextHour(MinuteCastActivity.this, info.getTimestamp(), info.getZoneId()));
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && adapter != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                ForecastItem info = adapter.getItem(firstVisibleItem);
                if (info != null) {
                    long timestamp = info.getTimestamp();
                    // Only items with a positive timestamp change the headline; any other item
                    // leaves it as it is.
                    if (timestamp > 0) {
                        // Waiting for SCROLL_STATE_IDLE means the animation, selection and
                        // temperatures are set once per fling, not on every scroll callback.
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            binding.animationView.setAnimation(WeatherResources.getWeatherAnimationPath(info.getIconId()));
                            binding.conditionText.setText(info.getDescription());
                            binding.timeText.setText(UnitPreferences.formatTimeOrNextHour(MinuteCastActivity.this, info.getTimestamp(), info.getZoneId()));
                            adapter.setSelectedPosition(firstVisibleItem);
                            updateCurrentWeather(timestamp);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        city = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        // Nothing can be loaded without a city that has a location key, so the activity finishes
        // before inflating; binding then stays null and no listeners exist.
        if (city == null || !city.hasLocationKey()) {
            finish();
            return;
        }

        binding = MinuteCastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // title
        String title = city.getCityName() + " • " + getString(StringResources.label_minute_cast);
        binding.headerTitle.setText(title);

        // back
        binding.backButton.setOnClickListener(this);

        // widget
        binding.weatherSection.weatherCard.setMoreOnClick(this);
        binding.weatherSection.weatherList.setOnWeatherItemClick(this);

        // refresh layout
        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setColorSchemeResources(ColorIds.chart_line_high_temperature_color);
        // On a pull the spinner is already refreshing, so refreshData passes true through to every
        // loader.
        binding.swipeRefresh.setOnRefreshListener(this::refreshData);

        // adapter
        adapter = new ForecastAdapter(this);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.forecastRecycler.setLayoutManager(layoutManager);
        binding.forecastRecycler.setHasFixedSize(true);
        // The scroll listener is added before the adapter, so it is in place by the first layout.
        binding.forecastRecycler.addOnScrollListener(scrollListener2);
        binding.forecastRecycler.setAdapter(adapter);

        setupBackPress();

        // ads banner
        displayAdaptiveNativeAdToView(binding.adSection.adContainer);

        // load data
        refreshData();
    }

    /**
     * A non-positive timestamp skips the lookup; applyLoadedData passes -1 to force the
     * currentWeather values. Errors in that fallback are swallowed and the previous text stays.
     */
    private void updateCurrentWeather(long timestamp) {
        WindSpeedData data;
        if (timestamp > 0) {
            data = findForecastAt(timestamp);
        } else {
            data = null;
        }
        if (data != null) {
            binding.currentTempText.setText(UnitPreferences.formatTemperature(this, data.getTemperature()));
            binding.feelsLikeText.setText(StringResources.current_feel_temperature);
            // The label is set first and the formatted feels-like value is appended after a space.
            binding.feelsLikeText.append(" " + UnitPreferences.formatTemperature(this, data.getFeelsLike()));
        } else if (currentWeather != null) {
            try {
                binding.currentTempText.setText(UnitPreferences.formatTemperature(this, currentWeather.getTemperature()));
                binding.feelsLikeText.setText(StringResources.current_feel_temperature);
                binding.feelsLikeText.append(" " + UnitPreferences.formatTemperature(this, currentWeather.getFeelsLike()));
            } catch (Throwable ex) {
                // ignore
            }
        }
    }

    /**
     * Returns the last entry, in list order, whose timestamp is at or before time: the hour that
     * time falls in. Returns null for a null or empty list or when nothing matches.
     */
    private TimedForecast findForecastAt(long time) {
        int size;
        ArrayList source = forecastList;
        if (source != null) {
            size = source.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            // Walks backwards: with timestamps 1000, 2000, 3000 and time 2500, index 2 fails and
            // index 1 matches, so the 2000 entry is returned; a time of 500 matches nothing and
            // gives null.
            for (int i = size - 1; i >= 0; i--) {
                TimedForecast data = (TimedForecast) source.get(i);
                if (data != null && time >= data.getTimestamp()) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Runs through post after layout so getMeasuredWidth is real. It adds one item per 10dp of
     * width, less one, indexed from 120. If 10dp is 30px and the width is 1080px, then floor(36) -
     * 1 = 35 items, numbered 120 to 154. A zero width gives -1, and nothing is added.
     */
    private void fillPlaceholders() {
        try {
            // dummy recycler view
            float itemWidth = DisplayUtil.dpToPx(this, 10);
            int viewWidth = binding.forecastRecycler.getMeasuredWidth();
            int take = (int) Math.floor(viewWidth / itemWidth);
            take -= 1;

            for (int i = 0; i < take; i++) {
                adapter.add(ForecastItem.createPlaceholder(i + 120));
            }
        } catch (Throwable ex) {
            // ignore
        }

        try {
            // Kept in its own try so the list is refreshed even if adding failed partway.
            adapter.notifyDataSetChanged();
        } catch (Throwable ex) {
            // ignore
        }
    }

    /**
     * Runs on the main thread and returns at once when the AdAvailability check fails for this
     * activity. Past that check, filling errors are swallowed, and the spinner is stopped in a
     * separate try so it still clears.
     */
    private void applyLoadedData(String summary, ArrayList daily,
                                 CityResult hourly, Context appContext) {
        if (!AdAvailability.isAvailable(this)) {
            return;
        }
        try {
            // hide loading
            setVisibility(binding.loadingView, View.GONE);

            // summary from daily forecast
            if (TextUtils.isEmpty(summary)) {
                DailyTemperature data = ForecastUtils.getDaily(daily);
                if (data != null) {
                    binding.summaryText.setText(data.getDescription());
                } else {
                    if (currentWeather != null) {
                        binding.summaryText.setText(currentWeather.getDescription());
                    } else {
                        binding.summaryText.setText("...");
                    }
                }

                // update weather
                if (currentWeather != null) {
                    binding.animationView.setAnimation(WeatherResources.getWeatherAnimationPath(currentWeather.getIconId()));
                    binding.conditionText.setText(currentWeather.getDescription());
                    binding.timeText.setText(UnitPreferences.formatTimeOrNextHour(this, currentWeather.getTimestamp(), currentWeather.getZoneId()));
                }

                // dummy recycler view
                binding.timeline.setStartEpochDateTime(System.currentTimeMillis(), null);

                // prepare dummy data
                adapter.clear();
                for (int i = 0; i < 120; i++) {
                    adapter.add(ForecastItem.createPlaceholder(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                // A non-empty summary skips both the current-conditions headline and the 120
                // placeholder items.
                binding.summaryText.setText(summary);
            }

            // detailed hours forecast
            ArrayList<ForecastItem> hours = hourly != null ? hourly.getItems() : null;
            // Real hours replace whatever the adapter held. The first hour sets the headline, the
            // timeline start and the temperatures, so timeline offset zero lines up with item 0.
            if (CollectionUtils.hasItems(hours)) {
                // set data
                adapter.clear();
                adapter.addAll(hours);

                // update timeline
                ForecastItem item = hours.get(0);
                if (item != null) {
                    binding.animationView.setAnimation(WeatherResources.getWeatherAnimationPath(item.getIconId()));
                    binding.conditionText.setText(item.getDescription());
                    binding.timeText.setText(UnitPreferences.formatTimeOrNextHour(appContext, item.getTimestamp(), item.getZoneId()));
                    binding.timeline.setStartEpochDateTime(item.getTimestamp(), item.getZoneId());
                    updateCurrentWeather(item.getTimestamp());
                }

                // wait until this recycler view is laid out
                binding.forecastRecycler.post(this::fillPlaceholders);

            } else {
                // update feels like
                updateCurrentWeather(-1);
            }

            // The chart is only replaced when daily has entries; otherwise it keeps its previous
            // data.
            if (CollectionUtils.hasItems(daily)) {
                binding.weatherSection.weatherList.setData(ForecastUtils.buildChartData(daily));
            }
        } catch (Throwable ex) {
            // ignore
        }
        try {
            binding.swipeRefresh.setRefreshing(false);
        } catch (Throwable ex) {
            // ignore
        }
    }

    /**
     * Runs on a background thread and makes the five fetches one after another. The flag named
     * ignored carries the force-reload choice from refreshData into each loader. The two fields
     * are assigned before the post, so applyLoadedData and the listeners read the new values.
     */
    private void loadData(boolean ignored) {
        boolean ignoreParse = false;
        Context appContext = getApplicationContext();
        String eqCode = city.getCoordinatesComma();
        String locationKey = city.getLocationKey();

        String summary = CityDataUpdater.instance.getCityUpdate(appContext, eqCode, ignored, ignoreParse);
        CityResult hourly = CityDataUpdater.instance.load(appContext, eqCode, true, ignored);
        ArrayList daily = DailyForecastLoader.instance.load(appContext, locationKey, ignored, ignoreParse);
        currentWeather = CurrentConditionsRepository.instance.getCurrentConditions(appContext, locationKey, ignored, ignoreParse);
        forecastList = HourlyForecastLoader.instance.load(appContext, locationKey, ignored, ignoreParse);
        // View work is handed to the main thread; the local values are captured by the lambda.
        post(() -> applyLoadedData(summary, daily, hourly, appContext));
    }

    private void refreshData() {
        // Read on the main thread before switching threads, since the background code must not
        // touch the view.
        boolean forceReload = binding.swipeRefresh.isRefreshing();
        runInBackground(() -> loadData(forceReload));
    }

    // click on hours forecast item
    @Override
    public void onItemClick(View view, int position) {
        ForecastItem item = adapter != null ? adapter.getItem(position) : null;
        if (item != null) {
            long timestamp = item.getTimestamp();
            if (timestamp > 0) {
                binding.animationView.setAnimation(WeatherResources.getWeatherAnimationPath(item.getIconId()));
                binding.conditionText.setText(item.getDescription());
                binding.timeText.setText(UnitPreferences.formatTimeOrNextHour(this, item.getTimestamp(), item.getZoneId()));
                adapter.setSelectedPosition(position);
            }
        }
    }

    @Override
    public void onItemClick(View view, boolean first, long timestamp) {
        // daily forecast
        showRandomInterstitialAd(new OpenDailyForecastListener(this));
    }

    @Override
    public void onMoreClick(WeatherItemView view, View v) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // nothing here
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button finishes; the more button on the weather card opens the 15-day screen
        // after an interstitial.
        if (id == ViewIds.btn_back) {
            finishActivityOnBackButton();
        } else if (id == ViewIds.hil_more) {
            // 15days forecast
            showRandomInterstitialAd(new OpenFifteenDaysListener(this));
        }
    }
}
