/*
 * Grid screen listing cities for the location passed in the LOCATION_CITY extra, optionally
 * narrowed by an INDEX extra. onCreate checks the extras, builds a three-column grid and starts a
 * background load. The load posts its list back to showCities, which fills the adapter or shows
 * the empty view.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.customview.WrapGridLayoutManager;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.AdAvailability;
import unnamed.CityGridAdapter;
import unnamed.CityGridBinding;
import unnamed.CityLoader;
import unnamed.ListUtils;
import unnamed.ViewIds;

public class CIActivity extends BaseActivity implements View.OnClickListener {
    private LocationCity locationCity;
    private String          cityIndex;
    private CityGridAdapter cityGridAdapter;
    private CityGridBinding cityBinding;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_back) {
            this.finishActivityOnBackButton();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a parcelable city that has a location key there is nothing to load, so the
        // screen closes before any layout is inflated.
        locationCity = intent != null ? (LocationCity) intent.getParcelableExtra("LOCATION_CITY") : null;
        cityIndex = intent != null ? intent.getStringExtra("INDEX") : "1";
        if (locationCity == null || !locationCity.hasLocationKey()) {
            finish();
            return;
        }
        cityBinding = CityGridBinding.inflate(getLayoutInflater());
        setContentView(cityBinding.getRoot());
        CityGridBinding cityGridBinding = this.cityBinding;
        cityGridBinding.btnBack.setOnClickListener(this);
        this.cityGridAdapter = new CityGridAdapter(this);
        this.cityBinding.cityGrid.setHasFixedSize(true);
        RecyclerView recyclerView = this.cityBinding.cityGrid;
        this.cityBinding.cityGrid.setLayoutManager(new WrapGridLayoutManager(this, 3));
        recyclerView.setAdapter(this.cityGridAdapter);
        setupBackPress();
        displayAdaptiveNativeAdToView(this.cityBinding.adLayout.parentAdView);
        startLoading();
    }

    private void startLoading() {
        // The progress view is shown and the empty view hidden before the worker thread starts;
        // showCities later hides the progress view again.
        setVisibility(this.cityBinding.progressView, View.VISIBLE);
        setVisibility(this.cityBinding.emptyView, View.GONE);
        runInBackground(() -> this.loadCities());
    }

    private void loadCities() {
        // An INDEX extra that is missing or empty falls back to "1".
        String index = TextUtils.isEmpty(this.cityIndex) ? "1" : this.cityIndex;
        ArrayList list = CityLoader.instance.getCities(this, this.locationCity.getLocationKey(), index, true, false);
        post(() -> this.showCities(list));
    }

    /**
     * Results are applied only while AdAvailability.isActive(this) is true. A null adapter or an
     * empty list shows the empty view. Otherwise the adapter's contents are replaced, and adapter
     * errors are swallowed.
     */
    private void showCities(ArrayList list) {
        if (AdAvailability.isActive(this)) {
            setVisibility(this.cityBinding.progressView, View.GONE);
            if (this.cityGridAdapter != null && ListUtils.isNotEmpty(list)) {
                try {
                    this.cityGridAdapter.clear();
                    this.cityGridAdapter.addAll(list);
                    this.cityGridAdapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                }
            } else {
                setVisibility(this.cityBinding.emptyView, View.VISIBLE);
            }
        }
    }
}
