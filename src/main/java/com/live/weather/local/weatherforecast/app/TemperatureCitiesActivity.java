/*
 * Lists current conditions for top cities and hands the tapped city back to the caller as a CITY
 * result extra. refreshCities, called from onCreate and from pull-to-refresh, loads the list
 * through runInBackground; loadCities then posts the result to updateCities, which replaces the
 * adapter contents and stops the refresh indicator. The upgrade button is hidden for premium
 * users.
 */
package com.live.weather.local.weatherforecast.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.live.weather.local.weatherforecast.model.CurrentCity;

import java.util.ArrayList;

import unnamed.ActivityTemperatureCitiesBinding;
import unnamed.AdAvailability;
import unnamed.AdPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorIds;
import unnamed.CurrentConditionsRepository;
import unnamed.StringResources;
import unnamed.TemperatureCitiesAdapter;
import unnamed.ViewIds;

public class TemperatureCitiesActivity extends PermissionActivity
		implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

	private TemperatureCitiesAdapter adapter;

	private ActivityTemperatureCitiesBinding binding;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityTemperatureCitiesBinding.inflate(
				getLayoutInflater());
		setContentView(binding.getRoot());

		binding.titleView.setText(getString(StringResources.current_temperature));
		binding.backButton.setOnClickListener(this);
		binding.upgradeButton.setOnClickListener(this);
		binding.upgradeButton.setText(
				StringResources.upgrade_top_cities_forecast);
		binding.refreshLayout.setColorSchemeResources(
				ColorIds.chart_line_high_temperature_color);
		binding.refreshLayout.setOnRefreshListener(
				this::refreshCities);

		adapter = new TemperatureCitiesAdapter(this);
		adapter.setOnItemClickListener(this);

		binding.recyclerView.setLayoutManager(
				new LinearLayoutManager(this));
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		binding.recyclerView.setHasFixedSize(true);
		binding.recyclerView.setAdapter(adapter);
		final boolean premium = AdPreferences.isPremium(this);
		// Premium users never see the upgrade button; GONE also frees its space in the layout.
		setVisibility(binding.upgradeButton, premium ? View.GONE : View.VISIBLE);

		setupBackPress();
		displayAdaptiveNativeAdToView(binding.adLayout.adContainer);
		refreshCities();
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		if (id == ViewIds.btn_back) {
			finishActivityOnBackButton();
		} else if (id == ViewIds.btn_upgrade) {
			upgradeToPremium();
		}
	}

	@Override
	public void onItemClick(final View view, final int position) {
		CurrentCity item = null;
		if (adapter != null) {
			item = (CurrentCity) adapter.getItem(position);
		}
		if (item != null) {
			final Intent output = new Intent();
			output.putExtra("CITY", item);
			setResult(Activity.RESULT_OK, output);
			finish();
		}
	}

	@Override
	public void onItemLongClick(final View view, final int position) {
	}

	private void refreshCities() {
		runInBackground(this::loadCities);
	}

	private void loadCities() {
		// Runs on the background thread started by refreshCities; the list is handed back through
		// post so views are only touched from there.
		final ArrayList cities = CurrentConditionsRepository.instance.getTopCitiesConditions(this, true, false);
		post(() -> updateCities(cities));
	}

	private void updateCities(ArrayList cities) {
		// When AdAvailability.isAvailable returns false nothing is updated, so the spinner and
		// refresh indicator are left as they were.
		if (AdAvailability.isAvailable(this)) {
			try {
				setVisibility(binding.progressView, View.GONE);
				final int size = cities != null ? cities.size() : 0;
				// A null or empty result keeps the rows already shown instead of clearing them,
				// e.g. a refresh that returns 0 cities leaves the last loaded list on screen.
				if (size > 0) {
					adapter.clear();
					adapter.addAll(cities);
					adapter.notifyDataSetChanged();
				}
			} catch (Throwable e) {
			}

			// Stopping the refresh indicator has its own try so an exception while filling the
			// list still lets it stop.
			try {
				binding.refreshLayout.setRefreshing(false);
			} catch (Throwable e) {
			}
		}
	}
}
