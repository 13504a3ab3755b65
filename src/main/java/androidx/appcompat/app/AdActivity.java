/*
 * Base activity that connects an ad display and a rewarded-video manager to the activity
 * lifecycle, and offers helpers to load and show interstitials, rewarded videos, banners and
 * native ads, plus analytics logging. onCreate runs in a fixed order: content setup, SDK init,
 * remote config, subclass defaults, then display creation with an optional interstitial preload.
 * The load and display entry points call prepareAdInstance first; the show entry points report
 * "AdDisplay is null" to the listener instead. Load-and-show flows put up a loading dialog, and
 * the load listener writes the result into the dialog's loadState before dismissing it. Containers
 * from option-bearing requests are kept in viewMap and handed to the display on pause, resume and
 * destroy, while FrameAdLayout overloads handle shimmer, in-house placeholders and the premium
 * check before delegating to the ViewGroup overloads.
 */
package androidx.appcompat.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.mad.widget.FrameAdLayout;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdAvailability;
import unnamed.AdConfig;
import unnamed.AdDisplayImpl;
import unnamed.AdErrorReporter;
import unnamed.AdEventListener;
import unnamed.AdInstallTracker;
import unnamed.AdListenerWrapper;
import unnamed.AdLoadListener;
import unnamed.AdLoadingDialog;
import unnamed.AdLogger;
import unnamed.AdManager;
import unnamed.AdNetwork;
import unnamed.AdPreferences;
import unnamed.AdRequestChecker;
import unnamed.AdViewOptions;
import unnamed.AdViewRequest;
import unnamed.BaseAdDisplay;
import unnamed.ExitAdListener;
import unnamed.FirebaseLogger;
import unnamed.InHouseAdLoader;
import unnamed.NativeAdConfigBuilder;
import unnamed.NativeAdListener;
import unnamed.NetAdRequest;
import unnamed.NetworkStatus;
import unnamed.PrefUtils;
import unnamed.Preconditions;
import unnamed.RemoteConfigManager;
import unnamed.ResourceIds;
import unnamed.RewardedVideoAdManager;
import unnamed.ShowOptions;
import unnamed.SplashLoadingDialog;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Subclasses customise behaviour by overriding the protected hooks called from onCreate
 * (initContentView, initAdDefault) and predicates such as isPreloadInterstitial, isPremiumEnable
 * and adTimeout.
 */
public class AdActivity extends AbTestingActivity {
    /** Ad objects */
    protected BaseAdDisplay adDisplay;
    /**
     * Stays null until the first loadRewardedVideo call, so show, loaded-check and lifecycle calls
     * skip it until then; onDestroy nulls it again after releasing it.
     */
    protected AdManager rewardedVideoManager;

    private final boolean IS_FRAGMENT = false;
    private static final String AD_REQUEST_NULL = "adRequest must not be null";

    /**
     * Keys are the class simple name plus a colon and the container's hash code, as built in
     * putAdContainer; the whole map goes to the display in onPause, onResume and onDestroy. A
     * concurrent map, so puts from other threads do not break iteration.
     */
    private final Map<String, ViewGroup> viewMap = new ConcurrentHashMap<>();
    /**
     * Volatile so that the double-checked creation in getHandler publishes a fully built Handler
     * to every thread.
     */
    private volatile Handler mMainHandler;
    private final Object mLock = new Object();
    /**
     * Starts at construction time and is reset each time a DisplayTrackingCallback sees an
     * interstitial displayed; allowShowAdBackPress measures elapsed milliseconds from it when an
     * A/B timeout is configured.
     */
    private long mStartTime = System.currentTimeMillis();

    /**
     * Default medium native style with one layout per ad network, shared by every medium and
     * adaptive overload that takes no explicit options, and returned by
     * getDefaultStyleNativeMedium.
     */
    private final NativeAdConfigBuilder mStyleNativeMedium = new NativeAdConfigBuilder()
            .setUnifiedLayout(ResourceIds.ap_ad_unified_native_banner_medium).setPangleLayout(ResourceIds.ap_ad_pangle_native_banner_medium).setVungleLayout(ResourceIds.ap_ad_vungle_native_banner_medium).setMadLayout(ResourceIds.ap_ad_mad_native_banner_medium);

    /**
     * First step of onCreate, run before any ad SDK or remote config work, so subclasses set their
     * layout here.
     */
    protected void initContentView() {
    }

    /**
     * This is called right after the activity has finished initializing .
     * Override this method to put the default values that are used by the ads.
     */
    protected void initAdDefault() {
    }

    /**
     * Records the display time and logs the shown interstitial
     */
    public abstract class DisplayTrackingCallback extends AdEventListener {
        /**
         * Resetting mStartTime here makes the back-press timeout in allowShowAdBackPress count
         * from the last shown interstitial rather than from activity creation. Because this is an
         * inner class, subclasses need an AdActivity instance to construct it.
         */
        @Override
        public void onIAdDisplayed(AdNetwork nw) {
            mStartTime = System.currentTimeMillis();
            logEventInterstitialShowed(nw);
        }
    }

    public final BaseAdDisplay getAdDisplay() {
        return adDisplay;
    }

    /**
     * Creates the adDisplay and preloads the interstitial when enabled
     */
    protected void initAdInstance() {
        // Ensures adDisplay exists before the preload below dereferences it.
        prepareAdInstance();
        if (isPreloadInterstitial()) {
            // The preload passes no listener, so its outcome is not reported back to the activity.
            adDisplay.loadInterstitial(this, true, null);
        } else {
            AdLogger.log("AdActivity: isPreloadInterstitial=false");
        }
    }

    /**
     * Creates the display at most once per activity; after onDestroy it is not recreated here
     * because the field is not cleared.
     */
    protected void prepareAdInstance() {
        if (adDisplay == null) {
            adDisplay = new AdDisplayImpl(this);
        }
    }

    /**
     * Activates the remote config
     */
    protected void initRemoteConfig() {
        RemoteConfigManager.getInstance().activateConfig();
    }

