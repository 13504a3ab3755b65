/*
 * Loads and shows a Pangle app-open ad behind AppOpenAdBase and forwards its events to the app's
 * listeners tagged AdNetwork.PANGLE. loadAd checks the request and the unit id, stores the load
 * listener and requests an ad with pangleAdLoadListener. A loaded ad is kept in appOpenAd and
 * given pagAppOpenAdInteractionListener, which reports display, click and close to the listener
 * stored by show. Request errors, synchronous exceptions and a null ad all end in onError, which
 * clears the ad and reports through dispatchFailedToLoad. Dismissal also clears the ad, so another
 * loadAd is needed before the next show.
 */
package com.android.ads.bridge.pangle.format;

import android.app.Activity;
import android.content.Context;

import com.android.ads.bridge.pangle.PangleError;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdIdValidator;
import unnamed.AdLoadListener;
import unnamed.AdNetwork;
import unnamed.AdRequestChecker;
import unnamed.AppOpenAdBase;
import unnamed.DebugLog;

public class PangleAppOpenAd extends AppOpenAdBase {
    private PAGAppOpenAd appOpenAd;
    private AdLoadListener loadAdListener;
    private AdEventListener showAdListener;

    public void adDestroy() {
        appOpenAd = null;
        loadAdListener = null;
        showAdListener = null;
    }

    @Override
    public boolean isLoaded() {
        // Only checks for a reference. A non-null ad is one that loaded and has not yet been
        // dismissed, failed on reload or destroyed.
        return appOpenAd != null;
    }

    @Override
    public void loadAd(Context context, AdLoadListener loadAdListener) {
        // The context is used only for this check. It is not passed to PAGAppOpenAd.loadAd.
        if (AdRequestChecker.isInvalid(context)) {
            dispatchFailedToLoad(
                    loadAdListener,
                    "PANGLE (AppOpenAd): Invalid ad request");
        } else if (AdIdValidator.isValid(AdConfig.PANGLE_APP_OPEN_UNIT_ID)) {
            try {
                this.loadAdListener = loadAdListener;
                PAGAppOpenRequest request=new PAGAppOpenRequest();
                request.setTimeout(5000);
                PAGAppOpenAd.loadAd(
                        AdConfig.PANGLE_APP_OPEN_UNIT_ID,
                        request,
                        pangleAdLoadListener);
            } catch (Throwable th) {
                // A synchronous exception takes the same path as an SDK error, so the ad is
                // cleared and the listener hears one failure. A null exception message appears as
                // "null" in the concatenated text.
                pangleAdLoadListener.onError(
                        PangleError.INTERNAL_ERROR.getCode(),
                        th.getMessage());
            }
        } else {
            dispatchFailedToLoad(
                    loadAdListener,
                    "PANGLE (AppOpenAd): UnitID has not been configured or Invalid");
        }
    }

    @Override
    public void show(Activity activity, AdEventListener showAdListener) {
        if (isLoaded()) {
            try {
                // Stored before show so the interaction callbacks, attached at load time, report
                // to this caller.
                this.showAdListener = showAdListener;
                appOpenAd.show(activity);
            } catch (Throwable th) {
                if (showAdListener != null) {
                    try {
                        AdNetwork adNetwork = AdNetwork.PANGLE;
                        showAdListener.onIAdDisplayError(
                                adNetwork,
                                th.toString());
                        showAdListener.onIAdClosed(adNetwork);
                    } catch (Throwable th1) {
                    }
                }
            }
        } else {
            // An unloaded ad is reported as a display error then a close, the same pair a show
            // exception produces.
            try {
                if (showAdListener != null) {
                    AdNetwork adNetwork = AdNetwork.PANGLE;
                    showAdListener.onIAdDisplayError(
                            adNetwork,
                            "Ad was not loaded");
                    showAdListener.onIAdClosed(adNetwork);
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Shared failure path. It logs the message as an error when debug logging is on, then passes
     * the same text to the listener given as argument, which on the early paths is the caller's
     * listener rather than the stored field.
     */
    private void dispatchFailedToLoad(AdLoadListener loadAdListener, String msg) {
        if (DebugLog.isEnabled())
            DebugLog.error(msg);

        if (loadAdListener != null) {
            try {
                loadAdListener.onAdLoadFailed(AdNetwork.PANGLE, msg);
            } catch (Throwable e) {
            }
        }
    }

    private final PAGAppOpenAdLoadListener pangleAdLoadListener =
        new PAGAppOpenAdLoadListener() {
            @Override
            public void onAdLoaded(PAGAppOpenAd ad) {
                // A null ad is treated as a load error through onError with the NULL_OBJECT code
                // and message, so isLoaded stays false.
                if (ad != null) {
                    appOpenAd = ad;
                    // Attached before the caller is notified, so a show triggered inside
                    // onAdLoaded already has its callbacks wired.
                    appOpenAd.setAdInteractionListener(pagAppOpenAdInteractionListener);
                    if (loadAdListener != null) {
                        try {
                            loadAdListener.onAdLoaded(AdNetwork.PANGLE);
                        } catch (Throwable e) {
                        }
                    }
                    if (DebugLog.isEnabled())
                        DebugLog.log("PANGLE (AppOpenAd): ad loaded");
                } else {
                    onError(PangleError.NULL_OBJECT.getCode(),
                            PangleError.NULL_OBJECT.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Clearing here also drops any ad loaded earlier, so a failed reload leaves
                // nothing to show.
                appOpenAd = null;
                dispatchFailedToLoad(loadAdListener,
                        "PANGLE (AppOpenAd): code: " + code + ", msg: " + msg);
            }
        };

    private final PAGAppOpenAdInteractionListener pagAppOpenAdInteractionListener =
        new PAGAppOpenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (DebugLog.isEnabled())
                    DebugLog.log("PANGLE (AppOpenAd): clicked");
                if (showAdListener != null) {
                    try {
                        showAdListener.onIAdClicked(AdNetwork.PANGLE);
                    } catch (Throwable th) {}
                }
            }

            @Override
            public void onAdShowed() {
                if (DebugLog.isEnabled())
                    DebugLog.log("PANGLE (AppOpenAd): displayed");
                if (showAdListener != null) {
                    try {
                        showAdListener.onIAdDisplayed(AdNetwork.PANGLE);
                    } catch (Throwable th) {}
                }
            }

            @Override
            public void onAdDismissed() {
                if (DebugLog.isEnabled())
                    DebugLog.log("PANGLE (AppOpenAd): closed");
                // Cleared before notifying, so isLoaded is already false when the caller reacts to
                // the close, for example by loading again.
                appOpenAd = null;
                if (showAdListener != null) {
                    try {
                        showAdListener.onIAdClosed(AdNetwork.PANGLE);
                    } catch (Throwable th) {}
                }
            }
        };
}
