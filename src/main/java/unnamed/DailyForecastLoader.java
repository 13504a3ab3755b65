package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The daily forecast of a location key: a JSON array of days, each with its day and night half.
 */
public class DailyForecastLoader extends WeatherCache {
    public static final DailyForecastLoader instance = new DailyForecastLoader();

    /** The days (DailyTemperature), from the cache unless forceRefresh; null when none loaded. */
    public ArrayList load(Context context, String locationKey, boolean forceRefresh, boolean shouldCache) {
        return (ArrayList) loadFirst(context, locationKey + "_daily", "/forecasts/v1/daily/" + locationKey + ".json", null,
                forceRefresh, shouldCache, DailyForecastLoader::parseDays);
    }

    /** Null for text that is not an array or holds no day; entries that are not objects are skipped. */
    static ArrayList<DailyTemperature> parseDays(String body) throws Exception {
        JSONArray json = new JSONArray(body);
        ArrayList<DailyTemperature> days = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.optJSONObject(i);
            if (obj != null) {
                DailyTemperature day = new DailyTemperature();
                day.date = obj.optLong("EpochDate") * 1000L;
                day.timeZone = obj.optString("Date", null);
                day.summary = obj.optString("Summary");
                day.minTemperature = obj.optDouble("MinTemperature");
                day.maxTemperature = obj.optDouble("MaxTemperature");
                day.feelMinTemperature = obj.optDouble("FeelMinTemperature");
                day.feelMaxTemperature = obj.optDouble("FeelMaxTemperature");
                day.sunrise = obj.optLong("Sunrise") * 1000L;
                day.sunset = obj.optLong("Sunset") * 1000L;
                day.moonrise = obj.optLong("Moonrise") * 1000L;
                day.moonset = obj.optLong("Moonset") * 1000L;
                day.uvIndex = obj.optInt("UVIndex");
                day.uvLevel = obj.optString("UVIndexText");
                day.day.read(obj.optJSONObject("Day"));
                day.night.read(obj.optJSONObject("Night"));
                days.add(day);
            }
        }
        return days.isEmpty() ? null : days;
    }
}
