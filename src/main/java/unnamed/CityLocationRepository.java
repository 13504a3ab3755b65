/*
 * Looks up cities from a remote locations API and turns the JSON replies into City objects, shared
 * through the single instance field. Each public lookup first checks the WeatherCache store unless
 * forceUpdate is set. It then walks every host from getHosts and, for each host, every language
 * from the list isPrimaryHost selects, stopping at the first non-empty list. That hit is stored
 * with putCached under the lookup's key, while fetchResponse and parseCities turn each request
 * into a list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.live.weather.local.weatherforecast.model.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityLocationRepository extends WeatherCache {
    public static final CityLocationRepository instance = new CityLocationRepository();

    /**
     * Parses the reply with localize true, so localized names are preferred; null means the reply
     * was empty.
     */
    private ArrayList fetchCities(RequestBuilder builder) {
        final String rt = this.fetchResponse(builder);
        return parseCities(rt, true);
    }

    /**
     * Returns null for an empty string, otherwise a list that may be empty, because entries that
     * are not objects or lack a Key are dropped. Text that is not a JSON array, such as a single
     * object, falls into the catch and is parsed once as one city.
     */
    private static ArrayList parseCities(String rt, boolean localize) {
        if (TextUtils.isEmpty(rt)) {
            return null;
        } else {
            ArrayList arrayList = new ArrayList();

            try {
                JSONArray json = new JSONArray(rt);
                int size = json.length();
                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        JSONObject obj = json.optJSONObject(i);
                        if (obj != null) {
                            City city = parseCity(obj, localize);
                            if (city != null) {
                                arrayList.add(city);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // the response may be a single object instead of an array
                try {
                    City city = parseCity(new JSONObject(rt), localize);
                    if (city != null) {
                        arrayList.add(city);
                    }
                } catch (Throwable ignored) {
                }
            }
            return arrayList;
        }
    }

    /**
     * Returns null when Key is absent or empty, since that key identifies the city. Missing nested
     * objects leave their fields unset, and a present object without a number gives optDouble's
     * NaN.
     */
    private static City parseCity(JSONObject json, boolean localize) {
        String key = json.optString("Key");
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            City city = new City();
            city.setLocationKey(key);
            String tmp = json.optString("LocalizedName");
            // With localize true and LocalizedName "Wien" the name is "Wien"; if LocalizedName is
            // empty, EnglishName is used. Country and area names also switch on localize but have
            // no such fallback.
            String tmp2 = !localize || TextUtils.isEmpty(tmp) ? json.optString("EnglishName") : tmp;
            city.setCityName(tmp2);
            JSONObject obj = json.optJSONObject("Country");
            if (obj != null) {
                city.setCountryCode(obj.optString("ID"));
                city.setCountryName(obj.optString(localize ? "LocalizedName" : "EnglishName"));
            }

            obj = json.optJSONObject("AdministrativeArea");
            if (obj != null) {
                city.setAreaName(obj.optString(localize ? "LocalizedName" : "EnglishName"));
            }

            obj = json.optJSONObject("TimeZone");
            if (obj != null) {
                city.setGmtOffset(obj.optDouble("GmtOffset"));
                city.setDaylightSaving(obj.optBoolean("IsDaylightSaving"));
            }

            obj = json.optJSONObject("GeoPosition");
            if (obj != null) {
                city.setLatitude(obj.optDouble("Latitude"));
                city.setLongitude(obj.optDouble("Longitude"));
            }

            return city;
        }
    }


    public City findCity(Context con, String raw, boolean forceUpdate, boolean fallback) {
        // without a query the city is looked up by the caller's IP address
        boolean ip = StreamUtils.isEmpty(raw);
        // Each mode keeps one cache entry, so the cached geo City is returned whatever non-empty
        // raw is passed while that entry is cached.
        final String key = ip ? "city_ip" : "city_geo";
        Object cache = null;
        // forceUpdate skips this read and is also passed to getApiKey and setForceRefresh.
        if (!forceUpdate) {
            cache = getCached(key);
        }
        if (cache instanceof City) {
            return (City) cache;
        } else {
            String[] baseUrls = WeatherCache.getHosts(con);
            String[] l1 = WeatherCache.getLanguages(con, false);
            String[] l2 = WeatherCache.getLanguages(con, true);
            City result = null;

            for (String baseUrl : baseUrls) {
                String[] langs;
                // Primary hosts use getLanguages(con, false), others getLanguages(con, true).
                if (isPrimaryHost(baseUrl)) {
                    langs = l1;
                } else {
                    langs = l2;
                }

                boolean found = false;
                for (String lang : langs) {
                    RequestBuilder rb = (new RequestBuilder(baseUrl)).appendPath(ip ? "/locations/v1/cities/ipaddress" : "/locations/v1/cities/geoposition/search.json");
                    // IP lookups send a null q, and geo lookups send raw unchanged.
                    String arg = ip ? null : raw;
                    ArrayList cities = fetchCities(rb.addQuery("q", arg)
                            .addQuery(QueryParams.LANGUAGE, lang)
                            .addQuery(QueryParams.API_KEY, getApiKey(forceUpdate))
                            .addQueryFlag(QueryParams.DETAILS, false).addQueryFlag(QueryParams.TOP_LEVEL, false)
                            .setCacheKey(key).setHeaders(getHeaders(con)).setForceRefresh(forceUpdate).setShouldCache(fallback));
                    // Only the first city of a non-empty reply is kept and cached, and fallback
                    // only reaches setShouldCache.
                    found = CollectionUtils.isNotEmpty(cities);
                    if (found) {
                        result = (City) cities.get(0);
                        WeatherCache.putCached(key, result);
                        break;
                    }
                }

                if (found) {
                    return result;
                }
            }

            // Reached only after every host and language failed, so result is null here.
            return result;
        }
    }

    /**
     * Uses the query text itself as the cache key, and sends no API key and null headers, unlike
     * the other two lookups.
     */
    public ArrayList searchCities(Context con, String city, boolean forceUpdate, boolean fallback) {
        Object cache = null;
        if (!forceUpdate) {
            cache = getCached(city);
        }
        if (cache instanceof ArrayList) {
            return (ArrayList) cache;
        } else {
            String[] baseUrls = WeatherCache.getHosts(con);
            String[] l1 = WeatherCache.getLanguages(con, false);
            String[] l2 = WeatherCache.getLanguages(con, true);
            ArrayList result = null;

            for (String baseUrl : baseUrls) {
                String[] langs;
                if (isPrimaryHost(baseUrl)) {
                    langs = l1;
                } else {
                    langs = l2;
                }

                boolean found = false;
                for (String lang : langs) {
                    result = fetchCities((new RequestBuilder(baseUrl)).appendPath("/locations/v1/cities/search.json").addQuery("q", city).addQuery(QueryParams.LANGUAGE, lang).setCacheKey(city).setHeaders(null).setForceRefresh(forceUpdate).setShouldCache(fallback));
                    found = CollectionUtils.isNotEmpty(result);
                    if (found) {
                        WeatherCache.putCached(city, result);
                        break;
                    }
                }

                if (found) {
                    return result;
                }
            }

            // Unlike findCity, result here holds the last attempt's reply, which may be null or an
            // empty list, or null when there are no hosts.
            return result;
        }
    }

    /**
     * Requests the fixed topcities/150 path and caches the list under "top_cities".
     */
    public ArrayList getTopCities(Context con, boolean forceUpdate, boolean fallback) {
        ArrayList result = null;
        Object cache = null;
        if (!forceUpdate) {
            cache = getCached("top_cities");
        }

        if (cache instanceof ArrayList) {
            return (ArrayList) cache;
        } else {
            String[] baseUrls = WeatherCache.getHosts(con);
            String[] l1 = WeatherCache.getLanguages(con, false);
            String[] l2 = WeatherCache.getLanguages(con, true);

            for (String baseUrl : baseUrls) {
                String[] langs;
                if (isPrimaryHost(baseUrl)) {
                    langs = l1;
                } else {
                    langs = l2;
                }

                boolean found = false;
                for (String lang : langs) {
                    result = fetchCities((new RequestBuilder(baseUrl)).appendPath("/locations/v1/topcities/150.json").addQuery(QueryParams.LANGUAGE, lang).addQuery(QueryParams.API_KEY, getApiKey(forceUpdate)).addQueryFlag(QueryParams.DETAILS, false).setCacheKey("top_cities").setHeaders(getHeaders(con)).setForceRefresh(forceUpdate).setShouldCache(fallback));
                    found = CollectionUtils.isNotEmpty(result);
                    if (found) {
                        WeatherCache.putCached("top_cities", result);
                        break;
                    }
                }

                if (found) {
                    return result;
                }
            }

            // As in searchCities, this is null or the last empty list once every attempt has
            // failed.
            return result;
        }
    }
}
