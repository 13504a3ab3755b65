/*
 * Gives an ad screen one entry point for interstitials and for ads placed in views. Interstitial
 * calls go through the controller obtained from InterstitialAdManager, and each listener is
 * wrapped so that every display is counted in a static tally shared by all displays and used by
 * the session cap. View ads walk AdSdkManager's native order recursively: loadIntoView picks the
 * network at an index, and each failure calls it again with the next index until the list runs
 * out. Lifecycle calls go to the controller, and onDestroy releases the banner views found in the
 * registered containers.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;
import java.util.Map;

/**
 * What an ad screen shows: interstitials through the shared InterstitialAdManager, and banner or
 * native ads put into containers, trying the native network order of AdSdkManager until one
 * fills the container. The activity hands its lifecycle on, with the containers it registered.
 */
public abstract class BaseAdDisplay {
    /** Interstitials shown in this app session, for allowShowInterAd(triggerRate, max). */
    private static int sessionShows;
    protected final Activity activity;
    /**
     * Obtained from InterstitialAdManager.getInstance, so load, interval and pause state are held
     * there rather than in this display.
     */
    protected final InterstitialAdController controller;

    protected BaseAdDisplay(Activity activity) {
        this.activity = activity;
        this.controller = InterstitialAdManager.getInstance(activity);
    }

    // ============================== INTERSTITIAL ==============================

    /** Loads the interstitial; autoReload keeps a new one loading after each show. */
    public void loadInterstitial(Activity activity, boolean autoReload, AdLoadListener listener) {
        // AdSdkManager starts MobileAds only once, so calling this on every load costs little
        // after the first time; auto-reload is set before the load is requested.
        AdSdkManager.getInstance().initialize(activity);
        controller.setAutoReload(autoReload);
        controller.loadAd(activity, listener);
    }

    public void loadInterstitialAd(Activity activity, boolean autoReload, AdLoadListener listener) {
        loadInterstitial(activity, autoReload, listener);
    }

    public void load(Activity activity, boolean autoReload, AdLoadListener listener) {
        loadInterstitial(activity, autoReload, listener);
    }

    public boolean isAdLoaded() {
        return controller.isAdLoaded();
    }

    /**
     * Asks the controller about its in-house (MAD) ad only.
     */
    public boolean isInHouseLoaded() {
        return controller.isMadLoaded();
    }

    public boolean allowShowAdBackPress(int triggerRate) {
        return controller.isIntervalElapsed(triggerRate);
    }

    public boolean allowShowInterAd() {
        // Zero adds no extra trigger rate, so only the controller's base interval is checked.
        return controller.isIntervalElapsed(0);
    }

    public boolean allowShowInterAd(int triggerRate, int maxInterPerSession) {
        // sessionShows counts displays across every BaseAdDisplay; with maxInterPerSession 3 and
        // three shows already counted, this is false even if the interval has passed.
        return sessionShows < maxInterPerSession && controller.isIntervalElapsed(triggerRate);
    }

    /** Shows a loaded interstitial if allowShow; otherwise the listener gets an error and a close. */
    public void showInterstitialAd(Activity activity, AdEventListener listener, boolean allowShow, List<AdNetwork> networks) {
        // The wrapped listener lets sessionShows count this display.
        controller.showAdIfReady(activity, counting(listener), allowShow, networks);
    }

    /** Shows once the minimum interval plus triggerRate has passed since the last interstitial. */
    public void showAdBackPress(Activity activity, AdEventListener listener, int triggerRate, List<AdNetwork> networks) {
        // Unlike showInterstitialAd, the decision here rests on the interval and triggerRate, not
        // on a flag from the caller.
        controller.showAd(activity, counting(listener), triggerRate, networks);
    }

    /** Shows a loaded ad of the given networks at once, whatever the interval. */
    public void showSplashInterstitialAd(Activity activity, AdEventListener listener, List<AdNetwork> networks) {
        controller.showAdNow(activity, counting(listener), networks);
    }

    public void exitInterstitialAd() {
        controller.destroy();
    }

    private static AdEventListener counting(AdEventListener listener) {
        // The wrapper increments the count before forwarding the display event, and reports
        // canReload as true when no listener was given.
        return new AdListenerWrapper(listener) {
            @Override
            public void onIAdDisplayed(AdNetwork network) {
                sessionShows++;
                super.onIAdDisplayed(network);
            }

            @Override
            public boolean canReload() {
                return listener == null || listener.canReload();
            }
        };
    }

    // ============================== NETWORK ORDER ==============================

