/*
 * Shows a location's daily forecast as swipeable pages, one page per day, each page a list of
 * detail rows. onCreate reads the location, requested date and day/night flag from the launching
 * Intent, and finishes at once if the location has no key. loadData hands loadForecasts to
 * runInBackground; loadForecasts fills forecasts from DailyForecastLoader and passes showPages to
 * post. showPages finds today's page and the requested page, installs the pager adapter and tabs,
 * and dims today's tab when another page opens first. addWeatherItems builds each page's rows, and
 * taps inside a page either switch between day and night rows or open a sun and moon times dialog.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.AdAvailability;
import unnamed.DailyForecastLoader;
import unnamed.CollectionUtils;
import unnamed.ColorIds;
import unnamed.ContextColors;
import unnamed.DailyDetailAdapter;
import unnamed.DailyForecastBinding;
import unnamed.DailyTemperature;
import unnamed.DayPeriod;
import unnamed.DetailItems;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.UnitPreferences;
import unnamed.ViewIds;

/**
 * Acts as its own listener for the back button and for tab changes; the tab callbacks only recolor
 * the tab at currentIndex and leave the others alone.
 */
public class DailyForecastActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    private DailyForecastBinding binding;
    private LocationCity location;
    /**
     * Raw list of DailyTemperature objects, one per pager page, in loader order. It stays null
     * until loadForecasts runs, so the pager adapter is only created after that, in showPages.
     */
    private ArrayList forecasts;
    /**
     * Picks which half of the day each page shows when it is first built: true selects
     * getDayPeriod rows and false selects getNightPeriod rows.
     */
    private boolean isDayTime;
    /**
     * Requested date in the units isSameDate accepts, or 0 when the Intent has no DATE_ITEM extra.
     */
    private long dateItem;
    /**
     * Page index of today's forecast, filled by findIndexes; it stays 0 when today is the first
     * entry or is not in the list.
     */
    private int currentIndex;
    /**
     * Page index whose date matches dateItem, also filled by findIndexes; showPages only moves the
     * pager when this is above 0.
     */
    private int dateIndex;

    public DailyForecastActivity() {
    }

    /**
     * Builds every page on demand from the entry in forecasts at the same position, so getCount
     * and the positions passed to the other methods must match that list.
     */
    private class DailyForecastPagerAdapter extends PagerAdapter {
        private DailyForecastPagerAdapter() {

        }

        @Override
        public int getCount() {
            return forecasts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the day and date formatted in the forecast's own time zone, not the
            // device's.
            DailyTemperature info = (DailyTemperature) forecasts.get(position);
            return UnitPreferences.formatDayAndDate(DailyForecastActivity.this, info.getDate(), info.getTimeZone());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new RecyclerView with its own adapter. The view itself is returned as
            // the page key, which is why isViewFromObject compares by identity and destroyItem
            // removes the same object.
            RecyclerView recyclerView = new RecyclerView(DailyForecastActivity.this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(DailyForecastActivity.this));
            ArrayList itemList = new ArrayList();
            DailyTemperature temperature = (DailyTemperature) forecasts.get(position);
            if (isDayTime) {
                addWeatherItems(itemList, temperature, temperature.getDayPeriod());
            } else {
                addWeatherItems(itemList, temperature, temperature.getNightPeriod());
            }
            DailyDetailAdapter adapter = new DailyDetailAdapter(DailyForecastActivity.this);
            // The lambda captures this page's temperature and adapter, so a tap only rebuilds the
            // rows of the page it happened on.
            adapter.setOnChildItemClickListener((parent, v, index) ->
                    onChildClick(temperature, adapter, parent, v, index));
            adapter.addAll(itemList);
            // Gives the adapter the whole day's entry in addition to the rows.
            adapter.setTemperature(temperature);
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        /**
         * A tap on iv_detail opens the dialog and leaves the rows unchanged. Any other id clears
         * the adapter and refills it: tv_day_weather gives day rows, tv_night_weather gives night
         * rows, and any other id leaves itemList empty, so the page ends up with no rows.
         * Exceptions are swallowed, so a failed rebuild leaves the page as it was at the point of
         * failure.
         */
        private void onChildClick(DailyTemperature temperature, DailyDetailAdapter adapter, View parent, View v, int index) {
            try {
                int viewId = v.getId();
                if (viewId == ViewIds.iv_detail) {
                    showSunTimesDialog(temperature);
                } else {
                    ArrayList itemList = new ArrayList();
                    if (viewId == ViewIds.tv_day_weather) {
                        addWeatherItems(itemList, temperature, temperature.getDayPeriod());
                    } else if (viewId == ViewIds.tv_night_weather) {
                        addWeatherItems(itemList, temperature, temperature.getNightPeriod());
                    }
                    adapter.clear();
                    adapter.addAll(itemList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Throwable ignored) {
            }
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
     * Appends rows for one period to itemList. A null period adds nothing, so that page shows no
     * rows. isDay decides the header, whether the feels-like and extreme rows use the maximum or
     * minimum temperature, and whether the last two rows are sunrise and sunset or moonrise and
     * moonset. With a non-null period the list gets 13 rows: three header and temperature rows,
     * eight shared rows, and two sun or moon rows.
     */
    private void addWeatherItems(ArrayList itemList, DailyTemperature temperature, DayPeriod item) {
        if (item == null) {
            return;
        }
        boolean isDay = item.isDay();
        if (isDay) {
            itemList.add(DetailItems.DayHeader.createHeader());
            itemList.add(DetailItems.createItem(DrawableIds.vector_hours_feel_temperature, getString(StringResources.feel_temperature), UnitPreferences.formatTemperature(this, temperature.getFeelMaxTemperature())));
            itemList.add(DetailItems.createItem(DrawableIds.vector_days_max_temperature, getString(StringResources.max_temperature), UnitPreferences.formatTemperature(this, temperature.getMaxTemperature())));
        } else {
            itemList.add(DetailItems.NightHeader.createHeader());
            itemList.add(DetailItems.createItem(DrawableIds.vector_hours_feel_temperature, getString(StringResources.feel_temperature), UnitPreferences.formatTemperature(this, temperature.getFeelMinTemperature())));
            itemList.add(DetailItems.createItem(DrawableIds.vector_days_min_temperature, getString(StringResources.min_temperature), UnitPreferences.formatTemperature(this, temperature.getMinTemperature())));
        }
        // UV index and UV level are joined with a comma and a space. The UV value is taken from
        // the day's entry, so it is the same for the day and night views.
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_uitraviolet, getString(StringResources.uitraviolet_level), temperature.getUvIndex() + ", " + temperature.getUvLevel()));
        // The probability is shown as a bare number with a percent sign appended, so 40 becomes
        // "40%".
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_rain_probability, getString(StringResources.precipitation_probability), item.getPrecipitationProbability() + "%"));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_rain, getString(StringResources.rain_count), UnitPreferences.formatRainProbabilityWithUnit(this, item.getRainAmount())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_snow, getString(StringResources.snow_count), UnitPreferences.formatRainProbability(this, item.getSnowAmount())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_ice, getString(StringResources.ice_count), UnitPreferences.formatRainProbabilityWithUnit(this, item.getIceAmount())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_wind_direct, getString(StringResources.wind_direct), UnitPreferences.formatTemperatureWithSuffix(this, item.getWindDirection(), item.getWindDirectionText())));

        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_wind_speed, getString(StringResources.wind_speed), UnitPreferences.formatWindSpeed(this, item.getWindSpeed())));
        itemList.add(DetailItems.createItem(DrawableIds.vector_hours_wind_gust, getString(StringResources.wind_gust), UnitPreferences.formatWindSpeed(this, item.getWindGust())));
        if (isDay) {
            // Sun and moon times are formatted in the forecast's time zone, the same zone the tab
            // titles use.
            itemList.add(DetailItems.createItem(DrawableIds.vector_days_sunrise, getString(StringResources.sunrise), UnitPreferences.formatTime(this, temperature.getSunrise(), temperature.getTimeZone())));
            itemList.add(DetailItems.createItem(DrawableIds.vector_days_sunset, getString(StringResources.sunset), UnitPreferences.formatTime(this, temperature.getSunset(), temperature.getTimeZone())));
        } else {
            itemList.add(DetailItems.createItem(DrawableIds.vector_days_moonrise, getString(StringResources.moonrise), UnitPreferences.formatTime(this, temperature.getMoonrise(), temperature.getTimeZone())));
            itemList.add(DetailItems.createItem(DrawableIds.vector_days_moonset, getString(StringResources.moonset), UnitPreferences.formatTime(this, temperature.getMoonset(), temperature.getTimeZone())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The location and date are read before the check below, and each falls back to null or 0
        // when there is no Intent.
        location = intent != null ? (LocationCity) intent.getParcelableExtra("LOCATION_CITY") : null;
        dateItem = intent != null ? intent.getLongExtra("DATE_ITEM", 0) : 0;
        // isDayTime is true when there is no Intent or when the DAY_TIME extra is missing, so
        // pages open on day rows by default.
        isDayTime = intent == null || intent.getBooleanExtra("DAY_TIME", true);
        // Without a location key there is nothing to load. Returning here also skips inflating
        // binding, so no later code runs against a null binding.
        if (location == null || !location.hasLocationKey()) {
            finish();
            return;
        }
        binding = DailyForecastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(this);
        setupBackPress();
        // The ad is placed before loading starts, so it shows while the loading view is still
        // visible.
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
     * Runs after loadForecasts and does nothing unless AdAvailability.isAvailable returns true.
     * The loading view is hidden before the empty check, so an empty or null list leaves a blank
     * pager without a spinner.
     */
    private void showPages() {
        if (AdAvailability.isAvailable(this)) {
            setVisibility(binding.loadingView, View.GONE);
            if (CollectionUtils.isEmpty(forecasts)) {
                return;
            }
            try {
                // The indexes must be known before the adapter is set, because the pager jump and
                // the tab dimming below both read them.
                findIndexes(forecasts);
                binding.viewPager.setAdapter(new DailyForecastPagerAdapter());
                // The pager already starts on page 0, so it only needs to move for a later page;
                // the move is not animated.
                if (dateIndex > 0) {
                    binding.viewPager.setCurrentItem(dateIndex, false);
                }
                // The listener is added before setupWithViewPager, so tab selections made during
                // setup also reach onTabSelected.
                binding.tabLayout.addOnTabSelectedListener(this);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                // When the requested page is not today, today's tab starts unselected and is drawn
                // with the faded today color. Example: today at index 1 and the requested date at
                // index 3 gives faded text on tab 1.
                if (dateIndex != currentIndex) {
                    TabLayout.Tab tab = binding.tabLayout.getTabAt(currentIndex);
                    if (tab != null) {
                        setTodayTextColor(tab.view, false);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private void loadForecasts() {
        // Replaces forecasts with the loader's result for this location; showPages then runs
        // through post.
        forecasts = DailyForecastLoader.instance.load(this, location.getLocationKey(), false, false);
        post(this::showPages);
    }

    private void loadData() {
        runInBackground(this::loadForecasts);
    }

    // Locates today's page and the page matching the requested date.
    private void findIndexes(ArrayList forecasts) {
        if (!CollectionUtils.isNotEmpty(forecasts)) {
            return;
        }
        int size = forecasts.size();
        for (int i = 0; i < size; i++) {
            DailyTemperature temperature = (DailyTemperature) forecasts.get(i);
            if (temperature.isToday()) {
                currentIndex = i;
            }
            if (temperature.isSameDate(dateItem)) {
                dateIndex = i;
            }
            if (currentIndex > 0 && dateIndex > 0) {
                return;
            }
        }
    }

    /**
     * Recolors every TextView under container, recursing into nested ViewGroups. A null or
     * childless container changes nothing. true gives the full today color and false gives the
     * faded one.
     */
    private void setTodayTextColor(ViewGroup container, boolean isCurrentTab) {
        int count = container != null ? container.getChildCount() : 0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View childView = container.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    setTodayTextColor((ViewGroup) childView, isCurrentTab);
                } else if (childView instanceof TextView) {
                    ((TextView) childView).setTextColor(ContextColors.getColor(this, isCurrentTab ? ColorIds.today_color : ColorIds.today_color_alpha));
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only today's tab changes color on selection; other tabs keep the colors the TabLayout
        // gives them.
        if (tab.getPosition() == currentIndex) {
            setTodayTextColor(tab.view, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == currentIndex) {
            setTodayTextColor(tab.view, false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Fills the dialog's four text fields with day-time strings in the forecast's zone and shows
     * it. The OK button has no listener, and any exception, such as a missing view id in the
     * layout, is swallowed, so no dialog appears.
     */
    private void showSunTimesDialog(DailyTemperature temperature) {
        try {
            String sunriseTime = UnitPreferences.formatDayTime(this, temperature.getSunrise(), temperature.getTimeZone());
            String sunsetTime = UnitPreferences.formatDayTime(this, temperature.getSunset(), temperature.getTimeZone());
            String moonriseTime = UnitPreferences.formatDayTime(this, temperature.getMoonrise(), temperature.getTimeZone());
            String moonsetTime = UnitPreferences.formatDayTime(this, temperature.getMoonset(), temperature.getTimeZone());

            View dialogView = LayoutInflater.from(this).inflate(LayoutIds.dialog_sunrise_tips, null);
            TextView sunriseTextView = dialogView.findViewById(ViewIds.text_sunrise);
            TextView sunsetTextView = dialogView.findViewById(ViewIds.text_sunset);
            TextView moonriseTextView = dialogView.findViewById(ViewIds.text_moonrise);
            TextView moonsetTextView = dialogView.findViewById(ViewIds.text_moonset);
            sunriseTextView.setText(sunriseTime);
            sunsetTextView.setText(sunsetTime);
            moonriseTextView.setText(moonriseTime);
            moonsetTextView.setText(moonsetTime);
            new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                    .setTitle(StringResources.sunrise_title)
                    .setView(dialogView)
                    .setPositiveButton(StringResources.dialog_button_ok, null)
                    .show();
        } catch (Throwable ignored) {
        }
    }
}
