/* Stand-in for the Pangle ads SDK (com.pangle.global:ads-sdk, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import stubs.ads.Placeholder;

/** A full-screen placeholder; loads after PAGSdk.init succeeded and for a non-empty slot id. */
public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener listener;

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener loadListener) {
        Placeholder.post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                loadListener.onError(PAGSdk.INVALID_REQUEST, "PAGSdk is not initialized");
            } else if (Placeholder.isMissing(slotId)) {
                loadListener.onError(PAGSdk.INVALID_REQUEST, "Slot id is empty");
            } else {
                loadListener.onAdLoaded(new PAGInterstitialAd());
            }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Placeholder.showFullScreen(activity, "Interstitial ad", () -> {
            if (listener != null) {
                listener.onAdShowed();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, null, () -> {
            if (listener != null) {
                listener.onAdDismissed();
            }
        });
    }
}
