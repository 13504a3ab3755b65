/* Stand-in for the Google Mobile Ads SDK (play-services-ads: Maven Central lacks its
 * play-services-ads-api part): a plain placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
