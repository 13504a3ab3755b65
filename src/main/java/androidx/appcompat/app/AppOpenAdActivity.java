/*
 * Shows an app-open ad when an activity comes back after being in the background for at least
 * AdConfig.openAdMinBackgroundTime. onPause records when the activity left, unless it had just
 * started another activity. onResume checks that time against the threshold, then shows whichever
 * open ad is loaded, preferring the OpenAdManager one, or starts a load if none is ready. Every
 * start variant marks the next pause as internal navigation. Finishing calls, permission results
 * and activity results set a process-wide skip flag that suppresses one resume check. Load and
 * display callbacks chain the second provider's load and report show outcomes to overridable
 * tracking hooks.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdLoadListener;
import unnamed.AdNetwork;
import unnamed.AppOpenAdBase;
import unnamed.FirebaseTracker;
import unnamed.OpenAdManager;
import unnamed.ThreadUtils;

/**
 * This class support display open ad when the app comes back to foreground
 * after it stayed on background at least AdConfig.openAdMinBackgroundTime.
 */
public abstract class AppOpenAdActivity extends CleverAdActivity {

    /**
     * Static, so both ad holders are shared by every instance. newInstance may return null;
     * callers guard against that either directly or because show is only reached after isLoaded
     * returned true.
     */
    @Nullable
    private static final AppOpenAdBase mPdleOpenAd = AppOpenAdBase.newInstance();
    private static final OpenAdManager mOpenAdManager = OpenAdManager.getInstance();
    /**
     * Process-wide one-shot skip flag. It can be set by any instance and is cleared by the next
     * resume check that reaches it, in whichever activity resumes, so it suppresses a single open
     * ad.
     */
    private static final AtomicBoolean mAtomicBack = new AtomicBoolean();
    /**
     * Wall-clock millis of the last background pause. A value of 0 means no qualifying pause and
     * always blocks showing, because allowShow requires a positive value.
     */
    private long mPauseTime;
    // true while an open ad is being shown
    private boolean mIsShowing;
    /**
     * True between onPause and the next resume check. A show requires it, so a resume without a
     * prior pause never triggers an ad.
     */
    private boolean mActivityPaused;
    // set when this activity starts another one, so no open ad is shown on return
    private boolean mStartedActivity;
    /**
     * One-shot override set by forceShowOpenAdAfterResume and consumed by the next
     * setStartedActivity call.
     */
    private boolean showOpenAdAfterResumed;

    /**
     * Whatever network and message the manager reports when its load finishes, the second provider
     * then starts loading too, so a later resume may find either ad ready.
     */
    private final AdLoadListener adLoadListener = new AdLoadListener() {
        @Override
        public void onLoadFinished(AdNetwork adNetwork, String message) {
            if (mPdleOpenAd != null) {
                mPdleOpenAd.loadAd(AppOpenAdActivity.this, null);
            }
        }
    };
    /**
     * Closing clears mIsShowing so a later resume can show again. Display errors and successful
     * shows go to the overridable tracking hooks.
     */
    private final AdEventListener adListener = new AdEventListener() {
        @Override
        public void onIAdClosed(AdNetwork network) {
            mIsShowing = false;
        }

        @Override
        public void onIAdDisplayError(AdNetwork network, String message) {
            onAppOpenAdFailedToShow(network, message);
        }

        @Override
        public void onIAdDisplayed(AdNetwork network) {
            onAppOpenAdShowed(network);
        }
    };

    private boolean isSkippingComeback() {
        return mAtomicBack.get();
    }

    /**
     * False is only passed when the manager had no ad and the second provider reported isLoaded,
     * so mPdleOpenAd is non-null on that path. Any exception from either show is swallowed.
     */
    private void showAppOpenAd(boolean adMob) {
        try {
            if (adMob) {
                mOpenAdManager.showAd(this, adListener);
            } else {
                mPdleOpenAd.show(this, adListener);
            }
        } catch (Throwable ignore) {
        }
    }

