/*
 * Drives a splash screen that loads several kinds of full-screen ads, waits for them under a
 * timeout, then shows at most one and hands control back to the subclass through onSplashFinished.
 * After EU consent, showInterstitialAd starts the splash ad chain (SplashAdManager, then
 * optionally AppOpenAdBase and OpenAdBase as a waterfall) and an InterstitialAdDisplay, and starts
 * a ValueAnimator used only as a timer. The animator checks the load flags on every frame and
 * cancels itself early once an outcome is known. Its end posts adShowRunnable, which picks a show
 * mode from an A/B value and calls showAd. The load listeners, the checks and the timer share
 * splashAdShowing and interstitialShowing, which become true when a chain has failed.
 */
package androidx.appcompat.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdLoadListener;
import unnamed.AdNetwork;
import unnamed.AdPreferences;
import unnamed.AdRequestChecker;
import unnamed.AppOpenAdBase;
import unnamed.InterstitialAdDisplay;
import unnamed.NetworkStatus;
import unnamed.OpenAdBase;
import unnamed.PrefUtils;
import unnamed.RemoteConfigManager;
import unnamed.SplashAdManager;
import unnamed.SplashAdTracker;

public abstract class SplashOpenAdActivity extends SplashAdActivity {
    private final SplashAdManager splashAdManager;
    /**
     * Second step of the splash waterfall; it is loaded only after the SplashAdManager load fails
     * and waterfall is enabled.
     */
    private final AppOpenAdBase   admInterstitialAd;
    /**
     * Last step of the waterfall; it is loaded only after the AppOpenAdBase load fails.
     */
    private final OpenAdBase backupInterstitialAd;

    /**
     * Tracks the InterstitialAdDisplay load: a failure sets interstitialShowing, which makes
     * isInterstitialAdLoaded report false whatever the superclass says.
     */
    private final AdLoadListener displayListener = new AdLoadListener() {
        @Override
        public void onAdFailedToLoad(AdNetwork adNetwork, String error) {
            interstitialShowing = true;
        }

        @Override
        public void onAdLoaded(AdNetwork adNetwork) {
            interstitialShowing = false;
        }
    };

    /**
     * Set true once the splash chain has given up, so isAdLoaded returns false; reset when
     * showInterstitialAd starts a manager load.
     */
    private boolean splashAdShowing;
    /**
     * Set true when the interstitial load fails; reset before each new interstitial load.
     */
    private boolean interstitialShowing;
    private boolean adShown;
    private ValueAnimator timeoutAnimator;
    /**
     * Zero until isIntervalElapsed first runs; from then on it anchors the elapsed-time check.
     */
    private long firstCheckTime;

    /**
     * End of the waterfall: a failure here marks the whole splash chain as failed.
     */
    private final AdLoadListener backupLoadListener = new AdLoadListener() {
        @Override
        public void onAdFailedToLoad(AdNetwork adNetwork, String error) {
            splashAdShowing = true;
        }

        @Override
        public void onAdLoaded(AdNetwork adNetwork) {
            splashAdShowing = false;
        }
    };

    private final AdLoadListener admLoadListener = new AdLoadListener() {
        @Override
        public void onAdFailedToLoad(AdNetwork adNetwork, String error) {
            // With waterfall on, an unloaded backup ad gets a chance; otherwise the chain stops
            // here and splashAdShowing marks it failed.
            if (isWaterfallEnabled() && backupInterstitialAd != null && !backupInterstitialAd.isLoaded()) {
                backupInterstitialAd.loadAd(SplashOpenAdActivity.this, backupLoadListener);
            } else {
                splashAdShowing = true;
            }
        }

        @Override
        public void onAdLoaded(AdNetwork adNetwork) {
            splashAdShowing = false;
        }
    };


