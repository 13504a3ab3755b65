/*
 * Drives the home screen of a weather app: it picks a city from the launching intent or saved
 * settings, loads that city's current conditions, daily and hourly forecasts and alerts on a
 * background thread, then builds the card list of a WeatherAdapter on the main thread. The fields
 * city, current and aqiItem hold the shown state, and each background result is checked against
 * them on its return, so work for a replaced city or card list is dropped. Air quality loads after
 * each card list is built and is patched into its row. Drawer items, buttons and card clicks open
 * other screens for the shown city through showRandomInterstitialAd, and two of them report back
 * through onActivityResult.
 */
package com.live.weather.local.weatherforecast.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AdActivity;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.smartratingdialog.RatingDialog;
import com.live.weather.local.weatherforecast.customview.ToggleButtonView;
import com.live.weather.local.weatherforecast.customview.item.AQIItemView;
import com.live.weather.local.weatherforecast.customview.item.CurrentWeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.MoreItemView;
import com.live.weather.local.weatherforecast.customview.item.RadarItemView;
import com.live.weather.local.weatherforecast.customview.item.SunRiseItemView;
import com.live.weather.local.weatherforecast.customview.item.WeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.WindPressureItemView;
import com.live.weather.local.weatherforecast.model.AirQuality;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.live.weather.local.weatherforecast.services.WeatherForecastService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.AdAvailability;
import unnamed.AdConfig;
import unnamed.AdNetwork;
import unnamed.AdPreferences;
import unnamed.AqiItem;
import unnamed.AqiLoader;
import unnamed.CityCacheUpdater;
import unnamed.CityUpdater;
import unnamed.CollectionUtils;
import unnamed.CurrentConditionsRepository;
import unnamed.CurrentWeatherData;
import unnamed.DailyForecast;
import unnamed.DailyForecastLoader;
import unnamed.DailyTemperature;
import unnamed.DaysWeatherData;
import unnamed.ForecastUtils;
import unnamed.HourlyForecastLoader;
import unnamed.HourlyWeatherData;
import unnamed.HoursWeatherData;
import unnamed.LayoutIds;
import unnamed.LinkOpener;
import unnamed.ListItem;
import unnamed.MenuLayoutBinding;
import unnamed.NetworkStatus;
import unnamed.ProcessResult;
import unnamed.SettingsStore;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.TemperatureUnit;
import unnamed.UnitPreferences;
import unnamed.UpdateEvent;
import unnamed.VideoConfig;
import unnamed.ViewIds;
import unnamed.WeatherAdapter;
import unnamed.WeatherForecast;
import unnamed.WeatherResources;

/**
 * The home screen: the weather cards of one city over its background video, a drawer with the
 * other screens, pull to refresh, and the no-network and add-location cards. The city is the one
 * passed as "LOCATION_CITY", else the last one shown, else the first saved one.
 */
public class HomeActivity extends BaseActivity implements WeatherItemView.WeatherItemClickListener, View.OnClickListener {
    /**
     * Request code of the locations screen; openScreen passes it, and onActivityResult then reads
     * the picked city from the result.
     */
    private static final int REQUEST_LOCATIONS = 101;
    /**
     * Request code of the settings screen; a successful result redraws the cards and header in the
     * new units.
     */
    private static final int REQUEST_SETTINGS = 102;
    /**
     * Intent actions that handleIntent compares with getAction(); a match opens the alerts or
     * minute-cast screen once a city is shown.
     */
    private static final String ACTION_WEATHER_ALERTS = "com.live.weather.local.weatherforecast.ACTION_WEATHER_ALERTS";
    private static final String ACTION_RAIN_FALL = "com.live.weather.local.weatherforecast.ACTION_RAIN_FALL";

