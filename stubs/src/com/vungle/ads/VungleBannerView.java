/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.vungle.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.Placeholder;
import unnamed.BannerAdSize;
import unnamed.BaseVungleAdListener;

/** A banner of the given size: once loaded it holds a plain placeholder box, then reports the impression. */
public class VungleBannerView extends FrameLayout {
    private final BaseAd ad;

    public VungleBannerView(Context context, String placementId, BannerAdSize adSize) {
        super(context);
        ad = new BaseAd(placementId) {
            @Override
            protected void onLoaded() {
                removeAllViews();
                addView(Placeholder.box(getContext(), Placeholder.HEADLINE, adSize.width, adSize.height, () -> {
                    if (adListener != null) {
                        adListener.onAdClicked(this);
                        adListener.onAdLeftApplication(this);
                    }
                }));
                Placeholder.post(() -> {
                    if (adListener != null) {
                        adListener.onAdImpression(this);
                    }
                });
            }
        };
    }

    public void setAdListener(BaseVungleAdListener listener) {
        ad.setAdListener(listener);
    }

    public void load(String adMarkup) {
        ad.load(adMarkup);
    }

    public void finishAd() {
        ad.loaded = false;
        removeAllViews();
    }
}
