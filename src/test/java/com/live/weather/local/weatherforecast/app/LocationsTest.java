/*
 * Exercises the city list, city search and top-cities screens under Robolectric against two local
 * HTTP servers: the WeatherServer one and a small handler that only answers top-city lists. The
 * Hosts shadow makes the app's weather_hosts setting resolve to the static host field, so each
 * test picks its server by assigning host before it builds an activity. Cities are seeded through
 * VideoConfig.instance, and the screens are driven by clicks, touch events and delivered results;
 * savedKeys reloads the store to check what was written. await and row run the main looper so that
 * background answers and layout land before any assertion.
 */
package com.live.weather.local.weatherforecast.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.R;
import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdPreferences;
import unnamed.StringResources;
import unnamed.VideoConfig;
import unnamed.ViewIds;
import weatherserver.WeatherServer;

/** The locations screens against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = LocationsTest.Hosts.class)
public class LocationsTest {
    /**
     * Read by Hosts on every weather_hosts lookup; it is static because the shadow has no
     * reference to the test, and emptyStore resets it because it otherwise keeps whatever an
     * earlier test assigned.
     */
    static String host;
    private static HttpServer standIn;
    private static HttpServer topCities;
    private Application app;

    /** The app's weather_hosts setting pointed at the test's server. */
    @Implements(Resources.class)
    public static class Hosts extends ShadowResources {
        /**
         * The Resources object this shadow wraps, needed to reach the framework implementation for
         * every other id.
         */
        @RealObject Resources real;

        @Implementation
        protected String[] getStringArray(int id) {
            // Only weather_hosts is rewritten, to a one-element array; the reflector call goes
            // straight to the framework method, so it does not re-enter this shadow and recurse.
            return id == R.array.weather_hosts ? new String[]{host} : reflector(Real.class, real).getStringArray(id);
        }

        @ForType(Resources.class)
        interface Real {
            @Direct
            String[] getStringArray(int id);
        }
    }

    /**
     * Both servers start once for the whole class; port 0 lets the system choose free ports, and
     * url() reads back the port that was bound.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        standIn = WeatherServer.start(0);
        // n top cities (keys k0..) for any .../topcities/{n}.json; nothing else
        topCities = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // For a path ending in topcities/3.json the loop writes three entries with keys k0, k1 and
        // k2 and names Top 0 to Top 2; a path without that pattern leaves n at 0.
        topCities.createContext("/", ex -> {
            Matcher m = Pattern.compile("topcities/(\\d+)\\.json").matcher(ex.getRequestURI().getPath());
            StringBuilder sb = new StringBuilder("[");
            // n is parsed once in the loop header; find() matches anywhere in the path, so any
            // prefix before topcities is accepted.
            for (int i = 0, n = m.find() ? Integer.parseInt(m.group(1)) : 0; i < n; i++) {
                sb.append(i > 0 ? "," : "").append("{\"Key\":\"k").append(i).append("\",\"EnglishName\":\"Top ").append(i).append("\"}");
            }
            byte[] body = sb.append("]").toString().getBytes(StandardCharsets.UTF_8);
            // An empty list "[]" is exactly two bytes, so it is answered with 404 and a non-empty
            // list with 200; the body is written in both cases with its declared length.
            ex.sendResponseHeaders(body.length > 2 ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            // Closing the exchange completes the response for the client.
            ex.close();
        });
        topCities.start();
    }

    @AfterClass
    public static void stopServers() {
        // stop(0) returns without waiting for open exchanges.
        standIn.stop(0);
        topCities.stop(0);
    }

    private static String url(HttpServer server) {
        // Uses the bound port, so it gives the real port even after a port-0 start.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Before
    public void emptyStore() {
        // Two tests point host at topCities, and the static field would otherwise carry that into
        // later tests.
        host = url(standIn);
        app = RuntimeEnvironment.getApplication();
        // Loads the store against this test's Application before save or any screen reads the
        // cities.
        VideoConfig.instance.load(app);
    }

    /**
     * save("1001") adds one LocationCity keyed 1001 and named City 1001; keys are added in
     * argument order, which the row-position assertions depend on.
     */
    private void save(String... keys) {
        for (String key : keys) {
            LocationCity city = new LocationCity();
            city.setLocationKey(key);
            city.setCityName("City " + key);
            VideoConfig.instance.addCity(city);
        }
    }

    /** The saved keys as a restart reads them. */
    private List<String> savedKeys() {
        // Reloading first makes the read come from what was stored rather than from what the
        // screen may still hold in memory.
        VideoConfig.instance.load(app);
        List<String> keys = new ArrayList<>();
        for (City city : VideoConfig.instance.getCities()) {
            keys.add(city.getLocationKey());
        }
        return keys;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, each running queued main-thread work so
        // that results posted from network threads are delivered; the final assertTrue makes a
        // timeout fail the test instead of returning silently.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The row at position, laid out after the pending work on the main thread. */
    private static View row(RecyclerView list, int position) {
        // Idle first so adapter changes posted to the main thread are applied before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 4000 measure and layout makes the list bind view holders for the rows
        // that fit; a position beyond that area has no holder, and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idle after the click so work the button's listener posts, such as the next dialog, has
        // run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchAddsACityOnceAndTheStoreKeepsIt() throws Exception {
        // 1001 is seeded first so the picked city becomes the second row.
        save("1001");
        LocationKeyActivity screen = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        screen.findViewById(ViewIds.fab).performClick();
        // The fab starts CityActivity for a result; the test builds that activity itself from the
        // recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CityActivity search = Robolectric.buildActivity(CityActivity.class, pick.intent).setup().get();
        EditText input = search.findViewById(ViewIds.edit_text);
        input.setText("sydn");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(ViewIds.search_recycler_view);
        // The search answer arrives off the main thread, so await runs the looper until exactly
        // one result row is visible.
        await(() -> results.getAdapter().getItemCount() == 1 && results.getVisibility() == View.VISIBLE);
        row(results, 0).performClick();
        await(search::isFinishing);
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Delivering the same result twice checks duplicates: the second delivery is refused with
        // the already-added toast and the list stays at two rows.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(app.getString(StringResources.toast_location_already), ShadowToast.getTextOfLatestToast());
        RecyclerView rows = screen.findViewById(ViewIds.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Index 1 is the city just added; waiting until its current temperature is set shows that
        // the screen fetched weather for it.
        LocationCity sydney = (LocationCity) VideoConfig.instance.getCities().get(1);
        await(() -> !sydney.isUnset(sydney.getCurrentTemperature()));
        // The picked key is whatever the server's search answer carries for sydn, stored after
        // 1001.
        assertEquals(Arrays.asList("1001", "1010"), savedKeys());
    }

    @Test
    public void currentLocationByGpsWhenGranted() throws Exception {
        // Both location permissions are granted and the network provider is enabled, so the
        // dialog's positive button goes straight to requesting a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationKeyActivity screen = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.1);
        fix.setLongitude(31.3);
        // Delivers the coordinates to the listener the screen registered; the server's answer for
        // them gives the key in the final assertion.
        shadowOf(manager).simulateLocation(fix);
        RecyclerView rows = screen.findViewById(ViewIds.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The located city is the only one and is flagged as the current location.
        LocationCity here = VideoConfig.instance.getCities().get(0);
        assertTrue(here.isCurrentLocation());
        assertEquals(Arrays.asList("1005"), savedKeys());
    }

    @Test
    public void aLocationRequestWithNoFixClosesItsDialogAfterTheTimeout() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(LocationKeyActivity.class).setup();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The dialog showing after the positive button is the wait dialog for the location
        // request.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Advances the paused main looper's clock by 30 seconds without delivering any location,
        // so the screen's timeout runs and hides the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(loading.isShowing());
    }

    @Test
    public void refusedLocationOffersToPickByHand() {
        LocationKeyActivity screen = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        // No permission is granted here, so setup asks for them; the request is read back so it
        // can be answered with its own code and permission list.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // One denial per requested permission; with both denied, the dialog that follows offers
        // picking a city by hand on its negative button.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(CityActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteKeepsAtLeastOneCity() throws Exception {
        save("1001", "1002");
        LocationKeyActivity screen = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(ViewIds.recycler_view);
        // The test expects the long click to select 1001 and the click on row 1 to add 1002.
        row(rows, 0).performLongClick();
        row(rows, 1).performClick();
        // With both rows selected, deleting would leave none, so it is refused with a toast and
        // both rows stay.
        screen.findViewById(ViewIds.btn_delete).performClick();
        assertEquals(app.getString(StringResources.toast_one_location), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Clicking row 0 again leaves only 1002 selected, so delete removes it and the store keeps
        // 1001.
        row(rows, 0).performClick();
        screen.findViewById(ViewIds.btn_delete).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("1001"), savedKeys());
        // Close ends selection mode, so a plain click on the remaining row returns it in
        // LOCATION_CITY and finishes the screen.
        screen.findViewById(ViewIds.btn_close).performClick();
        row(rows, 0).performClick();
        await(screen::isFinishing);
        assertEquals("1001", ((City) shadowOf(screen).getResultIntent().getParcelableExtra("LOCATION_CITY")).getLocationKey());
    }

    @Test
    public void dragReorderIsSaved() throws Exception {
        save("1001", "1002", "1003");
        LocationKeyActivity screen = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(ViewIds.recycler_view);
        // the first row's handle is pressed (edit mode shows it) and dragged down past the second row
        screen.findViewById(ViewIds.btn_edit).performClick();
        View first = row(rows, 0);
        View handle = first.findViewById(ViewIds.drag_handle);
        // The touch starts at the handle's horizontal center and the first row's vertical center.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 15% of a row height each reach one and a half rows down, past the second
        // row's midpoint; with a 200-pixel row each step is 30 pixels, 300 in all. row(rows, 0)
        // between moves idles and relays out so the drag follows each move.
        for (int step = 1; step <= 10; step++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 10 * step, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.15f, 0));
            row(rows, 0);
        }
        // The up event at the same offset ends the drag; the expected order shows 1001 and 1002
        // swapped and saved.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        assertEquals(Arrays.asList("1002", "1001", "1003"), savedKeys());
    }

    @Test
    public void topCitiesAre50Or150ForPremium() throws Exception {
        // Points the app at the top-cities server, whose list length follows the number in the
        // requested path.
        host = url(topCities);
        TemperatureCitiesActivity free = Robolectric.buildActivity(TemperatureCitiesActivity.class).setup().get();
        RecyclerView rows = free.findViewById(ViewIds.recycler_view);
        // Without premium the screen shows 50 rows and the upgrade button.
        await(() -> rows.getAdapter().getItemCount() == 50);
        assertEquals(View.VISIBLE, free.findViewById(ViewIds.btn_upgrade).getVisibility());
        // Once premium is set, a new screen gets 150 rows and hides the button.
        AdPreferences.setPremium(app, true);
        TemperatureCitiesActivity premium = Robolectric.buildActivity(TemperatureCitiesActivity.class).setup().get();
        RecyclerView all = premium.findViewById(ViewIds.recycler_view);
        await(() -> all.getAdapter().getItemCount() == 150);
        assertEquals(View.GONE, premium.findViewById(ViewIds.btn_upgrade).getVisibility());
        // Row 3 carries key k3, the handler's fourth generated entry, returned in the CITY extra.
        row(all, 3).performClick();
        assertEquals("k3", ((City) shadowOf(premium).getResultIntent().getParcelableExtra("CITY")).getLocationKey());
    }

    @Test
    public void aCityWithoutDataIsNotPicked() throws Exception {
        host = url(topCities);
        CityActivity search = Robolectric.buildActivity(CityActivity.class).setup().get();
        RecyclerView top = search.findViewById(ViewIds.top_recycler_view);
        // 151 is one more than the 150 cities the handler returns for the top list.
        await(() -> top.getAdapter().getItemCount() == 151);
        // The city's data request goes to the same server; its path does not match topcities, so
        // the handler answers an empty array with 404.
        row(top, 1).performClick();
        await(() -> search.findViewById(ViewIds.progress_bar).getVisibility() == View.GONE);
        // The error toast shows and the activity stays open, so nothing was picked.
        assertEquals(app.getString(StringResources.toast_error_loading), ShadowToast.getTextOfLatestToast());
        assertTrue(!search.isFinishing());
    }
}