    private void loadAppOpenAd() {
        mOpenAdManager.loadAd(this, adLoadListener);
    }

    /**
     * Sets the skip flag before forwarding, so the resume that follows the returning result shows
     * no ad. A null callback still sets the flag.
     */
    private void handleActivityResult(@Nullable ActivityResultCallback callback, Object result) {
        skipAppOpenAdComeback();
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }

    /**
     * Decision order: subclass opt-out, then a pending skip (consumed here), then no ad loaded
     * (optionally load one), then the time and state checks before showing.
     */
    private void checkShowOpenAdOnResume() {
        if (isShowOpenAdIfResume()) {
            if (isSkippingComeback()) {
                setSkipComeback(false);
            } else {
                boolean adMobLoaded = mOpenAdManager.isAdAvailable();
                boolean pdleLoaded = mPdleOpenAd != null && mPdleOpenAd.isLoaded();
                // With neither ad ready nothing is shown this time. mIsShowing is reset, and a
                // load only starts when AdConfig.preloadOpenAd is true.
                if (!adMobLoaded && !pdleLoaded) {
                    mIsShowing = false;
                    if (AdConfig.preloadOpenAd) {
                        // load immediately if ad can preload
                        Runnable runnable = this::loadAppOpenAd;
                        if (ThreadUtils.isMainThread()) {
                            runnable.run();
                        } else {
                            postSync(runnable);
                        }
                    }
                } else {
                    long delayOpenAd = AdConfig.openAdMinBackgroundTime;
                    // Example with a 30000 ms threshold: a pause at 1000 and a resume at 40000
                    // give 39000 >= 30000, so showing is allowed. A resume at 20000 gives 19000
                    // and is refused.
                    boolean allowShow = mPauseTime > 0 && (System.currentTimeMillis() - mPauseTime) >= delayOpenAd;
                    // mIsShowing blocks a second show while one is up, mActivityPaused requires a
                    // real pause, and mStartedActivity excludes returns from activities this one
                    // launched.
                    if (allowShow && !mIsShowing && mActivityPaused && !mStartedActivity) {
                        mIsShowing = true;
                        // show on the main thread
                        Runnable runnable = () -> showAppOpenAd(adMobLoaded);
                        if (ThreadUtils.isMainThread()) {
                            runnable.run();
                        } else {
                            postSync(runnable);
                        }
                    }
                }
            }
        }
        // Reset on every resume whatever branch ran, so each pause and resume pair is judged on
        // its own.
        mActivityPaused = false;
        mStartedActivity = false;
        mPauseTime = 0;
    }

    /**
     * Every start override calls this before launching. Normally it marks the coming pause as
     * internal so onPause records no time. A pending force request keeps the flag false instead,
     * so the return can show an ad if the threshold is met.
     */
    protected void setStartedActivity(boolean enable) {
        if (showOpenAdAfterResumed) {
            // force show open ad immediately
            mStartedActivity = false;
        } else {
            mStartedActivity = enable;
        }
        showOpenAdAfterResumed = false;
    }

    private void setSkipComeback(boolean enable) {
        mAtomicBack.set(enable);
    }

