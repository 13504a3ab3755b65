/*
 * Exercises the weather data loaders over HTTP against two local servers: the WeatherServer
 * instance, and a server that answers every path with whatever body the test last stored. The
 * settings helper wraps the application context so the loaders read a chosen list of hosts and
 * languages. This lets each test point them at a live server, an unreachable address or the
 * fixed-body server. The tests cover parsing of real answers, fallback across hosts and languages,
 * caching and forced refresh, and rejection of malformed bodies. Both servers start once for the
 * class and are shared by all of its tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.live.weather.local.weatherforecast.R;
import com.live.weather.local.weatherforecast.model.AirQuality;
import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.CurrentCity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import weatherserver.WeatherServer;

/** The data layer against the stand-in weather server (and a server of fixed bodies for errors). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherDataTest {
    /**
     * Port 1 on the loopback address, where no server listens, so a connection there fails.
     */
    private static final String DEAD = "http://127.0.0.1:1";
    private static HttpServer standIn;
    private static HttpServer fixed;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; each
     * request gets the body current at that moment.
     */
    private static volatile String fixedBody = "";

    @BeforeClass
    public static void startServers() throws Exception {
        standIn = WeatherServer.start(0);
        // Port 0 lets the system pick a free port; url reads back the port actually bound.
        fixed = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> {
            byte[] body = fixedBody.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, so an empty fixedBody gives a 200
            // with nothing to read; 0 would instead mean a chunked body.
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fixed.start();
    }

    @AfterClass
    public static void stopServers() {
        standIn.stop(0);
        fixed.stop(0);
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app context with its weather_hosts and weather_languages settings replaced. */
    private static Context settings(String[] hosts, String... languages) {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // Only the two settings arrays are replaced; any other id falls through to the real
        // resources.
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                return id == R.array.weather_hosts ? hosts : id == R.array.weather_languages ? languages : super.getStringArray(id);
            }
        };
        // Loaders that read resources through this context see the overridden arrays; all other
        // calls reach the application.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    private static Context standIn() {
        return settings(new String[]{url(standIn)}, "en-us");
    }

    @Test
    public void eachLoaderReadsTheStandInAndCitiesDiffer() {
        Context c = standIn();
        // keys[i] and coords[i] belong to the same city, so every answer gathered in one pass of
        // the loop describes one place.
        String[] keys = {"1001", "1010"};
        String[] coords = {"51.507,-0.128", "-33.869,151.209"};
        Object[][] seen = new Object[2][];
        for (int i = 0; i < 2; i++) {
            ProcessResult now = CurrentConditionsRepository.instance.getCurrentConditions(c, keys[i], true, false);
            ArrayList days = DailyForecastLoader.instance.load(c, keys[i], true, false);
            ArrayList hours = HourlyForecastLoader.instance.load(c, keys[i], true, false);
            ArrayList alerts = CityCacheUpdater.instance.load(c, keys[i], true, false);
            CityResult minutes = CityDataUpdater.instance.load(c, coords[i], true, false);
            ArrayList aqi = AqiLoader.instance.load(c, keys[i], true, false);
            ArrayList indices = CityLoader.instance.getCities(c, keys[i], "1", true, false);
            assertNotNull(alerts);
            // Sizes are checked for both cities, so a parser that stops early on either answer
            // fails here.
            assertEquals(15, ForecastLoader.instance.load(c, keys[i], true, false).size());
            assertEquals(120, minutes.getItems().size());
            DailyTemperature today = ForecastUtils.findToday(days);
            assertTrue(today.getMaxTemperature() >= today.getMinTemperature());
            // The first hourly entry must lie at most one hour in the past, so a list that starts
            // a day earlier fails.
            assertTrue(((HourlyTemperature) hours.get(0)).getTimestamp() > System.currentTimeMillis() - 3600000L);
            // where the cities are: zone and sun must differ; the computed weather differs as a whole
            seen[i] = new Object[]{now.getTimeZone().substring(19), minutes.getItems().get(0).getZoneId().substring(19),
                    today.getSunrise(), Arrays.asList(((WindSpeedData) hours.get(0)).getTemperature(),
                    ((AirQuality) aqi.get(0)).getPm25(), ((IndexItem) indices.get(0)).getValue(), now.getTemperature())};
        }
        // Every collected field must differ between the two cities; the message names the index of
        // the field that matched.
        for (int j = 0; j < seen[0].length; j++) {
            assertNotEquals("field " + j, seen[0][j], seen[1][j]);
        }
        // The top-city list, city search and reverse lookup all go through the same host settings;
        // a null position makes findCity answer with key 1001.
        assertEquals(12, CurrentConditionsRepository.instance.getTopCitiesConditions(c, true, false).size());
        assertEquals(12, CityLocationRepository.instance.getTopCities(c, true, false).size());
        assertEquals("1010", ((City) CityLocationRepository.instance.searchCities(c, "sydn", true, false).get(0)).getLocationKey());
        assertEquals("1005", CityLocationRepository.instance.findCity(c, "30.1,31.3", true, false).getLocationKey());
        assertEquals("1001", CityLocationRepository.instance.findCity(c, null, true, false).getLocationKey());
    }

    @Test
    public void deadHostsAndUnservedLanguagesFallThrough() {
        // the primary host is unreachable; the other one does not serve "xx" and does serve "de"
        Context c = settings(new String[]{DEAD, url(standIn)}, "xx", "de");
        // The dead host fails first and xx is not served, so this list can only arrive from the
        // second host in de, which puts München at index 2.
        ArrayList top = CurrentConditionsRepository.instance.getTopCitiesConditions(c, true, false);
        assertEquals("München", ((CurrentCity) top.get(2)).getCityName());
        assertNotNull(DailyForecastLoader.instance.load(c, "1003", true, false));
        // With xx as the only language there is nothing to fall back to, and the loader returns
        // null instead of an answer in another language.
        assertNull(CurrentConditionsRepository.instance.getCurrentConditions(settings(new String[]{DEAD, url(standIn)}, "xx"), "1003", true, false));
    }

    @Test
    public void cachedUntilForcedAndNoStaleAnswerOnAForcedRefresh() {
        Context live = standIn();
        // A forced fetch fills the cache for key 1004.
        ProcessResult first = CurrentConditionsRepository.instance.getCurrentConditions(live, "1004", true, true);
        // Not forced: the very same cached object comes back, without a new fetch.
        assertSame(first, CurrentConditionsRepository.instance.getCurrentConditions(live, "1004", false, true));
        // Forced: a new object is fetched even though a cached one exists.
        assertNotSame(first, CurrentConditionsRepository.instance.getCurrentConditions(live, "1004", true, true));
        Context dead = settings(new String[]{DEAD}, "en-us");
        // The cache outlives a change of host settings, so an unforced call on the dead host still
        // returns the earlier answer.
        assertNotNull(CurrentConditionsRepository.instance.getCurrentConditions(dead, "1004", false, true));
        // A forced call that fails returns null rather than the stale cached answer.
        assertNull(CurrentConditionsRepository.instance.getCurrentConditions(dead, "1004", true, true));
    }

    @Test
    public void parsersRefuseEmptyAndMalformedAnswers() throws Exception {
        Context c = settings(new String[]{url(fixed)}, "en-us");
        // An empty body, an object instead of an array, an empty array and an array holding a
        // number must each make all three loaders return null.
        for (String body : new String[]{"", "{\"Key\":\"1\"}", "[]", "[1]"}) {
            fixedBody = body;
            assertNull(body, CurrentConditionsRepository.instance.getCurrentConditions(c, "9", true, false));
            assertNull(body, DailyForecastLoader.instance.load(c, "9", true, false));
            assertNull(body, HourlyForecastLoader.instance.load(c, "9", true, false));
        }
        // Entries without a Key are dropped; of these two only the second survives, and its name
        // comes from EnglishName, the only name it carries.
        fixedBody = "[{\"LocalizedName\":\"No key\"},{\"Key\":\"7\",\"EnglishName\":\"Keyed\"}]";
        ArrayList top = CurrentConditionsRepository.instance.getTopCitiesConditions(c, true, false);
        assertEquals(1, top.size());
        assertEquals("Keyed", ((CurrentCity) top.get(0)).getCityName());
        // City search applies the same rule to the same body and keeps one entry.
        assertEquals(1, CityLocationRepository.instance.searchCities(c, "any", true, false).size());
        fixedBody = "[]";
        // For alerts an empty array is a valid answer and yields an empty list, not null, while
        // the minute loader below refuses the same body.
        assertTrue(CityCacheUpdater.instance.load(c, "9", true, false).isEmpty());
        assertNull(CityDataUpdater.instance.load(c, "1,2", true, false));
    }
}
