/*
 * Closes the onboarding flow once the last page's interstitial closes, by calling
 * OnboardActivity.openHome.
 */
package com.live.weather.local.weatherforecast.app;

import androidx.appcompat.app.AdActivity;

import unnamed.AdNetwork;

class OpenHomeListener extends AdActivity.DisplayTrackingCallback {
    final OnboardActivity host;

    OpenHomeListener(OnboardActivity host) {
        // host.super() sets host as the enclosing instance.
        host.super();
        this.host = host;
    }

    @Override
    public void onIAdClosed(AdNetwork network) {
        host.openHome();
    }
}