    /**
     * Override to control whether an open ad is shown when the activity resumes
     *
     * @return true: if activity want to show open ad on resume
     */
    protected boolean isShowOpenAdIfResume() {
        // Subclasses returning false skip the whole decision, and a pending skip flag is then left
        // untouched.
        return true;
    }
    // ============= activity override ============= //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three flags start false, so the first resume, with no pause and a zero pause time,
        // cannot show an ad.
        mActivityPaused = false;
        mStartedActivity = false;
        mIsShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkShowOpenAdOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mActivityPaused is set on every pause. When this activity had started another one,
        // mPauseTime stays at the 0 left by the last resume, so the return fails allowShow.
        mActivityPaused = true;
        if (!mStartedActivity) {
            // only set pause time when app goes background
            mPauseTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back with a result counts as in-app navigation, so the following resume check
        // consumes the flag and shows nothing.
        setSkipComeback(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Each finishing variant sets the shared flag, so the activity revealed underneath shows
        // no open ad when it resumes.
        setSkipComeback(true);
        super.finish();
    }

    @Override
    public void finishActivity(int finishTask) {
        setSkipComeback(true);
        super.finishActivity(finishTask);
    }

    @Deprecated
    @Override
    public void finishActivityFromChild(@NonNull Activity activity, int finishTask) {
        setSkipComeback(true);
        super.finishActivityFromChild(activity, finishTask);
    }

    @Override
    public void finishAffinity() {
        setSkipComeback(true);
        super.finishAffinity();
    }

    @Override
    public void finishAfterTransition() {
        setSkipComeback(true);
        super.finishAfterTransition();
    }

    @Override
    public void finishAndRemoveTask() {
        setSkipComeback(true);
        super.finishAndRemoveTask();
    }

    @Deprecated
    @Override
    public void finishFromChild(Activity childActivity) {
        setSkipComeback(true);
        super.finishFromChild(childActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantedResults) {
        // The flag stops the resume after a permission request from showing an ad.
        setSkipComeback(true);
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
    }

    /**
     * Registers an activity result callback; the open ad is skipped once when the result arrives
     *
     * @param contract The intent callback
     * @param callback The callback to call when we will be received result from call
     * @param <I>      The type of input
     * @param <O>      The type of output of from activity result
     */
    @NonNull
    public <I, O> ActivityResultLauncher<I> registerForAppActivityResult(@NonNull ActivityResultContract<I, O> contract, @Nullable ActivityResultCallback<O> callback) {
        // Registers against this activity's own result registry and routes every result through
        // handleActivityResult.
        return registerForActivityResult(contract, getActivityResultRegistry(), result -> handleActivityResult(callback, result));
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start variant below marks the next pause as internal before delegating to super.
        setStartedActivity(true);
        super.startActivity(intent);
    }

    @Override
    public void startActivities(Intent[] intent) {
        setStartedActivity(true);
        super.startActivities(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        setStartedActivity(true);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivities(Intent[] intent, @Nullable Bundle options) {
        setStartedActivity(true);
        super.startActivities(intent, options);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        setStartedActivity(true);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }

    @Override
    public boolean startNextMatchingActivity(@NonNull Intent intent, @Nullable Bundle options) {
        setStartedActivity(true);
        return super.startNextMatchingActivity(intent, options);
    }

    @Deprecated
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        setStartedActivity(true);
        super.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        setStartedActivity(true);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        setStartedActivity(true);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(@NonNull android.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        setStartedActivity(true);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Deprecated
    @Override
    public void startActivityFromChild(@NonNull Activity activity, Intent intent, int requestCode, @Nullable Bundle options) {
        setStartedActivity(true);
        super.startActivityFromChild(activity, intent, requestCode, options);
    }

    // ============= support method ============= //

    public void forceShowOpenAdAfterResume() {
        // Makes the next start call leave mStartedActivity false; see setStartedActivity.
        this.showOpenAdAfterResumed = true;
    }

    /**
     * Register open ad will be not showed one time after callback on resume method
     */
    public void skipAppOpenAdComeback() {
        setSkipComeback(true);
    }

    /**
     * These default hooks only log to Firebase when enableFirebaseTracking allows. Subclasses may
     * override them to react to failed or successful shows.
     */
    protected void onAppOpenAdFailedToShow(@NonNull AdNetwork network, @NonNull String message) {
        if (enableFirebaseTracking()) {
            // track failed callback to analytics
            FirebaseTracker.logOpenAdShowFailed(this, getClass(), message);
        }
    }

    protected void onAppOpenAdShowed(@NonNull AdNetwork network) {
        if (enableFirebaseTracking()) {
            // track showed callback to analytics
            FirebaseTracker.logOpenAdShowed(this, getClass());
        }
    }
}