    public int getAdNetworkCount(boolean isInterstitial) {
        return AdSdkManager.getInstance().getSize(isInterstitial);
    }

    public AdNetwork getAdNetwork(int index, boolean isInterstitial) {
        AdNetwork network = AdSdkManager.getInstance().getPlatform(index, isInterstitial);
        // Out-of-range indexes map to NONE, so loadIntoView never receives null.
        return network != null ? network : AdNetwork.NONE;
    }

    // ============================== VIEWS ==============================

    private static final int BANNER = 0, NATIVE = 1, NATIVE_BANNER = 2, RECTANGLE = 3;

    public void displayBannerAdToView(ViewGroup container, AdViewRequest request) {
        loadIntoView(container, request, BANNER, AdConfig.bannerAdUnitId, 0);
    }

    public void displayRectangleBannerAdToView(ViewGroup container, AdViewRequest request) {
        // RECTANGLE uses the native unit id; on AdMob it is not BANNER, so it loads as a native ad
        // in the large template.
        loadIntoView(container, request, RECTANGLE, AdConfig.nativeAdUnitId, 0);
    }

    public void displayCustomNativeAdToView(ViewGroup container, AdViewRequest request) {
        loadIntoView(container, request, NATIVE, AdConfig.nativeAdUnitId, 0);
    }

    public void displayNativeBannerAdToView(ViewGroup container, AdViewRequest request) {
        loadIntoView(container, request, NATIVE_BANNER, AdConfig.nativeBannerAdUnitId, 0);
    }

    public void displayNetRequestToView(ViewGroup container, NetAdRequest request) {
        // NetAdRequest is passed on as an AdViewRequest; any format other than BANNER and
        // NATIVE_BANNER is shown as a custom native ad.
        NetAdRequest.Format format = request.getAdUnit().getFormat();
        if (format == NetAdRequest.Format.BANNER) {
            displayBannerAdToView(container, request);
        } else if (format == NetAdRequest.Format.NATIVE_BANNER) {
            displayNativeBannerAdToView(container, request);
        } else {
            displayCustomNativeAdToView(container, request);
        }
    }

    /**
     * Tries the native network order from index: AdMob loads a banner or a native ad into the
     * container, Liftoff goes through its bridge; the in-house ad has its own template view, so
     * it and any other network move on to the next. The last failure reaches the listener.
     */
    private void loadIntoView(ViewGroup container, AdViewRequest request, int kind, String defaultUnitId, int index) {
        // A null request is allowed; the chain then runs with no listener and no options, so the
        // default unit id is used.
        NativeAdListener listener = request != null ? request.getListener() : null;
        AdViewOptions options = request != null ? request.getOptions() : null;
        if (container == null) {
            // Nothing is tried without a container, and the error is reported with no view
            // attached.
            AdErrorReporter.report(AdNetwork.NONE, null, "Ad container is null", listener);
            return;
        }
        AdNetwork network = getAdNetwork(index, false);
        // A bridge is created only for LIFTOFF; if none is returned, LIFTOFF falls to the non-ADM
        // branch below and is skipped.
        BaseNativeBannerAd bridge = network == AdNetwork.LIFTOFF ? BaseNativeBannerAd.newInstance() : null;
        // The end of the order is checked first. With the default order ADM, MAD, an AdMob failure
        // moves to index 1, MAD is skipped, and index 2 reaches this report.
        if (index >= getAdNetworkCount(false)) {
            AdErrorReporter.report(AdNetwork.NONE, container, "No ad network filled the view", listener);
        } else if (bridge != null) {
            // Bridge errors advance to the next network instead of reaching the caller; loads and
            // clicks are passed straight through.
            NativeAdListener next = new NativeAdListener() {
                @Override
                public void onNAdLoaded(AdNetwork network, ViewGroup ad, Object item) {
                    if (listener != null) listener.onNAdLoaded(network, ad, item);
                }

                @Override
                public void onNAdError(AdNetwork network, ViewGroup ad, String message) {
                    loadIntoView(container, request, kind, defaultUnitId, index + 1);
                }

                @Override
                public void onNAdClicked(AdNetwork network, ViewGroup ad) {
                    if (listener != null) listener.onNAdClicked(network, ad);
                }
            };
            if (kind == BANNER) bridge.addBanner(activity, container, options, next);
            else if (kind == RECTANGLE) bridge.addRectangleBanner(activity, container, options, next);
            else if (kind == NATIVE_BANNER) bridge.addNativeBanner(activity, container, options, next);
            else bridge.addNative(activity, container, options, next);
        } else if (network != AdNetwork.ADM) {
            // Networks without a view path here, such as MAD, are skipped.
            loadIntoView(container, request, kind, defaultUnitId, index + 1);
        } else {
            // A valid unit id in the options wins over defaultUnitId; each later ADM attempt
            // checks the options again.
            String unitId = options != null && AdIdValidator.isValid(options.getAdId()) ? options.getAdId() : defaultUnitId;
            if (!AdIdValidator.isValid(unitId)) {
                AdLogger.warn("ADM: UnitID has not been configured or Invalid");
                // An unusable unit id skips AdMob rather than failing the whole chain.
                loadIntoView(container, request, kind, defaultUnitId, index + 1);
            } else if (kind == BANNER) {
                loadBanner(container, request, unitId, index);
            } else {
                loadNative(container, request, kind, unitId, index);
            }
        }
    }

