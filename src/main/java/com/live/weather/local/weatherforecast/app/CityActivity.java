/*
 * City picker with two lists: top cities, shown at first, and search results. Typing only toggles
 * the clear button, and a search starts only from the keyboard's editor action. Picking a city
 * loads its AQI, current conditions and forecast on a background thread. finishWithResult then
 * returns the city with RESULT_OK when all three arrived, or shows an error toast and leaves the
 * screen open. The progress view doubles as a busy flag: clicks and back presses are refused while
 * it is visible.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.EmptyCity;

import java.util.ArrayList;

import unnamed.AdAvailability;
import unnamed.AdapterViewHolders;
import unnamed.AqiLoader;
import unnamed.CityCacheUpdater;
import unnamed.CityDataUpdater;
import unnamed.CityLayoutBinding;
import unnamed.CityListAdapter;
import unnamed.CityLocationRepository;
import unnamed.CurrentConditionsRepository;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ForecastLoader;
import unnamed.KeyboardUtil;
import unnamed.ListUtils;
import unnamed.ProcessResult;
import unnamed.SettingsStore;
import unnamed.StatusBarHelper;
import unnamed.StreamUtils;
import unnamed.StringResources;
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewInsetsListener;
import unnamed.ViewUtils;

public class CityActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, TextView.OnEditorActionListener, AdapterViewHolders.ItemClickListener {

    private String          searchText;
    private CityListAdapter cityAdapter;
    private CityListAdapter searchAdapter;
    private CityLayoutBinding cityBinding;
    /**
     * True from a pick until finishWithResult runs. It stops clearSearch and showSearchResults
     * from hiding the progress view during that loading.
     */
    private boolean resolving;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityBinding = CityLayoutBinding.inflate(getLayoutInflater());
        setContentView(cityBinding.getRoot());
        this.cityAdapter = new CityListAdapter(this);
        this.cityAdapter.setOnItemClickListener(this);
        this.cityBinding.cityList.setLayoutManager(new LinearLayoutManager(this));
        this.cityBinding.cityList.setHasFixedSize(true);
        this.cityBinding.cityList.setAdapter(this.cityAdapter);
        this.searchAdapter = new CityListAdapter(this);
        this.cityBinding.searchList.setLayoutManager(new LinearLayoutManager(this));
        this.cityBinding.searchList.setItemAnimator(new DefaultItemAnimator());
        this.cityBinding.searchList.setHasFixedSize(true);
        this.cityBinding.searchList.setAdapter(this.searchAdapter);
        this.searchAdapter.setOnItemClickListener(this);
        this.cityBinding.btnBack.setOnClickListener(this);
        this.cityBinding.btnClear.setOnClickListener(this);
        this.cityBinding.searchInput.addTextChangedListener(this);
        this.cityBinding.searchInput.setOnEditorActionListener(this);
        // Posted, so the keyboard is requested after the input has been attached.
        this.cityBinding.searchInput.post(this::showKeyboard);
        loadCityList();
        // The ad format depends on an A/B flag; the native banner is the default.
        if (getAbTesting("CityActivity_native_banner", true)) {
            displayNativeBannerAdToView(this.cityBinding.adLayout.parentAdView);
        } else {
            this.displayBannerAdToView(this.cityBinding.adLayout.parentAdView);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this.getWindow());
        ViewUtils.setOnApplyInsetsListener(this.cityBinding.mainLayout, statusBarHelper);
        ViewUtils.setInsetsAnimationCallback(this.cityBinding.mainLayout, statusBarHelper);
        ViewInsetsListener viewInsetsListener = new ViewInsetsListener(this.cityBinding.bottomLayout);
        ViewUtils.setInsetsAnimationCallback(this.cityBinding.bottomLayout, viewInsetsListener);
        // This is the only back callback registered here. While the progress view is visible the
        // back press does nothing, and otherwise the screen finishes.
        addBackPressCallback(this::closeIfIdle);
    }
    private void showKeyboard() {
        KeyboardUtil.show(this.cityBinding.searchInput);
    }

    private void closeIfIdle() {
        if (isVisibility(this.cityBinding.progressView)) {
            return;
        }
        this.finish();
    }
    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps during any load are refused with a toast.
        if (isVisibility(cityBinding.progressView)) {
            ToastUtil.showMessage(this, "Please wait a moment.");
            return;
        }
        boolean isCityShown = isVisibility(cityBinding.cityList);
        City city = null;
        if (isCityShown) {
            AdapterViewHolders adapterViewHolders = this.cityAdapter;
            city = (City)(adapterViewHolders != null ? adapterViewHolders.getItem(position) : null);
        } else if (isVisibility(this.cityBinding.searchList)) {
            city = (City) (searchAdapter != null ? this.searchAdapter.getItem(position) : null);
        }
        // A missing item, or the EmptyCity placeholder at position 0 of the top list, closes the
        // screen with result code 0 and no extra.
        if (city == null || (city instanceof EmptyCity)) {
            setResult(0);
            finish();
        } else {
            pickCity(city);
            logEvent("pick_item_click");
        }
    }

    /**
     * The progress view stays up while the city resolves, which blocks further clicks and back
     * presses.
     */
    private void pickCity(City city) {
        resolving = true;
        setVisibility(cityBinding.progressView, View.VISIBLE);
        runInBackground(() -> this.resolveCity(city));
    }

    private void loadCityList() {
        setVisibility(cityBinding.progressView, View.VISIBLE);
        runInBackground(this::loadAllCities);
    }

    private void loadAllCities() {
        ArrayList cities = CityLocationRepository.instance.getTopCities(this, false, false);
        post(() -> this.showAllCities(cities));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Emptying the input, whether by typing or by the clear button, returns to the top-city
        // list through clearSearch.
        if (editable.length() > 0) {
            setVisibility(cityBinding.btnClear, View.VISIBLE);
        } else {
            clearSearch();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    private void clearSearch() {
        setVisibility(cityBinding.btnClear, View.INVISIBLE);
        setVisibility(cityBinding.cityList, View.VISIBLE);
        setVisibility(cityBinding.searchList, View.GONE);
        if (!resolving) setVisibility(cityBinding.progressView, View.GONE);
        setVisibility(cityBinding.emptyView, View.GONE);
    }

    /**
     * Setting empty text fires afterTextChanged, which resets the lists.
     */
    private void clearInput() {
        if (this.cityBinding != null) {
            this.cityBinding.searchInput.setText("");
            this.cityBinding.searchInput.requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A blank query is ignored. Returning false leaves the action unconsumed, so the default
        // editor-action handling still runs.
        this.searchText = textView.getText().toString();
        if (!StreamUtils.isEmpty(this.searchText)) {
            textView.requestFocus();
            searchCity();
        }
        return false;
    }

    private synchronized void searchCity() {
        setVisibility(cityBinding.progressView, View.VISIBLE);
        runInBackground(this::loadSearchResults);
    }

    private void loadSearchResults() {
        ArrayList cities = CityLocationRepository.instance
                .searchCities(this, searchText, true, false);
        post(() -> this.showSearchResults(cities));
    }

    private void showAllCities(ArrayList list) {
        if (AdAvailability.isActive(this)) {
            setVisibility(this.cityBinding.progressView, View.GONE);
            if (ListUtils.isNotEmpty(list)) {
                try {
                    this.cityAdapter.clear();
                    // The placeholder goes first, so tapping the top row cancels instead of
                    // picking a city.
                    this.cityAdapter.add(EmptyCity.createEmpty());
                    this.cityAdapter.addAll(list);
                    this.cityAdapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Runs on the worker thread. One shouldUpdate value, taken from SettingsStore for this key, is
     * passed as both flags to every loader. The AQI, current-conditions and forecast results are
     * kept for the check in finishWithResult. The two other loaders run only for their effect, the
     * last one keyed by the comma-joined coordinates.
     */
    private void resolveCity(City city) {
        Context appContext = getApplicationContext();
        String locationKey = city.getLocationKey();
        String coords = city.getCoordinatesComma();
        boolean shouldUpdate = SettingsStore.shouldUpdate(appContext, locationKey);

        ArrayList<?> aqi = AqiLoader.instance.load(appContext, locationKey, shouldUpdate, shouldUpdate);
        ProcessResult data = CurrentConditionsRepository.instance.getCurrentConditions(
                appContext, locationKey, shouldUpdate, shouldUpdate
        );
        ArrayList<?> forecast = ForecastLoader.instance.load(appContext, locationKey, shouldUpdate, shouldUpdate);

        CityCacheUpdater.instance.load(appContext, locationKey, shouldUpdate, shouldUpdate);
        CityDataUpdater.instance.load(appContext, coords, shouldUpdate, shouldUpdate);

        post(() -> this.finishWithResult(data, aqi, forecast, locationKey, city));
    }

    private void showSearchResults(ArrayList list) {
        if (AdAvailability.isActive(this)) {
            // If the input was cleared while the search ran, the results are dropped so the
            // restored top list stays on screen.
            if (cityBinding.searchInput.length() == 0) return;
            if (!resolving) setVisibility(cityBinding.progressView, View.GONE);
            if (ListUtils.isNotEmpty(list)) {
                searchAdapter.clear();
                searchAdapter.addAll(list);
                searchAdapter.notifyDataSetChanged();
                setVisibility(cityBinding.emptyView, View.GONE);
                setVisibility(cityBinding.cityList, View.GONE);
                setVisibility(cityBinding.searchList, View.VISIBLE);
            } else {
                setVisibility(cityBinding.emptyView, View.VISIBLE);
                setVisibility(cityBinding.cityList, View.GONE);
                setVisibility(cityBinding.searchList, View.GONE);
            }
        }
    }

    /**
     * A null conditions result, or an empty AQI or forecast list, shows an error toast and keeps
     * the screen open for another pick. Otherwise the update time for the key is saved and the
     * city is returned in the CITY extra.
     */
    private void finishWithResult(ProcessResult data, ArrayList<?> aqi, ArrayList<?> forecast, String locationKey, City city) {
        if (!AdAvailability.isActive(this)) return;

        resolving = false;
        setVisibility(cityBinding.progressView, View.GONE);
        if (data == null || !ListUtils.isNotEmpty(aqi) || !ListUtils.isNotEmpty(forecast)) {
            ToastUtil.show(this, StringResources.toast_error_loading);
            return;
        }
        SettingsStore.saveLastUpdateTime(this, locationKey);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("CITY", city);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }else if (id == ViewIds.btn_clear) {
            clearInput();
        }
    }
}
