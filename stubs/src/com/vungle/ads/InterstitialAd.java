/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.vungle.ads;

import android.app.Activity;
import android.content.Context;

import stubs.ads.Placeholder;
import unnamed.VungleAdConfig;

/** A full-screen placeholder, played once. */
public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, VungleAdConfig adConfig) {
        super(placementId);
    }

    public void play(Context context) {
        if (!canPlayAd() || !(context instanceof Activity)) {
            Placeholder.post(() -> {
                if (adListener != null) {
                    adListener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "No ad is ready to play"));
                }
            });
            return;
        }
        loaded = false;
        Placeholder.showFullScreen((Activity) context, "Interstitial ad", () -> {
            if (adListener != null) {
                adListener.onAdStart(this);
                adListener.onAdImpression(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
                adListener.onAdLeftApplication(this);
            }
        }, null, () -> {
            if (adListener != null) {
                adListener.onAdEnd(this);
            }
        });
    }
}
