/*
 * Screen that shows the AQI tips layout with an adaptive native ad in its parent_ad_view; both the
 * on-screen back button and the system back press close it.
 */
package com.live.weather.local.weatherforecast.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.mad.widget.FrameAdLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public class AqiTipActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_aqi_tips);
        findViewById(ViewIds.btn_back).setOnClickListener(this);
        // Registers BaseActivity's default callback, so a system back press goes through
        // finishActivityOnBackPress.
        setupBackPress();
        FrameAdLayout parentAdView = findViewById(ViewIds.parent_ad_view);
        displayAdaptiveNativeAdToView(parentAdView);
    }
}
