/*
 * Fetches one group's one-day indices for a location through WeatherCache.loadFirst and turns the
 * JSON body into IndexItem objects with parseIndices. For example, key "123" and group "5" give
 * cache key "123_indices_5" and path /indices/v1/daily/1day/123/groups/5.json.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The activity indices of a location key for one group, today's: a JSON array of indices.
 */
public class CityLoader extends WeatherCache {
    public static final CityLoader instance = new CityLoader();

    /** The indices (IndexItem), from the cache unless forceRefresh; null when none loaded. */
    public ArrayList getCities(Context context, String locationKey, String group, boolean forceRefresh, boolean shouldCache) {
        return (ArrayList) loadFirst(context, locationKey + "_indices_" + group,
                "/indices/v1/daily/1day/" + locationKey + "/groups/" + group + ".json", null,
                forceRefresh, shouldCache, CityLoader::parseIndices);
    }

    /**
     * JSONArray's constructor throws on text that is not an array, and the exception passes to
     * loadFirst.
     */
    static ArrayList<IndexItem> parseIndices(String body) throws Exception {
        JSONArray json = new JSONArray(body);
        ArrayList<IndexItem> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            // Entries that are not objects are skipped. Missing fields get the org.json defaults:
            // 0, "" and NaN.
            JSONObject obj = json.optJSONObject(i);
            if (obj != null) {
                IndexItem item = new IndexItem();
                item.id = obj.optInt("ID");
                item.name = obj.optString("Name");
                item.value = obj.optDouble("Value");
                item.category = obj.optString("Category");
                // Seconds to milliseconds, e.g. 60 becomes 60000; a missing field stays 0.
                item.date = obj.optLong("EpochDateTime") * 1000L;
                list.add(item);
            }
        }
        // An empty array gives null, the same result as nothing loaded.
        return list.isEmpty() ? null : list;
    }
}
