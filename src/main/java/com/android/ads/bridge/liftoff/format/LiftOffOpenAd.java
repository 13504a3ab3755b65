/*
 * Wraps a Vungle/Liftoff InterstitialAd as an app-open ad behind OpenAdBase and turns SDK
 * callbacks into AdLoadListener and AdEventListener calls tagged AdNetwork.LIFTOFF. loadAd stores
 * the caller's load listener, then builds a new InterstitialAd wired to the shared
 * vungleAdListener. show stores the event listener, then plays the ad. The SDK callbacks read the
 * listener fields when they fire, so they reach whichever listeners the latest loadAd and show
 * calls stored. Each call to a listener has its own try/catch that swallows Throwable, so a
 * listener failure never travels back into the SDK callback or the caller.
 */
package com.android.ads.bridge.liftoff.format;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdIdValidator;
import unnamed.AdLoadListener;
import unnamed.AdNetwork;
import unnamed.DebugLog;
import unnamed.OpenAdBase;
import unnamed.VungleAdConfig;
import com.vungle.ads.InterstitialAd;
import unnamed.VungleListenerDefaults;

public class LiftOffOpenAd extends OpenAdBase {
    /**
     * The current ad. It is replaced on every loadAd and cleared by a synchronous load exception,
     * by a load failure reported for this same object, and by adDestroy.
     */
    private InterstitialAd mInterstitialAd;
    private AdLoadListener loadAdListener;
    private AdEventListener showAdListener;

    /**
     * Drops the ad and both listeners, so later SDK callbacks find null listeners and notify no
     * one. Nothing is called on the ad itself.
     */
    public void adDestroy() {
        mInterstitialAd = null;
        loadAdListener = null;
        showAdListener = null;
    }

    @Override
    public boolean isLoaded() {
        // The reference is kept after onAdEnd, so readiness also depends on canPlayAd, not only on
        // an ad existing.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void loadAd(Context context, AdLoadListener loadAdListener) {
        // An unusable unit id fails at once through the else branch, and no ad is created.
        if (AdIdValidator.isValid(AdConfig.LIFTOFF_APP_OPEN_UNIT_ID)) {
            try {
                // Stored before the ad is built so the SDK load callbacks, which read this field,
                // report to this caller.
                this.loadAdListener = loadAdListener;
                this.mInterstitialAd = new InterstitialAd(
                        context,
                        AdConfig.LIFTOFF_APP_OPEN_UNIT_ID,
                        new VungleAdConfig());
                // The listener is set before load so that onAdLoaded and onAdFailedToLoad are
                // delivered through vungleAdListener.
                this.mInterstitialAd.setAdListener(vungleAdListener);
                this.mInterstitialAd.load(null);
            } catch (Throwable e) {
                // A constructor or load exception leaves no ad, so isLoaded is false afterward. A
                // null exception message is replaced so the listener always receives text.
                this.mInterstitialAd = null;
                if (loadAdListener != null) {
                    try {
                        String msg = e.getMessage();
                        if (msg == null)
                            msg = "Unknown exception";
                        loadAdListener.onAdLoadFailed(
                                AdNetwork.LIFTOFF,
                                msg);
                    } catch (Throwable th) { }
                }
            }
        } else {
            if (DebugLog.isEnabled())
                DebugLog.log("LIFTOFF (AppOpenAd): UnitID has not been configured or Invalid");
            if (loadAdListener != null) {
                try {
                    loadAdListener.onAdLoadFailed(
                            AdNetwork.LIFTOFF,
                            "LIFTOFF (AppOpenAd): UnitID has not been configured or Invalid");
                } catch (Throwable th) { }
            }
        }
    }

