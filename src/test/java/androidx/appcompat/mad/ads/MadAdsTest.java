/*
 * Tests the in-house ads end to end. A local MadAdServer serves an ad list, AdListFetcher reads it
 * from the URL that MadConfig takes from string resources, and the first ad drives a rendered
 * native view and the MAdActivity interstitial. StandInApp redirects those string resources to its
 * static url, which firstAd points at the running server. tearDown stops the server and resets the
 * url and MAdActivity's static closed and click flags, so no test sees another's state.
 */
package androidx.appcompat.mad.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.NativeAdView;

import com.live.weather.local.weatherforecast.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.MadAdServer;
import unnamed.AdListFetcher;
import unnamed.AdNetwork;
import unnamed.IdRes;
import unnamed.MadConfig;
import unnamed.NativeAdListener;
import unnamed.NativeType;
import unnamed.StateListener;

/** In-house ads from the list that MadConfig's settings point at (the MAd stand-in server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MadAdsTest.StandInApp.class)
public class MadAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks as strings; the list's toString gives the asserted form, such as
     * "[clicked MAD]".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Stays null in tests that never call firstAd, which is why tearDown checks it.
     */
    private MadAdServer server;

    /** The app, with MadConfig's server settings pointed at this test's server (on a free port). */
    public static class StandInApp extends Application {
        /**
         * Static because Robolectric creates the application itself, so tests reach this only
         * through the class. loadFailsWhenTheServerIsDown expects loads against this default to
         * fail.
         */
        static String url = "http://127.0.0.1:1/mad/ads";
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // The wrapper is built once from the base's assets, metrics and configuration, then
            // cached; while the base is null the base is returned unchanged.
            if (resources == null && base != null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only the two MAd server URL ids are redirected, and url is read at call
                        // time, so a change made after the wrapper was built still takes effect.
                        return id == R.string.mad_banner_server_url || id == R.string.mad_native_server_url ? url : super.getString(id);
                    }
                };
            }
            return resources != null ? resources : base;
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        StandInApp.url = "http://127.0.0.1:1/mad/ads";
        // Both flags are static in MAdActivity, so a close or click in one test would otherwise
        // show up in the next.
        MAdActivity.resetClosedFlag();
        MAdActivity.resetClickFlag();
    }

    private NativeMAdDetails firstAd() throws Exception {
        // Port 0 lets the server pick a free port, and getPort reads the one it chose.
        server = new MadAdServer(0, MadAdServer.plainAds()).start();
        // Must be set before MadConfig.getBannerServerUrl reads the resource on the next line.
        StandInApp.url = "http://127.0.0.1:" + server.getPort() + "/mad/ads";
        // Tests take the first entry of the fetched list, which they expect to be titled "Plain Ad
        // One".
        return new AdListFetcher(app, MadConfig.getBannerServerUrl())
            .fetch(MadConfig.getBannerAdKey(app), true).get(0);
    }

    @Test
    public void nativeAdFromTheListRendersAndOpensItsLinkOnClick() throws Exception {
        NativeMAdDetails ad = firstAd();
        // The exit dialog names its own MAD layout through AdViewOptions.getMadLayout().
        NativeAdView view = NativeAdRenderer.createAdView(app, ad, NativeType.TYPE_NATIVE, R.layout.ap_exit_ad_mad_native_large,
            new NativeAdListener() {
                @Override
                public void onNAdClicked(AdNetwork network, ViewGroup adView) {
                    events.add("clicked " + network);
                }
            });
        // Clicking the title both starts an activity whose data is the ad's click URL and reports
        // the click to the listener with network MAD.
        TextView title = view.findViewById(IdRes.mad_ad_title);
        assertEquals("Plain Ad One", title.getText().toString());
        title.performClick();
        assertEquals(ad.getClickUrl(), shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("[clicked MAD]", events.toString());
    }

    @Test
    public void interstitialCountsDownThenClosesOnBack() throws Exception {
        // A delay of 3 makes the skip view start its countdown at "3".
        Intent intent = new Intent(app, MAdActivity.class).putExtra("data", firstAd()).putExtra("delay", 3);
        MAdActivity activity = Robolectric.buildActivity(MAdActivity.class, intent).setup().get();
        assertEquals("Plain Ad One", ((TextView) activity.findViewById(IdRes.mad_ad_title)).getText().toString());
        TextView skip = activity.findViewById(IdRes.mad_skip_ad);
        assertEquals("3", skip.getText().toString());
        // Back is refused until the countdown ends; then the back view closes the ad.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Advancing the looper clock by three seconds runs the countdown to its end, which makes
        // the back view visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View back = activity.findViewById(IdRes.mad_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(MAdActivity.isClosed());
    }

    @Test
    public void interstitialCallToActionOpensTheClickLink() throws Exception {
        NativeMAdDetails ad = firstAd();
        Intent intent = new Intent(app, MAdActivity.class).putExtra("data", ad);
        MAdActivity activity = Robolectric.buildActivity(MAdActivity.class, intent).setup().get();
        activity.findViewById(IdRes.mad_ad_cta).performClick();
        // The activity's own shadow is used here because the interstitial starts the link from
        // itself.
        assertEquals(ad.getClickUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(MAdActivity.isClickHandled());
    }

    @Test
    public void loadFailsWhenTheServerIsDown() throws Exception {
        // The url was never pointed at a server in this test, so the loader's request fails.
        NativeMAdLoader loader = new NativeMAdLoader(app);
        loader.setListener(new StateListener() {
            public void onStart() {}
            public void onStop() {}
            public void onError(String error) {}
            public void onReset() {}
            // Only the message and finish callbacks are recorded, so the first of either ends the
            // wait below.
            public void onMessage(String message) { events.add(message); }
            public void onFinish() { events.add("loaded"); }
        });
        loader.load();
        // Up to 500 rounds of a 20 ms sleep, about 10 s of real time, for the background request
        // to fail and post back.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure arrives as the message "Internal error" and onFinish never runs.
        assertEquals("[Internal error]", events.toString());
        assertFalse(loader.isReady());
        // show on a loader that is not ready starts no activity.
        loader.show();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
