/*
 * Displays one alert area received as the WEATHER_ALERTS_AREA extra: its headline, validity range,
 * URL and severity, with a back button and a native ad below. A missing extra closes the screen
 * before any view is inflated.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.live.weather.local.weatherforecast.model.AlertsArea;

import unnamed.ActivityWeatherAlertsDetailsBinding;
import unnamed.ViewIds;
import unnamed.UnitPreferences;

public class WeatherAlertsDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final AlertsArea area = intent != null ? (AlertsArea)
                intent.getParcelableExtra("WEATHER_ALERTS_AREA") : null;

        if (area == null) {
            finish();
            return;
        }

        final ActivityWeatherAlertsDetailsBinding binding = ActivityWeatherAlertsDetailsBinding.inflate(
                getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);

        binding.headlineView.setText(area.getHeadline());
        final long startTime = area.getIssueTime();
        final String placeId = area.getAreaId();
        final long endTime = area.getExpireTime();
        final String description = area.getDescription();
        // Issue and expire times are each formatted with the area id passed along, then joined as
        // "start - end".
        binding.timeRangeView.setText(UnitPreferences.formatDateTime(
                this, startTime, placeId) + " - " +
                UnitPreferences.formatDateTime(this,
                        endTime, placeId));

        binding.urlView.setText(area.getUrl());
        binding.severityView.setText(area.getSeverity());
        setupBackPress();
        displayAdaptiveNativeAdToView(binding.adLayout.adContainer);
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }
    }
}
