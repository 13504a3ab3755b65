/*
 * Shared base for the app's screens, built on AppOpenAdActivity. It applies the saved language
 * when the context is attached, sets up the window in onCreate, and ties an optional background
 * video player to the pause, resume and destroy callbacks. Subclasses call its helpers: a scroll
 * listener that fades a scrim view, settings and feedback intents, about and premium dialogs,
 * back-press registration, and interstitial display. Background work runs on plain threads, and
 * subclasses post their results back to the UI thread themselves.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppOpenAdActivity;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.app.langsupport.AppLanguageUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.plableview.BaseVideoPlayerListener;
import com.live.weather.local.weatherforecast.plableview.VideoPlayerView;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AdAvailability;
import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdNetwork;
import unnamed.IntentLauncher;
import unnamed.LayoutIds;
import unnamed.ListUtils;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.ToastUtil;
import unnamed.UnitPreferences;
import unnamed.VideoConfig;
import unnamed.ViewIds;
import unnamed.WeatherResources;
import unnamed.WindowUtils;

public class BaseActivity extends AppOpenAdActivity {
    private View scrimView;
    private float scrimWidth;
    /**
     * Set by initVideoPlayer and null on screens that never call it, which is why the pause,
     * resume and release helpers check it first.
     */
    private VideoPlayerView videoPlayerView;
    private void pauseVideo() {
        if (this.videoPlayerView != null) {
            this.videoPlayerView.pause();
        }
    }

    private static void dismissAboutDialog(WeakAlertDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
    }

    /**
     * Finds the scrim once and caches its width. Before layout the measured width is 0, so the
     * width is read again on later calls until it is non-zero.
     */
    private void initScrimView() {
        if (this.scrimView == null) {
            this.scrimView = findViewById(ViewIds.scrim_view);
        }
        if (this.scrimWidth == 0.0f) {
            if (this.scrimView != null) {
                this.scrimWidth = this.scrimView.getMeasuredWidth();
            }
        }
    }

    private static void dismissPremiumDialog(WeakAlertDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
    }

    private void releaseVideo() {
        if (this.videoPlayerView != null) {
            this.videoPlayerView.release();
        }
    }

    private void resumeVideo() {
        if (this.videoPlayerView != null) {
            this.videoPlayerView.resume();
        }
    }

    /**
     * Takes the weather icon, time and zone from VideoConfig, works out day or night, gives that
     * info to the shared listener and plays the matching source. If the layout lacks
     * video_player_view, the null player's exception is caught here and ignored.
     */
    private void setupVideoPlayer(boolean refresh) {
        try {
            int weatherIcon = VideoConfig.weatherIcon;
            long time = VideoConfig.time;
            String timeZone = VideoConfig.timeZone;
            boolean daytime = UnitPreferences.isDaytime(time, timeZone);
            this.videoPlayerListener.setInfo(weatherIcon, time, timeZone);
            this.videoPlayerView.setOnVideoPlayerListener(this.videoPlayerListener);
            this.videoPlayerView.play(false, WeatherResources.getVideoSource(refresh, weatherIcon, daytime));
        } catch (Throwable ignored) {
        }
    }

    public void setupBackPress() {
        addBackPressCallback(this::finishActivityOnBackPress);
    }

    private final BaseVideoPlayerListener videoPlayerListener = new BaseVideoPlayerListener() {
        @Override
        public void onError(Exception exc) {
        }
    };

    protected void initVideoPlayer() {
        initVideoPlayer(false);
    }

    protected void initVideoPlayer(boolean refresh) {
        if (this.videoPlayerView == null) {
            this.videoPlayerView = findViewById(ViewIds.video_player_view);
        }
        setupVideoPlayer(refresh);
    }

    /**
     * Starts a new thread on every call, with no pool and no cancellation.
     */
    public void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    public void setupWindow() {
        WindowUtils.setup(this);
    }

    private void setScrimAlpha(float alpha) {
        if (this.scrimView != null) {
            this.scrimView.setAlpha(alpha);
        }
    }

    /**
     * Fades the scrim in over the first third of the scroll range. With maxScroll 900 and
     * currentScroll 150, the alpha is 150 / 300 = 0.5. Past 300 the ratio goes above 1, so the
     * alpha keeps its last value. The early return keeps a zero or negative range out of the
     * division.
     */
    protected void updateScrim(float currentScroll, float maxScroll) {
        if (maxScroll <= 0) return;
        initScrimView();
        float percentage = (currentScroll / (maxScroll / 3));
        if (percentage >= 0 && percentage <= 1) {
            setScrimAlpha(percentage);
        }
    }

    /**
     * The maximum scroll is the content range minus the visible extent; that value and the current
     * offset go to updateScrim.
     */
    protected final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int scrollRange = recyclerView.computeVerticalScrollRange();
            int maxScroll = scrollRange - recyclerView.computeVerticalScrollExtent();
            int currentScroll = recyclerView.computeVerticalScrollOffset();
            updateScrim(currentScroll, maxScroll);
        }
    };

    /**
     * If no activity handles the location-settings action, this falls back to the general settings
     * screen. A failure to start the activity is only printed.
     */
    public void openLocationSettings(int requestCode) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            List<ResolveInfo> list = packageManager.queryIntentActivities(locationIntent, 0);
            if (ListUtils.isEmpty(list)) {
                locationIntent = new Intent("android.settings.SETTINGS");
            }
            startActivityForResult(locationIntent, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openWifiSettings() {
        try {
            PackageManager packageManager = getPackageManager();
            Intent wifiIntent = new Intent("android.settings.WIFI_SETTINGS");
            List<ResolveInfo> list = packageManager.queryIntentActivities(wifiIntent, 0);
            if (ListUtils.isEmpty(list)) {
                wifiIntent = new Intent("android.settings.SETTINGS");
            }
            startActivity(wifiIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the context in the stored locale when AppLanguageUtil reports a chosen language, so
     * this activity's resources use that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        if (AppLanguageUtil.isLanguage(newBase)) {
            super.attachBaseContext(
                    AppLanguageUtil.applyNewLocale(newBase, AppLanguageUtil.getLanguage(newBase))
            );
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * The recipient is AdConfig.contactEmail, or the feedback string when that is empty. The
     * subject joins the app name, the version label, the device model, the OS release and the
     * current date.
     */
    protected void sendFeedback() {
        String to = !TextUtils.isEmpty(AdConfig.contactEmail) ? AdConfig.contactEmail : getString(StringResources.feedback);
        String subject = getString(StringResources.app_name)
                + "(" + "2.4.1" + "): [" + Build.MODEL
                + ", " + Build.VERSION.RELEASE + "] "
                + (new Date()).toString();
        IntentLauncher.launch(this, to, subject);
    }

    /**
     * The dispatcher runs the most recently added enabled callback, so a later registration takes
     * over back handling from an earlier one.
     */
    public void addBackPressCallback(Runnable runnable) {
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                runnable.run();
            }
        });
    }

    @Override
    protected boolean enableFirebaseTracking() {
        return super.enableFirebaseTracking();
    }

    protected void shareText(String text) {
        IntentLauncher.share(this, text, getString(StringResources.share));
    }

    protected void showAboutDialog() {
        View view = this.getLayoutInflater().inflate(LayoutIds.dialog_layout_about, null);
        TextView version = view.findViewById(ViewIds.app_version);
        TextView content = view.findViewById(ViewIds.content);
        version.setText("v" + "2.4.1");
        content.setText(this.getString(StringResources.label_about_me, AdConfig.contactEmail));
        WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setView(view)
                .create();
        view.findViewById(ViewIds.btn_ok).setOnClickListener(v -> {
            dismissAboutDialog(dialog, v);
        });
        dialog.show();
    }

    /**
     * The dialog is non-cancelable, so only its OK button closes it. Nothing is shown when
     * AdAvailability.isActive is false, and errors are ignored.
     */
    public void showPremiumDialog() {
        if (AdAvailability.isActive(this)) {
            try {
                View view = this.getLayoutInflater().inflate(LayoutIds.dialog_upgraded_premium_view, null);
                View btnOk = view.findViewById(ViewIds.btn_ok);
                WeakAlertDialog dialog = new WeakAlertDialog.Builder(this)
                        .setCancelable(false)
                        .setView(view)
                        .create();
                btnOk.setOnClickListener((v) -> dismissPremiumDialog(dialog, v));
                dialog.show();
            } catch (Throwable throwable) {
                // Do nothing
            }
        }
    }

    @Override
    public boolean isPreloadInterstitial() {
        return getAbTesting("INTER_PRELOAD", false);
    }

    public void upgradeToPremium() {
        try {
            logEventUpgradeToPremium();
            startActivity(new Intent(this, InAppBillingActivity.class));
        } catch (Throwable throwable) {
            // Do nothing
        }
    }

    @Override
    public int getNegativeTextColor() {
        return 0x44ffffff;
    }

    /**
     * Back-press interstitials use only the FAN network, and allowShowAdBackPress decides from the
     * ad index whether to try at all.
     */
    @Override
    public void showAdBackPress(AdEventListener listener, int currentAdIndex) {
        showInterstitialAd(listener, allowShowAdBackPress(currentAdIndex), Collections.singletonList(AdNetwork.FAN));
    }

    /**
     * When show is false, the listener still gets a failure callback tagged show=false, so it
     * hears back even when no ad is attempted.
     */
    @Override
    public void showInterstitialAd(AdEventListener listener, boolean show, List networks) {
        if (show) {
            loadAndShowInterstitial(listener, networks);
        } else {
            callbackIAdFailed(listener, "show=false");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    @Override
    protected void onDestroy() {
        releaseVideo();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * Shows the app-name toast only when the superclass reports that the reset succeeded.
     */
    @Override
    protected boolean resetAnalyticsData() {
        boolean ok = super.resetAnalyticsData();
        if (ok) {
            ToastUtil.show(this, StringResources.app_name);
        }
        return ok;
    }
}
