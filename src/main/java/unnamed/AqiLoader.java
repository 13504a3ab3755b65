/*
 * Fetches air quality readings for a location through the WeatherCache path and parses them,
 * turning each JSON object in the body into an AirQuality.
 */
package unnamed;

import android.content.Context;

import com.live.weather.local.weatherforecast.model.AirQuality;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The air quality of a location key: a JSON array of hourly readings, the current one first.
 */
public class AqiLoader extends WeatherCache {
    public static final AqiLoader instance = new AqiLoader();

    /** The readings (AirQuality), from the cache unless forceRefresh; null when none loaded. */
    public ArrayList load(Context context, String locationKey, boolean forceRefresh, boolean shouldCache) {
        // The cache key adds _aqi to the location key and the request path embeds that key, so
        // each location caches its own readings; parseReadings converts the body.
        return (ArrayList) loadFirst(context, locationKey + "_aqi", "/airquality/v1/" + locationKey + ".json", null,
                forceRefresh, shouldCache, AqiLoader::parseReadings);
    }

    static ArrayList<AirQuality> parseReadings(String body) throws Exception {
        JSONArray json = new JSONArray(body);
        ArrayList<AirQuality> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.optJSONObject(i);
            if (obj != null) {
                AirQuality aq = new AirQuality();
                // Missing pollutant fields become -1. Pressure and Humidity use optDouble without
                // a default, which gives NaN, and a missing Station gives an empty string.
                aq.setAqi(obj.optInt("AQI", -1));
                aq.setCo(obj.optDouble("CO", -1));
                aq.setNo2(obj.optDouble("NO2", -1));
                aq.setO3(obj.optDouble("O3", -1));
                aq.setPm10(obj.optDouble("PM10", -1));
                aq.setPm25(obj.optDouble("PM25", -1));
                aq.setSo2(obj.optDouble("SO2", -1));
                aq.setStation(obj.optString("Station"));
                aq.setPressure(obj.optDouble("Pressure"));
                aq.setHumidity(obj.optDouble("Humidity"));
                list.add(aq);
            }
        }
        // Non-object entries are skipped; when none remain, null is returned instead of an empty
        // list.
        return list.isEmpty() ? null : list;
    }
}
