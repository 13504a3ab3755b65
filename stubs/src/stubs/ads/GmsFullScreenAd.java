/*
 * Stand-in helper: the common part of the Google Mobile Ads stand-ins' full-screen formats
 * (interstitial, rewarded, app open). No SDK class; the SDK (play-services-ads) is not usable
 * from Maven Central.
 */
package stubs.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public abstract class GmsFullScreenAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private boolean shown;

    /** Reports the ad through the callback later on the main Looper, or the failure for a missing unit id. */
    protected static <T> void load(String unitId, AdLoadCallback<T> callback, T ad) {
        Placeholder.post(() -> {
            if (Placeholder.isMissing(unitId)) {
                callback.onAdFailedToLoad(LoadAdError.missingUnitId());
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** Shows the placeholder once; the callback is read when each event fires. */
    protected void present(Activity activity, String label, Runnable completed) {
        if (shown || activity == null || activity.isFinishing()) {
            String message = shown ? "The ad has already been shown" : "The activity is not running";
            Placeholder.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, message, "com.google.android.gms.ads"));
                }
            });
            return;
        }
        shown = true;
        Placeholder.showFullScreen(activity, label, () -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (callback != null) {
                callback.onAdImpression();
            }
        }, () -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        }, completed, () -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
