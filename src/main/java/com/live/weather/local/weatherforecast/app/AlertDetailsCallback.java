/*
 * Opens the details screen for one weather alert once an ad shown from the alerts list has closed,
 * passing the chosen area along as the WEATHER_ALERTS_AREA extra.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Intent;

import androidx.appcompat.app.AdActivity;

import com.live.weather.local.weatherforecast.model.AlertsArea;

import unnamed.AdNetwork;

class AlertDetailsCallback extends
        AdActivity.DisplayTrackingCallback {

    final AlertsArea area;

    final WeatherAlertsActivity owner;

    AlertDetailsCallback(
            final WeatherAlertsActivity owner,
            final AlertsArea area) {
        // DisplayTrackingCallback is an inner class of AdActivity, so the owning activity has to
        // be given as its enclosing instance before the fields are set.
        owner.super();
        this.owner = owner;
        this.area = area;
    }

    @Override
    public void onIAdClosed(final AdNetwork network) {
        final Intent intent = new Intent(owner,
                WeatherAlertsDetailsActivity.class)
                .putExtra("WEATHER_ALERTS_AREA", area);
        owner.startActivity(intent);
    }
}