    private DrawerLayout drawerLayout;
    private SmartRefreshLayout refreshLayout;
    private View networkView;
    private View locationView;
    private View progressBar;
    private View premiumView;
    private View alertsView;
    private TextView cityNameView;
    private TextView cityLocationView;
    private TextView cityDateView;
    private TextView lastUpdateView;
    private MenuLayoutBinding menuBinding;
    private WeatherAdapter adapter;
    /**
     * The row of the current card list that holds air quality, replaced on each showWeather;
     * loadAqi compares it by identity to drop results meant for an older list.
     */
    private AqiItem aqiItem;
    /**
     * The city on screen, or null until one is found or added; loadWeather and loadAqi copy it
     * before going to the background and compare it on return.
     */
    private LocationCity city;
    /**
     * Current conditions of the last complete load for the shown city; showCity clears it, and
     * renderHeader takes its time zone.
     */
    private ProcessResult current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        drawerLayout = findViewById(ViewIds.drawer_layout);
        refreshLayout = findViewById(ViewIds.smart_refresh_layout);
        networkView = findViewById(ViewIds.includedNetwork);
        locationView = findViewById(ViewIds.includedLocation);
        progressBar = findViewById(ViewIds.main_progressbar);
        premiumView = findViewById(ViewIds.iv_premium);
        alertsView = findViewById(ViewIds.iv_weather_alerts);
        cityNameView = findViewById(ViewIds.city_name);
        cityLocationView = findViewById(ViewIds.city_location);
        cityDateView = findViewById(ViewIds.city_date);
        lastUpdateView = findViewById(ViewIds.tv_last_update);
        menuBinding = MenuLayoutBinding.bind(findViewById(ViewIds.navigation_view));

        RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
        // The activity is both listeners of the adapter: card clicks come back through onItemClick
        // and onMoreClick.
        adapter = new WeatherAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // A pull always forces a server load, if the device is online.
        refreshLayout.setOnRefreshListener(layout -> loadWeather(true));

        // The screen buttons and every drawer row below share onClick, which tells them apart by
        // view id.
        for (int id : new int[]{ViewIds.btn_menu, ViewIds.iv_premium, ViewIds.iv_weather_alerts, ViewIds.btn_retry,
                ViewIds.btn_ok, ViewIds.add_location1, ViewIds.add_location2}) {
            findViewById(id).setOnClickListener(this);
        }
        for (View item : new View[]{menuBinding.menuNow, menuBinding.menuHourly, menuBinding.menuDaily,
                menuBinding.menuMinuteCast, menuBinding.menuIndices, menuBinding.menuLocation, menuBinding.menuWidget,
                menuBinding.menuSettings, menuBinding.menuShare, menuBinding.menuRate, menuBinding.menuApps}) {
            item.setOnClickListener(this);
        }
        premiumView.setVisibility(allowShowIap() ? View.VISIBLE : View.GONE);
        addBackPressCallback(this::onBack);
        // Paired with the unregister in onDestroy.
        CityUpdater.register(this);

