/* Stand-in for the Pangle ads SDK (com.pangle.global:ads-sdk, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener {
    void onAdLoaded(PAGAppOpenAd ad);

    void onError(int code, String message);
}
