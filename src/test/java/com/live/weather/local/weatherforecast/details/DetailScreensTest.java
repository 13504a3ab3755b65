/*
 * Opens each detail screen with the extras its callers pass, against a local weather server
 * started once per class, and compares what it shows with the data layer's own answer for the same
 * city. The Hosts shadow swaps the weather_hosts array for that server's address, or a loopback
 * address on port 1 while serverDown is set. Screens load in the background, so await alternates
 * main-looper idles with real sleeps until a condition holds, and png lays out and saves the
 * screen. Most tests also open key 9999, at 1,1, to check the screen's failure state.
 */
package com.live.weather.local.weatherforecast.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.weather.local.weatherforecast.R;
import com.live.weather.local.weatherforecast.app.AqiTipActivity;
import com.live.weather.local.weatherforecast.app.CIActivity;
import com.live.weather.local.weatherforecast.app.DailyForecastActivity;
import com.live.weather.local.weatherforecast.app.HourlyForecastActivity;
import com.live.weather.local.weatherforecast.app.MinuteCastActivity;
import com.live.weather.local.weatherforecast.app.NowWeatherActivity;
import com.live.weather.local.weatherforecast.app.Preview15DaysActivity;
import com.live.weather.local.weatherforecast.app.WeatherAlertsActivity;
import com.live.weather.local.weatherforecast.app.WeatherAlertsDetailsActivity;
import com.live.weather.local.weatherforecast.customview.aqi.DialogAQIView;
import com.live.weather.local.weatherforecast.model.AirQuality;
import com.live.weather.local.weatherforecast.model.AlertsArea;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import unnamed.AdPreferences;
import unnamed.AlertsGroup;
import unnamed.AqiLoader;
import unnamed.CityCacheUpdater;
import unnamed.CityDataUpdater;
import unnamed.CityLoader;
import unnamed.CityResult;
import unnamed.CurrentConditionsRepository;
import unnamed.DailyForecastLoader;
import unnamed.DailyTemperature;
import unnamed.ForecastItem;
import unnamed.HourlyForecastLoader;
import unnamed.HourlyTemperature;
import unnamed.IndexItem;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.ProcessResult;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import weatherserver.WeatherServer;