        // Must run before handleIntent, which asks VideoConfig.instance for the saved and default
        // cities.
        VideoConfig.instance.load(this);
        handleIntent(getIntent());
        // Runs after the city is chosen, so the dialogs open over the first load.
        showFirstRunDialogs();
        WeatherForecastService.refreshService(this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the latest intent before handling it the same way onCreate does.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        CityUpdater.unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the intent's city, else the last city shown, else the first saved one. A notification's
     * action then opens the screen it is about.
     */
    private void handleIntent(Intent intent) {
        // A city from the intent always replaces the shown one; without one, a city already shown
        // stays and nothing is reloaded.
        LocationCity picked = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        if (picked == null && city == null) {
            // Only on the first pick: the last saved location, else the default city. If there is
            // none, the add-location card shows and any notification action is ignored, as city
            // stays null.
            picked = VideoConfig.instance.findCity(SettingsStore.getCurrentLocal(this), SettingsStore.isLocation(this));
            if (picked == null) {
                picked = VideoConfig.instance.getDefaultCity();
            }
        }
        if (picked != null) {
            showCity(picked);
        } else if (city == null) {
            showAddLocation();
        }
        String action = intent != null ? intent.getAction() : null;
        if (city != null && ACTION_WEATHER_ALERTS.equals(action)) {
            startActivity(new Intent(this, WeatherAlertsActivity.class).putExtra("LOCATION_CITY", city));
        } else if (city != null && ACTION_RAIN_FALL.equals(action)) {
            startActivity(new Intent(this, MinuteCastActivity.class).putExtra("LOCATION_CITY", city));
        }
    }

    /** Makes city the shown one, remembers it as the last one, and loads its weather. */
    private void showCity(LocationCity city) {
        this.city = city;
        // Cleared so the header and the next load cannot use conditions of the previous city.
        this.current = null;
        // Saved before loading, so the next launch starts on this city even if the load fails.
        SettingsStore.saveLocation(this, city.getLocationKey(), city.isCurrentLocation());
        CityUpdater.update(city);
        locationView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        cityNameView.setText(city.getCityName());
        cityLocationView.setText(city.getDisplayName());
        // Emptying the list makes loadWeather show the progress bar and, on failure, lets
        // showWeather show the no-network card.
        adapter.setItems(new ArrayList<ListItem>());
        loadWeather(false);
    }

    private void showAddLocation() {
        refreshLayout.setVisibility(View.GONE);
        networkView.setVisibility(View.GONE);
        locationView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the city's weather on a background thread: from the server when forced or when
     * SettingsStore.shouldUpdate says so, else from the cache. The update time is saved only after
     * a complete load.
     */
    private void loadWeather(boolean force) {
        // Captured so showWeather can drop the result if another city was shown meanwhile.
        final LocationCity city = this.city;
        if (city == null) {
            refreshLayout.finishRefresh();
            return;
        }
        final Context context = getApplicationContext();
        final String key = city.getLocationKey();
        // A server load also needs a connection: a forced refresh while offline still reads the
        // cache. Example: force true and offline gives update false.
        final boolean update = (force || SettingsStore.shouldUpdate(context, key)) && NetworkStatus.isConnected(context);
        // The spinner shows only over an empty list; a refresh over existing cards relies on the
        // pull header.
        progressBar.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        runInBackground(() -> {
            ProcessResult result = CurrentConditionsRepository.instance.getCurrentConditions(context, key, update, update);
            ArrayList days = DailyForecastLoader.instance.load(context, key, update, update);
            ArrayList hours = HourlyForecastLoader.instance.load(context, key, update, update);
            ArrayList alerts = CityCacheUpdater.instance.load(context, key, update, update);
            // Alerts may be empty; the time is saved only when the conditions, days and hours all
            // came back from an update.
            if (update && result != null && CollectionUtils.isNotEmpty(days) && CollectionUtils.isNotEmpty(hours)) {
                SettingsStore.saveLastUpdateTime(context, key);
            }
            // Results go back to the main thread, where every view change of this class happens.
            postSync(() -> showWeather(city, result, days, hours, alerts));
        });
    }

    private void showWeather(LocationCity city, ProcessResult result, ArrayList days, ArrayList hours, ArrayList alerts) {
        // Drops a result for a city no longer shown, or once the activity is no longer alive.
        if (city != this.city || !AdAvailability.isAlive(this)) return;
        progressBar.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        if (result == null || CollectionUtils.isEmpty(days) || CollectionUtils.isEmpty(hours)) {
            // On a failed load the old cards stay; the no-network card shows only when there are
            // none.
            networkView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        networkView.setVisibility(View.GONE);
        current = result;
        alertsView.setVisibility(CollectionUtils.isNotEmpty(alerts) ? View.VISIBLE : View.GONE);
        menuBinding.menuWeatherIcon.setImageResource(WeatherResources.getWidgetIconRes(result.getWeatherIcon()));
        // The static VideoConfig fields are filled before initVideoPlayer runs.
        VideoConfig.weatherIcon = result.getWeatherIcon();
        VideoConfig.time = result.getTime();
        VideoConfig.timeZone = result.getTimeZone();
        initVideoPlayer();

        DailyTemperature today = ForecastUtils.getDaily(days);
        // Premium users see up to 120 hours, others up to 72, capped by what was loaded so subList
        // stays in range. Example: 48 loaded hours give 48 for both.
        int hourCount = Math.min(hours.size(), AdPreferences.isPremium(this) ? 120 : 72);
        CurrentWeatherData currentData = new CurrentWeatherData(result, today, 1, null);
        WeatherForecast forecast = new WeatherForecast(result, today);
        DailyForecast dailyForecast = new DailyForecast(days);
        // A new row each time, so any air-quality load started for the previous list is ignored
        // when it returns.
        aqiItem = new AqiItem();
        ArrayList<ListItem> items = new ArrayList<>();
        // Card order: current, hours, ad, days, more, air quality, rain, wind, pressure, sunrise,
        // radar, ad. The current and more cards share one CurrentWeatherData.
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_CURRENT, currentData));
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_HOURS,
                new HoursWeatherData(new ArrayList<HourlyWeatherData>(hours.subList(0, hourCount)), null)));
        addAdRow(items);
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_DAYS, new DaysWeatherData(days)));
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_MORE, currentData));
        items.add(aqiItem);
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_RAIN_FALL, dailyForecast));
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_WIND_CONDITION, dailyForecast));
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_WIND_PRESSURE, forecast));
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_SUNRISE, forecast));
        items.add(new WeatherAdapter.Card(WeatherAdapter.TYPE_RADAR, null));
        addAdRow(items);
        adapter.setItems(items);
        // After current is set, so the date uses the city's time zone.
        renderHeader();
        // Air quality loads only once the row exists; loadAqi returns early while aqiItem is null.
        loadAqi(false, null);
    }

    private void addAdRow(ArrayList<ListItem> items) {
        // Premium users get no ad rows, so the list is two rows shorter and positions shift.
        if (!AdPreferences.isPremium(this)) {
            items.add(new ListItem(WeatherAdapter.TYPE_AD));
        }
    }

    /** The date and last update in the chosen units; run again after the settings change. */
    private void renderHeader() {
        if (city == null) return;
        // With no loaded conditions the time zone is null, as after showCity.
        String timeZone = current != null ? current.getTimeZone() : null;
        cityDateView.setText(UnitPreferences.formatDateTime(this, System.currentTimeMillis(), timeZone));
        long updated = SettingsStore.getLastUpdateTime(this, city.getLocationKey());
        // A time of zero or less means no complete update was ever saved, so the text is left
        // blank.
        lastUpdateView.setText(updated > 0 ? UnitPreferences.formatLastUpdate(this, updated) : "");
    }

    /**
     * Loads the air quality of the shown city; the card shows it through its row, or through view
     * when the card asked for a reload.
     */
    private void loadAqi(boolean force, @Nullable AQIItemView view) {
        final LocationCity city = this.city;
        // Captured to compare with aqiItem on return, which drops the result if showWeather built
        // a new list in between.
        final AqiItem item = aqiItem;
        if (city == null || item == null) return;
        final Context context = getApplicationContext();
        runInBackground(() -> {
            ArrayList list = AqiLoader.instance.load(context, city.getLocationKey(), force, true);
            // Only the first entry of the loaded list is used; an empty or null list gives null
            // air quality.
            AirQuality airQuality = CollectionUtils.isNotEmpty(list) ? (AirQuality) list.get(0) : null;
            postSync(() -> {
                if (item != aqiItem) return;
                if (view != null) {
                    // A reload asked for by the card updates that view only; the row keeps its
                    // earlier value.
                    view.updateAirQuality(airQuality);
                } else {
                    item.setAirQuality(airQuality);
                    // The row is found by identity so the adapter redraws only that position; -1
                    // means it is not in the list and nothing is redrawn.
                    int position = adapter.getItemCount() > 0 ? indexOf(item) : -1;
                    if (position >= 0) adapter.notifyItemChanged(position);
                }
            });
        });
    }

    /**
     * Linear search by reference, not equals, over the adapter's items; -1 when absent.
     */
    private int indexOf(ListItem item) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) == item) return i;
        }
        return -1;
    }

    /** Asked once each: the privacy policy, then the three most used units. */
    private void showFirstRunDialogs() {
        // The flag stays set until the policy is accepted, so the unit dialog waits for a later
        // call.
        if (SettingsStore.getFlag(this, "privacy_policy")) {
            showPrivacyPolicy();
        } else if (!SettingsStore.isQuickUnitSettings(this)) {
            showQuickUnitSettings();
        }
    }

    private void showPrivacyPolicy() {
        View view = getLayoutInflater().inflate(LayoutIds.dialog_privacy_policy, null);
        // Not cancelable: the OK button is the only way out.
        WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setCancelable(false)
                .setView(view)
                .create();
        view.findViewById(ViewIds.tvTerms).setOnClickListener(v -> LinkOpener.open(this, AdConfig.PRIVACY_POLICY_URL));
        view.findViewById(ViewIds.btn_ok).setOnClickListener(v -> {
            // The flag is reset before calling showFirstRunDialogs again, which now falls through
            // to the unit dialog in the same run.
            SettingsStore.resetFlag(this, "privacy_policy");
            WeakAlertDialog.dismiss(dialog);
            showFirstRunDialogs();
        });
        dialog.show();
    }

    private void showQuickUnitSettings() {
        View view = getLayoutInflater().inflate(LayoutIds.dialog_quick_unit_settings, null);
        ToggleButtonView temperature = view.findViewById(ViewIds.temp_switch);
        ToggleButtonView windSpeed = view.findViewById(ViewIds.wind_speed_switch);
        ToggleButtonView timeFormat = view.findViewById(ViewIds.time_format_switch);
        // Each toggle reads off as the first unit and on as the second, and starts checked when
        // the saved unit is the second.
        temperature.setTextOff(TemperatureUnit.CELSIUS.getLabel());
        temperature.setTextOn(TemperatureUnit.FAHRENHEIT.getLabel());
        temperature.setChecked(UnitPreferences.getTemperatureUnit(this) == TemperatureUnit.FAHRENHEIT.getId());
        windSpeed.setTextOff(TemperatureUnit.KILOMETER_PER_HOUR.getLabel());
        windSpeed.setTextOn(TemperatureUnit.MILES_PER_HOUR.getLabel());
        windSpeed.setChecked(UnitPreferences.getWindSpeedUnit(this) == TemperatureUnit.MILES_PER_HOUR.getId());
        timeFormat.setTextOff(getString(StringResources.time_24_hour_format));
        timeFormat.setTextOn(getString(StringResources.time_12_hour_format));
        timeFormat.setChecked(UnitPreferences.getTimeFormat(this) == TemperatureUnit.TIME_12.getId());
        WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setCancelable(false)
                .setView(view)
                .create();
        view.findViewById(ViewIds.btn_ok).setOnClickListener(v -> {
            UnitPreferences.setTemperatureUnit(this, (temperature.isChecked() ? TemperatureUnit.FAHRENHEIT : TemperatureUnit.CELSIUS).getId());
            UnitPreferences.setWindSpeedUnit(this, (windSpeed.isChecked() ? TemperatureUnit.MILES_PER_HOUR : TemperatureUnit.KILOMETER_PER_HOUR).getId());
            UnitPreferences.setTimeFormat(this, (timeFormat.isChecked() ? TemperatureUnit.TIME_12 : TemperatureUnit.TIME_24).getId());
            // Marked done so the dialog is not shown again.
            SettingsStore.setQuickUnitSettings(this);
            WeakAlertDialog.dismiss(dialog);
            // Redraws every card and the header in the chosen units.
            adapter.notifyDataSetChanged();
            renderHeader();
        });
        dialog.show();
    }

    private void onBack() {
        // Back first closes an open drawer; only a closed drawer leads to the exit dialog.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitAdDialog();
        }
    }

    /** Opens a screen of the shown city after the interstitial, for a result when requestCode >= 0. */
    private void openScreen(Class<? extends Activity> screen, long dateItem, int requestCode) {
        // Screens for a city need one, but a screen with a request code (locations, settings) also
        // opens with no city. Example: tapping add location with nothing shown passes 101 and
        // opens.
        if (city == null && requestCode < 0) return;
        // DATE_ITEM is 0 from menus, or the clicked item's id from a forecast card.
        Intent intent = new Intent(this, screen).putExtra("LOCATION_CITY", city).putExtra("DATE_ITEM", dateItem);
        showRandomInterstitialAd(new OpenScreenListener(intent, requestCode));
    }

    @Override
    public void onItemClick(View view, boolean left, long id) {
        // The get-premium button inside a card goes to the purchase flow; other clicks open the
        // daily screen for the left side and the hourly screen otherwise, at the clicked item.
        if (view.getId() == ViewIds.btn_get_premium) {
            upgradeToPremium();
        } else {
            openScreen(left ? DailyForecastActivity.class : HourlyForecastActivity.class, id, -1);
        }
    }

    @Override
    public void onMoreClick(WeatherItemView view, View clickView) {
        if (view instanceof CurrentWeatherItemView || view instanceof MoreItemView) {
            openScreen(NowWeatherActivity.class, 0, -1);
        } else if (view instanceof SunRiseItemView || view instanceof WindPressureItemView) {
            openScreen(DailyForecastActivity.class, 0, -1);
        } else if (view instanceof AQIItemView) {
            // The air quality card asks for a forced reload that goes straight into that card
            // view.
            loadAqi(true, (AQIItemView) view);
        } else if (view instanceof RadarItemView) {
            openScreen(RadarActivity.class, 0, -1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click closes the drawer first; the menu button then reopens it.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (id == ViewIds.btn_menu) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == ViewIds.iv_premium) {
            upgradeToPremium();
        } else if (id == ViewIds.iv_weather_alerts) {
            openScreen(WeatherAlertsActivity.class, 0, -1);
        } else if (id == ViewIds.btn_retry) {
            // Hides the no-network card and forces a server load; if it fails again with no cards,
            // showWeather shows the card again.
            networkView.setVisibility(View.GONE);
            loadWeather(true);
        } else if (id == ViewIds.btn_ok) {
            // btn_ok of the activity layout; the two dialogs set their own listeners on their own
            // btn_ok views.
            openWifiSettings();
        } else if (id == ViewIds.add_location1 || id == ViewIds.add_location2 || id == ViewIds.menu_location) {
            openScreen(LocationKeyActivity.class, 0, REQUEST_LOCATIONS);
        } else if (id == ViewIds.menu_now) {
            openScreen(NowWeatherActivity.class, 0, -1);
        } else if (id == ViewIds.menu_hourly) {
            openScreen(HourlyForecastActivity.class, 0, -1);
        } else if (id == ViewIds.menu_daily) {
            openScreen(DailyForecastActivity.class, 0, -1);
        } else if (id == ViewIds.menu_minute_cast) {
            openScreen(MinuteCastActivity.class, 0, -1);
        } else if (id == ViewIds.menu_indices) {
            openScreen(CIActivity.class, 0, -1);
        } else if (id == ViewIds.menu_widget) {
            openScreen(WidgetActivity.class, 0, -1);
        } else if (id == ViewIds.menu_settings) {
            openScreen(SettingsActivity.class, 0, REQUEST_SETTINGS);
        } else if (id == ViewIds.menu_share) {
            shareText(getString(StringResources.app_name) + " " + getString(StringResources.AP_STORE_URL));
        } else if (id == ViewIds.menu_rate) {
            new RatingDialog.Builder(this).setFeedbackEmail(AdConfig.contactEmail).setPackageName(getPackageName()).show();
        } else if (id == ViewIds.menu_apps) {
            LinkOpener.open(this, getString(StringResources.AP_STORE_URL));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_LOCATIONS) {
            LocationCity picked = data != null ? data.getParcelableExtra("LOCATION_CITY") : null;
            // Reloaded because the saved locations may have changed on that screen.
            VideoConfig.instance.load(this);
            if (picked != null) {
                showCity(picked);
            } else if (city == null && VideoConfig.instance.getDefaultCity() != null) {
                showCity(VideoConfig.instance.getDefaultCity());
            }
        } else if (requestCode == REQUEST_SETTINGS) {
            adapter.notifyDataSetChanged();
            renderHeader();
        }
    }

    /** The service has new weather: show it from the cache. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        // Passes force false, so the server is hit only if SettingsStore.shouldUpdate still asks
        // for it.
        if (event.isUpdated() && city != null) {
            loadWeather(false);
        }
    }

    /** Opens its screen once the interstitial closes, if home is still there. */
    private class OpenScreenListener extends AdActivity.DisplayTrackingCallback {
        private final Intent intent;
        private final int requestCode;

        OpenScreenListener(Intent intent, int requestCode) {
            this.intent = intent;
            this.requestCode = requestCode;
        }

        @Override
        public void onIAdClosed(AdNetwork network) {
            // The screen opens only if the home activity is still available when the ad closes.
            if (AdAvailability.isAvailable(HomeActivity.this)) {
                // A request code of zero or more means the caller waits for a result in
                // onActivityResult.
                if (requestCode >= 0) {
                    startActivityForResult(intent, requestCode);
                } else {
                    startActivity(intent);
                }
            }
        }
    }
}
