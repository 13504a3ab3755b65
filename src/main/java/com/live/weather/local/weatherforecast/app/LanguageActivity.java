package com.live.weather.local.weatherforecast.app;

import android.content.Intent;

import androidx.appcompat.app.langsupport.AppLanguageActivity;

import com.live.weather.local.weatherforecast.model.LocationCity;

import unnamed.IntentUtils;

/**
 * The app's language screen. On first start it goes on as SplashActivity would have: to the intro
 * while it is not done, else home, with the splash's action, "fm_data" and "LOCATION_CITY".
 */
public class LanguageActivity extends AppLanguageActivity {

    @Override
    protected void onLanguageSelected(boolean adShowed) {
        Intent intent = getIntent();
        Intent next = new Intent(this, isIntroScreen() ? HomeActivity.class : OnboardActivity.class)
                .setAction(intent.getAction())
                .putExtra("fm_data", intent.getBundleExtra("fm_data"))
                .putExtra("LOCATION_CITY", IntentUtils.getParcelable(intent, "LOCATION_CITY", LocationCity.class))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!isIntroScreen()) {
            next.putExtra(EXTRA_AD_SHOWED, adShowed);
        }
        startActivity(next);
        finish();
    }
}