    private final AdLoadListener managerLoadListener = new AdLoadListener() {
        @Override
        public void onAdFailedToLoad(AdNetwork adNetwork, String error) {
            // Falls through to the AppOpenAdBase step when waterfall is enabled and that ad is not
            // yet loaded; otherwise the chain is marked failed.
            if (isWaterfallEnabled() && admInterstitialAd != null && !admInterstitialAd.isLoaded()) {
                admInterstitialAd.loadAd(SplashOpenAdActivity.this, admLoadListener);
            } else {
                splashAdShowing = true;
            }
        }
        @Override
        public void onAdLoaded(AdNetwork adNetwork) {
            splashAdShowing = false;
        }
    };

    /**
     * Posted each time a timer ends or is cancelled, so it can arrive more than once; the running
     * flag lets only the first run pick and show an ad.
     */
    private final Runnable adShowRunnable = new Runnable() {
        private boolean running = false;
        private final Random random = new Random();

        // Returns true, meaning the interstitial goes first, when no ad has been shown before and
        // AdRequestChecker refuses, or when either check throws. Otherwise premium users get false
        // and others get a coin flip: nextInt(100) yields 0 to 99, of which 50 are even, so true
        // half the time.
        private boolean chooseBackupFirst() {
            try {
                if (isFirstAdShowed() || AdRequestChecker.isAllowed(SplashOpenAdActivity.this)) {
                    return !AdPreferences.isPremium(SplashOpenAdActivity.this) && (random.nextInt(100) % 2 == 0);
                }
            } catch (Throwable e) {
                // NO ACTION
            }
            return true;
        }

        // Listener for the splash-chain ad: it tracks showMode 1 and reuses secondListener on
        // close, so both paths end in onSplashFinished.
        private final AdEventListener firstListener = new AdEventListener() {

            @Override
            public void onIAdClosed(AdNetwork adNetwork) {
                secondListener.onIAdClosed(adNetwork);
            }

            @Override
            public void onIAdDisplayed(AdNetwork adNetwork) {
                trackAdDisplayed(adNetwork, 1);
                markFirstAdShowed();
            }
        };

        // Listener for the interstitial path; its close is where the splash finishes.
        private final AdEventListener secondListener = new AdEventListener() {

            @Override
            public void onIAdClosed(AdNetwork adNetwork) {
                onSplashFinished();
            }

            @Override
            public void onIAdDisplayed(AdNetwork adNetwork) {
                trackAdDisplayed(adNetwork, 2);
                markFirstAdShowed();
            }
        };

        @Override
        public synchronized void run() {
            if (running) {
                return;
            }
            running = true;

            try {
                // With neither kind ready the splash finishes at once.
                boolean isAdmob = isAdLoaded() || isInterstitialAdLoaded();
                if (!isAdmob) { // no ad loaded
                    onSplashFinished();
                    return;
                }

                // SPLASH_AD_PRIORITY defaults to 3; only 4 flips the coin before checking what is
                // loaded, any other value prefers the splash chain. Example: value 3, only the
                // interstitial loaded, chooseBackupFirst false: showAd mode 1 finds no splash ad,
                // reports an error and closes through secondListener to onSplashFinished.
                int default_order = getAbTesting("SPLASH_AD_PRIORITY", 3);
                if (default_order == 4) {
                    if (chooseBackupFirst()) {
                        showAd(secondListener, 4);
                    } else {
                        showAd(firstListener, 1);
                    }
                } else {
                    if (isAdLoaded()) {
                        showAd(firstListener, 1);
                    } else if (isInterstitialAdLoaded()) {
                        if (chooseBackupFirst()) {
                            showAd(secondListener, 2);
                        } else {
                            showAd(firstListener, 1);
                        }
                    } else { // no ad loaded
                        onSplashFinished();
                    }
                }
            } catch (Throwable e) {
                onSplashFinished();
            }
        }
    };

    /**
     * Recorded only while online; chooseBackupFirst reads this key back through isFirstAdShowed.
     */
    private void markFirstAdShowed() {
        if (NetworkStatus.isConnected(this)) {
            PrefUtils.putString(this, "FIRST_AD_SHOWED", "true");
        }
    }

