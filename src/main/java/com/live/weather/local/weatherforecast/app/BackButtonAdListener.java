package com.live.weather.local.weatherforecast.app;

import android.app.Activity;

import androidx.appcompat.app.AdActivity;

import unnamed.AdNetwork;

/**
 * Finishes the screen after the back-button ad closes, setting RESULT_OK only if a tracked unit
 * changed.
 */
class BackButtonAdListener extends AdActivity.DisplayTrackingCallback {
    final SettingsActivity activity;

    BackButtonAdListener(SettingsActivity activity) {
        // AdActivity.DisplayTrackingCallback is an inner class and needs its enclosing instance, which is supplied here.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdNetwork adNetwork) {
        if (activity.hasChangedValues()) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
