/*
 * Drives HomeActivity under Robolectric against a local HTTP server from WeatherServer, which the
 * app reaches because StandInApp answers the weather_hosts array with that server's address. Each
 * test starts the activity with a LocationCity extra. It then uses waitForCards to pump the main
 * looper until the city name and the card rows have arrived, card to find a card by its view
 * class, and opened to catch the next screen a tap starts, closing any non-AlertDialog dialog that
 * shows first. Expected temperature text is worked out through CurrentConditionsRepository and
 * UnitPreferences rather than written as fixed strings. One server serves the whole class, and
 * InterstitialAdManager's static instance is cleared after each test.
 */
package com.live.weather.local.weatherforecast.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.app.CIActivity;
import com.live.weather.local.weatherforecast.R;
import com.live.weather.local.weatherforecast.app.DailyForecastActivity;
import com.live.weather.local.weatherforecast.app.HomeActivity;
import com.live.weather.local.weatherforecast.app.HourlyForecastActivity;
import com.live.weather.local.weatherforecast.app.LocationKeyActivity;
import com.live.weather.local.weatherforecast.app.MinuteCastActivity;
import com.live.weather.local.weatherforecast.app.NowWeatherActivity;
import com.live.weather.local.weatherforecast.app.RadarActivity;
import com.live.weather.local.weatherforecast.app.SettingsActivity;
import com.live.weather.local.weatherforecast.app.WeatherApplication;
import com.live.weather.local.weatherforecast.app.WidgetActivity;
import com.live.weather.local.weatherforecast.customview.item.CurrentWeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.DaysWeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.RadarItemView;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.CurrentConditionsRepository;
import unnamed.DailyForecastLoader;
import unnamed.DailyTemperature;
import unnamed.InterstitialAdManager;
import unnamed.ProcessResult;
import unnamed.TemperatureUnit;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import weatherserver.WeatherServer;

