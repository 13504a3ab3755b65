/*
 * Checks start-up routing under Robolectric: where SplashActivity sends a fresh user, a user with
 * the language flag on and a user whose intro is done, and that the language and intro screens
 * move on. Each screen is launched with an ACTION_USER_TAPED action, an fm_data bundle and a
 * LOCATION_CITY extra, and assertCarried checks all three arrive unchanged on the next screen.
 * Before each test the remote config defaults and RemoteConfigManager's static instance are reset.
 * Clock-driven flows reuse StartRun.step and StartRun.closeFullScreenAd.
 */
package com.live.weather.local.weatherforecast.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.langsupport.AppLanguageUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.live.weather.local.weatherforecast.model.LocationCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import unnamed.IntentUtils;
import unnamed.PrefUtils;
import unnamed.RemoteConfigManager;
import unnamed.ViewIds;

/** Start: the splash's routes, the language pick and the intro's end. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit builds a new instance per test, and freshRemoteConfig fills these, so every test sends
     * the same extras.
     */
    private final LocationCity city = new LocationCity();
    private final Bundle fmData = new Bundle();

    @Before
    public void freshRemoteConfig() throws Exception {
        // Both are process-wide singletons: each test starts from the app's defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        // Nulls the private static field instance by reflection; getDeclaredField throws if that
        // field is renamed.
        Field instance = RemoteConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        city.setLocationKey("1001");
        fmData.putString("type", "alert");
    }

    private Intent launch(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).setAction("ACTION_USER_TAPED")
                .putExtra("fm_data", fmData).putExtra("LOCATION_CITY", city);
    }

    /**
     * Checks the target class and that the action, the fm_data type alert and the city's key 1001
     * survived the hop.
     */
    private void assertCarried(Intent next, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_USER_TAPED", next.getAction());
        assertEquals("alert", next.getBundleExtra("fm_data").getString("type"));
        assertEquals("1001", IntentUtils.getParcelable(next, "LOCATION_CITY", LocationCity.class).getLocationKey());
    }

    /** Runs the activity on the clock (closing stand-in ads) until it starts another one. */
    private static Intent runUntilNext(Activity activity) throws Exception {
        // Up to 3_000 steps of 100 ms, that is 300 s of clock time, the same as StartRun's
        // LIMIT_MS.
        for (int i = 0; i < 3_000; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            StartRun.closeFullScreenAd();
            StartRun.step();
        }
        throw new AssertionError("no screen started");
    }

    private Intent routeOf() {
        // Only create() runs and the looper is idled, then onSplashFinished is called directly
        // instead of stepping the clock as the cold-start test does.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch(SplashActivity.class)).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        splash.onSplashFinished();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void coldStartRunsTheSplashToTheIntro() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch(SplashActivity.class)).setup().get();
        Intent next = runUntilNext(splash);
        assertCarried(next, OnboardActivity.class);
        // A cold start passes EXTRA_AD_SHOWED on to the intro, and the splash finishes itself.
        assertTrue(next.hasExtra("EXTRA_AD_SHOWED"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void languageFlagOnOpensTheLanguageScreenFirst() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("LANGUAGE_AB_TESTING", true));
        Intent next = routeOf();
        assertCarried(next, LanguageActivity.class);
        // The default true makes this fail when the extra is missing: it must be present and
        // false.
        assertFalse(next.getBooleanExtra("EXTRA_AD_SHOWED", true));
    }

    @Test
    public void introDoneGoesHome() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "INTRO_SCREEN", "true");
        Intent next = routeOf();
        assertCarried(next, HomeActivity.class);
        assertFalse(next.hasExtra("EXTRA_AD_SHOWED"));
    }

    @Test
    public void pickingALanguageSavesItAndGoesOnToTheIntro() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                launch(LanguageActivity.class).putExtra("EXTRA_AD_SHOWED", true)).setup().get();
        RecyclerView list = language.findViewById(ViewIds.recyclerView);
        // Position 1 is the English row; clicking it and then Done must store en and pass the
        // incoming EXTRA_AD_SHOWED on.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        language.findViewById(androidx.appcompat.app.langsupport.R.id.ivDone).performClick();
        assertEquals("en", AppLanguageUtil.getLanguage(language));
        Intent next = shadowOf(language).getNextStartedActivity();
        assertCarried(next, OnboardActivity.class);
        assertTrue(next.getBooleanExtra("EXTRA_AD_SHOWED", false));
    }

    @Test
    public void theLastIntroPageGoesHome() throws Exception {
        OnboardActivity intro = Robolectric.buildActivity(OnboardActivity.class, launch(OnboardActivity.class)).setup().get();
        Intent next = null;
        // Three pages: each waits until isAdReady, takes one more step and presses Next on the
        // page whose menu is visible; after the third press the activity runs until it starts
        // another screen.
        for (int page = 0; next == null && page < 3; page++) {
            while (!intro.isAdReady()) {
                StartRun.step();
            }
            StartRun.step();
            View button = intro.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isMenuVisible()).findFirst().get().requireView().findViewById(ViewIds.btnNext);
            button.performClick();
            if (page == 2) {
                next = runUntilNext(intro);
            }
        }
        assertCarried(next, HomeActivity.class);
        assertTrue(intro.isIntroScreen());
    }
}