/**
 * The detail screens opened as their callers open them, against the stand-in weather server; the
 * expected values are the data layer's answers for the city, which the screens then read from its
 * cache. Each writes a PNG of itself to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DetailScreensTest.Hosts.class)
public class DetailScreensTest {
    /**
     * Started in startServer before any test; Hosts reads its port on every lookup.
     */
    private static HttpServer server;
    /**
     * Static and not reset per test; the minute-cast test sets it and clears it around its failing
     * open.
     */
    private static boolean serverDown;

    /** The weather_hosts setting pointed at the test's server. */
    @Implements(Resources.class)
    public static class Hosts extends ShadowResources {
        /**
         * The wrapped Resources, used to reach the real getStringArray.
         */
        @RealObject Resources real;

        @Implementation
        protected String[] getStringArray(int id) {
            // While serverDown is set the host points at port 1 on loopback instead of the server.
            String host = serverDown ? "http://127.0.0.1:1" : "http://127.0.0.1:" + server.getAddress().getPort();
            // Only weather_hosts is replaced; every other id goes through Direct to the real
            // method, which bypasses this shadow so it does not call itself.
            return id == R.array.weather_hosts ? new String[]{host} : reflector(Direct.class, real).getStringArray(id);
        }

        @ForType(Resources.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            String[] getStringArray(int id);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which Hosts reads back from
        // server.getAddress().
        server = WeatherServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** London (key 1001), or a key the server does not know at a place not asked before. */
    private static LocationCity city(String key) throws Exception {
        // Only 1001 gets London's coordinates, matching the 51.507,-0.128 query the minute-cast
        // test makes; any other key gets 1,1.
        boolean london = key.equals("1001");
        return LocationCity.fromJson(new JSONObject().put("locationKey", key).put("cityName", "London")
                .put("latitude", london ? 51.507 : 1).put("longitude", london ? -0.128 : 1));
    }

    @Test
    public void nowWeatherShowsCurrentConditionsAndACellOpensIndices() throws Exception {
        // Loaded before opening, so the screen reads the same answer; the list has 13 rows, row 0
        // the description and row 3 the humidity with a %.
        ProcessResult now = CurrentConditionsRepository.instance.getCurrentConditions(app(), "1001", false, false);
        NowWeatherActivity activity = open(NowWeatherActivity.class, with(city("1001")));
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        await(() -> count(list) == 13);
        png(activity, "now_weather");
        assertEquals(now.getDescription(), text(row(list, 0), ViewIds.weather_desc));
        assertEquals(now.getHumidity() + "%", text(row(list, 3), ViewIds.text));
        row(list, 3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CIActivity.class.getName(), next.getComponent().getClassName());
        // INDEX is a String extra, the clicked row's position as text.
        assertEquals("3", next.getStringExtra("INDEX"));
        // Without LOCATION_CITY the screen finishes itself.
        assertTrue(open(NowWeatherActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void indicesShowTheCellsGroup() throws Exception {
        // Group 3 holds 4 entries; the grid must show exactly these, and key 9999 must show
        // hint_text instead.
        ArrayList indices = CityLoader.instance.getCities(app(), "1001", "3", false, false);
        CIActivity activity = open(CIActivity.class, with(city("1001")).putExtra("INDEX", "3"));
        RecyclerView grid = activity.findViewById(ViewIds.recycler_view);
        await(() -> count(grid) > 0);
        png(activity, "indices");
        assertEquals(4, indices.size());
        assertEquals(indices.size(), count(grid));
        assertEquals(((IndexItem) indices.get(0)).getName(), text(row(grid, 0), ViewIds.title));
        CIActivity failed = open(CIActivity.class, with(city("9999")));
        await(() -> failed.findViewById(ViewIds.hint_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void dailyForecastOpensOnTheGivenDaySwitchesToNightAndShowsSunTimes() throws Exception {
        // The fourth day is passed by its date; the pager must land on page 3 of 15 tabs.
        DailyTemperature day = (DailyTemperature) DailyForecastLoader.instance.load(app(), "1001", false, false).get(3);
        DailyForecastActivity activity = open(DailyForecastActivity.class, with(city("1001")).putExtra("DATE_ITEM", day.getDate()));
        ViewPager pager = activity.findViewById(ViewIds.view_pager);
        await(() -> pager.getAdapter() != null);
        png(activity, "daily_forecast");
        assertEquals(15, ((TabLayout) activity.findViewById(ViewIds.tab_layout)).getTabCount());
        assertEquals(3, pager.getCurrentItem());
        RecyclerView page = page(pager);
        // On the day page row 2 is the max temperature and row 5 the day period's rain amount;
        // pressing tv_night_weather turns row 2 into the min.
        assertEquals(UnitPreferences.formatTemperature(activity, day.getMaxTemperature()), text(row(page, 2), ViewIds.text));
        assertEquals(UnitPreferences.formatRainProbabilityWithUnit(activity, day.getDayPeriod().getRainAmount()), text(row(page, 5), ViewIds.text));
        row(page, 0).findViewById(ViewIds.tv_night_weather).performClick();
        png(activity, "daily_forecast_night");
        assertEquals(UnitPreferences.formatTemperature(activity, day.getMinTemperature()), text(row(page, 2), ViewIds.text));
        // iv_detail opens a dialog whose sunrise is formatted in the day's own time zone.
        row(page, 0).findViewById(ViewIds.iv_detail).performClick();
        assertEquals(UnitPreferences.formatDayTime(activity, day.getSunrise(), day.getTimeZone()),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.text_sunrise));
        DailyForecastActivity failed = open(DailyForecastActivity.class, with(city("9999")));
        // For 9999 loading ends with no adapter set on the pager.
        await(() -> failed.findViewById(ViewIds.loading_view).getVisibility() == View.GONE);
        assertNull(((ViewPager) failed.findViewById(ViewIds.view_pager)).getAdapter());
    }

    @Test
    public void hourlyForecastOpensOnTheGivenHour() throws Exception {
        // The sixth hour is passed by its epoch millis; a non-premium user gets 72 tabs.
        HourlyTemperature hour = (HourlyTemperature) HourlyForecastLoader.instance.load(app(), "1001", false, false).get(5);
        HourlyForecastActivity activity = open(HourlyForecastActivity.class, with(city("1001")).putExtra("DATE_ITEM", hour.getTimeMillis()));
        ViewPager pager = activity.findViewById(ViewIds.view_pager);
        await(() -> pager.getAdapter() != null);
        png(activity, "hourly_forecast");
        TabLayout tabs = activity.findViewById(ViewIds.tab_layout);
        assertEquals(72, tabs.getTabCount());
        // Premium is switched on only after the tab count is checked, and the loader then returns
        // 120 hours.
        AdPreferences.setPremium(app(), true);
        assertEquals(120, HourlyForecastLoader.instance.load(app(), "1001", false, false).size());
        assertEquals(5, pager.getCurrentItem());
        assertEquals(UnitPreferences.formatTimeOrNextHour(activity, hour.getTimeMillis(), hour.getTimeZone()),
                text(tabs.getTabAt(5).getCustomView(), ViewIds.title));
        // Row 14 of the page on screen holds the hour's rain amount, and tab 5's title comes from
        // formatTimeOrNextHour.
        assertEquals(UnitPreferences.formatRainProbabilityWithUnit(activity, hour.getRainAmount()), text(row(page(pager), 14), ViewIds.text));
        HourlyForecastActivity failed = open(HourlyForecastActivity.class, with(city("9999")));
        await(() -> failed.findViewById(ViewIds.loading_view).getVisibility() == View.GONE);
        assertNull(((ViewPager) failed.findViewById(ViewIds.view_pager)).getAdapter());
    }

    @Test
    public void minuteCastShowsTheMinutesAndItsDailyCardOpensFifteenDays() throws Exception {
        // Minute cast loads by a lat,lon string rather than by key; its first item's timestamp and
        // zone drive tv_date.
        CityResult cast = CityDataUpdater.instance.load(app(), "51.507,-0.128", false, false);
        ForecastItem minute = cast.getItems().get(0);
        MinuteCastActivity activity = open(MinuteCastActivity.class, with(city("1001")));
        View screen = activity.getWindow().getDecorView();
        await(() -> screen.findViewById(ViewIds.loading_view).getVisibility() == View.GONE);
        png(activity, "minute_cast");
        assertEquals(cast.getSummary(), text(screen, ViewIds.tv_phrase));
        assertEquals(UnitPreferences.formatTimeOrNextHour(activity, minute.getTimestamp(), minute.getZoneId()), text(screen, ViewIds.tv_date));
        assertTrue(count(screen.findViewById(ViewIds.recycler_view)) >= 120);
        // hil_more leads to Preview15DaysActivity, with any interstitial in between dismissed by
        // afterInterstitial.
        screen.findViewById(ViewIds.hil_more).performClick();
        afterInterstitial(activity, Preview15DaysActivity.class);
        // With the server unreachable the screen still finishes loading, showing ... as the phrase
        // and 120 rows; the flag is cleared straight after the load, before the assertions.
        serverDown = true;
        MinuteCastActivity failed = open(MinuteCastActivity.class, with(city("9999")));
        await(() -> failed.findViewById(ViewIds.loading_view).getVisibility() == View.GONE);
        serverDown = false;
        assertEquals("...", text(failed.getWindow().getDecorView(), ViewIds.tv_phrase));
        assertEquals(120, count(failed.findViewById(ViewIds.recycler_view)));
    }

    @Test
    public void fifteenDaysListTheDailyForecast() throws Exception {
        DailyTemperature day = (DailyTemperature) DailyForecastLoader.instance.load(app(), "1001", false, false).get(0);
        Preview15DaysActivity activity = open(Preview15DaysActivity.class, with(city("1001")));
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        await(() -> count(list) == 15);
        png(activity, "preview_15_days");
        // Row 0 reads the first day's min and max, each formatted in the chosen unit, joined by /.
        assertEquals(UnitPreferences.formatTemperature(activity, day.getMinTemp()) + "/"
                + UnitPreferences.formatTemperature(activity, day.getMaxTemp()), text(row(list, 0), ViewIds.temperature));
        Preview15DaysActivity failed = open(Preview15DaysActivity.class, with(city("9999")));
        await(() -> failed.findViewById(ViewIds.hint_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void alertsAreGroupedUnderHeadersAndAnAlertShowsItsDetails() throws Exception {
        String key = "1001";
        ArrayList alerts = new ArrayList();
        // Tries keys 1001 to 1012 until one returns alerts; if none does, key ends at 1012 with an
        // empty list and the screen must show no rows.
        for (int k = 1001; k <= 1012 && alerts.isEmpty(); k++) {
            key = String.valueOf(k);
            alerts = CityCacheUpdater.instance.load(app(), key, false, true);
        }
        WeatherAlertsActivity activity = open(WeatherAlertsActivity.class, with(city(key)));
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        await(() -> activity.findViewById(ViewIds.progress_bar).getVisibility() == View.GONE);
        png(activity, "weather_alerts");
        // Each group takes one header row plus one row per alert, e.g. groups of 2 and 1 alerts
        // give 5 rows.
        int rows = 0;
        for (Object alert : alerts) {
            rows += 1 + ((AlertsGroup) alert).getAlerts().size();
        }
        assertEquals(rows, count(list));
        if (rows > 0) {
            AlertsGroup first = (AlertsGroup) alerts.get(0);
            assertEquals(first.getTitle(), text(row(list, 0), ViewIds.title));
            assertEquals(first.getAlerts().get(0).getHeadline(), text(row(list, 1), ViewIds.tv_alert_title));
            row(list, 1).performClick();
            // The details screen is built from the intent the list started, taken once any
            // interstitial is closed.
            Activity details = open(WeatherAlertsDetailsActivity.class, afterInterstitial(activity, WeatherAlertsDetailsActivity.class));
            png(details, "weather_alerts_details");
            assertEquals(first.getAlerts().get(0).getSeverity(), text(details.getWindow().getDecorView(), ViewIds.tv_warning));
        }
        // Without extras the details screen finishes itself.
        assertTrue(open(WeatherAlertsDetailsActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void anAlertsTimeRangeReadsBothEndsInTheAreasZone() {
        TimeZone zone = TimeZone.getDefault();
        // The JVM default zone is moved, so both ends must be formatted with the area id as zone;
        // expiry is 21_600_000 ms, 6 hours, after issue, and the old zone is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            AlertsArea area = new AlertsArea();
            area.setAreaId("Reykjavik");
            area.setDescription("Frost warning for Reykjavik: Temperatures down to -14°C.");
            area.setIssueTime(1_800_000_000_000L);
            area.setExpireTime(1_800_021_600_000L);
            Activity details = open(WeatherAlertsDetailsActivity.class, new Intent().putExtra("WEATHER_ALERTS_AREA", area));
            assertEquals(UnitPreferences.formatDateTime(details, area.getIssueTime(), "Reykjavik") + " - "
                            + UnitPreferences.formatDateTime(details, area.getExpireTime(), "Reykjavik"),
                    text(details.getWindow().getDecorView(), ViewIds.tv_alert_time));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aqiTipsAndTheAqiDialog() throws Exception {
        AqiTipActivity activity = open(AqiTipActivity.class, new Intent());
        png(activity, "aqi_tips");
        assertEquals(activity.getString(StringResources.aqi_title), text(activity.getWindow().getDecorView(), ViewIds.title));
        View dialog = LayoutInflater.from(activity).inflate(LayoutIds.dialog_air_quality_index_layout, null);
        // The dialog view gets the first air-quality entry's PM2.5 and 3 s of clock to animate
        // before the PNG.
        AirQuality air = (AirQuality) AqiLoader.instance.load(app(), "1001", false, false).get(0);
        ((DialogAQIView) dialog.findViewById(ViewIds.dialog_airq_index_view)).setAqi(0, air.getPm25());
        activity.setContentView(dialog);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        png(activity, "aqi_dialog");
    }

    /** The screen the activity starts once its interstitial (if one shows) is closed. */
    private static Intent afterInterstitial(Activity activity, Class<?> next) throws InterruptedException {
        // Each poll dismisses the latest dialog if there is one, then peeks without consuming;
        // once the wanted class was started it is taken with getNextStartedActivity.
        await(() -> {
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            Intent started = shadowOf(activity).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(next.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The pager's page on screen. */
    private static RecyclerView page(ViewPager pager) {
        // ViewPager keeps neighbour pages as children; the shown one has its left edge at the
        // current scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent with(LocationCity city) {
        return new Intent().putExtra("LOCATION_CITY", city);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 polls, about 6 s of real time; idle() runs only tasks already due without
        // moving the clock, and the sleeps let background loads finish. A final idle and assert
        // fail the test if the condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Lays the screen out at 480x960 and writes it to target/screens/name.png. */
    private static void png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured exactly at 480x960 px whatever the configured screen, so every PNG has one
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 960);
        Bitmap bitmap = Bitmap.createBitmap(480, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A row not laid out gives a null holder, and this throws NullPointerException, failing
        // the test.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // -1 when no adapter is set, so a check such as == 13 stays false until one is.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