/** The home screen against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeActivityTest.StandInApp.class)
public class HomeActivityTest {
    /**
     * Null until startServer runs; StandInApp reads its port, so the server must be started before
     * the app first asks for its resources.
     */
    private static HttpServer server;

    /** The app, with its weather_hosts setting pointed at this test's server (on a free port). */
    public static class StandInApp extends WeatherApplication {
        /**
         * Built once, on the first call where the base Resources exists, and then returned on
         * every later call.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null && base != null) {
                String[] hosts = {"http://127.0.0.1:" + server.getAddress().getPort()};
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        // Only the weather_hosts array is replaced; every other id falls through
                        // to the real resources.
                        return id == R.array.weather_hosts ? hosts : super.getStringArray(id);
                    }
                };
            }
            return resources != null ? resources : base;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS choose any free port.
        server = WeatherServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** The interstitial manager is an app-wide singleton: the next test class starts without ours. */
    @After
    public void dropInterstitials() throws Exception {
        // The field is private, so setAccessible is needed; the null target in set works because
        // the field is static.
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Sets only key and name; a test that needs coordinates adds them to the returned city.
     */
    private static LocationCity city(String key, String name) {
        LocationCity city = new LocationCity();
        city.setLocationKey(key);
        city.setCityName(name);
        return city;
    }

    /** Runs the main looper until the card list holds rows (its loads run on their own threads). */
    private static RecyclerView waitForCards(Activity activity, String cityName) throws InterruptedException {
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        TextView name = activity.findViewById(ViewIds.city_name);
        // Up to 200 rounds of 50 ms, about 10 seconds. On timeout the list is returned anyway, so
        // the failure shows up in the caller's assertions or in card.
        for (int i = 0; i < 200; i++) {
            // The loads post their results back to the main looper, so idling here applies them;
            // the sleep gives the loading threads real time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            // contentEquals compares against the CharSequence from getText without converting it;
            // both the name and at least one adapter row must be present.
            if (cityName.contentEquals(name.getText()) && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        return list;
    }

    /** The card of that type, scrolled into view. */
    private static <T extends View> T card(RecyclerView list, Class<T> type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Off-screen rows have no view holder, so each position is scrolled to and laid out by
            // idling before it is looked up.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View view = list.findViewHolderForAdapterPosition(i).itemView;
            // Matches by isInstance, so a subclass of the type also counts; the first matching
            // position wins.
            if (type.isInstance(view)) return type.cast(view);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The screen a tap opened, once the interstitial that may come first is closed. */
    private static Intent opened(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off Robolectric's queue, so a later call to
            // opened sees only later starts.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Dialog ad = ShadowDialog.getLatestDialog();
            // Only dialogs that are not AlertDialog are closed, so the exit dialog and other alert
            // dialogs stay up.
            if (ad != null && ad.isShowing() && !(ad instanceof AlertDialog)) ad.dismiss();
            Thread.sleep(20);
        }
        throw new AssertionError("no screen opened");
    }

    private static String currentTemperatureText(Context context, String key) {
        // The formatting reads the unit setting at call time, so calling this after a unit change
        // gives text in the new unit.
        ProcessResult current = CurrentConditionsRepository.instance.getCurrentConditions(context, key, false, true);
        return UnitPreferences.formatTemperature(context, current.getTemp());
    }

    private static ActivityController<HomeActivity> start(LocationCity city) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("LOCATION_CITY", city);
        // setup() takes the activity through create, start and resume and makes it visible, which
        // begins the card loads.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    @Test
    public void showsTheCityWeatherOnTheCards() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        RecyclerView list = waitForCards(activity, "London");
        CurrentWeatherItemView current = card(list, CurrentWeatherItemView.class);
        TextView temperature = current.findViewById(ViewIds.temperature);
        // The current-weather card must show exactly the app's formatted value for key 1001.
        assertEquals(currentTemperatureText(activity, "1001"), temperature.getText().toString());
    }

    @Test
    public void aCityPickedInLocationsIsLoaded() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        waitForCards(activity, "London");
        // The location menu item must open LocationKeyActivity; its result is then delivered by
        // hand as if the user had picked Tokyo.
        activity.findViewById(ViewIds.menu_location).performClick();
        Intent locations = opened(activity);
        assertEquals(LocationKeyActivity.class.getName(), locations.getComponent().getClassName());
        shadowOf(activity).receiveResult(locations, Activity.RESULT_OK,
                new Intent().putExtra("LOCATION_CITY", city("1007", "Tokyo")));
        // Waits for the name to change to Tokyo so the cards for key 1007 have replaced London's
        // before they are read.
        RecyclerView list = waitForCards(activity, "Tokyo");
        TextView temperature = card(list, CurrentWeatherItemView.class).findViewById(ViewIds.temperature);
        assertEquals(currentTemperatureText(activity, "1007"), temperature.getText().toString());
    }

    @Test
    public void aUnitChangedInSettingsReRendersTheCards() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        RecyclerView list = waitForCards(activity, "London");
        activity.findViewById(ViewIds.menu_settings).performClick();
        Intent settings = opened(activity);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Captured before the unit changes, to prove later that the card text actually changed.
        String celsius = currentTemperatureText(activity, "1001");
        UnitPreferences.setTemperatureUnit(activity, TemperatureUnit.FAHRENHEIT.getValue());
        // A RESULT_OK with no data stands for returning from settings; idling then lets the
        // activity re-render the cards in the new unit.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView temperature = card(list, CurrentWeatherItemView.class).findViewById(ViewIds.temperature);
        assertEquals(currentTemperatureText(activity, "1001"), temperature.getText().toString());
        // Without this check a card that never re-rendered could still pass if both texts happened
        // to match.
        assertNotEquals(celsius, temperature.getText().toString());
    }

    @Test
    public void aDayRowOpensTheDailyForecastOfThatDay() throws Exception {
        HomeActivity activity = start(city("1002", "Paris")).get();
        RecyclerView list = waitForCards(activity, "Paris");
        ViewGroup days = card(list, DaysWeatherItemView.class).findViewById(ViewIds.day_weather_info_layout);
        // Child 1 is the second day row, so the opened screen must carry the timestamp of forecast
        // item 1.
        days.getChildAt(1).performClick();
        Intent opened = opened(activity);
        assertEquals(DailyForecastActivity.class.getName(), opened.getComponent().getClassName());
        ArrayList<?> forecast = DailyForecastLoader.instance.load(activity, "1002", false, true);
        // The -1 default makes a missing DATE_ITEM extra fail the comparison instead of throwing.
        assertEquals(((DailyTemperature) forecast.get(1)).getTimestamp(), opened.getLongExtra("DATE_ITEM", -1));
        assertEquals("1002", ((LocationCity) opened.getParcelableExtra("LOCATION_CITY")).getLocationKey());
    }

    @Test
    public void theDrawerItemsOpenTheirScreensForTheCity() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        waitForCards(activity, "London");
        // items and screens are parallel arrays: menu item i must open screens[i] for city 1001.
        int[] items = {ViewIds.menu_now, ViewIds.menu_hourly, ViewIds.menu_daily, ViewIds.menu_minute_cast,
                ViewIds.menu_indices, ViewIds.menu_widget, ViewIds.menu_settings};
        Class<?>[] screens = {NowWeatherActivity.class, HourlyForecastActivity.class, DailyForecastActivity.class,
                MinuteCastActivity.class, CIActivity.class, WidgetActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // Each opened intent is taken off the queue, so the next iteration sees only the
            // screen its own click started.
            Intent opened = opened(activity);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("1001", ((LocationCity) opened.getParcelableExtra("LOCATION_CITY")).getLocationKey());
        }
    }

    @Test
    public void theRadarCardsMoreOpensTheRadarPageOfTheCity() throws Exception {
        LocationCity london = city("1001", "London");
        // The radar URL is built from the city's coordinates, so they are set before the activity
        // starts.
        london.setLatitude(51.507);
        london.setLongitude(-0.128);
        HomeActivity activity = start(london).get();
        RecyclerView list = waitForCards(activity, "London");
        card(list, RadarItemView.class).findViewById(ViewIds.hil_more).performClick();
        Intent opened = opened(activity);
        assertEquals(RadarActivity.class.getName(), opened.getComponent().getClassName());
        // Starts RadarActivity from the very intent Home sent, so its extras decide the page
        // loaded.
        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class, opened).setup().get();
        WebView page = radar.findViewById(ViewIds.web_view);
        // The query is latitude then longitude of the city, as 51.507,-0.128.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/radar?q=51.507,-0.128"));
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        waitForCards(activity, "London");
        // Back goes through the dispatcher and idling lets its callback run; the activity must
        // show a dialog and must not be finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
    }
}
