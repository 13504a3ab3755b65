/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
