/*
 * Wraps a Vungle InterstitialAd behind BaseInterstitialAd. loadAd creates a fresh ad and stores
 * the load listener; show plays the ad and stores the event listener. The single vungleAdListener
 * forwards SDK callbacks to whichever listeners are stored at that moment, tagged with the LIFTOFF
 * network. Exceptions thrown by caller listeners are swallowed throughout, and adDestroy only
 * drops references.
 */
package com.android.ads.bridge.liftoff.format;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import unnamed.VungleAdConfig;
import com.vungle.ads.InterstitialAd;
import unnamed.AdNetwork;
import unnamed.AdConfig;
import unnamed.AdIdValidator;
import unnamed.BaseInterstitialAd;
import unnamed.AdEventListener;
import unnamed.AdLoadListener;
import unnamed.VungleListenerDefaults;

public class LiftOffInterstitialAd extends BaseInterstitialAd {
    /**
     * Set by loadAd; receives load success and failure.
     */
    private AdLoadListener loadAdListener;
    private InterstitialAd mInterstitialAd;
    /**
     * Set by show just before play, so start, click, end and error callbacks raised during
     * playback reach it.
     */
    private AdEventListener showAdListener;
    /**
     * One listener instance serves every ad this object loads.
     */
    private final VungleAdListener vungleAdListener = new VungleAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd ad) {
            AdEventListener adEventListener = LiftOffInterstitialAd.this.showAdListener;
            if (adEventListener != null) {
                try {
                    adEventListener.onIAdClicked(AdNetwork.LIFTOFF);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onAdEnd(@NonNull BaseAd ad) {
            AdEventListener adEventListener = LiftOffInterstitialAd.this.showAdListener;
            if (adEventListener != null) {
                try {
                    adEventListener.onIAdClosed(AdNetwork.LIFTOFF);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd ad, @NonNull VungleError vungleError) {
            // Ignores callbacks from an ad that a later loadAd has replaced or adDestroy has
            // dropped, so they cannot clear the current ad.
            if (ad != LiftOffInterstitialAd.this.mInterstitialAd) {
                return;
            }
            // Clearing the ad makes isLoaded false, so a later show reports a display error
            // instead of playing.
            LiftOffInterstitialAd.this.mInterstitialAd = null;
            AdLoadListener adLoadListener = LiftOffInterstitialAd.this.loadAdListener;
            if (adLoadListener != null) {
                try {
                    adLoadListener.onAdLoadFailed(AdNetwork.LIFTOFF, "code: " + vungleError.getCode() + ", msg: " + vungleError.getLocalizedMessage());
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onAdFailedToPlay(BaseAd ad, VungleError vungleError) {
            // A playback failure reaches the show listener as a display error followed by a close,
            // the same pair show sends when play throws.
            VungleListenerDefaults.onAdFailedToPlay(this, ad, vungleError);
            AdEventListener adEventListener = LiftOffInterstitialAd.this.showAdListener;
            if (adEventListener != null) {
                try {
                    adEventListener.onIAdDisplayError(AdNetwork.LIFTOFF, "code: " + vungleError.getCode() + ", msg: " + vungleError.getLocalizedMessage());
                    adEventListener.onIAdClosed(AdNetwork.LIFTOFF);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onAdImpression(BaseAd ad) {
            VungleListenerDefaults.onAdImpression(this, ad);
        }

        @Override
        public void onAdLeftApplication(BaseAd ad) {
            VungleListenerDefaults.onAdLeftApplication(this, ad);
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd ad) {
            AdLoadListener adLoadListener = LiftOffInterstitialAd.this.loadAdListener;
            if (adLoadListener != null) {
                try {
                    adLoadListener.onAdLoaded(AdNetwork.LIFTOFF);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onAdStart(@NonNull BaseAd ad) {
            AdEventListener adEventListener = LiftOffInterstitialAd.this.showAdListener;
            if (adEventListener != null) {
                try {
                    adEventListener.onIAdDisplayed(AdNetwork.LIFTOFF);
                } catch (Throwable ignored) {
                }
            }
        }
    };

    @Override // unnamed.BaseInterstitialAd
    public void adDestroy() {
        // Afterwards isLoaded is false and late SDK callbacks find no listeners. onAdFailedToLoad
        // also ignores them, since the stored ad is null.
        this.mInterstitialAd = null;
        this.loadAdListener = null;
        this.showAdListener = null;
    }

    @Override // unnamed.BaseInterstitialAd
    public boolean isLoaded() {
        BaseAd ad = this.mInterstitialAd;
        // Requires both a created ad and the SDK's confirmation that it can play; between loadAd
        // and onAdLoaded this is false.
        return ad != null && ad.canPlayAd();
    }

    @Override // unnamed.BaseInterstitialAd
    public void loadAd(Context context, AdLoadListener listener) {
        Throwable error;
        // An invalid unit id fails at once and leaves any earlier ad and listener untouched.
        if (!AdIdValidator.isValid(AdConfig.liftoffInterstitialId)) {
            try {
                if (listener != null) {
                    listener.onAdLoadFailed(AdNetwork.LIFTOFF, "LIFTOFF (Interstitial): UnitID has not been configured or Invalid");
                }
            } catch (Throwable callbackError) {
                error = callbackError;
            }
        } else {
            try {
                // The listener is stored before load so that callbacks fired during loading can
                // find it; the new ad replaces any earlier one.
                this.loadAdListener = listener;
                this.mInterstitialAd = new InterstitialAd(context, AdConfig.liftoffInterstitialId, new VungleAdConfig());
                this.mInterstitialAd.setAdListener(this.vungleAdListener);
                this.mInterstitialAd.load(null);
            } catch (Throwable loadError) {
                // If construction or load throws, no ad is kept, and the listener gets the
                // exception message, or a fixed text when that message is null.
                this.mInterstitialAd = null;
                if (listener != null) {
                    try {
                        String message = loadError.getMessage();
                        if (message == null) {
                            message = "Exception when load ad";
                        }
                        listener.onAdLoadFailed(AdNetwork.LIFTOFF, message);
                    } catch (Throwable callbackError) {
                        error = callbackError;
                    }
                }
            }
        }
    }

    @Override // unnamed.BaseInterstitialAd
    public void show(Activity activity, AdEventListener listener) {
        Throwable error;
        if (isLoaded()) {
            try {
                this.showAdListener = listener;
                this.mInterstitialAd.play(activity);
            } catch (Throwable playError) {
                if (listener != null) {
                    try {
                        AdNetwork adNetwork = AdNetwork.LIFTOFF;
                        listener.onIAdDisplayError(adNetwork, playError.toString());
                        listener.onIAdClosed(adNetwork);
                    } catch (Throwable callbackError) {
                        error = callbackError;
                    }
                }
            }
        } else {
            // Without a playable ad the caller still receives a display error and a close, so its
            // show flow always ends.
            try {
                if (listener != null) {
                    AdNetwork adNetwork2 = AdNetwork.LIFTOFF;
                    listener.onIAdDisplayError(adNetwork2, "Ad load failed");
                    listener.onIAdClosed(adNetwork2);
                }
            } catch (Throwable callbackError) {
                error = callbackError;
            }
        }
    }
}
