/*
 * Redeclares each BaseVungleAdListener callback with non-null BaseAd and VungleError parameters.
 * This gives the package one listener type, and any implementation, such as the one in
 * LiftOffOpenAd, must handle all eight events.
 */
package com.android.ads.bridge.liftoff.format;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import unnamed.BaseVungleAdListener;

public interface VungleAdListener extends BaseVungleAdListener {
    @Override
    void onAdLoaded(@NonNull BaseAd baseAd);
    @Override
    void onAdStart(@NonNull BaseAd baseAd);
    @Override
    void onAdImpression(@NonNull BaseAd baseAd);
    @Override
    void onAdEnd(@NonNull BaseAd baseAd);
    @Override
    void onAdClicked(@NonNull BaseAd baseAd);
    @Override
    void onAdLeftApplication(@NonNull BaseAd baseAd);
    @Override
    void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError);
    @Override
    void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError);
}