    public SplashOpenAdActivity() {
        this.splashAdManager    = SplashAdManager.getInstance();
        this.admInterstitialAd = AppOpenAdBase.newInstance();
        this.backupInterstitialAd     = OpenAdBase.newInstance();
    }

    /**
     * Callback is called when the EU consent request is finished.
     */
    @Override
    protected void onRequestEUConsentFinished() {
        // Ad loading and the first timer start wait for consent; postSync runs showInterstitialAd.
        postSync(this::showInterstitialAd);
    }

    /**
     * Callback is called when the splash screen is completed.
     */
    protected abstract void onSplashFinished();

    /**
     * Show ad splash
     *
     * @param listener ad display listener
     * @param showMode    ad display type (1 to 4)
     */
    public void showAd(final AdEventListener listener, int showMode) {
        // Tier-one users see no ad on their first app open; by short-circuit evaluation
        // isFirstOpenApp, which consumes the first-open flag, is only called for tier-one users.
        if (AdConfig.isTierOneUser() && isFirstOpenApp()) {
            callbackIAdFailed(listener, "Users at tier 1: ad was loaded but no display on the first time you open launcher app");
            return;
        }

        // Mode 3 tries the splash manager first, then the interstitial, then the two waterfall
        // ads.
        if (showMode == 3) {
            if (splashAdManager.isLoaded()) {
                splashAdManager.show(this, listener);
            } else if (isInterstitialAdLoaded()) {
                showSplashInterstitialAd(listener);
            } else if (admInterstitialAd != null && admInterstitialAd.isLoaded()) {
                admInterstitialAd.show(SplashOpenAdActivity.this, listener);
            } else if (backupInterstitialAd != null && backupInterstitialAd.isLoaded()) {
                backupInterstitialAd.show(SplashOpenAdActivity.this, listener);
            } else {
                // Reporting an error and then a close lets the listener's close path finish the
                // splash even when nothing showed.
                if (listener != null) {
                    listener.onIAdDisplayError(AdNetwork.DEFAULT, "ad was not loaded");
                    listener.onIAdClosed(AdNetwork.DEFAULT);
                }
            }
        } else if (showMode == 4) {
            // Mode 4 is mode 3 with the interstitial moved to the front.
            if (isInterstitialAdLoaded()) {
                showSplashInterstitialAd(listener);
            } else if (splashAdManager.isLoaded()) {
                splashAdManager.show(this, listener);
            } else if (admInterstitialAd != null && admInterstitialAd.isLoaded()) {
                admInterstitialAd.show(SplashOpenAdActivity.this, listener);
            } else if (backupInterstitialAd != null && backupInterstitialAd.isLoaded()) {
                backupInterstitialAd.show(SplashOpenAdActivity.this, listener);
            } else {
                if (listener != null) {
                    listener.onIAdDisplayError(AdNetwork.DEFAULT, "ad was not loaded");
                    listener.onIAdClosed(AdNetwork.DEFAULT);
                }
            }
        } else if (showMode == 1) {
            // Mode 1 never falls back to the interstitial.
            if (splashAdManager.isLoaded()) {
                splashAdManager.show(this, listener);
            } else if (admInterstitialAd != null && admInterstitialAd.isLoaded()) {
                admInterstitialAd.show(SplashOpenAdActivity.this, listener);
            } else if (backupInterstitialAd != null && backupInterstitialAd.isLoaded()) {
                backupInterstitialAd.show(SplashOpenAdActivity.this, listener);
            } else {
                if (listener != null) {
                    listener.onIAdDisplayError(AdNetwork.ADM, "ad was not loaded");
                    listener.onIAdClosed(AdNetwork.ADM);
                }
            }
        } else if (showMode == 2) {
            // Mode 2 hands the listener to the superclass interstitial without checking here that
            // it is loaded.
            showSplashInterstitialAd(listener);
        } else {
            // Any other mode is rejected the same way, as an error followed by a close.
            if (listener != null) {
                listener.onIAdDisplayError(AdNetwork.ADM, "showMode not correct");
                listener.onIAdClosed(AdNetwork.ADM);
            }
        }
    }


