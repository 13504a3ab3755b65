/*
 * Fetches and parses a location's weather alerts through WeatherCache.loadFirst, passing a cache
 * key derived from the location key, the alerts path and parseAlerts as the body parser.
 * parseAlerts turns each alert object into a WeatherAlert with title and source, plus one
 * AlertsArea for each of its area entries.
 */
package unnamed;

import android.content.Context;

import com.live.weather.local.weatherforecast.model.AlertsArea;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The weather alerts of a location key: a JSON array of alerts, each with the areas it covers. An
 * empty array is an answer: no alert.
 */
public class CityCacheUpdater extends WeatherCache {
    public static final CityCacheUpdater instance = new CityCacheUpdater();

    /** The alerts (WeatherAlert), from the cache unless forceRefresh; null when none loaded. */
    public ArrayList load(Context context, String locationKey, boolean forceRefresh, boolean shouldCache) {
        // Example: location key 123 gives cache key "123_alerts" and a path ending in 123.json;
        // the fourth argument is null because the key is already in the path.
        return (ArrayList) loadFirst(context, locationKey + "_alerts", "/alerts/v1/" + locationKey + ".json", null,
                forceRefresh, shouldCache, CityCacheUpdater::parseAlerts);
    }

    static ArrayList<WeatherAlert> parseAlerts(String body) throws Exception {
        JSONArray json = new JSONArray(body);
        ArrayList<WeatherAlert> alerts = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.optJSONObject(i);
            // Entries that are not objects are skipped; missing fields read as empty strings or 0
            // instead of failing the parse.
            if (obj != null) {
                WeatherAlert alert = new WeatherAlert();
                alert.title = obj.optString("Title");
                alert.subtitle = obj.optString("Source");
                JSONArray areas = obj.optJSONArray("Areas");
                for (int j = 0; areas != null && j < areas.length(); j++) {
                    JSONObject a = areas.optJSONObject(j);
                    if (a != null) {
                        AlertsArea area = new AlertsArea();
                        area.setAreaId(a.optString("Name"));
                        area.setHeadline(a.optString("Headline"));
                        area.setDescription(a.optString("Text"));
                        area.setSeverity(a.optString("Severity"));
                        // Epoch seconds times 1000 give milliseconds, so a missing time becomes 0.
                        area.setIssueTime(a.optLong("EpochStartTime") * 1000L);
                        area.setExpireTime(a.optLong("EpochEndTime") * 1000L);
                        area.setUrl(a.optString("Link"));
                        alert.alerts.add(area);
                    }
                }
                alerts.add(alert);
            }
        }
        return alerts;
    }
}
