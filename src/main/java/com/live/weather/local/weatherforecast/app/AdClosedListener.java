/*
 * Passes a chosen city back to the caller once an interstitial ad closes: if the owning activity
 * is still alive, it sets RESULT_OK with the city under "LOCATION_CITY" and finishes it. The
 * activity.super() call ties this inner-class callback to that activity instance.
 */
package com.live.weather.local.weatherforecast.app;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AdActivity;

import com.live.weather.local.weatherforecast.model.LocationCity;

import unnamed.AdAvailability;
import unnamed.AdNetwork;

class AdClosedListener extends AdActivity.DisplayTrackingCallback {
    final LocationKeyActivity activity;
    final LocationCity city;

    AdClosedListener(LocationKeyActivity activity, LocationCity city) {
        activity.super();
        this.activity = activity;
        this.city = city;
    }
    @Override
    public void onIAdClosed(AdNetwork ad) {
        if (AdAvailability.isAlive(activity)) {
            final Intent data = new Intent().putExtra("LOCATION_CITY", city);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