    @Override
    public void show(Activity activity, AdEventListener showAdListener) {
        // Showing without a playable ad is reported as a display error followed by a close, the
        // same pair a play exception produces, so the caller still sees a close.
        if (isLoaded()) {
            try {
                // Stored before play so that onAdStart, onAdClicked and onAdEnd reach this
                // listener.
                this.showAdListener = showAdListener;
                this.mInterstitialAd.play(activity);
            } catch (Throwable e) {
                if (showAdListener != null) {
                    try {
                        AdNetwork adNetwork = AdNetwork.LIFTOFF;
                        showAdListener.onIAdDisplayError(
                                adNetwork,
                                e.toString());
                        showAdListener.onIAdClosed(adNetwork);
                    } catch (Throwable th) { }
                }
            }
        } else {
            try {
                if (showAdListener != null) {
                    AdNetwork adNetwork = AdNetwork.LIFTOFF;
                    showAdListener.onIAdDisplayError(
                            adNetwork,
                            "Ad load failed");
                    showAdListener.onIAdClosed(adNetwork);
                }
            } catch (Throwable e) { }
        }
    }

    /**
     * Created when the object is constructed, before any loadAd call, and shared by every
     * InterstitialAd this object creates.
     */
    private final VungleAdListener vungleAdListener = new VungleAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd placementId) {
            if (DebugLog.isEnabled())
                DebugLog.log("LIFTOFF (AppOpenAd): ad loaded");
            if (loadAdListener != null) {
                try {
                    loadAdListener.onAdLoaded(AdNetwork.LIFTOFF);
                } catch (Throwable th) { }
            }
        }

        @Override
        public void onAdStart(@NonNull BaseAd placementId) {
            if (DebugLog.isEnabled())
                DebugLog.log("LIFTOFF (AppOpenAd): displayed");
            if (showAdListener != null) {
                try {
                    showAdListener.onIAdDisplayed(AdNetwork.LIFTOFF);
                } catch (Throwable th) { }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd placementId,
                                     @NonNull VungleError e) {
            if (DebugLog.isEnabled())
                DebugLog.log("LIFTOFF (AppOpenAd): code= " + e.getCode() +
                    ", msg= " + e.getErrorMessage());
            // Identity check: a failure reported for an older ad object does not clear a newer one
            // created by a later loadAd.
            if (placementId == mInterstitialAd)
                mInterstitialAd = null;
            if (loadAdListener != null) {
                try {
                    loadAdListener.onAdLoadFailed(
                            AdNetwork.LIFTOFF,
                            "code= " + e.getCode() + ", msg= " + e.getErrorMessage());
                } catch (Throwable th) { }
            }
        }

        @Override
        public void onAdImpression(@NonNull BaseAd placementId) {
            // Impression and leave-application events go only to VungleListenerDefaults. Nothing
            // is forwarded to showAdListener.
            VungleListenerDefaults.onAdImpression(this, placementId);
        }

        @Override
        public void onAdEnd(@NonNull BaseAd placementId) {
            if (DebugLog.isEnabled())
                DebugLog.log("LIFTOFF (AppOpenAd): closed");
            if (showAdListener != null) {
                try {
                    showAdListener.onIAdClosed(AdNetwork.LIFTOFF);
                } catch (Throwable th) { }
            }
        }

        @Override
        public void onAdClicked(@NonNull BaseAd placementId) {
            if (DebugLog.isEnabled())
                DebugLog.log("LIFTOFF (AppOpenAd): clicked");
            if (showAdListener != null) {
                try {
                    showAdListener.onIAdClicked(AdNetwork.LIFTOFF);
                } catch (Throwable th) { }
            }
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd placementId) {
            VungleListenerDefaults.onAdLeftApplication(this, placementId);
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd placementId, @NonNull VungleError vungleError) {
            // The shared default handling runs first. The caller then gets a display error and a
            // close, matching what a play exception in show produces.
            VungleListenerDefaults.onAdFailedToPlay(this, placementId, vungleError);
            if (showAdListener != null) {
                try {
                    showAdListener.onIAdDisplayError(AdNetwork.LIFTOFF, "code: " + vungleError.getCode() + ", msg: " + vungleError.getLocalizedMessage());
                    showAdListener.onIAdClosed(AdNetwork.LIFTOFF);
                } catch (Throwable ignored) {
                }
            }
        }
    };
}
