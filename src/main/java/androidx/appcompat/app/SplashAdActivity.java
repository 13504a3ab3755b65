package androidx.appcompat.app;

import android.os.Build;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdIdValidator;
import unnamed.AdInstallTracker;
import unnamed.InterstitialAdDisplay;

/**
 * The SplashAdActivity is specified for showing Interstitial ads after launching application
 */
public class SplashAdActivity extends CleverAdActivity {
    //a mutable AtomicBoolean initially having the false value
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private void logInstallAnalytics() {
        if (AdInstallTracker.INSTANCE.isAppInstalled(this)) {
            Bundle params = new Bundle();
            params.putString("model", Build.MODEL);
            logEvent("app_gad_installed", params);
            if (AdInstallTracker.INSTANCE.shouldSkipAd()) {
                params = new Bundle();
                params.putString("model", Build.MODEL);
                logEvent("app_gad_skip_ad", params);
            }
        }
    }

    /**
     * Reached from both initMobileAds and showInterstitialAd; the flag limits initAdSdks to one
     * call per activity instance.
     */
    protected final void initAdSdk() {
        // Making sure we haven't already done this, use getAndSet for a tad more safety
        if (initialized.getAndSet(true)) {
            return;
        }

        AdApplication.initAdSdks(this);
    }

    @Override
    protected final void applyDefaultAdDebugMode() {
        super.applyDefaultAdDebugMode();
    }

    @Override
    protected List getDefaultPriorityInterstitial() {
        // Interstitials use the same priority list as native ads.
        return getDefaultPriorityNative();
    }

    @Override
    protected List getDefaultPriorityNative() {
        return super.getDefaultPriorityNative();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAdInstance() {
        AdIdValidator.initialize(this);
        // Request the EU consent if necessary
        requestGatherConsent();
    }

    @Override
    protected void initAdDefault() {
        super.initAdDefault();
        // Install events are logged before the ad configuration loads.
        logInstallAnalytics();
        // Load ad configuration
        initAdConfig();
    }

    @Override
    protected void onRequestEUConsentFinished() {
        // Initialize and show the interstitial ad
        postSync(this::showInterstitialAd);
    }

    private void showInterstitialAd() {
        // Make sure Mobile SDK has been initialized
        initAdSdk();
        // A new display replaces adDisplay on each call.
        adDisplay = new InterstitialAdDisplay(this);

        // Display a interstitial ad
        ((InterstitialAdDisplay) adDisplay).show(this,
                isPreloadInterstitial(),
                null);
    }

    /**
     * Initializes the ad SDK once consent is no longer pending.
     */
    @Override
    protected void initMobileAds(boolean endConsent) {
        // Waits while consent can still be requested; once consent finishes, showInterstitialAd
        // runs initAdSdk anyway.
        if (endConsent || !canRequestConsent()) {
            initAdSdk();
        }
    }
}
