/*
 * Fetches a coordinate pair's minute-by-minute forecast through WeatherCache.loadFirst with
 * parseMinutes as the parser, and getCityUpdate reduces the result to its summary phrase.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The MinuteCast for a "lat,lon": a JSON object with the summary phrase and the minutes.
 */
public class CityDataUpdater extends WeatherCache {
    public static final CityDataUpdater instance = new CityDataUpdater();

    /** From the cache unless forceRefresh; null when none loaded. */
    public CityResult load(Context context, String latLon, boolean forceRefresh, boolean shouldCache) {
        // The cache key is the coordinates plus "_minutecast"; the path is fixed, and the
        // coordinates go in as loadFirst's fourth argument.
        return (CityResult) loadFirst(context, latLon + "_minutecast", "/forecasts/v1/minute.json", latLon,
                forceRefresh, shouldCache, CityDataUpdater::parseMinutes);
    }

    /** The MinuteCast's summary phrase, or null. */
    public String getCityUpdate(Context context, String latLon, boolean forceRefresh, boolean shouldCache) {
        CityResult result = load(context, latLon, forceRefresh, shouldCache);
        return result != null ? result.summary : null;
    }

    static CityResult parseMinutes(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        CityResult result = new CityResult();
        result.summary = json.optString("Summary");
        // Unlike the opt reads, getJSONArray throws when "Minutes" is missing, so such a body
        // fails to parse as a whole.
        JSONArray minutes = json.getJSONArray("Minutes");
        for (int i = 0; i < minutes.length(); i++) {
            JSONObject obj = minutes.optJSONObject(i);
            if (obj != null) {
                // Each item is seeded with its array index and then takes the minute's time in
                // milliseconds, local time text, icon, phrase and dBZ; entries that are not
                // objects are skipped and leave gaps in the indices.
                ForecastItem item = ForecastItem.createPlaceholder(i);
                item.timestamp = obj.optLong("EpochTime") * 1000L;
                item.zoneId = obj.optString("LocalDateTime", null);
                item.iconId = obj.optInt("WeatherIcon");
                item.description = obj.optString("Phrase");
                item.dbz = obj.optDouble("Dbz");
                result.items.add(item);
            }
        }
        return result;
    }
}
