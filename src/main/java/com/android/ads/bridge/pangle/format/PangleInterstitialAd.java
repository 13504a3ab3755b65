/*
 * Loads and shows a Pangle interstitial behind InterstitialAdBase. It follows the same flow as the
 * app-open wrapper but has no context check, no timeout and no debug logging. loadAd stores the
 * load listener and requests an ad with pangleAdLoadListener. On success the ad is kept in
 * mPagInterstitialAd and given pangleInterstitialAdInteractionListener, which relays display,
 * click and close to the listener stored by show. Request errors, synchronous exceptions and a
 * null ad all end in onError, which clears the ad. Dismissal clears it too, so each loaded ad can
 * be shown once.
 */
package com.android.ads.bridge.pangle.format;

import android.app.Activity;

import com.android.ads.bridge.pangle.PangleError;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdIdValidator;
import unnamed.AdLoadListener;
import unnamed.AdNetwork;
import unnamed.InterstitialAdBase;

public class PangleInterstitialAd extends InterstitialAdBase {
    private PAGInterstitialAd mPagInterstitialAd;
    private AdLoadListener loadAdListener;
    private AdEventListener showAdListener;

    @Override
    public void adDestroy() {
        mPagInterstitialAd = null;
        loadAdListener = null;
        showAdListener = null;
    }

    @Override
    public boolean isLoaded() {
        // True only between a successful onAdLoaded and the next error, dismissal or adDestroy.
        return null != mPagInterstitialAd;
    }

    @Override
    public void loadAd(AdLoadListener loadAdListener) {
        // With an unusable unit id, only the listener is told. An ad loaded earlier is kept,
        // unlike after a failed request.
        if (AdIdValidator.isValid(AdConfig.PANGLE_INTERSTITIAL_UNIT_ID)) {
            try {
                this.loadAdListener = loadAdListener;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(
                        AdConfig.PANGLE_INTERSTITIAL_UNIT_ID,
                        request,
                        pangleAdLoadListener);
            } catch (Throwable th) {
                // A synchronous exception goes through onError, so the caller gets the same
                // failure callback as for an SDK error.
                pangleAdLoadListener.onError(PangleError.INTERNAL_ERROR.getCode(), th.getMessage());
            }
        } else if (loadAdListener != null) {
            try {
                loadAdListener.onAdLoadFailed(
                        AdNetwork.PANGLE,
                        "PANGLE (Interstitial): UnitID has not been configured or Invalid");
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void show(Activity activity, AdEventListener showAdListener) {
        if (isLoaded()) {
            try {
                // Stored before show so the interaction callbacks attached at load time report to
                // this caller.
                this.showAdListener = showAdListener;
                mPagInterstitialAd.show(activity);
            } catch (Throwable e) {
                if (showAdListener != null) {
                    try {
                        AdNetwork adNetwork = AdNetwork.PANGLE;
                        showAdListener.onIAdDisplayError(
                                adNetwork,
                                e.toString());
                        showAdListener.onIAdClosed(adNetwork);
                    } catch (Throwable th) {
                    }
                }
            }
        } else {
            // An unloaded ad is reported as a display error plus a close, so the caller's show
            // flow still ends with a close.
            try {
                if (showAdListener != null) {
                    AdNetwork adNetwork = AdNetwork.PANGLE;
                    showAdListener.onIAdDisplayError(
                            adNetwork,
                            "Ad load failed");
                    showAdListener.onIAdClosed(adNetwork);
                }
            } catch (Throwable e) {
            }
        }
    }

    private final PAGInterstitialAdLoadListener pangleAdLoadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {
            if (ad != null) {
                mPagInterstitialAd = ad;
                // Attached before the caller is notified, so a show started from inside onAdLoaded
                // already reports its events.
                mPagInterstitialAd.setAdInteractionListener(pangleInterstitialAdInteractionListener);
                if (loadAdListener != null) {
                    try {
                        loadAdListener.onAdLoaded(AdNetwork.PANGLE);
                    } catch (Throwable th) {
                    }
                }
            } else {
                // A null ad is turned into a NULL_OBJECT load error, which keeps isLoaded false.
                onError(PangleError.NULL_OBJECT.getCode(), PangleError.NULL_OBJECT.getMessage());
            }
        }

        @Override
        public void onError(int code, String msg) {
            mPagInterstitialAd = null;
            if (loadAdListener != null) {
                try {
                    // Unlike the app-open wrapper, the message has no format prefix and nothing is
                    // logged.
                    loadAdListener.onAdLoadFailed(
                            AdNetwork.PANGLE,
                            "code: " + code + ", msg: " + msg);
                } catch (Throwable th0) {
                }
            }
        }
    };

    private final PAGInterstitialAdInteractionListener pangleInterstitialAdInteractionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdShowed() {
            if (showAdListener != null) {
                try {
                    showAdListener.onIAdDisplayed(AdNetwork.PANGLE);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onAdClicked() {
            if (showAdListener != null) {
                try {
                    showAdListener.onIAdClicked(AdNetwork.PANGLE);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onAdDismissed() {
            // Cleared before notifying, so isLoaded is false by the time the caller handles the
            // close.
            mPagInterstitialAd = null;
            if (showAdListener != null) {
                try {
                    showAdListener.onIAdClosed(AdNetwork.PANGLE);
                } catch (Throwable e) {
                }
            }
        }
    };
}
