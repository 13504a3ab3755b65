/*
 * Runs the ad framework's screen base class (AppOpenAdActivity, through the Screen subclass) under
 * Robolectric: interstitial load, show and close, the premium path, native ads in a FrameAdLayout,
 * app-open ads on return and the exit dialog. setUp loads AdConfig, takes a Screen through its
 * full lifecycle and waits for an interstitial preload to report. tearDown puts back the static
 * state that tests change: the premium flag, the in-house switch and the AdConfig fields.
 * Full-screen ads and dialogs show as Dialog objects, so tests find them through ShadowDialog.
 * Tests drain the main looper by hand after each action so that posted callbacks run before the
 * asserts.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.mad.widget.FrameAdLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdLoadListener;
import unnamed.AdNetwork;
import unnamed.AdPreferences;
import unnamed.NativeAdListener;
import unnamed.OpenAdManager;
import unnamed.ViewIds;

/** The ad framework's jobs on an ad screen, against the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config
public class AdFrameworkTest {
    /** An app screen of the ad framework (BaseActivity's base). */
    public static class Screen extends AppOpenAdActivity {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that leaveAndReturn can drive the same screen through pause, stop and restart.
     */
    private ActivityController<Screen> controller;
    private Screen screen;

    @Before
    public void setUp() throws InterruptedException {
        // Loaded before the screen is built so the screen reads the config; a test may overwrite
        // single fields afterwards.
        AdConfig.load(app);
        controller = Robolectric.buildActivity(Screen.class).setup();
        screen = controller.get();
        // The screen preloads an interstitial; the network order is walked round-robin, so the
        // load may try the in-house ad first, which reports from a background task.
        boolean[] done = new boolean[1];
        // The one-element array is a mutable flag that the anonymous listener can set and the
        // enclosing method can read.
        screen.loadInterstitial(new AdLoadListener() {
            @Override
            public void onLoadFinished(AdNetwork network, String message) {
                done[0] = true;
            }
        });
        // idleUntil gives up without failing, so setUp goes on even if the load never reports.
        idleUntil(() -> done[0]);
    }

    @After
    public void tearDown() {
        // tearDown sets inHouseEnabled directly, then AdConfig.load re-reads fields that tests
        // overwrite. The app-open test shows that load restores emptied unit ids and resets
        // openAdMinBackgroundTime.
        screen.getAdDisplay().exitInterstitialAd();
        AdPreferences.setPremium(app, false);
        AdConfig.inHouseEnabled = true;
        AdConfig.load(app);
    }

    private static void idle() {
        // Runs only the tasks that are due now on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main Looper until done holds; background loads (the in-house ad) report later. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 25 ms sleep, about 5 s of real time. The sleep lets the background
        // task post back, and idle then runs what it posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** Closes the stand-in's full-screen ad shown last. */
    private static void closeAd() {
        // Full-screen ads appear here as dialogs, so the most recent dialog is the ad to close.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        // The idle after dismiss runs the close callbacks, so listeners have seen the close before
        // the caller asserts.
        ad.dismiss();
        idle();
    }

    /**
     * Records callbacks as text so that a test can compare the exact order, for example "shown
     * closed" for a normal show or "error closed" when nothing is shown.
     */
    private static class Events extends AdEventListener {
        final StringBuilder log = new StringBuilder();

        @Override
        public void onIAdDisplayed(AdNetwork network) {
            log.append("shown ");
        }

        @Override
        public void onIAdDisplayError(AdNetwork network, String message) {
            log.append("error ");
        }

        @Override
        public void onIAdClosed(AdNetwork network) {
            log.append("closed");
        }
    }

    /**
     * Checks that the app icon the application reports equals the one in AdConfig, then takes
     * BaseActivity from create to destroy.
     */
    @Test
    public void applicationStartsAndABaseActivityRunsItsLifecycle() {
        // The ad framework's application base ran: the app icon is handed to the ad SDKs.
        assertEquals(((com.live.weather.local.weatherforecast.app.WeatherApplication) app).getAppIcon(), AdConfig.PANGLE_APP_ICON);
        ActivityController<com.live.weather.local.weatherforecast.app.BaseActivity> base =
                Robolectric.buildActivity(com.live.weather.local.weatherforecast.app.BaseActivity.class).setup();
        idle();
        base.pause().stop().destroy();
        assertTrue(base.get().isDestroyed());
    }

    @Test
    public void interstitialLoadsShowsAndCloseReachesTheCaller() {
        Events events = new Events();
        screen.loadAndShowInterstitial(events);
        idle();
        // Before the dismiss only the display callback has arrived; the close is appended only
        // once closeAd dismisses the dialog.
        assertEquals("shown ", events.log.toString());
        closeAd();
        assertEquals("shown closed", events.log.toString());
        // Closing an interstitial shown this way leaves the screen running.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void premiumGetsNoInterstitialButTheCloseCallbackStillFinishes() {
        // Premium is set after setUp's preload, yet nothing is shown: the listener gets a display
        // error and then a close, so a caller waiting for the close still goes on.
        AdPreferences.setPremium(app, true);
        Events events = new Events();
        screen.loadAndShowInterstitial(events);
        idle();
        assertEquals("error closed", events.log.toString());
        // With no ad to show, the back-button path finishes the screen at once.
        screen.finishActivityOnBackButton();
        idle();
        assertTrue(screen.isFinishing());
    }

    /** Results of the network ad (monetize view) and the in-house ad (template view). */
    private static class NativeResult extends NativeAdListener {
        final StringBuilder log = new StringBuilder();

        @Override
        public void onNAdLoaded(AdNetwork network, ViewGroup ad, Object item) {
            log.append("loaded ").append(network).append(' ');
        }

        @Override
        public void onNAdError(AdNetwork network, ViewGroup ad, String message) {
            log.append("error ").append(network).append(' ');
        }
    }

    @Test
    public void nativeAdFillsTheFrameAdLayout() {
        // With in-house ads off, the load goes to the network ad rather than taking the in-house
        // turn of the round-robin.
        AdConfig.inHouseEnabled = false;
        FrameAdLayout layout = new FrameAdLayout(screen);
        NativeResult listener = new NativeResult();
        screen.displayNativeBannerAdToView(layout, listener);
        idle();
        assertTrue(listener.log.toString(), listener.log.toString().contains("loaded ADM"));
        // The network ad is rendered into the layout's monetize view, and its headline carries the
        // sample text.
        TextView headline = layout.getMonetizeView().findViewById(ViewIds.native_ad_headline);
        assertEquals("Sample ad", headline.getText().toString());
    }

    @Test
    public void nativeAdWithoutUnitIdReportsAnError() {
        // With an empty unit id the listener gets an error tagged NONE and the monetize view stays
        // empty; tearDown's AdConfig.load restores the id.
        AdConfig.nativeBannerAdUnitId = "";
        FrameAdLayout layout = new FrameAdLayout(screen);
        NativeResult listener = new NativeResult();
        screen.displayNativeBannerAdToView(layout, listener);
        idle();
        assertTrue(listener.log.toString(), listener.log.toString().contains("error NONE"));
        assertFalse(listener.log.toString().contains("loaded ADM"));
        assertEquals(0, layout.getMonetizeView().getChildCount());
    }

    /**
     * Pausing and stopping, then restarting and resuming, models leaving the app and coming back;
     * the idles let the posted work of each phase run.
     */
    private void leaveAndReturn() {
        controller.pause().stop();
        idle();
        controller.restart().start().resume();
        idle();
    }

    private boolean returnShowsAd() {
        // A return counts as showing an ad only if a new dialog became the latest and is showing;
        // an unchanged latest dialog means nothing was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        leaveAndReturn();
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest.isShowing();
    }

    @Test
    public void appOpenAdShowsOnReturnOnlyWhenOneLoaded() {
        // A zero minimum makes any round trip long enough, and empty ids stop new open ads from
        // loading.
        AdConfig.openAdMinBackgroundTime = 0;
        AdConfig.openAdUnitId = "";
        AdConfig.PANGLE_APP_OPEN_UNIT_ID = "";
        // Ads loaded before the ids were emptied show once each; then nothing loads any more.
        for (int i = 0; i < 3 && returnShowsAd(); i++) {
            closeAd();
        }
        assertFalse(returnShowsAd());

        // The reload restores the ids, and the minimum is zeroed again because load resets it. The
        // first round trip loads an ad, the second shows it, and closing it uses it up.
        AdConfig.load(app);
        AdConfig.openAdMinBackgroundTime = 0;
        leaveAndReturn();
        assertTrue(OpenAdManager.getInstance().isAdAvailable());
        assertTrue(returnShowsAd());
        closeAd();
        assertFalse(OpenAdManager.getInstance().isAdAvailable());
    }

    @Test
    public void exitDialogShowsItsAdAndExitFinishes() {
        screen.showExitAdDialog();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView headline = dialog.findViewById(ViewIds.native_ad_headline);
        assertEquals("Sample ad", headline.getText().toString());
        // The exit button both closes the dialog and finishes the screen.
        dialog.findViewById(unnamed.Ids.ap_ad_exit).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void premiumExitDialogHasNoAdAndDismissStays() {
        AdPreferences.setPremium(app, true);
        screen.showExitAdDialog();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For premium the dialog holds no ad views, and its dismiss button closes it without
        // finishing the screen.
        assertEquals(null, dialog.findViewById(ViewIds.native_ad_headline));
        View dismiss = dialog.findViewById(unnamed.Ids.ap_ad_dismiss);
        dismiss.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
