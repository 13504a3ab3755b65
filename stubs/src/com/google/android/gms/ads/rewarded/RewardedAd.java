/* Stand-in for the Google Mobile Ads SDK (play-services-ads: Maven Central lacks its
 * play-services-ads-api part): a plain placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import stubs.ads.GmsFullScreenAd;

public class RewardedAd extends GmsFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(adUnitId, callback, new RewardedAd());
    }

    /** Closing with the Close button counts as watched and earns the reward; back earns none. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, "Rewarded ad", () -> listener.onUserEarnedReward(new RewardItem("reward", 1)));
    }
}
