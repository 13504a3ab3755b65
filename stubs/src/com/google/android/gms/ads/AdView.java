/* Stand-in for the Google Mobile Ads SDK (play-services-ads: Maven Central lacks its
 * play-services-ads-api part): a plain placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.Placeholder;

/** A banner: on load it holds a plain placeholder box of its size; a tap reports a click. */
public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Placeholder.post(() -> {
            if (Placeholder.isMissing(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.missingUnitId());
                }
                return;
            }
            removeAllViews();
            addView(Placeholder.box(getContext(), Placeholder.HEADLINE, adSize.getWidth(), adSize.getHeight(), () -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            }));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            // A view destroyed on load has no listener left and makes no impression.
            if (adListener != null) {
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
