/*
 * Opens DailyForecastActivity for the host's city when the interstitial shown from
 * MinuteCastActivity closes, and logs view_daily_forecast whether or not the screen opened.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Intent;

import androidx.appcompat.app.AdActivity;

import unnamed.AdAvailability;
import unnamed.AdNetwork;

class OpenDailyForecastListener extends AdActivity.DisplayTrackingCallback {
    final MinuteCastActivity host;

    OpenDailyForecastListener(MinuteCastActivity host) {
        // host.super() sets host as the enclosing AdActivity instance of this inner-class
        // subclass.
        host.super();
        this.host = host;
    }

    @Override
    public void onIAdClosed(AdNetwork network) {
        if (AdAvailability.isAvailable(host)) {
            Intent intent = new Intent(host, DailyForecastActivity.class)
                    .putExtra("LOCATION_CITY", host.city);
            host.startActivity(intent);
        }
        host.logEvent("view_daily_forecast");
    }
}
