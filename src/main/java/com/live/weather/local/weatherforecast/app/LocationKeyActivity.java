/*
 * Screen that lists the user's saved cities, lets them add, reorder, select and delete cities, and
 * fills each row with weather loaded in the background. onCreate builds the adapter from the
 * cities VideoConfig holds and, when online, starts onRefresh, which hands one LocationLoader per
 * city to a two-thread executor. Each loader fetches forecasts off the main thread and posts
 * updateCityWeather back, which patches the row and counts toward loadedCount until it reaches
 * cityCount and the refresh spinner stops. A GPS or location-key lookup runs through
 * locationListener and then saveResolvedCity. Picking a city from another screen arrives in
 * onActivityResult under request code 9002.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityInitializer;
import unnamed.AdAvailability;
import unnamed.AdapterViewHolders;
import unnamed.CityCacheUpdater;
import unnamed.CityDataUpdater;
import unnamed.LocationCityListAdapter;
import unnamed.DailyForecastLoader;
import unnamed.HourlyForecastLoader;
import unnamed.CityLocationRepository;
import unnamed.CollectionUtils;
import unnamed.ColorIds;
import unnamed.CurrentConditionsRepository;
import unnamed.DailyTemperature;
import unnamed.LoadingDialog;
import unnamed.LocationHelper;
import unnamed.LocationKeyBinding;
import androidx.core.view.MotionEventCompat;
import unnamed.NetworkStatus;
import androidx.core.app.ActivityCompat;
import unnamed.PermissionUtils;
import unnamed.ProcessResult;
import unnamed.RefreshStrings;
import unnamed.SettingsStore;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.ToastUtil;
import unnamed.VideoConfig;
import unnamed.ViewIds;

public class LocationKeyActivity extends PermissionActivity
        implements View.OnClickListener, AdapterViewHolders.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private LocationKeyBinding binding;

    private LocationCityListAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Number of cities the current refresh is waiting on; updateCityWeather compares loadedCount
     * against it to decide when to stop the spinner.
     */
    private int cityCount;
    /**
     * Counts cities finished in the current refresh, including null entries and loaders the
     * executor refused, so the spinner still stops when some cities never load.
     */
    private int loadedCount;
    private LoadingDialog loadingDialog;

    /**
     * Receives location results: onLocationChanged moves the lookup to a background thread, and
     * resolveLocation posts saveResolvedCity back so adapter and view changes happen on the main
     * thread.
     */
    private final LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
        // When addCity is false, or the adapter is gone, only the loading dialog is dismissed and
        // nothing is added.
        private void saveResolvedCity(boolean addCity, City city) {
            if (addCity && adapter != null) {
                // fillEditableItem returns an existing row to reuse; a null result means the city
                // must be added as a new row instead.
                LocationCity locationCity = adapter.fillEditableItem(city);
                if (locationCity != null) {
                    VideoConfig.instance.saveCurrentLocation(locationCity);
                    loadCityAsync(locationCity, true);
                } else {
                    // The true flag goes into LocationCity.fromCityAndFlag, building a new row
                    // from the resolved city.
                    locationCity = LocationCity.fromCityAndFlag(city, true);
                    if (adapter.add(locationCity, true)) {
                        setVisibility(binding.layoutEmpty, View.GONE);
                        if (!isVisibility(binding.btnEdit)) {
                            setVisibility(binding.btnEdit, View.VISIBLE);
                        }

                        VideoConfig.instance.saveCurrentLocation(locationCity);
                        // The new row is appended, so its index is the last position; for example,
                        // with three rows after adding, the index is 2, which later feeds
                        // notifyItemChanged.
                        locationCity.setIndex(adapter.getItemCount() - 1);
                        loadCityAsync(locationCity, true);

                        logEvent("location_added_to_list");
                    }
                }
            }
            // Runs on both paths so the dialog opened in requestLocation never stays on screen.
            LoadingDialog.dismissSafely(loadingDialog);
        }

        private void resolveLocation(final Location location) {
            String locationKey = null;
            if (location != null) {
                // Builds a "lat,lng" key, for example 21.02 and 105.85 become "21.02,105.85"; with
                // a null location the key stays null and findCity is called with null.
                locationKey = location.getLatitude() + "," + location.getLongitude();
            }

            final City city = CityLocationRepository.instance.findCity(LocationKeyActivity.this, locationKey, true, true);

            // A city is only added when the lookup found one that carries a location key.
            final boolean addCity = city != null && city.hasLocationKey();
            if (addCity) {
                final Context context = getApplicationContext();
                String k = city.getLocationKey();

                // One shouldUpdate result drives every loader below, so all caches for this key
                // either refresh together or all stay as they are.
                boolean canUpdate = SettingsStore.shouldUpdate(context, k);
                ArrayList cities = DailyForecastLoader.instance.load(context, k, canUpdate, canUpdate);
                ProcessResult status = CurrentConditionsRepository.instance.getCurrentConditions(context, k, canUpdate, canUpdate);
                ArrayList alerts = HourlyForecastLoader.instance.load(context, k, canUpdate, canUpdate);
                CityCacheUpdater.instance.load(context, k, canUpdate, canUpdate);

                CityDataUpdater.instance.load(context, city.getCoordinatesComma(), canUpdate, canUpdate);

                // The last update time is saved only when current conditions, the daily list and
                // the hourly list all came back non-empty, so a partial fetch is retried next
                // time.
                if (status != null && CollectionUtils.isNotEmpty(cities) && CollectionUtils.isNotEmpty(alerts)) {
                    SettingsStore.saveLastUpdateTime(context, k);
                }
            }

            postSync(() -> saveResolvedCity(addCity, city));
        }

        @Override
        public void onError(String errorMsg) {
            LoadingDialog.dismissSafely(loadingDialog);
        }

        @Override
        public void onLocationChanged(final Location location) {
            // runInBackground keeps the network and cache loads in resolveLocation off the main
            // thread.
            runInBackground(() -> resolveLocation(location));
        }
    };
    /**
     * Two worker threads, so at most two LocationLoaders fetch at once and the rest wait in the
     * executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Attached to each row by the adapter; a press on a row view starts a manual drag, which is
     * the only way drags begin because long-press dragging is off.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            view.performClick();
            // Only ACTION_DOWN starts a drag; it returns false after starting one and true in
            // every other case, including when startDrag throws.
            if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
                try {
                    final RecyclerView.ViewHolder viewHolder = binding.recyclerView.findContainingViewHolder(view);
                    if (viewHolder != null) {
                        itemTouchHelper.startDrag(viewHolder);
                        return false;
                    }
                } catch (Throwable e) {
                }
            }
            return true;
        }
    };
    /**
     * Items can only be dragged vertically; the swipe directions passed alongside are 0.
     */
    private final int dragFlags =
            ItemTouchHelper.UP |
                    ItemTouchHelper.DOWN;
    private final ItemTouchHelper.SimpleCallback swipeCallback =
            new ItemTouchHelper.SimpleCallback(this.dragFlags, 0) {
                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }

                @Override
                public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    return 0;
                }

                @Override
                public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    return super.getDragDirs(recyclerView, viewHolder);
                }

                // Undoes the 0.6 alpha set in onSelectedChanged once the drag ends.
                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    //reset view holder;
                    viewHolder.itemView.setAlpha(1.0f);
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        // dim the item while it is being dragged
                        viewHolder.itemView.setAlpha(0.6f);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
                    // Moves are only allowed between rows of the same view type; returning false
                    // stops the drag over a row of another type.
                    if (viewHolder.getItemViewType() == viewHolder2.getItemViewType()) {
                        // A drag fires onMove once per step, so from and to are neighbours; for
                        // example, dragging row 2 up gives from=2, to=1, which swaps them in
                        // VideoConfig, in the adapter list and on screen.
                        int from = viewHolder.getBindingAdapterPosition();
                        int to = viewHolder2.getBindingAdapterPosition();
                        VideoConfig.instance.moveCity(from, to);
                        // move item in `from` position to `to` position
                        Collections.swap(adapter.getItemList(), from, to);
                        // move item in `fromPosition` to `toPosition` in adapter.
                        adapter.notifyItemMoved(from, to);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                    // swiping is disabled, nothing to do
                }
            };

    // Chuyển sang chế độ Edit
    private void enterEditMode() {
        if (adapter != null) {
            adapter.setEditMode(true);
            binding.tvTitle.setText(String.valueOf(adapter.getSelectedCount()));
            setVisibility(binding.btnClose, View.VISIBLE);
            setVisibility(binding.btnDelete, View.VISIBLE);
            setVisibility(binding.btnBack, View.GONE);
            setVisibility(binding.btnEdit, View.GONE);
        }
    }

    /**
     * In edit mode the close button is visible, so back leaves edit mode through onClick instead
     * of closing the screen.
     */
    private void handleBackAction() {
        if (isVisibility(binding.btnClose)) {
            onClick(binding.btnClose);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Privacy-dialog choice that calls requestLocation(false), so no location updates are
     * requested and the lookup runs with a null location.
     */
    private void onGpsOnUseIpChosen(DialogInterface dlg, int which) {
        requestLocation(false);
        logEvent("gps_on_use_ip_get_location");
    }

    /**
     * Stores the confirmation first, so later permission results skip the privacy dialog and call
     * requestLocation(true) directly.
     */
    private void onGpsOnUseGpsChosen(DialogInterface dlg, int which) {
        SettingsStore.setConfirmLocation(this, true);
        requestLocation(true);
        logEvent("gps_on_use_gps_get_location");
    }

    private void onGpsOffUseIpChosen(DialogInterface dlg, int which) {
        requestLocation(false);
        logEvent("gps_off_use_ip_get_location");
    }

    /**
     * If the executor rejects the task, for example after shutdownNow in onDestroy, the city is
     * counted as loaded so the refresh count can still finish.
     */
    private void loadCityAsync(LocationCity city, boolean canUpdate) {
        try {
            executor.execute(new LocationLoader(city, canUpdate));
        } catch (Throwable e) {
            loadedCount++;
        }
    }

    /**
     * Shows a loading dialog that saveResolvedCity or onError dismisses; a failed show leaves
     * loadingDialog null. Location updates are only requested when asked for and location is
     * enabled, otherwise the listener is called at once with null.
     */
    private void requestLocation(boolean canReqLocationUpdates) {
        try {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.show(getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
        } catch (Throwable e) {
            loadingDialog = null;
        }
        if (canReqLocationUpdates && LocationHelper.getInstance().isLocationEnabled(this)) {
            LocationHelper.getInstance().requestLocationUpdates(this, locationListener);
        } else {
            locationListener.onLocationChanged(null);
        }
    }

    /**
     * Background job for one city: fetches daily forecasts and current conditions, then posts
     * updateCityWeather to the main thread with the results.
     */
    private class LocationLoader implements Runnable {
        private final LocationCity city;
        private final boolean useCache;

        /**
         * The flag is passed unchanged as the third argument to both loaders in run.
         */
        LocationLoader(LocationCity aCity, boolean isUncache) {
            this.city = aCity;
            this.useCache = isUncache;
        }

        /**
         * Runs on the main thread and ends early if the activity is no longer alive. Any exception
         * inside is swallowed, which also skips the loadedCount increment for that city.
         */
        private void updateCityWeather(ArrayList forecasts, ProcessResult status, Context context) {
            boolean hasUpdate = false;
            if (!AdAvailability.isAlive(LocationKeyActivity.this)) {
                return;
            }
            try {
                if (CollectionUtils.isNotEmpty(forecasts)) {
                    DailyTemperature selectedCity = null;
                    // Prefers today's entry for min and max; for example, with entries for
                    // yesterday, today and tomorrow it picks the second, and if none is today it
                    // falls back to the first.
                    for (int i = 0; i < forecasts.size(); i++) {
                        DailyTemperature item = (DailyTemperature) forecasts.get(i);
                        if (item != null && item.isToday()) {
                            selectedCity = item;
                            break;
                        }
                    }
                    if (selectedCity == null && forecasts.size() > 0) {
                        selectedCity = (DailyTemperature) forecasts.get(0);
                    }
                    if (selectedCity != null) {
                        hasUpdate = true;
                        city.setMinTemperature(selectedCity.getMinTemperature());
                        city.setMaxTemperature(selectedCity.getMaxTemperature());
                    }
                }
                if (status != null) {
                    hasUpdate = true;
                    city.setCurrentTemperature(status.getTemperature());
                    city.setWeatherIcon(status.getWeatherIcon());
                    // For the current-location row, status is 1 only when location permissions are
                    // granted and location is enabled, otherwise 0.
                    if (city.isCurrentLocation()) {
                        city.setStatus(PermissionUtils.hasPermissions(context, LocationHelper.LOCATION_PERMISSIONS)
                                && LocationHelper.getInstance().isLocationEnabled(context) ? 1 : 0);
                    }
                }
                int pos = city.getIndex();
                // A negative index means the row position was never set, so no rebind is
                // attempted; the payload 2 goes to the adapter's payload bind path instead of a
                // full rebind.
                if (pos >= 0 && hasUpdate && adapter != null) {
                    try {
                        adapter.notifyItemChanged(pos, Integer.valueOf(2));
                    } catch (Throwable e) {
                    }
                }
                loadedCount++;
                // Stops the spinner once every city in the refresh has reported; for example, with
                // cityCount 3 the third completion stops it.
                if (binding != null && loadedCount >= cityCount) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void run() {
            final Context aContext = getApplicationContext();
            final ArrayList dailyForecastList = DailyForecastLoader.instance.load(
                    aContext,
                    this.city.getLocationKey(),
                    useCache,
                    true
            );
            final ProcessResult status = CurrentConditionsRepository.instance.getCurrentConditions(
                    aContext,
                    this.city.getLocationKey(),
                    useCache,
                    true
            );
            post(() -> updateCityWeather(dailyForecastList, status, aContext));
        }
    }

    /**
     * shutdownNow interrupts running loaders and drops queued ones; any exception it throws is
     * ignored.
     */
    private void shutdownExecutor() {
        try {
            executor.shutdownNow();
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onPostNotificationResult(boolean granted) {
        super.onPostNotificationResult(granted);
        if (granted) {
            if (LocationHelper.getInstance().isLocationEnabled(this)) {
                if (!SettingsStore.isConfirmLocation(this)) {
                    showLocationPrivacyDialog(
                            (dialog, which) -> onGpsOnUseIpChosen(dialog, which),
                            (dialog, which) -> onGpsOnUseGpsChosen(dialog, which)
                    );
                } else {
                    requestLocation(true);
                    logEvent("gps_on_use_gps_get_location_2");
                }
            } else {
                showGpsDisabledDialog((dlg, which) -> onGpsOffUseIpChosen(dlg, which));
            }
        }
    }

    @Override
    protected void showPermissionDialog() {
        // When the rationale can be shown, the positive button asks for permissions again;
        // otherwise it opens this app's settings page, where the user grants them by hand.
        final boolean userAllowed = PermissionUtils.shouldShowRationale(this, getRequiredPermissions());
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setCancelable(false)
                .setTitle(StringResources.dialog_title_permissions)
                .setMessage(getPermissionAskMessage())
                .setNegativeButton(StringResources.dialog_button_manual, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The manual button acts like a tap on the add button, opening the city
                        // picker.
                        LocationKeyActivity.this.onClick(binding.fab);
                    }
                })
                .setPositiveButton(
                        userAllowed ? StringResources.dialog_button_ok : StringResources.dialog_button_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (userAllowed) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // Request code 1003 goes with this permission request;
                                            // on versions below M no request is made.
                                            ActivityCompat.requestPermissions(LocationKeyActivity.this, getRequiredPermissions(), 1003);
                                        }
                                    } else {
                                        final Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:" + getPackageName())
                                        );
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its
                                        // own task.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                } catch (Throwable e) {
                                }
                            }
                        })
                .show();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            final LocationCity city = (LocationCity) adapter.getItem(position);
            if (city != null) {
                if (adapter.isEditMode()) {
                    adapter.toggleSelection(city, position, true);
                    binding.tvTitle.setText(String.valueOf(adapter.getSelectedCount()));
                } else {
                    showRandomInterstitialAd(new AdClosedListener(this, city));
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        boolean isRefreshCompleted = true;
        if (adapter != null) {
            final ArrayList<LocationCity> cities = (ArrayList<LocationCity>) (ArrayList) adapter.getItemList();
            if (CollectionUtils.isNotEmpty(cities)) {
                isRefreshCompleted = false;
                cityCount = cities.size();
                loadedCount = 0;
                int index = 0;
                for (LocationCity city : cities) {
                    if (city != null) {
                        city.setIndex(index++);
                        loadCityAsync(city, true);
                    } else {
                        // Null entries count as already loaded; for example, three entries with
                        // one null start at loadedCount 1, and the two loaders bring it to 3.
                        loadedCount++;
                    }
                }
            }
        }
        if (isRefreshCompleted) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (adapter != null && !adapter.isEditMode()) {
            final LocationCity city = (LocationCity) adapter.getItem(position);
            if (city != null && !adapter.isSelected(city)) {
                adapter.toggleSelection(city, position, false);
                adapter.setEditMode(true);
                enterEditMode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (AdAvailability.isAlive(this)) {
            switch (requestCode) {
                case 1004:
                    // Location is requested through updates only if the user turned location on
                    // while away.
                    boolean hasLocationProvider = LocationHelper.getInstance().isLocationEnabled(this);
                    requestLocation(hasLocationProvider);
                    logEvent(hasLocationProvider ? "turn_on_gps_ok" : "turn_on_gps_not_ok");
                    break;
                // 9002 is the request code used when starting CityActivity and
                // TemperatureCitiesActivity; both return the chosen city under "CITY".
                case 9002:
                    if (resultCode == RESULT_OK && adapter != null) {
                        // get the newly added city selected by the user
                        final Parcelable newCityObject = data != null ? data.getParcelableExtra("CITY") : null;
                        if (newCityObject instanceof City) {
                            final City location = (City) newCityObject;
                            // if the location contains a location key, add it to the list
                            if (location.hasLocationKey()) {
                                // The location key is the duplicate check: a city already in the
                                // list only shows a toast.
                                if (adapter.findCity(location.getLocationKey()) != null) {
                                    ToastUtil.show(this, StringResources.toast_location_already);
                                } else {
                                    LocationCity city = LocationCity.fromCity(location);
                                    if (adapter.add(city, true)) {
                                        setVisibility(binding.layoutEmpty, View.GONE);
                                        if (!isVisibility(binding.btnEdit)) {
                                            setVisibility(binding.btnEdit, View.VISIBLE);
                                        }

                                        VideoConfig.instance.addCity(city);
                                        city.setIndex(adapter.getItemCount() - 1);
                                        // The row gets the last index before loading, so
                                        // updateCityWeather can refresh it; false is passed as the
                                        // loader flag here, while refreshes pass true.
                                        loadCityAsync(city, false);

                                        logEvent("location_added_to_list");
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.btn_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == ViewIds.fab) {
            // Adding a city is blocked while a refresh runs, since the new row would change the
            // list the refresh counts against.
            if (binding.swipeRefreshLayout.isRefreshing()) {
                ToastUtil.show(this, RefreshStrings.srl_footer_refreshing);
                return;
            }
            if (NetworkStatus.isConnected(this)) {
                // The city picker needs a connection; its result comes back through
                // onActivityResult under 9002.
                startActivityForResult(new Intent(this, CityActivity.class), 9002);
                logEvent("pick_location");
            } else {
                // Không có Internet
                ToastUtil.show(this, StringResources.dialog_title_no_internet);
            }
        } else if (id == ViewIds.btn_close) {
            if (adapter != null && adapter.isEditMode()) {
                // Leaving edit mode restores the title and header buttons; any failure is ignored
                // and the mode stays off.
                try {
                    adapter.setEditMode(false);
                    binding.tvTitle.setText(StringResources.location);
                    setVisibility(binding.btnClose, View.GONE);
                    setVisibility(binding.btnDelete, View.GONE);
                    setVisibility(binding.btnBack, View.VISIBLE);
                    setVisibility(binding.btnEdit, View.VISIBLE);
                } catch (Throwable e) {
                    // ignore
                }
            }
        } else if (id == ViewIds.btn_edit) {
            enterEditMode();
            logEvent("edit_location");
        } else if (id == ViewIds.btn_delete) {
            if (adapter != null && adapter.isEditMode()) {
                // At least one city must remain; for example, with 3 rows and 3 selected the
                // difference is 0 and only a toast appears.
                if (adapter.getItemCount() - adapter.getSelectedCount() > 0) {
                    // The selected keys are read before removeSelected clears the selection, so
                    // the same cities are then deleted from storage.
                    final List selected = adapter.getSelectedKeys();
                    if (adapter.removeSelected()) {
                        // Xóa trong database
                        VideoConfig.instance.deleteCities(selected);
                        // cập nhật số mục đã chọn
                        binding.tvTitle.setText(String.valueOf(adapter.getSelectedCount()));
                    }
                } else {
                    // Phải giữ lại ít nhất một phần tử
                    ToastUtil.show(this, StringResources.toast_one_location);
                }
            } else {
                // Chưa bật chế độ Edit
                ToastUtil.show(this, StringResources.toast_delete_location);
            }
        } else if (id == ViewIds.btn_top_cities) {
            startActivityForResult(new Intent(this, TemperatureCitiesActivity.class), 9002);
            logEvent("pick_top_cities");
        } else if (id == ViewIds.btn_location) {
            // Starts the permission flow, which ends in onPostNotificationResult.
            checkLocationPermissions();
            logEvent("get_location_via_gps");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LocationKeyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.fab.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);

        binding.btnClose.setOnClickListener(this);

        binding.btnEdit.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.btnTopCities.setOnClickListener(this);

        binding.swipeRefreshLayout.setColorSchemeResources(ColorIds.chart_line_high_temperature_color);
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        final ArrayList cities = VideoConfig.instance.getCities();
        // The adapter gets its own copy of the cities, so reordering and deleting change it and
        // VideoConfig through separate calls.
        adapter = new LocationCityListAdapter(this, new ArrayList<>(cities));

        adapter.setOnItemClickListener(this);
        adapter.setTouchListener(touchListener);
        binding.recyclerView.setAdapter(adapter);
        // Thêm chức năng kéo thả item
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        ActivityInitializer.init(this);

        // Có vị trí thành phố
        if (CollectionUtils.isNotEmpty(cities)) {
            setVisibility(binding.btnEdit, View.VISIBLE);
            setVisibility(binding.layoutEmpty, View.GONE);

            // Without a connection the rows show only whatever data they already hold, and no
            // refresh starts.
            if (NetworkStatus.isConnected(this)) {
                onRefresh();
            }
        } else {
            // Không có vị trí thành phố
            setVisibility(binding.btnEdit, View.GONE);
            setVisibility(binding.layoutEmpty, View.VISIBLE);
            // Thử lấy vị trí thành phố hiện tại của bạn
            // Nếu bật quyền sử dụng vị trí thì có thể lấy được
            checkLocationPermissions();
        }

        displayAdaptiveNativeAdToView(binding.layoutAd.adContainer);

        // Routes system back through handleBackAction so back first leaves edit mode.
        addBackPressCallback(this::handleBackAction);
    }

    @Override
    protected void onDestroy() {
        VideoConfig.instance.unregister(this);
        shutdownExecutor();
        super.onDestroy();
    }
}
