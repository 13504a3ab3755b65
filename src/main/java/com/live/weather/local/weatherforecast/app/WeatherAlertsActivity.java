/*
 * Shows the weather alerts for one city grouped under header rows, and opens an alert's details
 * after an interstitial ad. The city comes from the LOCATION_CITY extra and must have a location
 * key or the screen closes at once. refreshAlerts loads alert groups in the background through
 * CityCacheUpdater, and updateAlerts, reached via post, flattens them into header and alert rows.
 * Tapping a non-header row passes an AlertDetailsCallback to showRandomInterstitialAd, and that
 * callback opens WeatherAlertsDetailsActivity when the ad closes.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.live.weather.local.weatherforecast.model.AlertsArea;
import com.live.weather.local.weatherforecast.model.AlertsAreaHeader;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.ActivityWeatherAlertsBinding;
import unnamed.AdAvailability;
import unnamed.AlertsGroup;
import unnamed.BaseRecyclerAdapter;
import unnamed.CityCacheUpdater;
import unnamed.CollectionUtils;
import unnamed.ColorIds;
import unnamed.StringResources;
import unnamed.ViewIds;
import unnamed.WeatherAlertsAdapter;

public class WeatherAlertsActivity extends BaseActivity
		implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

	private WeatherAlertsAdapter adapter;

	private ActivityWeatherAlertsBinding binding;

	private LocationCity city;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		city = intent != null ? (LocationCity) intent
				.getParcelableExtra("LOCATION_CITY") : null;
		// Returning before binding and the adapter are set matters: loadAlerts later needs both
		// binding and the city's location key.
		if (city == null || !city.hasLocationKey()) {
			finish();
			return;
		}

		binding = ActivityWeatherAlertsBinding.inflate(
				getLayoutInflater());
		setContentView(binding.getRoot());

		// The title is the alerts label, a bullet and the city name, e.g. label + " • " + "Paris".
		final String sb = getString(StringResources.weather_alerts) +
				" \u2022 " + city.getCityName();
		binding.titleView.setText(sb);
		binding.refreshLayout.setColorSchemeResources(
				ColorIds.chart_line_high_temperature_color);
		binding.refreshLayout.setOnRefreshListener(
				this::refreshAlerts);
		binding.backButton.setOnClickListener(this);

		adapter = new WeatherAlertsAdapter(this);
		adapter.setOnItemClickListener(this);

		// recycle view setup
		binding.recyclerView
				.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setHasFixedSize(true);
		binding.recyclerView.setAdapter(adapter);

		setupBackPress();
		displayAdaptiveNativeAdToView(binding.adLayout.adContainer);
		refreshAlerts();
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		if (id == ViewIds.btn_back) {
			finishActivityOnBackButton();
		}
	}

	@Override
	public void onItemClick(final View view, final int position) {
		AlertsArea item = null;
		if (adapter != null) {
			item = (AlertsArea) adapter.getItem(position);
		}
		// Header rows do nothing when tapped; any other row shows an interstitial first and then
		// logs the detail-view event.
		if (!(item instanceof AlertsAreaHeader)) {
			final AlertsArea finalItem = item;
			showRandomInterstitialAd(
					new AlertDetailsCallback(
							this, finalItem)
			);
			logEvent("view_weather_alerts_detail");
		}
	}

	@Override
	public void onItemLongClick(final View view, final int position) {
	}

	private void refreshAlerts() {
		runInBackground(this::loadAlerts);
	}

	private void loadAlerts() {
		// The current pull-to-refresh state is passed to load along with the city's location key.
		final boolean refreshing = binding.refreshLayout.isRefreshing();
		final ArrayList collection = CityCacheUpdater.instance.load(this,
				city.getLocationKey(), refreshing, true);

		post(() -> updateAlerts(collection));
	}

	private void updateAlerts(ArrayList collection) {
		if (AdAvailability.isAvailable(this)) {
			try {
				setVisibility(binding.progressView, View.GONE);
				final ArrayList alerts = new ArrayList<>();
				final int size = collection != null ? collection.size() : 0;
				// Each non-null group with a non-empty alert list becomes one header row followed
				// by its alerts; empty groups add nothing. E.g. groups with 2, 0 and 1 alerts give
				// header, 2 alerts, header, 1 alert: five rows.
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						final AlertsGroup headerAlert = (AlertsGroup) collection
								.get(i);
						if (headerAlert != null) {
							final ArrayList collection2 = headerAlert.getAlerts();
							final boolean hasData = CollectionUtils.isNotEmpty(collection2);
							if (hasData) {
								alerts.add(AlertsAreaHeader.create(
										headerAlert.getTitle(), headerAlert.getSubtitle()));
								alerts.addAll(collection2);
							}
						}
					}

					// If no group has any alert, the rows already shown are kept rather than
					// cleared.
					if (CollectionUtils.isNotEmpty(alerts)) {
						adapter.clear();
						adapter.addAll(alerts);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Throwable e) {
			}
			// Stopping the refresh indicator is guarded on its own so it still runs after a
			// failure while building the rows.
			try {
				binding.refreshLayout.setRefreshing(false);
			} catch (Throwable e) {
			}
		}
	}
}
