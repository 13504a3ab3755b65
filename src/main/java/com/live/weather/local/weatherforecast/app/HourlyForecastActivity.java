/*
 * Shows a location's hourly forecast as swipeable pages with one tab per hour, each page a
 * two-column grid of detail values. onCreate reads the location and requested time from the Intent
 * and finishes when the location has no key. loadData hands loadForecasts to runInBackground;
 * loadForecasts fills forecasts from HourlyForecastLoader and passes showPages to post. showPages
 * installs the pager and tabs; setupTabs replaces each tab with a custom time-and-animation view
 * and finds the page to open, which showPages then moves to. addHourlyItems builds the grid rows
 * for each hour.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.live.weather.local.weatherforecast.customview.WrapGridLayoutManager;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.AdAvailability;
import unnamed.HourlyForecastLoader;
import unnamed.CollectionUtils;
import unnamed.ColorIds;
import unnamed.ContextColors;
import unnamed.DetailItems;
import unnamed.DrawableIds;
import unnamed.HourlyDetailAdapter;
import unnamed.HourlyForecastBinding;
import unnamed.HourlyTemperature;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;

public class HourlyForecastActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private HourlyForecastBinding binding;
    private LocationCity location;
    /**
     * Raw list of HourlyTemperature objects, one per page and tab, in loader order; it is null
     * until loadForecasts runs.
     */
    private ArrayList forecasts;
    /**
     * Requested hour in the units getTimeMillis returns, or 0 when the Intent has no DATE_ITEM
     * extra.
     */
    private long dateItem;
    /**
     * Page to open, set by setupTabs; it stays 0 when no entry matches.
     */
    private int currentIndex;

    public HourlyForecastActivity() {
    }

    private static class HourlySpanLayoutManager extends WrapGridLayoutManager {
        // The first item (header) spans the full row.
        private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return getSpanCount();
                }
                return 1;
            }
        };

        HourlySpanLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
            // Field initializers run before the rest of the constructor body, so spanSizeLookup is
            // already set when this call installs it.
            applySpanSizeLookup();
        }

        void applySpanSizeLookup() {
            setSpanSizeLookup(spanSizeLookup);
        }
    }

    /**
     * Builds each hourly page on demand from the entry at the same position in forecasts; the
     * returned RecyclerView is its own page key.
     */
    private class HourlyPagerAdapter extends PagerAdapter {
        private HourlyPagerAdapter() {
        }

        @Override
        public int getCount() {
            return forecasts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The cast result is stored as WindSpeedData, which HourlyTemperature must extend for
            // this to compile; only the time and zone are read here.
            WindSpeedData info = (HourlyTemperature) forecasts.get(position);
            // This produces the same title text setupTabs later writes into its custom tab view.
            return UnitPreferences.formatTimeOrNextHour(HourlyForecastActivity.this, info.getTimeMillis(), info.getTimeZone());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(HourlyForecastActivity.this);
            recyclerView.setHasFixedSize(true);
            // A grid of two columns, using the span rule above so the header fills the first row.
            recyclerView.setLayoutManager(new HourlySpanLayoutManager(HourlyForecastActivity.this, 2));
            ArrayList hoursList = new ArrayList();
            HourlyTemperature temperature = (HourlyTemperature) forecasts.get(position);
            addHourlyItems(hoursList, temperature);
            HourlyDetailAdapter adapter = new HourlyDetailAdapter(HourlyForecastActivity.this);
            adapter.addAll(hoursList);
            adapter.setTemperature(temperature);
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Appends one header row and 18 detail rows, always in this order and with none skipped.
     * Percent rows append "%" to the raw number, for example 30 becomes "30%". The UV index is
     * turned into a string by concatenating an empty string.
     */
    private void addHourlyItems(ArrayList itemList, HourlyTemperature temperature) {
        itemList.add(DetailItems.DayHeader.createHeader());
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_feel_temperature, getString(StringResources.feel_temperature), UnitPreferences.formatTemperature(this, temperature.getFeelTemperature())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_wet_bulb_temperature, getString(StringResources.wet_bulb_temperature), UnitPreferences.formatTemperature(this, temperature.getWetBulbTemperature())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_dew_point, getString(StringResources.dew_point), UnitPreferences.formatTemperature(this, temperature.getDewPoint())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_visibility, getString(StringResources.visibility), UnitPreferences.formatVisibility(this, temperature.getVisibility())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_cloud_over, getString(StringResources.cloud_over), temperature.getCloudCover() + "%"));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_cloud_ceiling, getString(StringResources.cloud_ceiling), UnitPreferences.formatMeters(this, temperature.getCloudCeiling())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_uitraviolet_description, getString(StringResources.uitraviolet_level), temperature.getUvDescription()));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_uitraviolet, getString(StringResources.uvi_index), temperature.getUvIndex() + ""));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_wind_speed, getString(StringResources.wind_speed), UnitPreferences.formatWindSpeed(this, temperature.getWindSpeed())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_wind_gust, getString(StringResources.wind_gust), UnitPreferences.formatWindSpeed(this, temperature.getWindGust())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_wind_direct, getString(StringResources.wind_direct), UnitPreferences.formatTemperatureWithSuffix(this, temperature.getWindDirection(), temperature.getWindDirectionText())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_rain_probability, getString(StringResources.precipitation_probability), temperature.getPrecipitationProbability() + "%"));
        // This row reuses the precipitation probability icon.
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_rain_probability, getString(StringResources.rain_probability), temperature.getRainProbability() + "%"));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_rain, getString(StringResources.rain_count), UnitPreferences.formatRainProbabilityWithUnit(this, temperature.getRainAmount())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_snow_probability, getString(StringResources.snow_probability), temperature.getSnowProbability() + "%"));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_snow, getString(StringResources.snow_count), UnitPreferences.formatRainProbability(this, temperature.getSnowAmount())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_ice_probability, getString(StringResources.ice_probability), temperature.getIceProbability() + "%"));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_ice, getString(StringResources.ice_count), UnitPreferences.formatRainProbabilityWithUnit(this, temperature.getIceAmount())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        location = intent != null ? (LocationCity) intent.getParcelableExtra("LOCATION_CITY") : null;
        // The location check runs before anything else is read. A non-null location means the
        // Intent was non-null, so the direct getIntent read below is not guarded.
        if (location == null || !location.hasLocationKey()) {
            finish();
            return;
        }
        // Missing extra gives 0, which setupTabs reads as open the current hour.
        dateItem = intent.getLongExtra("DATE_ITEM", 0);
        binding = HourlyForecastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(this);
        setupBackPress();
        displayAdaptiveNativeAdToView(binding.adLayout.adContainer);
        loadData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }
    }

    /**
     * Does nothing unless AdAvailability.isAvailable returns true, and hides the loading view
     * before the empty check, so an empty result leaves an empty pager.
     */
    private void showPages() {
        if (AdAvailability.isAvailable(this)) {
            setVisibility(binding.loadingView, View.GONE);
            if (CollectionUtils.isEmpty(forecasts)) {
                return;
            }
            try {
                binding.viewPager.setAdapter(new HourlyPagerAdapter());
                binding.viewPager.addOnPageChangeListener(this);
                // setupWithViewPager creates the tabs from the adapter's titles, so setupTabs must
                // run after it to find tabs to replace. setupTabs also sets currentIndex, which is
                // why the page jump comes after it.
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                setupTabs(binding.tabLayout);
                // Index 0 needs no move because the pager already shows page 0, so onPageSelected
                // is called directly instead, with currentIndex set explicitly to 0.
                if (currentIndex > 0) {
                    binding.viewPager.setCurrentItem(currentIndex, false);
                } else {
                    currentIndex = 0;
                    onPageSelected(currentIndex);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private void loadForecasts() {
        forecasts = HourlyForecastLoader.instance.load(this, location.getLocationKey(), false, false);
        post(this::showPages);
    }

    private void loadData() {
        runInBackground(this::loadForecasts);
    }

    /**
     * Assumes the tab count equals forecasts.size(), because the tabs come from an adapter over
     * the same list. There is no break, so the last matching entry sets currentIndex. For each
     * tab, the title is white unless the hour is current or its formatted text contains a slash,
     * in which case it uses today_color; the icon is the weather animation for the hour's icon
     * name.
     */
    private void setupTabs(TabLayout tabLayout) {
        int colorSelected = ContextColors.getColor(this, ColorIds.today_color);
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            WindSpeedData temperature = (HourlyTemperature) forecasts.get(i);
            String timeText = UnitPreferences.formatTimeOrNextHour(this, temperature.getTimeMillis(), temperature.getTimeZone());
            boolean isCurrent = temperature.isCurrent();
            // With no requested time the current hour is chosen; otherwise only an exact
            // millisecond match counts, so a requested time that matches no hour leaves
            // currentIndex at 0.
            if ((dateItem == 0 && isCurrent) || (dateItem == temperature.getTimeMillis())) {
                currentIndex = i;
            }
            // Inflating with a null parent is enough here, because setCustomView attaches the view
            // to the tab.
            View customView = LayoutInflater.from(this).inflate(LayoutIds.layout_tab_item, null);
            TextView tabTitle = customView.findViewById(ViewIds.title);
            LottieAnimationView tabIcon = customView.findViewById(ViewIds.icon);
            tabTitle.setTextColor(isCurrent || timeText.contains("/") ? colorSelected : Color.WHITE);
            tabTitle.setText(timeText);
            tabIcon.setAnimation(WeatherResources.getWeatherAnimationPath(temperature.getIconName()));
            tab.setCustomView(customView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
