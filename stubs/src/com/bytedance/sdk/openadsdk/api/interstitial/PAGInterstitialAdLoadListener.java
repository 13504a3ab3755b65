/* Stand-in for the Pangle ads SDK (com.pangle.global:ads-sdk, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