    @Override
    protected void initMobileAds(boolean initialize) {
        super.initMobileAds(initialize);
        // Runs after the parent's initialization so the ad SDKs start with this activity as
        // context; onCreate passes false.
        AdApplication.initAdSdks(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view exists before ads are set up, remote config is activated
        // before the subclass defaults, and the display is created last so initAdDefault overrides
        // are in place when the preload in initAdInstance runs.
        initContentView();
        initMobileAds(false);
        initRemoteConfig();
        initAdDefault();
        initAdInstance();
    }

    @Override
    protected void onDestroy() {
        // Ad objects are released before super.onDestroy, with viewMap passed so the display gets
        // every recorded container; the rewarded manager is then nulled so isRewardAdLoaded
        // returns false and a later loadRewardedVideo fetches a new instance.
        if (adDisplay != null) {
            adDisplay.onDestroy(false, viewMap);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.onDestroy();
            rewardedVideoManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ad pause runs before the activity's own pause, and each object is skipped when it was
        // never created.
        if (adDisplay != null) {
            adDisplay.onPause(false, viewMap);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // The restore and save hooks forward the same Bundle to both ad objects before the
        // superclass handles it.
        if (adDisplay != null) {
            adDisplay.onRestoreInstanceState(false, savedInstanceState);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Ad resume runs before super.onResume; the same viewMap as in onPause is passed.
        if (adDisplay != null) {
            adDisplay.onResume(false, viewMap);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (adDisplay != null) {
            adDisplay.onSaveInstanceState(false, outState);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Default true; overriding to false skips the preload in initAdInstance and changes the flag
     * that loadInterstitial passes to the display.
     */
    public boolean isPreloadInterstitial() {
        return true;
    }

    /**
     * Reports a display error followed by a close, both with AdNetwork.NONE, so listeners that act
     * on close (for example finishing the activity) still run on failure. A null listener is a
     * no-op, and any exception thrown by the listener is swallowed.
     */
    protected void callbackIAdFailed(AdEventListener listener, String message) {
        if (listener != null) {
            try {
                listener.onIAdDisplayError(AdNetwork.NONE, message);
                listener.onIAdClosed(AdNetwork.NONE);
            } catch (Throwable ignored) {
            }
        }
    }

    void setDefaultCleverAdPriority() {
    }

    public void loadInterstitial(AdLoadListener listener) {
        // Creates the display if needed, so this works even before onCreate has built it.
        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.loadInterstitial(this, isPreloadInterstitial(), listener);
        }
    }

    // ============================== SHOW ADS ===================================

    public void finishActivityOnBackButton() {
        finishActivityOnBackButton(0);
    }

    /**
     * The ExitOnCloseCallback finishes the activity when the ad closes; because callbackIAdFailed
     * also fires onIAdClosed, the activity finishes even when no display exists.
     */
    public void finishActivityOnBackButton(int triggerRate) {
        showInterstitialAd(new ExitOnCloseCallback(this), allowShowAdBackPress(triggerRate));
    }

    public void showRandomInterstitialAd(final AdEventListener listener) {
        // Allowed when either the back-press rule with rate 0 or the display's interstitial rule
        // says yes.
        showInterstitialAd(listener, allowShowAdBackPress(0) || allowShowInterAd());
    }

    public void post(Runnable action) {
        // Activity.runOnUiThread runs the action at once when already on the UI thread, otherwise
        // queues it on the activity's own handler, not on getHandler().
        runOnUiThread(action);
    }

    public void post(Runnable run, boolean isSafeExecute) {
        if (isSafeExecute) {
            // The wrapper checks AdAvailability.isAlive when the action actually runs, not when it
            // is posted, and prints instead of rethrowing any exception.
            post(() -> runIfAlive(run));
        } else {
            post(run);
        }
    }

    /**
     * @param runnable the Runnable to remove from the message handling queue
     * @see Handler#removeCallbacks(Runnable)
     */
    public void removeCallbacks(@NonNull Runnable runnable) {
        // Only affects runnables queued on the handler from getHandler(), that is postDelayed with
        // a positive delay; anything routed through post uses runOnUiThread and is not found here.
        getHandler().removeCallbacks(runnable);
    }

    public void removeCallbacks(@NonNull Runnable runnable, @Nullable Object token) {
        getHandler().removeCallbacks(runnable, token);
    }

    @NonNull
    public Handler getHandler() {
        // Double-checked locking on mLock: the outer check avoids locking once the handler exists,
        // and the inner check stops two threads from both creating one.
        if (mMainHandler == null) {
            synchronized (mLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    public void postDelayed(Runnable run, long milliseconds) {
        // A delay of zero or less goes through post, so it runs immediately when called on the UI
        // thread; for example 0 runs inline, while 500 is queued on the main-looper handler for
        // half a second.
        if (milliseconds <= 0) {
            post(run);
        } else {
            getHandler().postDelayed(run, milliseconds);
        }
    }

    public void postDelayed(Runnable run, long milliseconds, boolean isSafeExecute) {
        if (isSafeExecute) {
            // The alive check happens inside the delayed lambda, so an activity destroyed during
            // the delay skips the action.
            postDelayed(() -> runIfAliveSafely(run), milliseconds);
        } else {
            postDelayed(run, milliseconds);
        }
    }

    public void postDelayedSync(Runnable run, long milliseconds) {
        // Shorthand for the alive-checked variant of postDelayed.
        postDelayed(run, milliseconds, true);
    }

    public void postSync(Runnable run) {
        // Shorthand for the alive-checked variant of post.
        post(run, true);
    }

    public void finishActivityOnBackPress() {
        // Both back-press overloads go through finishAdActivity, the first with trigger rate 0.
        finishAdActivity(0);
    }

    public void finishActivityOnBackPress(int triggerRate) {
        finishAdActivity(triggerRate);
    }

    /** Show interstitial ad when back press */
    @Deprecated
    public void finishAdActivity(int triggerRate) {
        // Routes through showAdBackPress, so the display's back-press rule and trigger rate decide
        // whether an ad appears; the FinishOnCloseCallback finishes the activity on close.
        showAdBackPress(new FinishOnCloseCallback(this), triggerRate);
    }

    /**
     * Show interstitial ad when back press with the custom listener
     * this callback will call when the ad view was closed
     */
    public void showAdBackPress(AdEventListener listener) {
        showAdBackPress(listener, 0);
    }

    public void showAdBackPress(AdEventListener listener, int triggerRate) {
        if (adDisplay != null) {
            // The network argument is a one-element list holding AdNetwork.FAN.
            adDisplay.showAdBackPress(this, listener, triggerRate,
                    Collections.singletonList(AdNetwork.FAN));
        } else {
            // Without a display the listener still receives error and close, so close-driven
            // actions such as finishing still happen.
            callbackIAdFailed(listener, "AdDisplay is null");
        }
    }

    /** Shows the loading dialog; the callback gets null when the dialog cannot be shown */
    public void showAdLoading(@NonNull AdLoadingDialog.Callback callback) {
        // Timeout 0 is passed to the dialog.
        showAdLoading(callback, 0);
    }

    public void showAdLoading(@NonNull AdLoadingDialog.Callback callback, int timeout) {
        // A finishing or destroyed activity gets an immediate null result without any dialog; any
        // exception from creating or showing the dialog (for example from the fragment manager)
        // also yields null.
        if (AdAvailability.isFinishingOrDestroyed(this)) {
            callback.onFinished(null);
        } else {
            try {
                AdLoadingDialog dialog = AdLoadingDialog.newInstance();
                dialog.setCallback(callback);
                dialog.setTimeout(timeout);
                dialog.show(getSupportFragmentManager(), AdLoadingDialog.class.getSimpleName());
            } catch (Throwable ignore) {
                callback.onFinished(null);
            }
        }
    }

    /**
     * Same contract as showAdLoading but with the splash dialog and its own fragment tag, so both
     * dialogs can be told apart in the fragment manager.
     */
    public void showSplashAdLoading(@NonNull AdLoadingDialog.Callback callback, int timeout) {
        if (AdAvailability.isFinishingOrDestroyed(this)) {
            callback.onFinished(null);
        } else {
            try {
                AdLoadingDialog dialog = SplashLoadingDialog.create();
                dialog.setCallback(callback);
                dialog.setTimeout(timeout);
                dialog.show(getSupportFragmentManager(), SplashLoadingDialog.class.getSimpleName());
            } catch (Throwable ignore) {
                callback.onFinished(null);
            }
        }
    }

    /** Show interstitial after implicit ad request with control app ads */
    public void loadAndShowInterstitial(AdEventListener listener) {
        loadAndShowInterstitial(listener, null);
    }

    /** Show interstitial ad after implicit ad request with the custom order */
    public void loadAndShowInterstitial(AdEventListener listener, @Nullable List<AdNetwork> orderedNetworks) {
        loadAndShowInterstitial(listener, orderedNetworks, false);
    }

    public void loadAndShowInterstitial(AdEventListener listener, @Nullable List<AdNetwork> orderedNetworks, boolean isSplash) {
        prepareAdInstance();
        if (adDisplay != null) {
            // Every show in this flow uses a wrapper whose canReload returns false, while other
            // callbacks go to the caller's listener.
            AdListenerWrapper delegateListener = new AdListenerWrapper(listener) {
                @Override
                public boolean canReload() {
                    return false;
                }
            };
            // An interstitial or in-house ad that is already loaded is shown right away with
            // allowShow true; in splash mode a splash dialog is shown first for up to 4000 ms and
            // its callback decides.
            if (isInterstitialAdLoaded() || isInHouseLoaded()) {
                if (isSplash) {
                    try {
                        AdLoadingDialog dialog = SplashLoadingDialog.create();
                        // The callback receives the dialog result, which may be null, and shows
                        // only if the dialog reports loaded or an ad is ready by then.
                        dialog.setCallback(result -> showInterstitialIfReady(delegateListener, orderedNetworks, result));
                        dialog.setTimeout(4000);
                        dialog.show(getSupportFragmentManager(), SplashLoadingDialog.class.getSimpleName());
                    } catch (Throwable ignore) {
                        // If the splash dialog cannot be shown, the ad is shown directly without
                        // waiting.
                        adDisplay.showInterstitialAd(this, delegateListener, true, orderedNetworks);
                    }
                } else {
                    adDisplay.showInterstitialAd(this, delegateListener, true, orderedNetworks);
                }
            } else {
                // Nothing is loaded: a load is started only when AdRequestChecker accepts this
                // activity, otherwise the caller gets "Invalid ad request".
                if (!AdRequestChecker.isInvalid(this)) {
                    try {
                        AdLoadingDialog dialog = AdLoadingDialog.newInstance();
                        dialog.setCallback(result -> showInterstitialOrFail(delegateListener, orderedNetworks, listener, result));
                        // Uses adTimeout when positive, else 10000 ms; for example adTimeout 0
                        // gives a 10 s dialog and 7000 gives 7 s.
                        dialog.setTimeout(adTimeout() > 0 ? adTimeout() : 10000);
                        dialog.show(getSupportFragmentManager(), AdLoadingDialog.class.getSimpleName());
                        // call loadInterstitial after create dialog
                        adDisplay.loadInterstitial(this, isInterstitialAdLoaded(), new AdLoadListener() {
                            @Override
                            public void onAdFailedToLoad(AdNetwork nw, String msg) {
                                // Once the activity is finishing or destroyed the dialog is left
                                // untouched.
                                if (!AdAvailability.isFinishingOrDestroyed(AdActivity.this)) {
                                    try {
                                        // loadState is written before dismiss so that
                                        // showInterstitialOrFail, which reads it from the dialog
                                        // result, sees the outcome: 0 for failed, 1 for loaded.
                                        dialog.loadState = 0;
                                        dialog.dismiss();
                                    } catch (Throwable ex) {
                                        // A failure to dismiss is reported to the caller's own
                                        // listener, not the wrapper.
                                        callbackIAdFailed(listener, ex.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onAdLoaded(AdNetwork nw) {
                                if (!AdAvailability.isFinishingOrDestroyed(AdActivity.this)) {
                                    try {
                                        dialog.loadState = 1;
                                        dialog.dismiss();
                                    } catch (Throwable ex) {
                                        callbackIAdFailed(listener, ex.getMessage());
                                    }
                                }
                            }
                        });
                    } catch (Throwable ex) {
                        // Covers exceptions while creating or showing the dialog or starting the
                        // load.
                        callbackIAdFailed(listener, ex.getMessage());
                    }
                } else {
                    callbackIAdFailed(listener, "Invalid ad request");
                }
            }
        } else {
            callbackIAdFailed(listener, "AdDisplay is null");
        }
    }

    /**
     * Shows when the dialog reports loadState 1 or an interstitial or in-house ad is ready now;
     * otherwise the wrapper gets "Ad is not loaded". When the activity is gone no callback is sent
     * at all.
     */
    private void showInterstitialIfReady(AdListenerWrapper listener, @Nullable List<AdNetwork> orderedNetworks, @Nullable AdLoadingDialog dialog) {
        if (!AdAvailability.isFinishingOrDestroyed(this)) {
            if ((dialog != null && dialog.loadState == 1)
                    || isInterstitialAdLoaded() || isInHouseLoaded()) {
                adDisplay.showInterstitialAd(this, listener, true, orderedNetworks);
            } else {
                callbackIAdFailed(listener, "Ad is not loaded");
            }
        }
    }

    /**
     * Same readiness check as showInterstitialIfReady, but the failure goes to the caller's raw
     * listener and is skipped when that is null; for example a dialog that times out with
     * loadState not 1 and nothing loaded reports "Ad is not loaded".
     */
    private void showInterstitialOrFail(AdListenerWrapper listener, @Nullable List<AdNetwork> orderedNetworks, AdEventListener nullableListener, @Nullable AdLoadingDialog dialog) {
        if (!AdAvailability.isFinishingOrDestroyed(this)) {
            if ((dialog != null && dialog.loadState == 1)
                    || isInterstitialAdLoaded() || isInHouseLoaded()) {
                adDisplay.showInterstitialAd(this, listener, true, orderedNetworks);
            } else if (nullableListener != null) {
                callbackIAdFailed(nullableListener, "Ad is not loaded");
            }
        }
    }

    public void showSplashInterstitialAd(AdEventListener listener) {
        // The default network list holds only AdNetwork.MAD.
        showSplashInterstitialAd(listener, Collections.singletonList(AdNetwork.MAD));
    }

    /** show ad in splash activity */
    public void showSplashInterstitialAd(AdEventListener listener, List<AdNetwork> networks) {
        if (adDisplay != null) {
            adDisplay.showSplashInterstitialAd(this, listener, networks);
        } else if (listener != null) {
            callbackIAdFailed(listener, "AdDisplay is null");
        }
    }

    /** Force show interstitial/fullscreen ads regardless of the show rules */
    public void showForceInterstitialAd(AdEventListener listener) {
        // Passes allowShow true, skipping the back-press and interstitial rules evaluated in this
        // class.
        showInterstitialAd(listener, true);
    }

    /**
     * Show interstitial ad with the custom listener
     * when the back press rules allow it
     */
    public void showInterstitialAd(AdEventListener listener) {
        // The show rule is evaluated here as allowShowAdBackPress with rate 0.
        showInterstitialAd(listener, allowShowAdBackPress(0));
    }

    public void showInterstitialAd(AdEventListener listener, boolean allowShow) {
        showInterstitialAd(listener, allowShow, null);
    }

    protected void logEventShowInApBilling() {
        logEvent("show_inapp_billing");
    }

    /**
     * Callers compute allowShow themselves; a null list passes no custom network order to the
     * display.
     */
    public void showInterstitialAd(AdEventListener listener, boolean allowShow, @Nullable List<AdNetwork> orderedNetworks) {
        if (adDisplay != null) {
            adDisplay.showInterstitialAd(this, listener, allowShow, orderedNetworks);
        } else if (listener != null) {
            callbackIAdFailed(listener, "AdDisplay is null");
        }
    }

    /**
     * Show the splash interstitial ad with the MAD network
     *
     * @see #showSplashInterstitialAd(AdEventListener, List)
     */
    @Deprecated
    public void showExitInterstitialAd(ExitAdListener listener) {
        // Same call as the one-argument showSplashInterstitialAd, with the MAD-only list.
        showSplashInterstitialAd(listener, Collections.singletonList(AdNetwork.MAD));
    }

    public boolean allowShowAdBackPress(int triggerRate) {
        // The A/B key is "timeout_" plus the class simple name, so each activity subclass can have
        // its own timeout; 0 or missing falls back to the display's own rule.
        long timout = getAbTesting("timeout_" + getClassSimpleName(), 0L);
        if (timout > 0) {
            // Timeout and trigger rate are both milliseconds here; for example timeout 30000 and
            // rate 5000 allow the ad after 35000 ms since mStartTime, so 36000 elapsed returns
            // true and 34000 returns false.
            return (System.currentTimeMillis() - mStartTime >= timout + triggerRate);
        } else {
            // Without a display this returns false.
            return adDisplay != null && adDisplay.allowShowAdBackPress(triggerRate);
        }
    }

    public boolean allowShowInterAd() {
        // Both interstitial rules return false when no display exists.
        return adDisplay != null && adDisplay.allowShowInterAd();
    }

    public boolean allowShowInterAd(int triggerRate, int maxInterPerSession) {
        return adDisplay != null && adDisplay.allowShowInterAd(triggerRate, maxInterPerSession);
    }

    public boolean isInterstitialAdLoaded() {
        // The loaded checks return false rather than failing when the owning manager is absent.
        return adDisplay != null && adDisplay.isAdLoaded();
    }

    public boolean isInHouseLoaded() {
        return adDisplay != null && adDisplay.isInHouseLoaded();
    }

    public boolean isRewardAdLoaded() {
        return rewardedVideoManager != null && rewardedVideoManager.isAdLoaded();
    }

    public void loadRewardedVideo() {
        loadRewardedVideo(null);
    }

    public void loadRewardedVideo(AdLoadListener listener) {
        if (rewardedVideoManager == null) {
            // The first call fetches the manager from RewardedVideoAdManager.getInstance; later
            // calls reuse the field until onDestroy clears it.
            rewardedVideoManager = RewardedVideoAdManager.getInstance(this);
        }
        rewardedVideoManager.loadAd(this, listener);
    }

    public void showRewardedVideo(ShowOptions showOptions) {
        // Does nothing until loadRewardedVideo has created the manager.
        if (rewardedVideoManager != null) {
            rewardedVideoManager.showAd(this, showOptions);
        }
    }

    public void loadAndShowRewardedVideo(ShowOptions showOptions, @Nullable AdLoadListener listener) {
        // An already loaded reward ad is shown immediately and the listener is not called. When
        // AdRequestChecker rejects the activity, nothing is shown and no callback fires.
        if (isRewardAdLoaded()) {
            showRewardedVideo(showOptions);
        } else if (!AdRequestChecker.isInvalid(this)) {
            try {
                AdLoadingDialog dialog = AdLoadingDialog.newInstance();
                dialog.setCallback(result -> {
                    // Reports "timed out" only when the result's loadState is -1, a value neither
                    // load callback below sets, and the activity is still alive; listener
                    // exceptions are swallowed.
                    if (listener != null && result != null && result.loadState == -1
                            && !AdAvailability.isFinishingOrDestroyed(AdActivity.this)) {
                        try {
                            listener.onAdFailedToLoad(AdNetwork.NONE, "timed out");
                        } catch (Throwable ignore) {
                        }
                    }
                });
                // Same timeout rule as the interstitial flow: adTimeout when positive, otherwise
                // 10000 ms.
                dialog.setTimeout(adTimeout() > 0 ? adTimeout() : 10000);
                dialog.show(getSupportFragmentManager(), AdLoadingDialog.class.getSimpleName());
                // call loadRewarded after create dialog
                loadRewardedVideo(new AdLoadListener() {
                    @Override
                    public void onAdFailedToLoad(AdNetwork net, String msg) {
                        if (!AdAvailability.isFinishingOrDestroyed(AdActivity.this)) {
                            try {
                                // Marks the dialog failed before dismissing it, then forwards the
                                // failure to the caller.
                                dialog.loadState = 0;
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onAdFailedToLoad(net, msg);
                                }
                            } catch (Throwable ex) {
                                callbackIAdFailed(null, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(AdNetwork network) {
                        if (!AdAvailability.isFinishingOrDestroyed(AdActivity.this)) {
                            try {
                                // On success the dialog is marked loaded and dismissed, the ad is
                                // shown, and only then is the caller told it loaded.
                                dialog.loadState = 1;
                                dialog.dismiss();
                                showRewardedVideo(showOptions);
                                if (listener != null) {
                                    listener.onAdLoaded(network);
                                }
                            } catch (Throwable ex) {
                                callbackIAdFailed(null, ex.getMessage());
                            }
                        }
                    }
                });
            } catch (Throwable ex) {
                // showOptions is handed to callbackIAdFailed as the listener, so it receives the
                // display error and close.
                callbackIAdFailed(showOptions, ex.getMessage());
            }
        }
    }

    protected void exitInterstitialAd() {
        // Network SDKs are reset before the display's own exit handling.
        AdSdkInitializer.resetNetworkSdks();
        if (adDisplay != null) {
            adDisplay.exitInterstitialAd();
        }
    }

    protected boolean isVisibility(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    protected void setVisibility(View v, int visibility) {
        // The view is only touched when its visibility actually changes, and any exception from
        // setVisibility is swallowed.
        if (v != null && v.getVisibility() != visibility) {
            try {
                v.setVisibility(visibility);
            } catch (Throwable ignored) {
            }
        }
    }

    protected void setUserProperty(String name, String value) {
        // Every Firebase helper here is gated by enableFirebaseTracking, so nothing is logged
        // while ads are disabled or a test period runs.
        if (enableFirebaseTracking()) {
            FirebaseLogger.setUserProperty(this, name, value);
        }
    }

    protected void setUserId(String key, String value) {
        if (enableFirebaseTracking()) {
            FirebaseLogger.setUserId(this, value);
        }
    }

    public void logEvent(String eventName) {
        if (enableFirebaseTracking()) {
            FirebaseLogger.logEvent(this, eventName);
        }
    }

    protected void logEvent(String eventName, Bundle params) {
        if (enableFirebaseTracking()) {
            FirebaseLogger.logEvent(this, eventName, params);
        }
    }

    @Deprecated
    protected void logScreenEvent() {
        if (enableFirebaseTracking()) {
            FirebaseLogger.logScreen(this, getClass());
        }
    }

    /**
     * Tracking is on when enabled and the analytics test period is not set or has ended
     */
    protected boolean enableFirebaseTracking() {
        // On when AdConfig.enabled is set and the test end time is unset (0 or less) or already
        // passed; for example an end time one hour ahead disables tracking for that hour.
        return AdConfig.enabled && (AdConfig.analyticsTestEndTime <= 0
                || System.currentTimeMillis() >= AdConfig.analyticsTestEndTime);
    }

    protected boolean resetAnalyticsData() {
        return resetAnalyticsData(false);
    }

    /**
     * Reset analytics data while the analytics test period is running
     *
     * @param toast true if you want user is notified
     */
    protected boolean resetAnalyticsData(boolean toast) {
        // Works only before the test end time; returns true after a successful reset (optionally
        // toasting "Exited") and false when the period is over or the reset throws.
        if (System.currentTimeMillis() < AdConfig.analyticsTestEndTime) {
            try {
                FirebaseLogger.resetAnalyticsData(this);
                if (toast) {
                    ToastUtil.show(this, "Exited");
                }
                return true;
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    /**
     * Prefix for viewMap keys, falling back to "clz_tag:" if the class name cannot be read.
     */
    private String getLogTag() {
        try {
            return this.getClass().getSimpleName() + ":";
        } catch (Throwable ignore) {
        }
        return "clz_tag:";
    }

    /**
     * Used in the per-activity A/B timeout key; falls back to "activity".
     */
    protected String getClassSimpleName() {
        try {
            return this.getClass().getSimpleName();
        } catch (Throwable ignore) {
        }
        return "activity";
    }

    // ============================== AD LOOP ===================================

    protected void logEventInterstitialShowed(AdNetwork nw) {
        if (enableFirebaseTracking()) {
            // Logs the network key when the network is known, otherwise a generic
            // interstitial-shown event.
            if (nw != null) {
                FirebaseLogger.logInterstitialShown(this, nw.getKey());
            } else {
                FirebaseLogger.logInterstitialShown(this);
            }
        }
    }

    // ============================== SHOW BANNER ===================================

    /** Display banner ad in the view group */
    public void displayBannerAdToView(ViewGroup v) {
        displayBannerAdToView(v, (AdViewOptions) null);
    }

    /**
     * Display banner ad in the view group
     * clickListener: callback the ad click listener
     */
    public void displayBannerAdToView(ViewGroup v, NativeAdListener clickListener) {
        displayBannerAdToView(v, null, clickListener);
    }

    public void displayBannerAdToView(ViewGroup v, AdViewOptions options) {
        displayBannerAdToView(v, options, null);
    }

    public void displayBannerAdToView(ViewGroup v, AdViewOptions options, NativeAdListener listener) {
        // The ViewGroup overloads all funnel into an AdViewRequest built from options and
        // listener, either of which may be null.
        displayBannerAdToView(v, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    /** Display banner ad from AdViewRequest */
    public void displayBannerAdToView(ViewGroup v, AdViewRequest adRequest) {
        // Guard order: non-null request, valid request, container registration, display creation,
        // then delegation. An invalid request goes only to the request's error callback and never
        // creates a display.
        Preconditions.checkNotNull(adRequest, AD_REQUEST_NULL);
        if (AdRequestChecker.isInvalid(this)) {
            reportInvalidRequest(v, adRequest);
            return;
        }

        // Only requests whose options StringUtils.isEmpty reports as non-empty register their
        // container in viewMap for lifecycle forwarding.
        if (!StringUtils.isEmpty(adRequest.getOptions())) {
            putAdContainer(v);
        }
        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayBannerAdToView(v, adRequest);
        } else {
            // Reached only if prepareAdInstance left the display null; the error goes to the
            // request's error callback.
            reportMissingAdDisplay(v, adRequest);
        }
    }

    // ============================== SHOW RECTANGLE NATIVE ===================================

    /** Display an ad raw/flat/custom/template/rectangle/large view native ad from the view group */
    public void displayRectangleBannerAdToView(ViewGroup v) {
        displayRectangleBannerAdToView(v, (AdViewOptions) null);
    }

    public void displayRectangleBannerAdToView(ViewGroup v, NativeAdListener clickListener) {
        displayRectangleBannerAdToView(v, null, clickListener);
    }

    public void displayRectangleBannerAdToView(ViewGroup v, AdViewOptions options) {
        displayRectangleBannerAdToView(v, options, null);
    }

    public void displayRectangleBannerAdToView(ViewGroup v, AdViewOptions options, NativeAdListener listener) {
        displayRectangleBannerAdToView(v, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    /**
     * Same guard order as displayBannerAdToView; only the display method at the end differs.
     */
    public void displayRectangleBannerAdToView(ViewGroup v, AdViewRequest adRequest) {
        Preconditions.checkNotNull(adRequest, AD_REQUEST_NULL);
        if (AdRequestChecker.isInvalid(this)) {
            reportInvalidRequest(v, adRequest);
            return;
        }

        if (!StringUtils.isEmpty(adRequest.getOptions())) {
            putAdContainer(v);
        }

        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayRectangleBannerAdToView(v, adRequest);
        } else {
            reportMissingAdDisplay(v, adRequest);
        }
    }

    // ============================== SHOW CUSTOM NATIVE ===================================

    /** Display an ad raw/custom/normal/template/rectangle/large view native ad from the view group */
    public void displayCustomNativeAdToView(ViewGroup v) {
        displayCustomNativeAdToView(v, (AdViewOptions) null);
    }

    public void displayCustomNativeAdToView(ViewGroup v, NativeAdListener clickListener) {
        displayCustomNativeAdToView(v, null, clickListener);
    }

    public void displayCustomNativeAdToView(ViewGroup v, AdViewOptions options) {
        displayCustomNativeAdToView(v, options, null);
    }

    public void displayCustomNativeAdToView(ViewGroup v, AdViewOptions options, NativeAdListener listener) {
        displayCustomNativeAdToView(v, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    /**
     * Same guards again, ending in the display's custom-native method.
     */
    public void displayCustomNativeAdToView(ViewGroup v, AdViewRequest adRequest) {
        Preconditions.checkNotNull(adRequest, AD_REQUEST_NULL);
        if (AdRequestChecker.isInvalid(this)) {
            reportInvalidRequest(v, adRequest);
            return;
        }

        if (!StringUtils.isEmpty(adRequest.getOptions())) {
            putAdContainer(v);
        }
        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayCustomNativeAdToView(v, adRequest);
        } else {
            reportMissingAdDisplay(v, adRequest);
        }
    }

    // ============================== SHOW NATIVE ===================================

    /** Display an the small/compact/(adaptive banner for medium) view native ad from the view group */
    public void displayNativeBannerAdToView(ViewGroup v) {
        displayNativeBannerAdToView(v, (AdViewOptions) null);
    }

    public void displayNativeBannerAdToView(ViewGroup v, NativeAdListener clickListener) {
        displayNativeBannerAdToView(v, null, clickListener);
    }

    public void displayNativeBannerAdToView(ViewGroup v, AdViewOptions options) {
        displayNativeBannerAdToView(v, options, null);
    }

    public void displayNativeBannerAdToView(ViewGroup v, AdViewOptions options, NativeAdListener listener) {
        displayNativeBannerAdToView(v, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    /**
     * Same guards, ending in the display's native-banner method; the medium and adaptive overloads
     * also arrive here.
     */
    public void displayNativeBannerAdToView(ViewGroup v, AdViewRequest adRequest) {
        Preconditions.checkNotNull(adRequest, AD_REQUEST_NULL);
        if (AdRequestChecker.isInvalid(this)) {
            reportInvalidRequest(v, adRequest);
            return;
        }

        if (!StringUtils.isEmpty(adRequest.getOptions())) {
            putAdContainer(v);
        }

        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayNativeBannerAdToView(v, adRequest);
        } else {
            reportMissingAdDisplay(v, adRequest);
        }
    }

    // ============================== SHOW NATIVE MEDIUM ===================================

    /** Display an large/medium view native ad */
    public void displayNativeMediumAdToView(ViewGroup v) {
        // Uses the shared default medium style as options.
        displayNativeMediumAdToView(v, mStyleNativeMedium);
    }

    public void displayNativeMediumAdToView(ViewGroup v, AdViewOptions options) {
        displayNativeMediumAdToView(v, options, null);
    }

    public void displayNativeMediumAdToView(ViewGroup v, NativeAdListener clickListener) {
        displayNativeMediumAdToView(v, mStyleNativeMedium, clickListener);
    }

    public void displayNativeMediumAdToView(ViewGroup v, AdViewOptions options, NativeAdListener listener) {
        // The medium layout comes only from the options, since the request is sent down the
        // native-banner path.
        displayNativeBannerAdToView(v, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    // ============================== SHOW ADAPTIVE ===================================

    public void displayAdaptiveNativeAdToView(ViewGroup v) {
        // isNativeMedium picks the medium path with the default style, otherwise the plain native
        // banner.
        if (isNativeMedium()) {
            displayNativeMediumAdToView(v, mStyleNativeMedium);
        } else {
            displayNativeBannerAdToView(v);
        }
    }

    public void displayAdaptiveNativeAdToView(ViewGroup v, NativeAdListener clickListener) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(v, mStyleNativeMedium, clickListener);
        } else {
            displayNativeBannerAdToView(v, clickListener);
        }
    }

    public void displayAdaptiveNativeAdToView(ViewGroup v, AdViewOptions options) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(v, options, null);
        } else {
            displayNativeBannerAdToView(v, options, null);
        }
    }

    /**
     * This overload always takes the native-banner path with the given options, without consulting
     * isNativeMedium.
     */
    public void displayAdaptiveNativeAdToView(ViewGroup v, AdViewOptions options, NativeAdListener listener) {
        displayNativeBannerAdToView(v, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    // ============================== NET REQUEST ===================================

    public void displayNetRequestToView(ViewGroup v, NetAdRequest mAdRequest) {
        // Same guards as the AdViewRequest overloads; a NetAdRequest is accepted by the reporting
        // helpers, so it is also an AdViewRequest.
        Preconditions.checkNotNull(mAdRequest, AD_REQUEST_NULL);
        if (AdRequestChecker.isInvalid(this)) {
            reportInvalidRequest(v, mAdRequest);
            return;
        }

        if (!StringUtils.isEmpty(mAdRequest.getOptions())) {
            putAdContainer(v);
        }
        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayNetRequestToView(v, mAdRequest);
        } else {
            reportMissingAdDisplay(v, mAdRequest);
        }
    }

    /** Keeps the container keyed by class name and hash for the ad display lifecycle calls */
    public void putAdContainer(ViewGroup v) {
        // Null containers are ignored. For a container with hash 12345 in MainActivity the key is
        // "MainActivity:12345", so adding the same container again overwrites its entry instead of
        // duplicating it.
        if (v != null) {
            try {
                String key = getLogTag() + v.hashCode();
                viewMap.put(key, v);
            } catch (Throwable ignored) {
            }
        }
    }

    private void reportInvalidRequest(ViewGroup viewGroup, AdViewRequest adRequest) {
        reportErrorToContainer(viewGroup, "AdActivity => Invalid ad request.", adRequest);
    }

    private void reportMissingAdDisplay(ViewGroup v, AdViewRequest adRequest) {
        reportErrorToContainer(v, "AdActivity => AdDisplay is null.", adRequest);
    }

    /**
     * A null request reports nothing; otherwise the message goes to the request's own error
     * callback with AdNetwork.NONE.
     */
    private void reportErrorToContainer(ViewGroup viewGroup, String message, AdViewRequest adRequest) {
        if (adRequest != null) {
            AdErrorReporter.report(AdNetwork.NONE, viewGroup, message, adRequest.getErrorCallback());
        }
    }

    // ============================== BIND DATA ===================================

    public void displayAdaptiveNativeAdToView(FrameAdLayout frameAdLayout) {
        // FrameAdLayout adaptive overloads mirror the ViewGroup ones, choosing medium or native
        // banner by isNativeMedium.
        if (isNativeMedium()) {
            displayNativeMediumAdToView(frameAdLayout, mStyleNativeMedium);
        } else {
            displayNativeBannerAdToView(frameAdLayout);
        }
    }

    public void displayAdaptiveNativeAdToView(FrameAdLayout frameAdLayout, NativeAdListener clickListener) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(frameAdLayout, mStyleNativeMedium, clickListener);
        } else {
            displayNativeBannerAdToView(frameAdLayout, clickListener);
        }
    }

    public void displayAdaptiveNativeAdToView(FrameAdLayout frameAdLayout, AdViewOptions options) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(frameAdLayout, options, null);
        } else {
            displayNativeBannerAdToView(frameAdLayout, options, null);
        }
    }

    public void displayAdaptiveNativeAdToView(FrameAdLayout frameAdLayout, AdViewOptions options, NativeAdListener listener) {
        // Like its ViewGroup twin, this overload always uses the native-banner path.
        displayNativeBannerAdToView(frameAdLayout, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    public void displayBannerAdToView(FrameAdLayout frameAdLayout) {
        displayBannerAdToView(frameAdLayout, (AdViewOptions) null);
    }

    public void displayBannerAdToView(FrameAdLayout frameAdLayout, NativeAdListener clickListener) {
        displayBannerAdToView(frameAdLayout, null, clickListener);
    }

    public void displayBannerAdToView(FrameAdLayout frameAdLayout, AdViewOptions options) {
        displayBannerAdToView(frameAdLayout, options, null);
    }

    public void displayBannerAdToView(FrameAdLayout frameAdLayout, AdViewOptions options, NativeAdListener listener) {
        displayBannerAdToView(frameAdLayout, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    public void displayBannerAdToView(FrameAdLayout frameAdLayout, AdViewRequest adRequest) {
        // Premium users get the shimmer removed and an invalid-request error instead of an ad;
        // with a null request that error is silently dropped.
        if (isPremiumEnable()) {
            frameAdLayout.runShimmerRemoval();
            reportInvalidRequest(frameAdLayout, adRequest);
        } else {
            // Otherwise the shimmer is removed at once when isRemoveShimmer holds, or given its
            // default timeout while the ad loads.
            if (isRemoveShimmer()) {
                frameAdLayout.runShimmerRemoval();
            } else {
                frameAdLayout.setDefaultShimmerTimeout();
            }
            // An in-house ad for the same format goes into the template view before the network
            // request starts on the monetize view.
            loadInHouseAdFromCache(NetAdRequest.Format.BANNER,
                    frameAdLayout.getTemplateView(), adRequest);
            // The monetize view then goes through the ViewGroup overload, which applies its own
            // invalid-request and display checks.
            displayBannerAdToView(frameAdLayout.getMonetizeView(), adRequest);
        }
    }

    public void displayCustomNativeAdToView(FrameAdLayout frameAdLayout) {
        displayCustomNativeAdToView(frameAdLayout, (AdViewOptions) null);
    }

    public void displayCustomNativeAdToView(FrameAdLayout frameAdLayout, NativeAdListener clickListener) {
        displayCustomNativeAdToView(frameAdLayout, null, clickListener);
    }

    public void displayCustomNativeAdToView(FrameAdLayout frameAdLayout, AdViewOptions options) {
        displayCustomNativeAdToView(frameAdLayout, options, null);
    }

    public void displayCustomNativeAdToView(FrameAdLayout frameAdLayout, AdViewOptions options, NativeAdListener listener) {
        displayCustomNativeAdToView(frameAdLayout, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    public void displayCustomNativeAdToView(FrameAdLayout frameAdLayout, AdViewRequest adRequest) {
        if (isPremiumEnable()) {
            frameAdLayout.runShimmerRemoval();
            reportInvalidRequest(frameAdLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                frameAdLayout.runShimmerRemoval();
            } else {
                frameAdLayout.setDefaultShimmerTimeout();
            }
            // Custom native uses the NATIVE_LARGE in-house format.
            loadInHouseAdFromCache(NetAdRequest.Format.NATIVE_LARGE,
                    frameAdLayout.getTemplateView(), adRequest);
            displayCustomNativeAdToView(frameAdLayout.getMonetizeView(), adRequest);
        }
    }

    public void displayNativeBannerAdToView(FrameAdLayout frameAdLayout) {
        displayNativeBannerAdToView(frameAdLayout, (AdViewOptions) null);
    }

    public void displayNativeBannerAdToView(FrameAdLayout frameAdLayout, NativeAdListener clickListener) {
        displayNativeBannerAdToView(frameAdLayout, null, clickListener);
    }

    public void displayNativeBannerAdToView(FrameAdLayout frameAdLayout, AdViewOptions options) {
        displayNativeBannerAdToView(frameAdLayout, options, null);
    }

    public void displayNativeBannerAdToView(FrameAdLayout frameAdLayout, AdViewOptions options, NativeAdListener listener) {
        displayNativeBannerAdToView(frameAdLayout, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    public void displayNativeBannerAdToView(FrameAdLayout frameAdLayout, AdViewRequest adRequest) {
        if (isPremiumEnable()) {
            frameAdLayout.runShimmerRemoval();
            reportInvalidRequest(frameAdLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                frameAdLayout.runShimmerRemoval();
            } else {
                frameAdLayout.setDefaultShimmerTimeout();
            }
            // Native banner uses the NATIVE_BANNER in-house format.
            loadInHouseAdFromCache(NetAdRequest.Format.NATIVE_BANNER,
                    frameAdLayout.getTemplateView(), adRequest);
            displayNativeBannerAdToView(frameAdLayout.getMonetizeView(),
                    adRequest);
        }
    }

    public void displayNetRequestToView(FrameAdLayout frameAdLayout, NetAdRequest mAdRequest) {
        if (isPremiumEnable()) {
            frameAdLayout.runShimmerRemoval();
            reportInvalidRequest(frameAdLayout, mAdRequest);
        } else {
            if (isRemoveShimmer()) {
                frameAdLayout.runShimmerRemoval();
            } else {
                frameAdLayout.setDefaultShimmerTimeout();
            }
            // The in-house format comes from the request's ad unit instead of being fixed.
            loadInHouseAdFromCache(mAdRequest.getAdUnit().getFormat(),
                    frameAdLayout.getTemplateView(), mAdRequest);
            displayNetRequestToView(frameAdLayout.getMonetizeView(),
                    mAdRequest);
        }
    }

    public void displayNativeMediumAdToView(FrameAdLayout frameAdLayout) {
        displayNativeMediumAdToView(frameAdLayout, mStyleNativeMedium);
    }

    public void displayNativeMediumAdToView(FrameAdLayout frameAdLayout, AdViewOptions options) {
        displayNativeMediumAdToView(frameAdLayout, options, null);
    }

    public void displayNativeMediumAdToView(FrameAdLayout frameAdLayout, NativeAdListener clickListener) {
        displayNativeMediumAdToView(frameAdLayout, mStyleNativeMedium, clickListener);
    }

    public void displayNativeMediumAdToView(FrameAdLayout frameAdLayout, AdViewOptions options, NativeAdListener listener) {
        // As with ViewGroup containers, medium output depends only on the options passed down the
        // native-banner path.
        displayNativeBannerAdToView(frameAdLayout, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    public void displayRectangleBannerAdToView(FrameAdLayout frameAdLayout) {
        displayRectangleBannerAdToView(frameAdLayout, (AdViewOptions) null);
    }

    public void displayRectangleBannerAdToView(FrameAdLayout frameAdLayout, NativeAdListener clickListener) {
        displayRectangleBannerAdToView(frameAdLayout, null, clickListener);
    }

    public void displayRectangleBannerAdToView(FrameAdLayout frameAdLayout, AdViewOptions options) {
        displayRectangleBannerAdToView(frameAdLayout, options, null);
    }

    public void displayRectangleBannerAdToView(FrameAdLayout frameAdLayout, AdViewOptions options, NativeAdListener listener) {
        displayRectangleBannerAdToView(
                frameAdLayout, new AdViewRequest.Builder().setOptions(options).setListener(listener).build());
    }

    public void displayRectangleBannerAdToView(FrameAdLayout frameAdLayout, AdViewRequest adRequest) {
        if (isPremiumEnable()) {
            frameAdLayout.runShimmerRemoval();
            reportInvalidRequest(frameAdLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                frameAdLayout.runShimmerRemoval();
            } else {
                frameAdLayout.setDefaultShimmerTimeout();
            }
            // Rectangle banners also use the NATIVE_LARGE in-house format.
            loadInHouseAdFromCache(NetAdRequest.Format.NATIVE_LARGE,
                    frameAdLayout.getTemplateView(), adRequest);
            displayRectangleBannerAdToView(frameAdLayout.getMonetizeView(),
                    adRequest);
        }
    }

    protected boolean isRemoveShimmer() {
        // True when ads are disabled, the user is premium, or there is no network connection,
        // since no network ad would replace the shimmer.
        return !AdConfig.enabled || isPremiumEnable() || !NetworkStatus.isConnected(this);
    }

    protected void loadInHouseAdFromCache(NetAdRequest.Format format,
                                          ViewGroup templateView,
                                          AdViewRequest request) {
        // In-house ads load only when enabled, the format is known, the install tracker is not
        // active and the user is not premium; a null request just means null options and listener.
        if (AdConfig.inHouseEnabled && format != null && !AdInstallTracker.instance.isActive()
                && !isPremiumEnable()) {
            AdViewOptions options = request != null ? request.getOptions() : null;
            NativeAdListener listener = request != null ? request.getListener() : null;
            // BANNER and NATIVE_LARGE have their own loaders; every other format, NATIVE_BANNER
            // included, uses the native-banner loader.
            switch (format) {
                case BANNER:
                    InHouseAdLoader.loadBanner(this, templateView, true, options, listener);
                    break;
                case NATIVE_LARGE:
                    InHouseAdLoader.loadNativeLarge(this, templateView, true, options, listener);
                    break;
                default:
                    InHouseAdLoader.loadNativeBanner(this, templateView, true, options, listener);
                    break;
            }
        }
    }

    // ============================== ANALYTICS ==================================

    protected void logEventPurchased(Bundle bundle) {
        logEvent("purchase", bundle);
    }

    protected void logEventPurchased() {
        logEvent("purchased_item");
    }

    protected void logEventUpgradeToPremium() {
        logEvent("iap_button_click");
    }

    // ================================ IAP ====================================

    /** Shows the view only while the analytics test period is running */
    protected void showButtonResetAnalyticsData(View b) {
        // The reset button is visible only before the analytics test end time, matching when
        // resetAnalyticsData can succeed.
        if (System.currentTimeMillis() < AdConfig.analyticsTestEndTime) {
            setVisibility(b, View.VISIBLE);
        } else {
            setVisibility(b, View.GONE);
        }
    }

    protected void logEventAppRating(int rateStars) {
        if (enableFirebaseTracking()) {
            Bundle params = new Bundle();
            // The star count is sent under the key "value" of the "app_rating" event.
            params.putInt("value", rateStars);
            FirebaseLogger.logEvent(this, "app_rating", params);
        }
    }

    protected boolean allowShowIap() {
        // Never shown to premium users; otherwise either the stored "SHOW_IAP" preference or the
        // A/B flag of the same name enables it.
        return !isPremiumEnable() && (PrefUtils.getBoolean(this, "SHOW_IAP", false)
                || getAbTesting("SHOW_IAP", false));
    }

    protected boolean isPremiumEnable() {
        return AdPreferences.isPremium(this);
    }

    /** Stores the premium state */
    protected void setPremiumEnable(boolean enablePremium) {
        AdPreferences.setPremium(this, enablePremium);
    }

    public long adTimeout() {
        // The load-and-show flows fall back to 10000 ms when this is 0 or negative.
        return AdConfig.adTimeout;
    }

    private void runIfAlive(Runnable runnable) {
        // Skips a null runnable or a dead activity; exceptions are printed rather than rethrown so
        // a posted task cannot crash the UI thread.
        if (AdAvailability.isAlive(this) && runnable != null) {
            try {
                runnable.run();
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    private void runIfAliveSafely(Runnable runnable) {
        // Same behaviour as runIfAlive; used by the delayed variant.
        if (AdAvailability.isAlive(this) && runnable != null) {
            try {
                runnable.run();
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public NativeAdConfigBuilder getDefaultStyleNativeMedium() {
        return mStyleNativeMedium;
    }

    public AdViewOptions buildNativeMediumStyle(String mainAdmob) {
        // Same per-network layouts as the default medium style, with the given string set as
        // placement.
        return new NativeAdConfigBuilder()
                .setUnifiedLayout(ResourceIds.ap_ad_unified_native_banner_medium).setPangleLayout(ResourceIds.ap_ad_pangle_native_banner_medium).setVungleLayout(ResourceIds.ap_ad_vungle_native_banner_medium).setMadLayout(ResourceIds.ap_ad_mad_native_banner_medium).setPlacement(mainAdmob);
    }

    public final AdManager getRewardedVideoManager() {
        return rewardedVideoManager;
    }
}
