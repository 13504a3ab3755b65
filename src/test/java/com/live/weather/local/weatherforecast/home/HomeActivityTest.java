package com.live.weather.local.weatherforecast.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.app.DailyForecastActivity;
import com.live.weather.local.weatherforecast.app.HomeActivity;
import com.live.weather.local.weatherforecast.app.LocationKeyActivity;
import com.live.weather.local.weatherforecast.customview.item.CurrentWeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.DaysWeatherItemView;
import com.live.weather.local.weatherforecast.model.LocationCity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.CurrentConditionsRepository;
import unnamed.DailyForecastLoader;
import unnamed.DailyTemperature;
import unnamed.ProcessResult;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import weatherserver.WeatherServer;

/** The home screen against the stand-in weather server on the app's configured port. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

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
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getChildCount() > 0 && cityName.contentEquals(name.getText())
                    && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static <T extends View> T card(RecyclerView list, Class<T> type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) return type.cast(list.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String currentTemperatureText(Context context, String key) {
        ProcessResult current = CurrentConditionsRepository.instance.getCurrentConditions(context, key, false, true);
        return UnitPreferences.formatTemperature(context, current.getTemp());
    }

    private static ActivityController<HomeActivity> start(LocationCity city) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("LOCATION_CITY", city);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    @Test
    public void showsTheCityWeatherOnTheCards() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        RecyclerView list = waitForCards(activity, "London");
        CurrentWeatherItemView current = card(list, CurrentWeatherItemView.class);
        TextView temperature = current.findViewById(ViewIds.temperature);
        assertEquals(currentTemperatureText(activity, "1001"), temperature.getText().toString());
    }

    @Test
    public void aCityPickedInLocationsIsLoaded() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        waitForCards(activity, "London");
        activity.findViewById(ViewIds.menu_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent locations = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationKeyActivity.class.getName(), locations.getComponent().getClassName());
        shadowOf(activity).receiveResult(locations, Activity.RESULT_OK,
                new Intent().putExtra("LOCATION_CITY", city("1007", "Tokyo")));
        RecyclerView list = waitForCards(activity, "Tokyo");
        TextView temperature = card(list, CurrentWeatherItemView.class).findViewById(ViewIds.temperature);
        assertEquals(currentTemperatureText(activity, "1007"), temperature.getText().toString());
    }

    @Test
    public void aDayRowOpensTheDailyForecastOfThatDay() throws Exception {
        HomeActivity activity = start(city("1002", "Paris")).get();
        RecyclerView list = waitForCards(activity, "Paris");
        ViewGroup days = card(list, DaysWeatherItemView.class).findViewById(ViewIds.day_weather_info_layout);
        days.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyForecastActivity.class.getName(), opened.getComponent().getClassName());
        ArrayList<?> forecast = DailyForecastLoader.instance.load(activity, "1002", false, true);
        assertEquals(((DailyTemperature) forecast.get(1)).getTimestamp(), opened.getLongExtra("DATE_ITEM", -1));
        assertEquals("1002", ((LocationCity) opened.getParcelableExtra("LOCATION_CITY")).getLocationKey());
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        HomeActivity activity = start(city("1001", "London")).get();
        waitForCards(activity, "London");
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
    }
}