    /**
     * Check the interstitial ad has been loaded.
     *
     * @return Returns false if the interstitial ad failed to load, otherwise the result of the superclass.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        // A failed interstitial load overrides whatever the superclass reports.
        if (interstitialShowing) return false;
        return super.isInterstitialAdLoaded();
    }

    /**
     * Check both the splash ad and the interstitial ad failed to load.
     *
     * @return Returns true if both failed. Conversely it returns false.
     */
    public boolean isAdDisplaying() {
        // True only when both the splash chain and the interstitial have failed, which lets the
        // timer stop waiting.
        return (splashAdShowing && interstitialShowing);
    }

    /**
     * Check a splash ad has been loaded.
     *
     * @return Returns true if a splash ad is loaded. Conversely it returns false.
     */
    public boolean isAdLoaded() {
        // A failed chain wins over any loaded ad; otherwise a loaded manager, AppOpenAdBase or
        // OpenAdBase counts.
        if (splashAdShowing) return false;
        if (splashAdManager.isLoaded()) return true;

        return !(admInterstitialAd == null && backupInterstitialAd == null) &&
                ((admInterstitialAd != null && admInterstitialAd.isLoaded()) || (backupInterstitialAd != null && backupInterstitialAd.isLoaded()));
    }

    /**
     * Check the time since the first check has exceeded the specified period (seconds).
     *
     * @param seconds period in seconds
     * @return Returns true if the time has passed. Conversely it returns false.
     */
    protected boolean isIntervalElapsed(int seconds) {
        // The first call starts the clock, so the interval runs from the first check. Example:
        // seconds 40 is 40000 ms, so calls return true once more than 40000 ms have passed since
        // that first call.
        if (firstCheckTime == 0) {
            firstCheckTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        return (firstCheckTime <= 0) || ((currentTime - firstCheckTime) > seconds * 1000L);
    }

    /**
     * Check the interval has elapsed (ie the time has exceeded 40 seconds) or the remote config fetch is done.
     *
     * @return Returns true If the specified interval has elapsed. Conversely it returns false.
     */
    protected boolean isTimeToShowAd() {
        // Reached from cancelAnimatorIfReady only when neither both-loaded nor both-failed holds,
        // so the 40 second clock starts at the first frame that gets this far.
        return (isIntervalElapsed(40) || RemoteConfigManager.getInstance().isFetchDone());
    }

    /**
     * Check if waterfall is enabled.
     *
     * @return Returns true if waterfall is enabled. Conversely it returns false.
     */
    protected boolean isWaterfallEnabled() {
        return getAbTesting("SPLASH_AD_WATERFALL", false);
    }

    /**
     * Callback is called when the ad has been displayed.
     *
     * @param adNetwork ad network
     * @param showMode  ad display type (1 for a splash ad, 2 for an interstitial)
     */
    protected void trackAdDisplayed(AdNetwork adNetwork, int showMode) {
        adShown = true;

        if (enableFirebaseTracking()) {
            // isAdmob is true only for showMode 1, which firstListener passes; secondListener
            // passes 2.
            boolean isAdmob = (showMode == 1);
            SplashAdTracker.trackSplashAd(this, isAdmob);
        }
    }

    /**
     * Reports a display failure to the listener.
     *
     * @param listener  ad display listener
     * @param errorInfo error information
     */
    @Override
    protected void callbackIAdFailed(AdEventListener listener, String errorInfo) {
        // Errors thrown by the listener are swallowed, so the showAd caller returns normally.
        try {
            if (listener != null) {
                listener.onIAdDisplayError(AdNetwork.ADM, errorInfo);
                listener.onIAdClosed(AdNetwork.ADM);
            }
        } catch (Throwable ignore) {
            // NO ACTION
        }
    }

    protected boolean isFirstOpenApp() {
        // Reads the flag as set by default and writes false to it before returning true, so the
        // call consumes it.
        if (PrefUtils.getBoolean(this, "FIRST_OPEN_APP", true)) {
            PrefUtils.putString(this, "FIRST_OPEN_APP", "false");
            return true;
        }
        return false;
    }

    protected boolean isFirstAdShowed() {
        return PrefUtils.getBoolean(this, "FIRST_AD_SHOWED", false);
    }

    protected boolean shouldUseTimeout() {
        return true;
    }

    /**
     * Default timer length of 120000 ms, two minutes; showInterstitialAd replaces a negative
     * override with this value.
     */
    protected long getTimeout() {
        return 120000;
    }

    protected void resetTimeout() {
        // Restarts the timer with a fixed 120000 ms, ignoring getTimeout; startTimeoutAnimator
        // drops the previous timer first.
        startTimeoutAnimator(120000);
    }


    public boolean isAdShowed() {
        return adShown;
    }

    /**
     * Cancels an ongoing animation if an ad is ready
     */
    private void cancelAnimatorIfReady(ValueAnimator valueAnimator) {
        // Runs on each animator frame. Cancelling a ValueAnimator also calls onAnimationEnd, so
        // each cancel here posts adShowRunnable early: when both kinds are loaded, when both have
        // failed, or, once isTimeToShowAd holds, when one has failed and the other is loaded.
        try {
            if (isAdLoaded() && isInterstitialAdLoaded()) {
                valueAnimator.cancel();
            } else if (isAdDisplaying()) {
                valueAnimator.cancel();
            } else if (isTimeToShowAd()) {
                if (splashAdShowing && isInterstitialAdLoaded()) {
                    valueAnimator.cancel();
                } else if (interstitialShowing && isAdLoaded()) {
                    valueAnimator.cancel();
                }
            }
        } catch (Throwable ignored) {
            // NO ACTION
        }
    }

    /**
     * Loads the splash ads and the interstitial ad and starts the timeout.
     */
    private void showInterstitialAd() {
        // Flags are reset before the loads so a previous failure does not hide the new result.
        initAdSdk();
        if (!splashAdManager.isLoaded()) {
            splashAdShowing = false;
            splashAdManager.loadAd(SplashOpenAdActivity.this, managerLoadListener);
        }
        interstitialShowing = false;
        adDisplay = new InterstitialAdDisplay(this);
        adDisplay.load(this, isPreloadInterstitial(), displayListener);
        if (shouldUseTimeout()) {
            long timeout = getTimeout();
            // A negative override falls back to 120000 ms.
            if (timeout < 0) timeout = 120000;
            startTimeoutAnimator(timeout);
        }
    }

    /**
     * Start an animation.
     * When it ends, the ad show runnable is posted.
     *
     * @param timeout Animation period in milliseconds
     */
    private void startTimeoutAnimator(long timeout) {
        // Listeners are removed before cancel so cancelling the old timer does not run
        // onAnimationEnd and post adShowRunnable.
        if (timeoutAnimator != null) {
            try {
                timeoutAnimator.removeAllUpdateListeners();
                timeoutAnimator.removeAllListeners();
                timeoutAnimator.cancel();
            } catch (Throwable ignored) {
                //do nothing
            }
            timeoutAnimator = null;
        }

        SplashOpenAdActivity activity = SplashOpenAdActivity.this;
        // The int values are never read; the animator serves only as a timer whose frames drive
        // cancelAnimatorIfReady and whose end posts adShowRunnable.
        timeoutAnimator = ValueAnimator.ofInt(0, (int) timeout).setDuration(timeout);
        timeoutAnimator.addUpdateListener(animation -> activity.cancelAnimatorIfReady(animation));
        timeoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postSync(adShowRunnable);
            }
        });
        timeoutAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // Detaching listeners first keeps cancel from posting adShowRunnable after the activity is
        // destroyed.
        if (timeoutAnimator != null) {
            try {
                timeoutAnimator.removeAllUpdateListeners();
                timeoutAnimator.removeAllListeners();
                timeoutAnimator.cancel();
            } catch (Throwable ignored) {
                //do nothing
            }
            timeoutAnimator = null;
        }
        super.onDestroy();
    }
    /**
     * Has no members and is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMode {
    }
}