    private void loadBanner(ViewGroup container, AdViewRequest request, String unitId, int index) {
        NativeAdListener listener = request != null ? request.getListener() : null;
        // A fresh AdView is built for each attempt, always with the standard BANNER size.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is cleared and filled only after a successful load, so earlier
                // content stays while loading; if the activity is gone, the view is destroyed
                // instead of shown.
                if (AdAvailability.isAlive(activity)) {
                    container.removeAllViews();
                    container.addView(adView);
                    if (listener != null) listener.onNAdLoaded(AdNetwork.ADM, container, adView);
                } else {
                    adView.destroy();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdLogger.warn("ADM (Banner): " + AdErrorMapper.toMessage(error));
                adView.destroy();
                // The failed view is destroyed and the chain moves on, passing unitId as the
                // default for later attempts.
                loadIntoView(container, request, BANNER, unitId, index + 1);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) listener.onNAdClicked(AdNetwork.ADM, container);
            }
        });
        adView.loadAd(AdErrorMapper.buildAdRequest());
    }

    private void loadNative(ViewGroup container, AdViewRequest request, int kind, String unitId, int index) {
        NativeAdListener listener = request != null ? request.getListener() : null;
        AdViewOptions options = request != null ? request.getOptions() : null;
        new AdLoader.Builder(activity, unitId)
                .forNativeAd(nativeAd -> {
                    // A native ad arriving after the activity is gone is destroyed, and the
                    // listener is not told.
                    if (!AdAvailability.isAlive(activity)) {
                        nativeAd.destroy();
                        return;
                    }
                    // A load-only request leaves rendering to the caller (e.g. its native ad cache).
                    if (!AdOptionsUtils.isLoadOnly(options)) {
                        // NATIVE_BANNER uses the banner template; NATIVE and RECTANGLE both use
                        // the large one.
                        NativeAdPopulator.populate(activity, container, kind == NATIVE_BANNER
                                ? NativeAdViewBinder.NATIVE_BANNER : NativeAdViewBinder.NATIVE_LARGE, options, nativeAd);
                    }
                    // The listener receives the NativeAd itself as the item, also for load-only
                    // requests that skipped rendering.
                    if (listener != null) listener.onNAdLoaded(AdNetwork.ADM, container, nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AdLogger.warn("ADM (Native): " + AdErrorMapper.toMessage(error));
                        // A failure moves to the next index, with unitId as the default.
                        loadIntoView(container, request, kind, unitId, index + 1);
                    }

                    @Override
                    public void onAdClicked() {
                        if (listener != null) listener.onNAdClicked(AdNetwork.ADM, container);
                    }
                })
                .build()
                .loadAd(AdErrorMapper.buildAdRequest());
    }

    // ============================== LIFECYCLE ==============================

    public void onPause(boolean isFragment, Map<String, ViewGroup> containers) {
        controller.pause();
    }

    public void onResume(boolean isFragment, Map<String, ViewGroup> containers) {
        controller.resume();
    }

    public void onDestroy(boolean isFragment, Map<String, ViewGroup> containers) {
        // Destroys each AdView found directly in a registered container, then empties the caller's
        // map so those containers are no longer tracked.
        for (AdView adView : adViews(containers)) adView.destroy();
        containers.clear();
    }

    public void onSaveInstanceState(boolean isFragment, Bundle outState) {
        controller.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(boolean isFragment, Bundle savedState) {
        // Restoring goes through the controller's onCreate with the saved bundle.
        controller.onCreate(savedState);
    }

    private static List<AdView> adViews(Map<String, ViewGroup> containers) {
        List<AdView> result = new java.util.ArrayList<>();
        for (ViewGroup container : containers.values()) {
            // Only direct children are checked; an AdView nested deeper is not collected.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof AdView) result.add((AdView) child);
            }
        }
        return result;
    }
}
