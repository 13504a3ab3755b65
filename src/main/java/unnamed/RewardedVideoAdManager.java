/*
 * Keeps one shared instance that loads and shows a rewarded video through the Google Mobile Ads
 * rewarded API, walking a configured list of ad networks in which only ADM actually requests an
 * ad. load() stores a listener, runs its early checks, and then either reports a cached ad or
 * posts loadNextNetwork on the main thread. requestAd then checks the daily limit, the unit id and
 * the request throttle before calling RewardedAd.load. All SDK outcomes pass through
 * RewardedCallbackDispatcher, which records them, retries the next network while attempts remain,
 * and otherwise tells the listener once. Rewards increment a stored per-unit counter when a daily
 * limit is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardedVideoAdManager implements AdManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdManager instance;

    private final AdRequestTracker eventTracker = new AdRequestTracker();
    private final AdSdkManager networkConfig = AdSdkManager.getInstance();
    private final RewardCounter rewardCounter = RewardCounter.getInstance();
    private final ContextResolver contextResolver;
    /**
     * Bound to the main looper, so posted listener calls and network advances run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Listener for the current load round; it is replaced on each load call and cleared after one
     * onLoaded or onFailed is delivered.
     */
    private AdLoadListener rewardListener;
    private RewardedAd rewardedAd;
    /**
     * Failed attempts in the current round, compared against the enabled network count in
     * handleFailed.
     */
    private int retryCount;
    /**
     * Position of the next entry to try in the enabled network list; loadNextNetwork wraps it to 0
     * when it is out of range.
     */
    private int networkIndex;
    private boolean showPending;
    /**
     * Set when a load round starts and cleared by resetState, so a second round is not started
     * while one is running.
     */
    private final AtomicBoolean loading = new AtomicBoolean();

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            // The ad is stored and its full-screen callback attached before handleLoaded runs, so
            // the listener already sees isAdLoaded as true.
            rewardedAd = ad;
            rewardedAd.setFullScreenContentCallback(fullScreenCallback);
            callbackDispatcher.handleLoaded(AdNetwork.ADM);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Clearing it makes loadedNetwork return null, so the next load requests a fresh ad.
            rewardedAd = null;
            callbackDispatcher.handleFailed(AdNetwork.ADM, AdErrorMapper.toMessage(error));
        }
    };

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            RewardedVideoAdManager.this.onClicked(AdNetwork.ADM);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // After dismissal the ad is dropped, so isAdLoaded reports false and the next load
            // fetches a new one.
            rewardedAd = null;
            callbackDispatcher.handleClosed(AdNetwork.ADM);
            if (showPending) {
                showPending = false;
                loadAd();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            rewardedAd = null;
            RewardedVideoAdManager.this.onFailedToShow(AdNetwork.ADM, AdErrorMapper.toMessage(error));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            callbackDispatcher.handleOpened(AdNetwork.ADM);
        }
    };

    private final OnUserEarnedRewardListener userRewardCallback = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            callbackDispatcher.handleReward(AdNetwork.ADM, rewardItem.getType(), String.valueOf(rewardItem.getAmount()));
        }
    };

    private final RewardedCallbackDispatcher callbackDispatcher = new RewardedCallbackDispatcher();

    private RewardedVideoAdManager(Context context) {
        this.contextResolver = new ContextResolver(Preconditions.checkNotNull(context, "context must not be null"));
        this.networkIndex = 0;
    }

    private void loadAd() {
        try {
            logLoadStart(AdNetwork.ADM);
            // The result arrives asynchronously in loadCallback.
            RewardedAd.load(getContext(), AdConfig.rewardedUnitId, AdErrorMapper.buildRequest(), loadCallback);
        } catch (Throwable t) {
            callbackDispatcher.handleFailed(AdNetwork.ADM, t.getMessage());
        }
    }

    /**
     * The listener is checked again inside the runnable because clear or an earlier dispatch may
     * null it before the post runs. It is cleared only after onFailed returns normally.
     */
    private void dispatchFailed(final AdNetwork network, final String msg) {
        if (rewardListener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (rewardListener != null) {
                        try {
                            rewardListener.onFailed(network, msg);
                            rewardListener = null;
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void reportTooFrequent(AdNetwork network) {
        // Routed through handleFailed, so a throttled request counts as a failed attempt and may
        // move on to the next network.
        callbackDispatcher.handleFailed(network, "RewardedVideoAd was re-loaded too frequently. Try again it after 5s, 30s or bigger");
    }

    private void dispatchLoaded(final AdNetwork network) {
        if (rewardListener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (rewardListener != null) {
                        try {
                            rewardListener.onLoaded(network);
                            rewardListener = null;
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private boolean canLoad(AdNetwork network) {
        return eventTracker.isRequestAllowed(network, getUnitId(network));
    }

    /**
     * Example: with 3 enabled networks and networkIndex 3, the index resets to 0, entry 0 is
     * picked, and the index becomes 1. MAD and unknown networks fail at once through handleFailed,
     * which either advances or ends the round.
     */
    private void loadNextNetwork() {
        if (networkIndex < 0 || networkIndex >= networkConfig.getNetworkCount(true)) {
            networkIndex = 0;
        }

        AdNetwork next = networkConfig.getNetwork(networkIndex, true);
        if (next == null) {
            next = AdNetwork.ADM;
        }

        // Advanced before dispatching, so a retry triggered by this attempt's failure picks the
        // following entry.
        networkIndex++;

        switch (next) {
            case ADM:
                requestAd();
                return;
            case MAD:
                callbackDispatcher.handleFailed(next, "The Ad Network not supported");
                return;
            default:
                callbackDispatcher.handleFailed(next, next.label() + " is undefined");
                return;
        }
    }

    private Context wrapContext(Context context) {
        return contextResolver.resolve(context);
    }

    /**
     * A null activity falls back to the resolved context only when it is an Activity; otherwise
     * null is passed on to show.
     */
    private Activity resolveActivity(Activity activity) {
        if (activity == null) {
            Context context = getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }

        return activity;
    }

    /**
     * Only ADM can hold a loaded ad here.
     */
    private AdNetwork loadedNetwork() {
        return rewardedAd != null ? AdNetwork.ADM : null;
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardedVideoAdManager.class) {
                if (instance == null) {
                    // The application context is stored. The context passed to later calls is
                    // ignored once the instance exists.
                    instance = new RewardedVideoAdManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private String getUnitId(AdNetwork network) {
        String id = "";

        if (network == AdNetwork.ADM) {
            id = AdConfig.rewardedUnitId;
        }

        // Example: an empty rewardedUnitId yields the key "DEFAULT", so tracker and counter
        // lookups still get a non-empty key.
        return TextUtils.isEmpty(id) ? AdNetwork.DEFAULT.name() : id;
    }

    /**
     * Checks run in this order: daily limit, unit id validity, throttle, then a cached ad or a new
     * load. A cached ad is reported as loaded without a new request.
     */
    private void requestAd() {
        AdNetwork adNetwork = AdNetwork.ADM;
        if (isDailyLimitExceeded(adNetwork)) {
            callbackDispatcher.handleFailed(adNetwork, getDailyLimitMessage());
            return;
        }

        try {
            if (!AdIdValidator.isValid(AdConfig.rewardedUnitId)) {
                // Caught below and reported through handleFailed like any other load failure.
                throw new IllegalArgumentException("UnitID has not been configured or Invalid");
            }

            if (!canLoad(adNetwork)) {
                reportTooFrequent(adNetwork);
                return;
            }

            if (rewardedAd == null) {
                loadAd();
            } else {
                logStatus(adNetwork, false);
                callbackDispatcher.resetState();
                dispatchLoaded(adNetwork);
            }

        } catch (Throwable t) {
            callbackDispatcher.handleFailed(AdNetwork.ADM, t.getMessage());
        }
    }

    // A limit of zero or less disables the daily check
    private boolean isDailyLimitExceeded(AdNetwork network) {
        // Example: a limit of 3 with a stored click count of 3 is exceeded, while 2 is not. With a
        // limit of 0 the counter is not read at all.
        int limit = AdConfig.dailyRewardLimit;
        AdTrackInfo trackInfo = limit > 0 ? rewardCounter.getTrackInfo(getContext(),
                getUnitId(network)) : null;
        int clickCount = trackInfo != null ? trackInfo.getClickCount() : 0;
        return limit > 0 && clickCount >= limit;
    }

    private void logLoadStart(AdNetwork network) {
        logStatus(network, true);
    }

    private void logStatus(AdNetwork network, boolean start) {
        if (AdLogger.isEnabled()) {
            // Wrapped so that a logging error never interrupts the loading path.
            try {
                AdLogger.debug("RewardedVideoAd " + (start ? "is loading" : "has been loaded") + " [net: " + network.name() + ", current index: " + networkIndex + "/" + networkConfig.getNetworkCount(true)
                        + ", list: " + networkConfig.getNetworkList(true) + "]");
            } catch (Throwable ignored) {
            }
        }
    }

    private String getDailyLimitMessage() {
        return "Can't load ad. The number of rewarded in the day exceeded (" + AdConfig.dailyRewardLimit + ")";
    }

    private void recordLoad(AdNetwork network) {
        // Records the success with the tracker that canLoad consults, keyed by network and unit
        // id.
        eventTracker.recordLoaded(network, getUnitId(network));
    }

    private void onClicked(AdNetwork network) {

    }

    private void onClosed(AdNetwork network) {

    }

    private void onOpened(AdNetwork network) {

    }

    private void onFailedToShow(AdNetwork network, String errMsg) {

    }

    private void onRewarded(AdNetwork network, String type, String amount) {

    }

    /**
     * Every load, show and reward outcome passes through here. Its methods change the outer fields
     * retryCount, networkIndex and loading.
     */
    private class RewardedCallbackDispatcher {
        void resetState() {
            retryCount = 0;
            loading.set(false);
        }

        void handleClosed(AdNetwork network) {
            if (AdLogger.isEnabled()) {
                AdLogger.debug(network.name() + ", RewardedVideo closed");
            }

            // Clearing loading lets the next load or show start a new round.
            this.resetState();
            RewardedVideoAdManager.this.onClosed(network);
        }

        void handleFailed(final AdNetwork network, String message) {
            if (AdLogger.isEnabled()) {
                AdLogger.warn(network.name() + ", RewardedVideo failed: " + message);
            }

            // Recorded first; recordFailedLoad skips this while the device is offline.
            RewardedVideoAdManager.this.recordFailedLoad(network);

            int availableNetworks = networkConfig.getNetworkCount(true);
            // Example with 3 networks: the first failure makes retryCount 1 and the second makes
            // it 2, and each posts the next network. The third makes it 3, which is not below 3,
            // so the round ends. With one network there is no retry.
            if (availableNetworks > 1 && ++retryCount < availableNetworks) {
                // Posted rather than called directly, so the next attempt runs on the main thread
                // after the current callback has returned.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadNextNetwork();
                    }
                });
            } else {
                // Ending the round rewinds the list, so the next round starts from the first
                // network.
                networkIndex = 0;
                retryCount = 0;
                this.resetState();
                RewardedVideoAdManager.this.dispatchFailed(network, message);
            }
        }

        void handleLoaded(AdNetwork network) {
            if (AdLogger.isEnabled()) {
                AdLogger.debug(network.name() + ", RewardedVideo loaded");
            }

            this.clearState();
            RewardedVideoAdManager.this.recordLoad(network);
            RewardedVideoAdManager.this.dispatchLoaded(network);
        }

        void handleOpened(AdNetwork network) {
            if (AdLogger.isEnabled()) {
                AdLogger.debug(network.name() + ", RewardedVideo opened");
            }

            this.clearState();
            RewardedVideoAdManager.this.onOpened(network);
        }

        void handleReward(AdNetwork network, String type, String amount) {
            int rewardedTimes = 0;
            // The counter is only touched when a limit is set; otherwise rewardedTimes stays 0 in
            // the log line.
            if (AdConfig.dailyRewardLimit > 0) {
                String unitId = getUnitId(network);
                rewardedTimes = rewardCounter.incrementCount(RewardedVideoAdManager.this.getContext(), unitId);
                rewardCounter.saveCount(RewardedVideoAdManager.this.getContext(), unitId, rewardedTimes);
            }

            if (AdLogger.isEnabled()) {
                AdLogger.debug(network.name() + ", RewardedVideo rewarded. (type: "
                        + type + ", amount: " + amount + "). " + rewardedTimes + " times rewarded per day");
            }

            RewardedVideoAdManager.this.onRewarded(network, type, amount);
        }

        void clearState() {
            this.resetState();
        }
    }

    private void recordFailedLoad(AdNetwork network) {
        // Failures while offline are not recorded, so losing connectivity does not feed the
        // request throttle.
        if (!NetworkStatus.isConnected(getContext())) {
            return;
        }

        eventTracker.recordFailed(network, getUnitId(network));
    }

    public Context getContext() {
        // Passes null so the resolver supplies its own context.
        return wrapContext(null);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void clear() {
        // A dispatch already posted finds the listener null and does nothing.
        rewardedAd = null;
        rewardListener = null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void load(Context context, AdLoadListener listener) {
        // Replaced even while a round is running, so that running round reports to the newest
        // listener.
        rewardListener = listener;

        // These early exits end the call with NONE and contact no network.
        if (AdInstallTracker.detector.isInstalled()) {
            callbackDispatcher.resetState();
            dispatchFailed(AdNetwork.NONE, "PegaX-GAD app installed on device, uninstall it to show ad and get $$");
            return;
        }

        if (AdRequestChecker.isInvalid(wrapContext(context))) {
            callbackDispatcher.resetState();
            dispatchFailed(AdNetwork.NONE, "Invalid ad request");
            return;
        }

        AdNetwork network = loadedNetwork();
        if (AdNetwork.isAvailable(network)) {
            logStatus(network, false);
            callbackDispatcher.resetState();
            dispatchLoaded(network);
        } else if (!loading.get()) {
            loading.set(true);
            // networkIndex is not reset here, so a new round continues from where the list was
            // last left.
            retryCount = 0;

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoAdManager.this.loadNextNetwork();
                }
            });
        } else if (AdLogger.isEnabled()) {
            AdLogger.warn("RewardedVideoAd is loading.");
        }
    }

    @Override
    public void show(Activity activity, ShowOptions options) {
        // A held ad stays set until a dismiss or show-failure callback clears it, so the preload
        // below runs only when isAdLoaded is false at that moment.
        showPending = false;
        if (rewardedAd != null) {
            Preconditions.checkNotNull(rewardedAd);

            try {
                rewardedAd.show(resolveActivity(activity), userRewardCallback);
            } catch (Throwable t) {
                // A synchronous exception from show goes to the failure and close hooks, not to
                // the load listener.
                AdNetwork network = AdNetwork.ADM;
                onFailedToShow(network, t.getMessage());
                onClosed(network);
            }
        }

        if (!isAdLoaded() && !loading.get()) {
            loading.set(true);
            // Unlike load, a preload started here begins from the first network.
            networkIndex = 0;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadNextNetwork();
                }
            });
        }
    }

    @Override
    public void restore(Bundle bundle) {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isAdLoaded() {
        // True from onAdLoaded until dismissal, a load or show failure, or clear.
        return rewardedAd != null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
