/*
 * Loads and shows one interstitial ad at a time across several ad networks, trying them in the
 * order held by the shared AdSdkManager sequence. loadAd posts loadNextAd to the main thread. Each
 * per-network loader checks caps, unit id and the request limiter, then either reports an ad that
 * is already ready or starts a request. Failures go through RetryingEventHandler, which steps to
 * the next network until every entry has been tried once, then tells the single pending load
 * listener. Show calls pick the first ready ad in a fixed priority order and route its callbacks
 * through the same handler. The handler posts them to the current show listener and may start a
 * new load after a close.
 */
package unnamed;

import static unnamed.AdNetwork.ADM;
import static unnamed.AdNetwork.DEFAULT;
import static unnamed.AdNetwork.FAN;
import static unnamed.AdNetwork.LIFTOFF;
import static unnamed.AdNetwork.MAD;
import static unnamed.AdNetwork.NONE;
import static unnamed.AdNetwork.PANGLE;
import static unnamed.AdNetwork.UNITY;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance per process, created by getInstance. Apart from loading and instance, the mutable
 * fields are plain and unsynchronized; the loads and notifications this class posts itself run on
 * the main-looper handler.
 */
public class InterstitialAdManager implements InterstitialAdController {

    /**
     * Ordered waterfall of networks; getSize(true) and getPlatform(index, true) decide which
     * network each load step tries.
     */
    private final AdSdkManager adSequence = AdSdkManager.getInstance();
    /**
     * Persistent per-unit click and impression counters, keyed by getPlatformUnitId, read by the
     * cap checks and the close and open handlers.
     */
    private final RewardCounter statsStore = RewardCounter.getInstance();
    /**
     * Bound to the main looper, so every posted load step and listener notification runs on the UI
     * thread whatever thread the SDK callback came from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the moment loadAd starts a waterfall until resetState runs; loadAd and
     * scheduleReload both refuse to start a second waterfall while it is set.
     */
    private final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Keyed by network and unit id; canLoad asks it before each request, and recordLoaded and
     * recordLoadFailure feed it results.
     */
    private final AdRequestTracker frequencyLimiter = new AdRequestTracker();

