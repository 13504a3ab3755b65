package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The hourly forecast of a location key: a JSON array of hours, 72 of them, 120 for premium.
 */
public class HourlyForecastLoader extends WeatherCache {
    public static final HourlyForecastLoader instance = new HourlyForecastLoader();

    /** The hours (HourlyTemperature), from the cache unless forceRefresh; null when none loaded. */
    public ArrayList load(Context context, String locationKey, boolean forceRefresh, boolean shouldCache) {
        int hours = AdPreferences.isPremium(context) ? 120 : 72;
        return (ArrayList) loadFirst(context, locationKey + "_hourly_" + hours, "/forecasts/v1/hourly/" + hours + "hour/" + locationKey + ".json", null,
                forceRefresh, shouldCache, HourlyForecastLoader::parseHours);
    }

    static ArrayList<HourlyTemperature> parseHours(String body) throws Exception {
        JSONArray json = new JSONArray(body);
        ArrayList<HourlyTemperature> hours = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.optJSONObject(i);
            if (obj != null) {
                HourlyTemperature hour = new HourlyTemperature();
                hour.read(obj);
                hours.add(hour);
            }
        }
        return hours.isEmpty() ? null : hours;
    }
}
