/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.vungle.ads;

import stubs.ads.Placeholder;
import unnamed.BaseVungleAdListener;

/** One placement's ad: loads after VungleAds.init succeeded and for a non-empty placement id. */
public abstract class BaseAd {
    private final String placementId;
    protected BaseVungleAdListener adListener;
    protected boolean loaded;

    protected BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(BaseVungleAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String adMarkup) {
        Placeholder.post(() -> {
            VungleError error = null;
            if (!VungleAds.isInitialized()) {
                error = new VungleError(VungleError.SDK_NOT_INITIALIZED, "VungleAds is not initialized");
            } else if (Placeholder.isMissing(placementId)) {
                error = new VungleError(VungleError.INVALID_PLACEMENT_ID, "Placement id is empty");
            }
            loaded = error == null;
            if (loaded) {
                onLoaded();
            }
            if (adListener != null && loaded) {
                adListener.onAdLoaded(this);
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(this, error);
            }
        });
    }

    /** Runs when a load succeeds, before the listener hears of it. */
    protected void onLoaded() {
    }

    public boolean canPlayAd() {
        return loaded;
    }
}