    /**
     * AdMob load results. The ad is stored and given its content callback before success is
     * reported, so a show right after the report already sends its events to the handler.
     */
    private final InterstitialAdLoadCallback adMobLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            adMobInterstitial = ad;
            adMobInterstitial.setFullScreenContentCallback(adMobContentCallback);
            eventHandler.onLoaded(ADM);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            adMobInterstitial = null;
            // Failure enters the retry waterfall in RetryingEventHandler.onLoadFailed, which may
            // post the next network.
            eventHandler.onLoadFailed(ADM, AdMobHelper.fromLoadError(adError));
        }
    };

    /**
     * AdMob show events; each one forwards to eventHandler tagged ADM.
     */
    private final FullScreenContentCallback adMobContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            eventHandler.onAdClicked(ADM);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // The used ad is dropped first, so isAdLoaded and getLoadedPlatform stop reporting it.
            adMobInterstitial = null;
            eventHandler.onAdClosed(ADM);
            // After a close only AdMob is reloaded, directly and not through the waterfall, and
            // only under the matching cap. Units with impression tracking use the impression cap;
            // other units use the click cap. Example: impressionLimit 10 with 11 stored
            // impressions gives no reload.
            if (autoReload && eventHandler.canReloadNow()) {
                if (AdUnitPolicy.isImpressionTracked(ADM)) {
                    if (!isImpressionLimitExceeded(ADM)) {
                        requestAdMob();
                    }
                } else if (!isClickLimitExceeded(ADM)) {
                    requestAdMob();
                }
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A failed show is handled exactly as a dismissal: the ad is dropped, the close is
            // reported and the reload rule runs. No display error is reported for it.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdImpression() {
            eventHandler.onAdImpression(ADM);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            eventHandler.onAdOpened(ADM);
        }
    };

    /**
     * The instance was already assigned in loadPangleInterstitial, so success only reports;
     * failure clears the slot so readiness checks skip it.
     */
    private final AdLoadListener pangleLoadCallback = new AdLoadListener() {
        @Override
        public void onAdLoadFailed(AdNetwork adNetwork, String errMsg) {
            pangleInterstitial = null;
            eventHandler.onLoadFailed(PANGLE, errMsg);
        }

        @Override
        public void onAdLoaded(AdNetwork adNetwork) {
            eventHandler.onLoaded(PANGLE);
        }
    };

    /**
     * PANGLE show events, forwarded to eventHandler.
     */
    private final AdEventListener pangleShowCallback = new AdEventListener() {
        @Override
        public void onIAdClicked(AdNetwork adNetwork) {
            eventHandler.onAdClicked(PANGLE);
        }

        @Override
        public void onIAdClosed(AdNetwork adNetwork) {
            pangleInterstitial = null;
            eventHandler.onAdClosed(PANGLE);
            // Unlike the ADM path, a close here restarts the whole waterfall from index 0. It is
            // posted so it runs after this callback returns.
            if (autoReload && eventHandler.canReloadNow()) {
                sequenceIndex = 0;
                getHandler().post(this::loadNext);
            }
        }

        @Override
        public void onIAdDisplayError(AdNetwork adNetwork, String errMsg) {
            eventHandler.onDisplayError(PANGLE, errMsg);
        }

        @Override
        public void onIAdDisplayed(AdNetwork adNetwork) {
            eventHandler.onAdOpened(PANGLE);
        }

        // Lets this::loadNext name a method of the anonymous class that calls the outer
        // loadNextAd; the same helper appears in each show listener.
        private void loadNext() {
            loadNextAd();
        }
    };

    /**
     * UNITY load results, with the same pattern as PANGLE: success only reports, failure clears
     * the slot and enters the waterfall.
     */
    private final AdLoadListener unityLoadCallback = new AdLoadListener() {
        @Override
        public void onAdLoadFailed(AdNetwork adNetwork, String errMsg) {
            unityInterstitial = null;
            eventHandler.onLoadFailed(UNITY, errMsg);
        }

        @Override
        public void onAdLoaded(AdNetwork adNetwork) {
            eventHandler.onLoaded(UNITY);
        }
    };

    /**
     * UNITY show events; a close clears the slot and may restart the waterfall from index 0.
     */
    private final AdEventListener unityShowCallback = new AdEventListener() {
        @Override
        public void onIAdClicked(AdNetwork adNetwork) {
            eventHandler.onAdClicked(UNITY);
        }

        @Override
        public void onIAdClosed(AdNetwork adNetwork) {
            unityInterstitial = null;
            eventHandler.onAdClosed(UNITY);
            if (autoReload && eventHandler.canReloadNow()) {
                sequenceIndex = 0;
                getHandler().post(this::loadNext);
            }
        }

        @Override
        public void onIAdDisplayError(AdNetwork adNetwork, String errMsg) {
            eventHandler.onDisplayError(UNITY, errMsg);
        }

        @Override
        public void onIAdDisplayed(AdNetwork adNetwork) {
            eventHandler.onAdOpened(UNITY);
        }

        private void loadNext() {
            loadNextAd();
        }
    };

    /**
     * LIFTOFF load results, held in vungleInterstitial; failure clears the slot and enters the
     * waterfall.
     */
    private final AdLoadListener vungleLoadCallback = new AdLoadListener() {
        @Override
        public void onAdLoadFailed(AdNetwork adNetwork, String errMsg) {
            vungleInterstitial = null;
            eventHandler.onLoadFailed(LIFTOFF, errMsg);
        }

        @Override
        public void onAdLoaded(AdNetwork adNetwork) {
            eventHandler.onLoaded(LIFTOFF);
        }
    };

    /**
     * LIFTOFF show events; a close clears the slot and may restart the waterfall from index 0.
     */
    private final AdEventListener vungleShowCallback = new AdEventListener() {
        @Override
        public void onIAdClicked(AdNetwork adNetwork) {
            eventHandler.onAdClicked(LIFTOFF);
        }

        @Override
        public void onIAdClosed(AdNetwork adNetwork) {
            vungleInterstitial = null;
            eventHandler.onAdClosed(LIFTOFF);
            if (autoReload && eventHandler.canReloadNow()) {
                sequenceIndex = 0;
                getHandler().post(this::loadNext);
            }
        }

        @Override
        public void onIAdDisplayError(AdNetwork adNetwork, String errMsg) {
            eventHandler.onDisplayError(LIFTOFF, errMsg);
        }

        @Override
        public void onIAdDisplayed(AdNetwork adNetwork) {
            eventHandler.onAdOpened(LIFTOFF);
        }

        private void loadNext() {
            loadNextAd();
        }
    };

    /**
     * Maps the MAD loader's states onto handler events: onStart to click, onReset to opened,
     * onFinish to loaded, onMessage to load failure, onStop to closed.
     */
    private final StateListener madCallback = new StateListener() {
        @Override
        public void onStart() {
            eventHandler.onAdClicked(MAD);
        }

        @Override
        public void onStop() {
            // The reload decision is taken before the close is reported, against the show listener
            // attached at this moment.
            boolean doReload = autoReload && eventHandler.canReloadNow();
            eventHandler.onAdClosed(MAD);
            // Unlike the other networks, the index is reset to 0 even when no reload follows.
            sequenceIndex = 0;
            if (doReload) {
                getHandler().post(this::loadNext);
            }
        }

        @Override
        public void onError(String errMsg) {
            eventHandler.onDisplayError(MAD, errMsg);
            // An error is also handled as a stop, so a close and a possible reload follow the
            // display error.
            onStop();
        }

        @Override
        public void onReset() {
            eventHandler.onAdOpened(MAD);
        }

        @Override
        public void onMessage(String msg) {
            // Reported as a load failure, so the retry waterfall moves on to the next network.
            eventHandler.onLoadFailed(MAD, msg);
        }

        @Override
        public void onFinish() {
            eventHandler.onLoaded(MAD);
        }

        private void loadNext() {
            loadNextAd();
        }
    };

    /**
     * resolve(null) on this resolver serves as the application context throughout the class.
     */
    private final ContextResolver contextProvider;
    /**
     * Single sink for every network event; the subclass adds the retry waterfall and load-listener
     * delivery.
     */
    private final RetryingEventHandler eventHandler = new RetryingEventHandler();
    /**
     * Starts true; gates every reload that follows a close or a failed show.
     */
    private boolean autoReload;
    /**
     * Position of the next waterfall entry to try. It is advanced before each attempt and wrapped
     * to 0 when out of range.
     */
    private int sequenceIndex;
    /**
     * Count of failures in the current waterfall. loadAd, resetState, markShown and the final
     * failure set it back to 0.
     */
    private int retryCount;
    /**
     * Set at construction and on load, open and impression; isIntervalElapsed measures the show
     * interval from it.
     */
    private long lastShownTime;

    /**
     * One-shot: it is cleared after it receives a result, and a later loadAd call replaces it.
     */
    private AdLoadListener loadListener;
    /**
     * One-shot per show: it is cleared after onIAdClosed is delivered to it.
     */
    private AdEventListener showListener;

    /**
     * For AdMob, a non-null value alone means ready. The other slots must also report isLoaded or
     * isReady.
     */
    private InterstitialAd adMobInterstitial;
    private InterstitialAdBase pangleInterstitial;
    private UnityInterstitialAd unityInterstitial;
    private BaseInterstitialAd vungleInterstitial;
    private androidx.appcompat.mad.ads.NativeMAdLoader madInterstitial;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile InterstitialAdController instance;

    private InterstitialAdManager(Context context) {
        // getInstance passes the application context here; a null argument fails at once with the
        // given message.
        contextProvider = new ContextResolver(Preconditions.checkNotNull(context, "context must not be null"));
        autoReload = true;
        sequenceIndex = 0;
        // Because the clock starts now, isIntervalElapsed stays false until intervalMillis has
        // passed since creation.
        lastShownTime = System.currentTimeMillis();
    }

    /**
     * Starts an asynchronous AdMob load with the configured unit id. Caps are not checked here, so
     * callers check them first. An exception thrown at once is fed into the waterfall as an ADM
     * failure.
     */
    private void requestAdMob() {
        try {
            logLoadStart(ADM);
            InterstitialAd.load(getAppContext(), AdConfig.admUnitId, AdMobHelper.buildRequest(), adMobLoadCallback);
        } catch (Throwable err) {
            eventHandler.onLoadFailed(ADM, err.getMessage());
        }
    }

    private boolean canLoad(AdNetwork adNetwork) {
        // The limiter is keyed by network and by getPlatformUnitId, so networks that map to the
        // same key share its budget.
        return frequencyLimiter.allowLoad(adNetwork, getPlatformUnitId(adNetwork));
    }

    /**
     * Runs one waterfall step. Example: size 3 and sequenceIndex 3 wraps to 0, tries entry 0 and
     * leaves the index at 1. A null entry falls back to ADM.
     */
    private void loadNextAd() {
        if (sequenceIndex < 0 || sequenceIndex >= adSequence.getSize(true)) {
            sequenceIndex = 0;
        }
        AdNetwork network = adSequence.getPlatform(sequenceIndex, true);
        if (network == null) {
            network = ADM;
        }
        // The index is advanced before dispatch, so the retry posted by any failure tries the
        // following entry.
        sequenceIndex++;
        switch (network) {
            case MAD:
                loadMadAd();
                break;
            case ADM:
                loadAdMobAd();
                break;
            case PANGLE:
                loadPangleAd();
                break;
            case UNITY:
                loadUnityAd();
                break;
            case LIFTOFF:
                loadVungleAd();
                break;
            default:
                // Networks without a loader are reported as failures, which moves the waterfall
                // on.
                eventHandler.onLoadFailed(network, network.getDisplayName() + " is undefined");
                break;
        }
    }

    /**
     * Tries ADM, PANGLE, UNITY, LIFTOFF, then MAD, and shows the first ready ad. An exception from
     * show is reported as a display error followed by a close. When nothing can be shown, NONE
     * events are reported and a reload is scheduled.
     */
    private void showAdWithFallback(Activity activity, List testDeviceIds) {
        boolean needReload = true;
        // When any of these networks is listed, only the MAD ad may be shown
        boolean blockedByMediation = testDeviceIds != null && !testDeviceIds.isEmpty()
                && ((NativeAdPopulator.containsPlatform(testDeviceIds, FAN) && isFacebookMediated())
                || NativeAdPopulator.containsPlatform(testDeviceIds, UNITY)
                || NativeAdPopulator.containsPlatform(testDeviceIds, PANGLE)
                || NativeAdPopulator.containsPlatform(testDeviceIds, LIFTOFF));
        if (adMobInterstitial != null && !blockedByMediation) {
            Preconditions.checkNotNull(adMobInterstitial);
            try {
                adMobInterstitial.show(resolveActivity(activity));
            } catch (Throwable err) {
                eventHandler.onDisplayError(ADM, err.getMessage());
                eventHandler.onAdClosed(ADM);
            }
            // No reload is scheduled after a show attempt, even one that threw; reloads after a
            // show come from the close callbacks.
            needReload = false;
        } else if (pangleInterstitial != null && pangleInterstitial.isLoaded() && !blockedByMediation) {
            try {
                pangleInterstitial.show(resolveActivity(activity), pangleShowCallback);
            } catch (Throwable err) {
                eventHandler.onDisplayError(PANGLE, err.getMessage());
                eventHandler.onAdClosed(PANGLE);
            }
            needReload = false;
        } else if (unityInterstitial != null && unityInterstitial.isLoaded() && !blockedByMediation) {
            try {
                unityInterstitial.show(resolveActivity(activity), unityShowCallback);
            } catch (Throwable err) {
                eventHandler.onDisplayError(UNITY, err.getMessage());
                eventHandler.onAdClosed(UNITY);
            }
            needReload = false;
        } else if (vungleInterstitial != null && vungleInterstitial.isLoaded() && !blockedByMediation) {
            try {
                vungleInterstitial.show(resolveActivity(activity), vungleShowCallback);
            } catch (Throwable err) {
                eventHandler.onDisplayError(LIFTOFF, err.getMessage());
                eventHandler.onAdClosed(LIFTOFF);
            }
            needReload = false;
        } else if (madInterstitial != null && madInterstitial.isReady()) {
            try {
                madInterstitial.show();
            } catch (Throwable err) {
                eventHandler.onDisplayError(MAD, err.getMessage());
                eventHandler.onAdClosed(MAD);
            }
            needReload = false;
        } else {
            // These NONE events reach showListener through posted notifications and reset the
            // loading state.
            eventHandler.onDisplayError(NONE, "The interstitial ad wasn't ready yet");
            eventHandler.onAdClosed(NONE);
        }
        if (needReload) {
            scheduleReload();
        }
    }

    /**
     * Shows only a network named in the testDeviceIds list, trying ADM, PANGLE, LIFTOFF, then MAD.
     * AdMob is skipped when isUnityMediated recognizes its adapter. A reload is scheduled only
     * when nothing was shown.
     */
    private void showAdOnPlatforms(Activity activity, List testDeviceIds) {
        boolean needReload = false;
        if (adMobInterstitial != null && NativeAdPopulator.contains(testDeviceIds, ADM) && !isUnityMediated()) {
            Preconditions.checkNotNull(adMobInterstitial);
            try {
                adMobInterstitial.show(resolveActivity(activity));
            } catch (Throwable err) {
                eventHandler.onDisplayError(ADM, err.getMessage());
                eventHandler.onAdClosed(ADM);
            }
        } else if (pangleInterstitial != null && pangleInterstitial.isLoaded() && NativeAdPopulator.contains(testDeviceIds, PANGLE)) {
            try {
                pangleInterstitial.show(resolveActivity(activity), pangleShowCallback);
            } catch (Throwable err) {
                eventHandler.onDisplayError(PANGLE, err.getMessage());
                eventHandler.onAdClosed(PANGLE);
            }
        } else if (vungleInterstitial != null && vungleInterstitial.isLoaded() && NativeAdPopulator.contains(testDeviceIds, LIFTOFF)) {
            try {
                vungleInterstitial.show(resolveActivity(activity), vungleShowCallback);
            } catch (Throwable err) {
                eventHandler.onDisplayError(LIFTOFF, err.getMessage());
                eventHandler.onAdClosed(LIFTOFF);
            }
        } else if (madInterstitial != null && madInterstitial.isReady() && NativeAdPopulator.contains(testDeviceIds, MAD)) {
            try {
                madInterstitial.show();
            } catch (Throwable err) {
                eventHandler.onDisplayError(MAD, err.getMessage());
                eventHandler.onAdClosed(MAD);
            }
        } else {
            eventHandler.onDisplayError(NONE, "The interstitial ad wasn't ready yet");
            eventHandler.onAdClosed(NONE);
            needReload = true;
        }
        if (needReload) {
            scheduleReload();
        }
    }

    /**
     * When no activity is given, the resolver's context is used if it is an Activity; otherwise
     * the argument is returned, possibly null.
     */
    private Activity resolveActivity(Activity activity) {
        if (activity == null) {
            Context context = resolveContext(null);
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return activity;
    }

    /**
     * Same priority as the show paths but without MAD; returns null when no slot is ready.
     */
    private AdNetwork getLoadedPlatform() {
        AdNetwork result = null;
        if (adMobInterstitial != null) {
            result = ADM;
        } else if (pangleInterstitial != null && pangleInterstitial.isLoaded()) {
            result = PANGLE;
        } else if (unityInterstitial != null && unityInterstitial.isLoaded()) {
            result = UNITY;
        } else if (vungleInterstitial != null && vungleInterstitial.isLoaded()) {
            result = LIFTOFF;
        }
        return result;
    }

    private Context resolveContext(Context context) {
        return contextProvider.resolve(context);
    }

    /**
     * Double-checked locking. Only the application context is kept, and later calls ignore their
     * context argument. A null context on the first call throws NullPointerException.
     */
    public static InterstitialAdController getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Class name of the mediation adapter that served the stored AdMob ad; null when there is no
     * ad or no response info.
     */
    private String getMediationAdapterName() {
        ResponseInfo info = adMobInterstitial != null ? adMobInterstitial.getResponseInfo() : null;
        return info != null ? info.getMediationAdapterClassName() : null;
    }

    /**
     * Key for the limiter and the stats store. ADM uses the configured unit id, and PANGLE, UNITY
     * and MAD use their enum names. LIFTOFF, other networks and an empty ADM id all map to the key
     * "DEFAULT".
     */
    private String getPlatformUnitId(AdNetwork adNetwork) {
        String unitId = "";
        if (adNetwork == ADM) {
            unitId = AdConfig.admUnitId;
        } else if (adNetwork == PANGLE) {
            unitId = PANGLE.name();
        } else if (adNetwork == UNITY) {
            unitId = UNITY.name();
        } else if (adNetwork == MAD) {
            unitId = MAD.name();
        }
        if (TextUtils.isEmpty(unitId)) {
            unitId = DEFAULT.name();
        }
        return unitId;
    }

    /**
     * Checks run in this order: click cap, impression cap for tracked units, unit id validity,
     * limiter. Only then is an existing ad reported or a new request made. A stored ad is reported
     * as loaded without a new request.
     */
    private void loadAdMobAd() {
        if (isClickLimitExceeded(ADM)) {
            eventHandler.onLoadFailed(ADM, clickLimitMessage());
        } else if (AdUnitPolicy.isImpressionTracked(ADM) && isImpressionLimitExceeded(ADM)) {
            eventHandler.onLoadFailed(ADM, impressionLimitMessage());
        } else {
            if (AdUnitPolicy.isValid(AdConfig.admUnitId)) {
                try {
                    if (!canLoad(ADM)) {
                        notifyReloadLimited(ADM);
                    } else if (adMobInterstitial == null) {
                        requestAdMob();
                    } else {
                        logLoadState(ADM, false);
                        eventHandler.loadSucceededAndNotify(ADM);
                    }
                } catch (Throwable err) {
                    eventHandler.onLoadFailed(ADM, err.getMessage());
                }
            } else {
                eventHandler.onLoadFailed(ADM, "UnitID has not been configured or Invalid");
            }
        }
    }

    /**
     * Reported as an ordinary load failure, so the waterfall tries the next network.
     */
    private void notifyReloadLimited(AdNetwork adNetwork) {
        eventHandler.onLoadFailed(adNetwork, "Ad was re-loaded too much. Try again it after 5s, 30s or bigger");
    }

    /**
     * Creates the MAD loader once, attaches madCallback and reuses the loader afterwards. MAD has
     * no cap or unit id check. A load already in progress counts as success at once, before it
     * finishes.
     */
    private void loadMadAd() {
        try {
            if (madInterstitial == null) {
                madInterstitial = new androidx.appcompat.mad.ads.NativeMAdLoader(getAppContext());
                madInterstitial.setListener(madCallback);
            }
            if (!canLoad(MAD)) {
                notifyReloadLimited(MAD);
            } else if (madInterstitial.isLoading() || madInterstitial.isReady()) {
                logLoadState(MAD, false);
                eventHandler.loadSucceededAndNotify(MAD);
            } else {
                reloadMadAd();
            }
        } catch (Throwable err) {
            eventHandler.onLoadFailed(MAD, err.getMessage());
        }
    }

    /**
     * PANGLE checks the click cap, unit id and limiter; the impression cap is not consulted on
     * this path.
     */
    private void loadPangleAd() {
        if (isClickLimitExceeded(PANGLE)) {
            eventHandler.onLoadFailed(PANGLE, clickLimitMessage());
        } else if (!AdUnitPolicy.isValid(AdConfig.pangleUnitId)) {
            eventHandler.onLoadFailed(PANGLE, "UnitID has not been configured or Invalid");
        } else {
            try {
                if (!canLoad(PANGLE)) {
                    notifyReloadLimited(PANGLE);
                } else if (pangleInterstitial != null && pangleInterstitial.isLoaded()) {
                    logLoadState(PANGLE, false);
                    eventHandler.loadSucceededAndNotify(PANGLE);
                } else {
                    loadPangleInterstitial();
                }
            } catch (Throwable err) {
                eventHandler.onLoadFailed(PANGLE, err.getMessage());
            }
        }
    }

    /**
     * Same checks and order as loadPangleAd, applied to UNITY and its own unit id.
     */
    private void loadUnityAd() {
        if (isClickLimitExceeded(UNITY)) {
            eventHandler.onLoadFailed(UNITY, clickLimitMessage());
        } else if (!AdUnitPolicy.isValid(AdConfig.unityUnitId)) {
            eventHandler.onLoadFailed(UNITY, "UnitID has not been configured or Invalid");
        } else {
            try {
                if (!canLoad(UNITY)) {
                    notifyReloadLimited(UNITY);
                } else if (unityInterstitial != null && unityInterstitial.isLoaded()) {
                    logLoadState(UNITY, false);
                    eventHandler.loadSucceededAndNotify(UNITY);
                } else {
                    loadUnityInterstitial();
                }
            } catch (Throwable err) {
                eventHandler.onLoadFailed(UNITY, err.getMessage());
            }
        }
    }

    /**
     * Same checks and order as loadPangleAd, applied to LIFTOFF and its own unit id.
     */
    private void loadVungleAd() {
        if (isClickLimitExceeded(LIFTOFF)) {
            eventHandler.onLoadFailed(LIFTOFF, clickLimitMessage());
        } else if (!AdUnitPolicy.isValid(AdConfig.vungleUnitId)) {
            eventHandler.onLoadFailed(LIFTOFF, "UnitID has not been configured or Invalid");
        } else {
            try {
                if (!canLoad(LIFTOFF)) {
                    notifyReloadLimited(LIFTOFF);
                } else if (vungleInterstitial != null && vungleInterstitial.isLoaded()) {
                    logLoadState(LIFTOFF, false);
                    eventHandler.loadSucceededAndNotify(LIFTOFF);
                } else {
                    loadVungleInterstitial();
                }
            } catch (Throwable err) {
                eventHandler.onLoadFailed(LIFTOFF, err.getMessage());
            }
        }
    }

    /**
     * False when there is no adapter name, the bridge is absent, or anything throws.
     */
    private boolean isFacebookMediated() {
        boolean result = false;

        try {
            String name = getMediationAdapterName();
            result = name != null && AdBridgeApi.AdBridge != null && AdBridgeApi.AdBridge.isFacebookAdapter(name);
        } catch (Throwable ignore) {

        }
        return result;
    }

    /**
     * True when the Unity bridge recognizes the adapter name, or failing that when the Facebook
     * bridge does. It is false with no AdMob ad, and false on any exception.
     */
    private boolean isUnityMediated() {
        boolean result = false;
        try {
            String name = getMediationAdapterName();
            if (name != null) {
                result = UnityBridgeApi.AdBridge != null
                        && UnityBridgeApi.AdBridge.isUnityAdapter(name)
                        ? true
                        : AdBridgeApi.AdBridge != null
                        && AdBridgeApi.AdBridge.isFacebookAdapter(name);
            }
        } catch (Throwable ignore) {
        }

        return result;
    }

    /**
     * A limit of 0 or less disables the check without reading the store. Exceeding is strictly
     * greater: with clickLimit 5, 5 clicks give false and 6 give true.
     */
    private boolean isClickLimitExceeded(AdNetwork adNetwork) {
        int clicks = 0;
        if (AdConfig.clickLimit > 0) {
            AdTrackInfo info = statsStore.getTrackInfo(getAppContext(), getPlatformUnitId(adNetwork));
            if (info != null) {
                clicks = info.getClickCount();
            }
        }
        return AdConfig.clickLimit > 0 && clicks > AdConfig.clickLimit;
    }

    /**
     * Same rule for impressions: impressionLimit 10 with 10 impressions gives false and with 11
     * gives true; 0 or less disables it.
     */
    private boolean isImpressionLimitExceeded(AdNetwork adNetwork) {
        int impressions = 0;
        if (AdConfig.impressionLimit > 0) {
            AdTrackInfo info = statsStore.getTrackInfo(getAppContext(), getPlatformUnitId(adNetwork));
            if (info != null) {
                impressions = info.getImpressionCount();
            }
        }
        return AdConfig.impressionLimit > 0 && impressions > AdConfig.impressionLimit;
    }

    private void logLoadStart(AdNetwork adNetwork) {
        logLoadState(adNetwork, true);
    }

    /**
     * Any exception while building or writing the log line is swallowed, so logging never
     * interrupts a load.
     */
    private void logLoadState(AdNetwork adNetwork, boolean start) {
        if (AdLogger.isEnabled()) {
            try {
                String message = start ? "Interstitial is loading" : "Interstitial has been loaded";
                // When called from a loader the index has already been advanced, so loading the
                // first of three entries logs "1/3".
                AdLogger.log(message + " [net: " + adNetwork.name() + ", current index: " + sequenceIndex + "/" + adSequence.getSize(true) + ", list: " + adSequence.describe(true) + "]");
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * Starts loading on the existing MAD loader; an exception goes into the waterfall as a MAD
     * failure.
     */
    private void reloadMadAd() {
        if (madInterstitial != null) {
            try {
                logLoadStart(MAD);
                madInterstitial.load();
            } catch (Throwable err) {
                eventHandler.onLoadFailed(MAD, err.getMessage());
            }
        } else {
            eventHandler.onLoadFailed(MAD, "Interstitial must be not null");
        }
    }

    /**
     * Message includes the configured limit, for example "(5)" when clickLimit is 5.
     */
    private String clickLimitMessage() {
        return "Can't load ad. The number of clicks in the day exceeded (" + AdConfig.clickLimit + ")";
    }

    /**
     * Message includes the configured impression limit.
     */
    private String impressionLimitMessage() {
        return "Can't load ad. The number of impressions in the day exceeded (" + AdConfig.impressionLimit + ")";
    }

    /**
     * Requires the PANGLE SDK to be initialized. A new instance replaces any previous one before
     * loading, and the result arrives through pangleLoadCallback.
     */
    private void loadPangleInterstitial() {
        if (!PangleSdkHelper.isInitialized()) {
            eventHandler.onLoadFailed(PANGLE, "Please exec PAGSdk.init() before load ad");
            return;
        }
        try {
            logLoadStart(PANGLE);
            pangleInterstitial = InterstitialAdBase.newInstance();
            if (pangleInterstitial != null) {
                pangleInterstitial.loadAd(pangleLoadCallback);
            } else {
                eventHandler.onLoadFailed(PANGLE, "PdleInterstitialAd.newInstance() return null");
            }
        } catch (Throwable err) {
            eventHandler.onLoadFailed(PANGLE, err.getMessage());
        }
    }

    /**
     * Failures are recorded only while the device reports a connection; offline failures are left
     * out of the limiter.
     */
    private void recordLoadFailure(AdNetwork adNetwork) {
        if (NetworkStatus.isConnected(getAppContext())) {
            frequencyLimiter.recordFailure(adNetwork, getPlatformUnitId(adNetwork));
        }
    }

    /**
     * Restarts the waterfall from index 0 only when nothing is loaded, autoReload is on, no load
     * is running and a show listener allows it.
     */
    private void scheduleReload() {
        if (!isAdLoaded() && autoReload && !loading.get() && eventHandler.canReload()) {
            sequenceIndex = 0;
            getHandler().post(this::loadNextAd);
        }
    }

    /**
     * Reports success to the limiter under the same key canLoad checks.
     */
    private void recordLoaded(AdNetwork adNetwork) {
        frequencyLimiter.recordSuccess(adNetwork, getPlatformUnitId(adNetwork));
    }

    /**
     * The show is refused when load is false, the request is blocked, or neither a network ad nor
     * MAD is ready. Refusals go synchronously to the given listener, not through showListener.
     */
    private void showInternal(Activity activity, AdEventListener listener, boolean load, List testDeviceIds) {
        if (!load || AdRequestChecker.isBlocked(resolveContext(activity))
                || !(isAdLoaded() || isMadLoaded())) {
            if (listener != null) {
                listener.onIAdDisplayError(NONE, "The Ad not loaded or Not allowed to display");
                listener.onIAdClosed(NONE);
            }
        } else {
            // The listener is stored before show, so callbacks fired during the show reach it.
            showListener = listener;
            showAdWithFallback(activity, testDeviceIds);
        }
    }

    /**
     * Same pattern as loadPangleInterstitial for UNITY: requires init, makes a fresh instance and
     * loads through unityLoadCallback.
     */
    private void loadUnityInterstitial() {
        if (!UnityInterstitialAd.isInitSuccess()) {
            eventHandler.onLoadFailed(UNITY, "Please exec UnityAds.init() before load ad");
            return;
        }
        try {
            logLoadStart(UNITY);
            unityInterstitial = UnityInterstitialAd.newInstance();
            if (unityInterstitial != null) {
                unityInterstitial.loadAd(unityLoadCallback);
            } else {
                eventHandler.onLoadFailed(UNITY, "UnityInterstitial.newInstance() return null");
            }
        } catch (Throwable err) {
            eventHandler.onLoadFailed(UNITY, err.getMessage());
        }
    }

    /**
     * Same pattern for LIFTOFF; this loader also takes the application context.
     */
    private void loadVungleInterstitial() {
        if (!VungleSdkHelper.isInitialized()) {
            eventHandler.onLoadFailed(LIFTOFF, "Please exec VungleAds.init() before load ad");
            return;
        }
        try {
            logLoadStart(LIFTOFF);
            vungleInterstitial = BaseInterstitialAd.newInstance();
            if (vungleInterstitial != null) {
                vungleInterstitial.loadAd(getAppContext(), vungleLoadCallback);
            } else {
                eventHandler.onLoadFailed(LIFTOFF, "BaseInterstitialAd.newInstance() return null");
            }
        } catch (Throwable err) {
            eventHandler.onLoadFailed(LIFTOFF, err.getMessage());
        }
    }

    /**
     * Shorthand for resolveContext(null), used for every SDK, stats and network call.
     */
    public Context getAppContext() {
        return resolveContext(null);
    }

    public Handler getHandler() {
        return mainHandler;
    }

    @Override
    public boolean isIntervalElapsed(int offsetMillis) {
        return lastShownTime > 0 && System.currentTimeMillis() - lastShownTime >= AdConfig.intervalMillis + offsetMillis;
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean isMadLoaded() {
        return madInterstitial != null && madInterstitial.isReady();
    }

    @Override
    public void showAd(Activity activity, AdEventListener listener, int offsetMillis, List testDeviceIds) {
        if (isIntervalElapsed(offsetMillis)) {
            showInternal(activity, listener, true, testDeviceIds);
        } else {
            if (listener != null) {
                listener.onIAdDisplayError(NONE, "The Ad not allowed to display");
                listener.onIAdClosed(NONE);
            }
        }
    }

    /**
     * Destroys the PANGLE, UNITY and LIFTOFF instances and drops the AdMob and MAD references.
     * Then it resets the limiter; listeners, the loading flag and sequence state are left
     * unchanged.
     */
    @Override
    public void destroy() {
        adMobInterstitial = null;
        madInterstitial = null;
        if (pangleInterstitial != null) {
            pangleInterstitial.adDestroy();
            pangleInterstitial = null;
        }
        if (unityInterstitial != null) {
            unityInterstitial.adDestroy();
            unityInterstitial = null;
        }
        if (vungleInterstitial != null) {
            vungleInterstitial.adDestroy();
            vungleInterstitial = null;
        }
        frequencyLimiter.reset();
    }

    @Override
    public void showAdNow(Activity activity, AdEventListener listener, List testDeviceIds) {
        if (AdRequestChecker.isBlocked(resolveContext(activity))
                || !(isAdLoaded() || isMadLoaded())) {
            if (listener != null) {
                listener.onIAdDisplayError(NONE, "The Ad is not loaded");
                listener.onIAdClosed(NONE);
            }
        } else {
            showListener = listener;
            showAdOnPlatforms(activity, testDeviceIds);
        }
    }

    @Override
    public void showAdIfReady(Activity activity, AdEventListener listener, boolean load, List testDeviceIds) {
        showInternal(activity, listener, load, testDeviceIds);
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isAdLoaded() {
        return !(adMobInterstitial == null
                && (pangleInterstitial == null || !pangleInterstitial.isLoaded())
                && (unityInterstitial == null || !unityInterstitial.isLoaded())
                && (vungleInterstitial == null || !vungleInterstitial.isLoaded()));
    }

    @Override
    public void setAutoReload(boolean value) {
        autoReload = value;
    }

    @Override
    public void loadAd(Context context, AdLoadListener listener) {
        loadListener = listener;

        if (AdInstallTracker.INSTANCE.isInstalled()) {
            if (AdLogger.isEnabled()) {
                AdLogger.warn("PegaX-GAD app installed on device, uninstall it to show ad and get $$");
            }
            eventHandler.failAndNotify(NONE, "PegaX-GAD app installed on device, uninstall it to show ad and get $$");
        } else if (AdRequestChecker.isInvalidRequest(resolveContext(context))) {
            if (AdLogger.isEnabled()) {
                AdLogger.warn("Interstitial: Invalid ad request");
            }
            eventHandler.failAndNotify(NONE, "Interstitial: Invalid ad request");
        } else {
            AdNetwork available = getLoadedPlatform();
            // A ready ad short-circuits the waterfall and is reported as loaded at once.
            if (AdNetwork.isAvailable(available)) {
                logLoadState(available, false);
                eventHandler.loadSucceededAndNotify(available);
            } else if (!loading.get()) {
                loading.set(true);
                // retryCount restarts so the new waterfall gets one try per entry; sequenceIndex
                // is kept, so the waterfall continues from where the last one stopped.
                retryCount = 0;
                getHandler().post(this::loadNextAd);
            } else if (AdLogger.isEnabled()) {
                AdLogger.warn("Interstitial is loading.");
            }
        }
    }

    @Override
    public void preload(Context context) {
        configure(context, null);
    }

    @Override
    public void configure(Context context, List testDeviceIds) {
        adSequence.configure(resolveContext(context), testDeviceIds);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Turns network events into state resets, stats updates, interval stamps and posted
     * notifications to showListener.
     */
    private abstract class BaseEventHandler {

        /**
         * Ends the current load cycle. Nearly every event calls it, so a click, close, open or
         * error also clears loading.
         */
        void resetState() {
            retryCount = 0;
            loading.set(false);
        }

        /**
         * False without a show listener, whereas canReloadNow is true without one.
         */
        boolean canReload() {
            return showListener != null && showListener.canReload();
        }

        void onAdClicked(AdNetwork adNetwork) {
            if (AdLogger.isEnabled()) {
                AdLogger.log(adNetwork.name() + ", Interstitial clicked");
            }
            resetState();
            postClicked(adNetwork);
        }

        /**
         * With a click cap configured, the unit's stored click count is read through statsStore
         * and put in the log line. Then state is reset and the close is posted.
         */
        void onAdClosed(AdNetwork adNetwork) {
            int clicks = 0;
            if (AdConfig.clickLimit > 0) {
                String unitId = getPlatformUnitId(adNetwork);
                clicks = statsStore.getClicks(getAppContext(), unitId);
                statsStore.setClicks(getAppContext(), unitId, clicks);
            }
            if (AdLogger.isEnabled()) {
                AdLogger.log(adNetwork.name() + ", Interstitial closed, click: " + clicks);
            }
            resetState();
            postClosed(adNetwork);
        }

        /**
         * Only logs and records the failure; moving to the next network happens in
         * RetryingEventHandler.
         */
        void onLoadFailed(AdNetwork adNetwork, String errMsg) {
            if (AdLogger.isEnabled()) {
                AdLogger.warn(adNetwork.name() + ", Interstitial failed. msg: " + errMsg);
            }
            recordLoadFailure(adNetwork);
        }

        void onAdImpression(AdNetwork adNetwork) {
            if (AdLogger.isEnabled()) {
                AdLogger.log(adNetwork.name() + ", Interstitial impressions");
            }
            resetState();
            markShown();
        }

        /**
         * markShown here means a successful load also restarts the show interval.
         */
        void onLoaded(AdNetwork adNetwork) {
            if (AdLogger.isEnabled()) {
                AdLogger.log(adNetwork.name() + ", Interstitial loaded");
            }
            resetState();
            markShown();
            recordLoaded(adNetwork);
        }

        void onDisplayError(AdNetwork adNetwork, String errMsg) {
            if (AdLogger.isEnabled()) {
                AdLogger.log(adNetwork.name() + ", Interstitial is not opened");
            }
            resetState();
            postDisplayError(adNetwork, errMsg);
        }

        /**
         * The impression count is read only when an impression cap is set and the network is
         * tracked; otherwise 0 is logged.
         */
        void onAdOpened(AdNetwork adNetwork) {
            int imps = 0;
            if (AdConfig.impressionLimit > 0 && AdUnitPolicy.isImpressionTracked(adNetwork)) {
                String unitId = getPlatformUnitId(adNetwork);
                imps = statsStore.getImpressions(getAppContext(), unitId);
                statsStore.setImpressions(getAppContext(), unitId, imps);
            }
            if (AdLogger.isEnabled()) {
                AdLogger.log(adNetwork.name() + ", Interstitial opened, imps: " + imps);
            }
            resetState();
            markShown();
            postDisplayed(adNetwork);
        }

        boolean canReloadNow() {
            return showListener == null || showListener.canReload();
        }

        /**
         * Restarts the interval clock and clears the retry count.
         */
        void markShown() {
            lastShownTime = System.currentTimeMillis();
            retryCount = 0;
        }

        /**
         * The listener is checked when the post is made and again when it runs, because a close
         * can clear it in between.
         */
        private void postClicked(AdNetwork adNetwork) {
            if (showListener != null) {
                getHandler().post(() -> notifyClicked(adNetwork));
            }
        }

        private void postClosed(AdNetwork adNetwork) {
            if (showListener != null) {
                getHandler().post(() -> notifyClosed(adNetwork));
            }
        }

        private void postDisplayed(AdNetwork adNetwork) {
            if (showListener != null) {
                getHandler().post(() -> notifyDisplayed(adNetwork));
            }
        }

        private void postDisplayError(AdNetwork adNetwork, String errMsg) {
            if (showListener != null) {
                getHandler().post(() -> notifyDisplayError(adNetwork, errMsg));
            }
        }

        private void notifyClicked(AdNetwork adNetwork) {
            if (showListener != null) {
                try {
                    showListener.onIAdClicked(adNetwork);
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
        }

        /**
         * The listener is cleared only after onIAdClosed returns normally. If it throws, the
         * listener stays attached for later events.
         */
        private void notifyClosed(AdNetwork adNetwork) {
            if (showListener != null) {
                try {
                    showListener.onIAdClosed(adNetwork);
                    showListener = null;
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
        }

        private void notifyDisplayed(AdNetwork adNetwork) {
            if (showListener != null) {
                try {
                    showListener.onIAdDisplayed(adNetwork);
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
        }

        private void notifyDisplayError(AdNetwork adNetwork, String errMsg) {
            if (showListener != null) {
                try {
                    showListener.onIAdDisplayError(adNetwork, errMsg);
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds the waterfall retry and one-shot delivery to loadListener on top of the base handling.
     */
    private class RetryingEventHandler extends BaseEventHandler {

        private RetryingEventHandler() {
        }

        @Override
        public void onLoadFailed(AdNetwork adNetwork, String errMsg) {
            super.onLoadFailed(adNetwork, errMsg);
            // Example with size 3: the first failure makes retryCount 1 and the second makes it 2,
            // so the next entry is tried each time. The third makes it 3, which is not below 3, so
            // failure is reported. With size 1, failure is reported at once.
            int size = adSequence.getSize(true);
            // Move on to the next network until each one in the sequence has been tried
            if (size > 1 && ++retryCount < size) {
                getHandler().post(() -> loadNextFromHandler(InterstitialAdManager.this));
            } else {
                // Both counters reset so the next loadAd starts from the first entry with a full
                // set of tries.
                sequenceIndex = 0;
                retryCount = 0;
                failAndNotify(adNetwork, errMsg);
            }
        }

        @Override
        public void onLoaded(AdNetwork adNetwork) {
            super.onLoaded(adNetwork);
            // After the base handling, a real load completion is also delivered to the load
            // listener.
            loadSucceededAndNotify(adNetwork);
        }

        /**
         * resetState clears loading so a new loadAd can start; the listener is called later on the
         * main thread.
         */
        private void failAndNotify(AdNetwork adNetwork, String errMsg) {
            resetState();
            if (loadListener != null) {
                getHandler().post(() -> notifyLoadFailed(adNetwork, errMsg));
            }
        }

        private void loadSucceededAndNotify(AdNetwork adNetwork) {
            resetState();
            if (loadListener != null) {
                getHandler().post(() -> notifyLoaded(adNetwork));
            }
        }

        /**
         * Cleared after a normal return so each load reports once; an exception from the listener
         * is ignored and leaves it attached.
         */
        private void notifyLoadFailed(AdNetwork adNetwork, String errMsg) {
            if (loadListener != null) {
                try {
                    loadListener.onAdLoadFailed(adNetwork, errMsg);
                    loadListener = null;
                } catch (Throwable ignore) {
                }
            }
        }

        /**
         * One-shot delivery of success, with the same clearing rule as notifyLoadFailed.
         */
        private void notifyLoaded(AdNetwork adNetwork) {
            if (loadListener != null) {
                try {
                    loadListener.onAdLoaded(adNetwork);
                    loadListener = null;
                } catch (Throwable ignore) {
                }
            }
        }

        /**
         * Runs the next waterfall step on the given manager; the retry posts this to the handler.
         */
        private void loadNextFromHandler(InterstitialAdManager owner) {
            owner.loadNextAd();
        }
    }

}
