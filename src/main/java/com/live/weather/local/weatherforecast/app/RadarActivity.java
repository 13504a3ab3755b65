package com.live.weather.local.weatherforecast.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.live.weather.local.weatherforecast.R;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.live.weather.local.weatherforecast.webview.RadarWebView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * The radar page (the radar_url setting) for the coordinates of the city passed as
 * "LOCATION_CITY". Without a city the screen closes.
 */
public class RadarActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationCity city = getIntent().getParcelableExtra("LOCATION_CITY");
        if (city == null) {
            finish();
            return;
        }
        setContentView(LayoutIds.activity_radar);
        findViewById(ViewIds.btn_back).setOnClickListener(this);
        setupBackPress();
        RadarWebView webView = findViewById(ViewIds.web_view);
        // The page tweaks run once each page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.injectPageTweaks();
            }
        });
        webView.loadUrl(getString(R.string.radar_url, city.getLatitude(), city.getLongitude()));
    }
}
