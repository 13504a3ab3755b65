/* Stand-in for the Google Mobile Ads SDK (play-services-ads: Maven Central lacks its
 * play-services-ads-api part): a plain placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
