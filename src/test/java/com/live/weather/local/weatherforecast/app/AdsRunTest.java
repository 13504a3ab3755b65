/*
 * Drives the app's real screens (home, settings, splash and the AQI tip screen) under Robolectric
 * to check how ads, consent, in-app update and rating are wired into them. start builds a screen
 * through its lifecycle and then advances the looper two seconds of app time, so start-up loads
 * finish before the asserts. Static state is shared across tests: the premium flag, AdConfig
 * fields, Remote Config defaults with RemoteConfigManager's cached instance, and the OpenAdManager
 * singleton. tearDown resets all of it. Ads and dialogs are checked through ShadowDialog, and
 * started activities through the activity shadow.
 */
package com.live.weather.local.weatherforecast.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.InAppUpdateActivity;
import androidx.appcompat.mad.widget.FrameAdLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import unnamed.AdConfig;
import unnamed.AdLoadListener;
import unnamed.AdNetwork;
import unnamed.AdPreferences;
import unnamed.Ids;
import unnamed.OpenAdManager;
import unnamed.RemoteConfigManager;
import unnamed.SettingsStore;
import unnamed.ShowOptions;
import unnamed.ViewIds;

/** Ads, consent, update and rating as the app's screens run them, on the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsRunTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Splash and settings as a device in the EEA sees them (the consent SDK's debug geography). */
    public static class EeaSplash extends SplashActivity {
        @Override
        protected boolean isConsentDebug() {
            return true;
        }
    }

    public static class EeaSettings extends SettingsActivity {
        @Override
        protected boolean isConsentDebug() {
            return true;
        }
    }

    @Before
    public void setUp() {
        // Home's first-run dialogs (privacy policy, quick units) were answered.
        SettingsStore.resetFlag(app, "privacy_policy");
        SettingsStore.setQuickUnitSettings(app);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        AdPreferences.setPremium(app, false);
        // Clears the defaults and the cached manager, so the next test's screens read no leftover
        // values.
        remoteValues(null, null);
        AdConfig.inHouseEnabled = true;
        AdConfig.load(app);
    }

    /** Remote config values as the next screen's start activates them (a new snapshot). */
    private static void remoteValues(String key, Object value) throws ReflectiveOperationException {
        // A null key stands for no values at all, so the defaults become an empty map.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(key == null ? Collections.emptyMap() : Collections.singletonMap(key, value));
        // RemoteConfigManager keeps its instance in a static field; nulling it through reflection
        // makes the next use build a new one, which is when the new defaults are read.
        Field instance = RemoteConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's clock; background loads (the in-house ad) get a moment of real time. */
    private static void idleFor(long ms) throws InterruptedException {
        // Each round sleeps 5 ms of real time and advances the looper clock 100 ms. idleFor(2000)
        // is 20 rounds, 2 s of app time for about 100 ms of real time, and idleFor(1500) is 15
        // rounds.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog exists and when the latest one was dismissed, so
        // asserts can check that nothing is on screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        // Lets delayed start-up work, such as native ad loads, run before the test goes on.
        idleFor(2000);
        return controller;
    }

    /** As after the splash's ad: an interstitial is loaded and the interval allows the next one. */
    private static void interstitialReady(androidx.appcompat.app.AdActivity screen) throws InterruptedException {
        boolean[] done = new boolean[1];
        screen.loadInterstitial(new AdLoadListener() {
            @Override
            public void onLoadFinished(AdNetwork network, String message) {
                done[0] = true;
            }
        });
        // Waits until the listener has reported and the screen also says the ad is loaded, up to
        // 100 rounds of 100 ms of app time.
        for (int i = 0; i < 100 && !(done[0] && screen.isInterstitialAdLoaded()); i++) {
            idleFor(100);
        }
        // A zero interval keeps the time since the last interstitial from blocking the next show;
        // tearDown's AdConfig.load restores it.
        AdConfig.intervalMillis = 0;
    }

    // 1. Interstitial on navigation and on the back button.

    @Test
    public void homeMenuShowsAnInterstitialThenOpensTheScreen() throws Exception {
        HomeActivity home = start(HomeActivity.class).get();
        interstitialReady(home);
        home.findViewById(ViewIds.menu_settings).performClick();
        idle();
        Dialog ad = shownDialog();
        assertNotNull(ad);
        // peek leaves the queue untouched; no activity has started while the ad is showing, and
        // the settings screen starts only after the dismiss.
        assertNull(shadowOf(home).peekNextStartedActivity());
        ad.dismiss();
        idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumHomeMenuOpensTheScreenWithoutAnAd() throws Exception {
        AdPreferences.setPremium(app, true);
        HomeActivity home = start(HomeActivity.class).get();
        interstitialReady(home);
        home.findViewById(ViewIds.menu_settings).performClick();
        idle();
        assertNull(shownDialog());
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backButtonShowsAnInterstitialAndFinishesOnClose() throws Exception {
        AqiTipActivity screen = start(AqiTipActivity.class).get();
        interstitialReady(screen);
        // Goes through the dispatcher so that the screen's registered back callback handles it, as
        // a real back press would.
        screen.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Dialog ad = shownDialog();
        assertNotNull(ad);
        assertFalse(screen.isFinishing());
        ad.dismiss();
        idle();
        // On this back-button path the close of the ad finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadingDialogWaitsForTheLoadThenShowsTheAdButPremiumGoesOn() throws Exception {
        // With in-house ads off, the network ad reports on the main looper, inside the idleFor
        // window.
        AdConfig.inHouseEnabled = false;
        AqiTipActivity screen = start(AqiTipActivity.class).get();
        StringBuilder log = new StringBuilder();
        unnamed.AdEventListener events = new unnamed.AdEventListener() {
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
        };
        screen.getAdDisplay().exitInterstitialAd();
        screen.loadAndShowInterstitial(events);
        idleFor(1000);
        assertEquals("shown ", log.toString());
        shownDialog().dismiss();
        idle();
        assertEquals("shown closed", log.toString());

        // The log is cleared so the premium run is checked alone: a display error, then the close.
        log.setLength(0);
        AdPreferences.setPremium(app, true);
        screen.loadAndShowInterstitial(events);
        idleFor(1000);
        assertEquals("error closed", log.toString());
    }

    @Test
    public void loadingDialogTimesOutIntoTheCaller() throws Exception {
        AqiTipActivity screen = start(AqiTipActivity.class).get();
        Object[] result = {"none"};
        // The callback stores the dialog's loadState, or null for a null dialog; "none" marks that
        // it has not run yet. After 2000 ms, below the 3000 ms timeout, nothing has arrived; by
        // 3500 ms the timeout has fired with loadState -1.
        screen.showAdLoading(dialog -> result[0] = dialog == null ? null : dialog.loadState, 3000);
        idleFor(2000);
        assertEquals("none", result[0]);
        idleFor(1500);
        assertEquals(-1, result[0]);
    }

    // 2. App-open ad on return, not after the app's own activity results.

    /** Home with an open ad loaded, as its resumes load one. */
    private static ActivityController<HomeActivity> homeWithOpenAd() throws Exception {
        // A load left pending by an earlier test (Robolectric drops queued callbacks between
        // tests) would block the next one.
        Field loading = OpenAdManager.class.getDeclaredField("loading");
        loading.setAccessible(true);
        loading.set(OpenAdManager.getInstance(), false);
        ActivityController<HomeActivity> controller = start(HomeActivity.class);
        // Loads with a null listener; the idleFor below gives the load time to finish.
        OpenAdManager.getInstance().loadAd(controller.get(), null);
        idleFor(500);
        assertTrue(OpenAdManager.getInstance().isAdAvailable());
        // A 60 s minimum, with the looper clock not advanced, keeps a plain round trip from
        // showing the ad; tests lower it when they want a show.
        AdConfig.openAdMinBackgroundTime = 60_000;
        return controller;
    }

    @Test
    public void appOpenAdShowsOnReturnFromBackgroundButNotFromSettings() throws Exception {
        ActivityController<HomeActivity> controller = homeWithOpenAd();
        HomeActivity home = controller.get();
        // Zeroed so that only the return from the app's own activity result can hold back the ad.
        AdConfig.openAdMinBackgroundTime = 0;
        // Settings opened for a result and back: no open ad.
        home.findViewById(ViewIds.menu_settings).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        controller.pause().stop();
        // The result for the settings intent is delivered while home is stopped, as when settings
        // finishes, and that marks the following resume as a return from the app itself.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, new Intent());
        controller.restart().start().resume();
        idle();
        assertNull(shownDialog());
        // Home and back: the open ad.
        controller.pause().stop();
        controller.restart().start().resume();
        idle();
        // A plain round trip after that shows the ad that is still loaded.
        assertNotNull(shownDialog());
    }

    @Test
    public void appOpenAdWaitsForTheMinimumBackgroundTime() throws Exception {
        ActivityController<HomeActivity> controller = homeWithOpenAd();
        controller.pause().stop();
        controller.restart().start().resume();
        idle();
        // The return comes too soon for the 60 s minimum, so nothing shows and the ad stays
        // available.
        assertNull(shownDialog());
        assertTrue(OpenAdManager.getInstance().isAdAvailable());
    }

    // 3. Native ads in the screens' containers.

    @Test
    public void screenAdContainerGetsANativeAdAndNothingForPremium() throws Exception {
        AdConfig.inHouseEnabled = false;
        AqiTipActivity screen = start(AqiTipActivity.class).get();
        FrameAdLayout container = screen.findViewById(ViewIds.parent_ad_view);
        TextView headline = container.findViewById(ViewIds.native_ad_headline);
        assertEquals("Sample ad", headline.getText().toString());
        // The native banner's own layout, which has no media view.
        assertNull(container.findViewById(ViewIds.native_ad_media));

        AdPreferences.setPremium(app, true);
        // A new screen started after premium was set; its container gets no ad.
        screen = start(AqiTipActivity.class).get();
        container = screen.findViewById(ViewIds.parent_ad_view);
        assertNull(container.findViewById(ViewIds.native_ad_headline));
    }

    // 4. The exit dialog on home's back.

    @Test
    public void homeBackShowsTheExitDialogAndDismissStays() throws Exception {
        HomeActivity home = start(HomeActivity.class).get();
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Dialog dialog = shownDialog();
        // With no remote value set, back shows the plain dialog, not the bottom sheet.
        assertFalse(dialog instanceof BottomSheetDialog);
        dialog.findViewById(Ids.ap_ad_dismiss).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeBackShowsTheBottomSheetWhenTheAbValueSaysAndExitFinishes() throws Exception {
        // Set before home starts, so its new config snapshot carries the value that switches the
        // exit dialog to a BottomSheetDialog.
        remoteValues("NATIVE_EXIT_AD_TYPE_DIALOG", false);
        HomeActivity home = start(HomeActivity.class).get();
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof BottomSheetDialog);
        dialog.findViewById(Ids.ap_ad_exit).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    // 6. Consent.

    /** Answers the consent SDK's form if one is showing. */
    private static boolean consentFormShows() {
        // Searches every shown dialog, since the form need not be the latest. The form is a
        // framework AlertDialog whose message mentions consent; its positive button is pressed and
        // the looper is drained.
        for (Dialog form : ShadowDialog.getShownDialogs()) {
            TextView message = form.isShowing() ? form.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().toString().contains("consent")) {
                ((android.app.AlertDialog) form).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void splashGathersConsentInTheEeaAndForcesTheFormOncePerCount() throws Exception {
        // A zero forced count and a reset of the stored consent state make the first splash show
        // the form.
        AdConfig.consentShowCount = 0;
        unnamed.ConsentManager.getInstance(app).reset();
        Robolectric.buildActivity(EeaSplash.class).setup();
        idle();
        assertTrue(consentFormShows());
        // Consent obtained: the next start asks nothing, until the forced count goes up.
        Robolectric.buildActivity(EeaSplash.class).setup();
        idle();
        assertFalse(consentFormShows());
        // Raising the count forces the form once more; the start after it asks nothing again.
        AdConfig.consentShowCount = 1;
        Robolectric.buildActivity(EeaSplash.class).setup();
        idle();
        assertTrue(consentFormShows());
        Robolectric.buildActivity(EeaSplash.class).setup();
        idle();
        assertFalse(consentFormShows());
    }

    @Test
    public void settingsAdPersonalizationRowOpensTheFormInTheEeaAndIsHiddenElsewhere() throws Exception {
        // The row stays hidden outside the EEA and for premium; only a non-premium EEA settings
        // screen shows it, and a click on it opens the consent form.
        remoteValues("SHOW_AD_PERSONALIZATION", true);
        SettingsActivity settings = start(SettingsActivity.class).get();
        assertEquals(View.GONE, settings.findViewById(ViewIds.item_ad_personalization).getVisibility());
        // Premium: no consent request at all.
        AdPreferences.setPremium(app, true);
        settings = start(EeaSettings.class).get();
        assertEquals(View.GONE, settings.findViewById(ViewIds.item_ad_personalization).getVisibility());
        AdPreferences.setPremium(app, false);
        settings = start(EeaSettings.class).get();
        View row = settings.findViewById(ViewIds.item_ad_personalization);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        idle();
        assertTrue(consentFormShows());
    }

    // 7. In-app update.

    @Test
    public void downloadedUpdateIsOfferedAndApplied() throws Exception {
        remoteValues("CHECK_APP_UPDATE", true);
        // The real manager with no store on the device: nothing happens.
        ActivityController<AqiTipActivity> controller = start(AqiTipActivity.class);
        AqiTipActivity screen = controller.get();
        // The flag arrives with the activated config; the next resume checks.
        controller.pause().resume();
        idleFor(1000);
        // The private manager is read through reflection; a non-null value shows the screen
        // created one, and no dialog shows.
        Field manager = InAppUpdateActivity.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        assertNotNull(manager.get(screen));
        assertNull(shownDialog());

        FakeAppUpdateManager fake = new FakeAppUpdateManager(app);
        manager.set(screen, fake);
        // Each call moves the fake one step: an update with version code 2 is available, the flow
        // starts, the user accepts, and the download starts and completes.
        fake.setUpdateAvailable(2);
        fake.startUpdateFlowForResult(fake.getAppUpdateInfo().getResult(), screen, AppUpdateOptions.defaultOptions(0), 0);
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        // The next resume sees the downloaded update and offers it in an AlertDialog; its positive
        // button completes the install, which the fake reports as its install splash screen
        // showing.
        controller.pause().resume();
        idle();
        AlertDialog dialog = (AlertDialog) shownDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    // 8. Rating dialog and rewarded video.

    @Test
    public void homeRateItemSendsFiveStarsToTheStoreAndFewerToFeedback() throws Exception {
        HomeActivity home = start(HomeActivity.class).get();
        home.findViewById(ViewIds.menu_rate).performClick();
        idle();
        Dialog rating = shownDialog();
        rating.findViewById(Ids.smd_star_5).performClick();
        rating.findViewById(Ids.smd_btn_rate).performClick();
        idle();
        assertFalse(rating.isShowing());
        // Five stars send the user to the store with a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        home.findViewById(ViewIds.menu_rate).performClick();
        idle();
        rating = shownDialog();
        rating.findViewById(Ids.smd_star_2).performClick();
        // Tapping the second star lights stars one and two (level 1) and leaves the later stars at
        // level 0; fewer than five stars then open feedback through a SENDTO intent.
        assertEquals(1, ((android.widget.ImageView) rating.findViewById(Ids.smd_star_2)).getDrawable().getLevel());
        assertEquals(0, ((android.widget.ImageView) rating.findViewById(Ids.smd_star_3)).getDrawable().getLevel());
        rating.findViewById(Ids.smd_btn_rate).performClick();
        idle();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void rewardedVideoLoadsAndShowsButNotForPremium() throws Exception {
        AqiTipActivity screen = start(AqiTipActivity.class).get();
        screen.loadAndShowRewardedVideo(new ShowOptions(), null);
        idleFor(1000);
        assertNotNull(shownDialog());
        shownDialog().dismiss();
        idle();

        AdPreferences.setPremium(app, true);
        screen = start(AqiTipActivity.class).get();
        // For premium the latest dialog is the same before and after, so the rewarded video showed
        // nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.loadAndShowRewardedVideo(new ShowOptions(), null);
        idleFor(1000);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
