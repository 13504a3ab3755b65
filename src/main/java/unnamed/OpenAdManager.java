/*
 * Process-wide holder of one AdMob app-open ad. loadAd requests an ad unless a fresh one is held
 * or a load is already running. showAd hands the ad to the SDK and reports display, click, close
 * and errors to the listener under AdNetwork.ADM. A null listener is accepted on every path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The AdMob app-open ad shown when the app comes back. One ad is held at a time; it is dropped
 * once shown or older than four hours.
 */
public class OpenAdManager {
    /**
     * 4 × 3600 × 1000 = 14,400,000 ms.
     */
    private static final long MAX_AGE_MILLIS = 4 * 3600 * 1000L;
    private static final OpenAdManager INSTANCE = new OpenAdManager();
    private AppOpenAd appOpenAd;
    private long loadTime;
    /**
     * Set before AppOpenAd.load and cleared in either load callback or on a thrown exception;
     * while it is set, another loadAd fails with "App open ad is loading".
     */
    private boolean loading;

    protected OpenAdManager() {
    }

    public static OpenAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdAvailable() {
        // The comparison is strict: an ad loaded at time t is no longer available at exactly t +
        // 14,400,000 ms. An expired ad is not released here; it stays held until a later load
        // replaces it.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < MAX_AGE_MILLIS;
    }

    public boolean isLoaded() {
        return isAdAvailable();
    }

    public void loadAd(Context context, AdLoadListener listener) {
        // A fresh ad answers success at once, without a new request.
        if (isAdAvailable()) {
            if (listener != null) listener.onAdLoaded(AdNetwork.ADM);
            return;
        }
        if (loading || AdRequestChecker.isInvalid(context) || !AdIdValidator.isValid(AdConfig.openAdUnitId)) {
            if (listener != null) listener.onAdLoadFailed(AdNetwork.ADM, loading ? "App open ad is loading" : "Invalid ad request");
            return;
        }
        loading = true;
        try {
            AppOpenAd.load(context, AdConfig.openAdUnitId, AdErrorMapper.buildAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    loading = false;
                    appOpenAd = ad;
                    // Age counts from when the ad arrives, not from when it was requested.
                    loadTime = System.currentTimeMillis();
                    if (listener != null) listener.onAdLoaded(AdNetwork.ADM);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loading = false;
                    if (listener != null) listener.onAdLoadFailed(AdNetwork.ADM, AdErrorMapper.toMessage(error));
                }
            });
        } catch (Throwable e) {
            // A synchronous throw must clear the flag too, or every later load would be refused.
            loading = false;
            if (listener != null) listener.onAdLoadFailed(AdNetwork.ADM, e.getMessage());
        }
    }

    public void showAd(Activity activity, AdEventListener listener) {
        if (!isAdAvailable()) {
            if (listener != null) {
                listener.onIAdDisplayError(AdNetwork.ADM, "App open ad is not loaded");
                // The not-loaded case still ends with a close, as a dismissal does, so callers
                // that resume on close carry on.
                listener.onIAdClosed(AdNetwork.ADM);
            }
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before showing, so the same ad is never shown twice and a new loadAd is needed
        // afterwards.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) listener.onIAdDisplayed(AdNetwork.ADM);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) listener.onIAdClicked(AdNetwork.ADM);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) listener.onIAdClosed(AdNetwork.ADM);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (listener != null) {
                    listener.onIAdDisplayError(AdNetwork.ADM, error.getMessage());
                    listener.onIAdClosed(AdNetwork.ADM);
                }
            }
        });
        ad.show(activity);
    }

    public void show(Activity activity, AdEventListener listener) {
        showAd(activity, listener);
    }
}
