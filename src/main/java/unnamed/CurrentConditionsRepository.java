/*
 * Fetches current conditions for one location key, or for a list of top cities, and parses the
 * JSON into ProcessResult or CurrentCity objects. Each public method first checks WeatherCache
 * under its key unless forceRefresh is set. It then tries every host and, for each host, every
 * language, stopping at the first non-null parse and storing it back in the cache. Text arrives
 * through the inherited fetchResponse, built from a RequestBuilder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.live.weather.local.weatherforecast.model.CurrentCity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentConditionsRepository extends WeatherCache {

   /**
    * Shared instance, created once when the class loads.
    */
   public static final CurrentConditionsRepository instance = new CurrentConditionsRepository();

   /**
    * A null return tells the caller's loops to move on to the next language or host.
    */
   private ProcessResult fetchConditions(RequestBuilder builder) {
      return parseCurrentConditions(fetchResponse(builder));
   }

   /**
    * Reads only the first element of a JSON array. Null comes back for empty text, text that is
    * not a JSON array, or a first element that is not an object.
    */
   private static ProcessResult parseCurrentConditions(String response) {
      if (TextUtils.isEmpty(response)) return null;

      JSONObject jSONObject;
      ProcessResult result;

      try {
         jSONObject = new JSONArray(response).optJSONObject(0);
         if (jSONObject == null) {
            return null;
         }

         result = new ProcessResult();
      } catch (Throwable e) {
         return null;
      }

      try {
         result.setObservationDateTime(jSONObject.optString("LocalObservationDateTime"));
         // EpochTime is scaled from seconds to milliseconds, for example 1600000000 becomes
         // 1600000000000; a missing field gives 0.
         result.setEpochTime(jSONObject.optLong("EpochTime") * 1000L);
         result.setWeatherIcon(jSONObject.optInt("WeatherIcon"));
         result.setWeatherText(jSONObject.optString("WeatherText"));
         result.setHasPrecipitation(jSONObject.optBoolean("HasPrecipitation"));
         result.setDayTime(jSONObject.optBoolean("IsDayTime"));
         result.setRelativeHumidity(jSONObject.optInt("RelativeHumidity"));
         result.setIndoorRelativeHumidity(jSONObject.optInt("IndoorRelativeHumidity"));
         // UVIndex defaults to -1 when absent so it is distinguishable from a real 0, whereas the
         // other int fields default to 0.
         result.setUvIndex(jSONObject.optInt("UVIndex", -1));
         result.setUvIndexText(jSONObject.optString("UVIndexText"));
         result.setCloudCover(jSONObject.optInt("CloudCover"));
         JSONObject section = jSONObject.optJSONObject("Temperature");
         if (section != null) {
            // If a section lacks its Metric object, optJSONObject returns null and this call
            // throws NullPointerException. The outer catch swallows it, so every setter after the
            // failing one is skipped.
            result.setTemperature(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("RealFeelTemperature");
         if (section != null) {
            result.setRealFeelTemperature(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("DewPoint");
         if (section != null) {
            result.setDewPoint(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("Wind");
         if (section != null) {
            // Speed and Metric are chained without null checks, so a Wind section missing either
            // one ends parsing here, before the direction is read.
            result.setWindSpeed(section.optJSONObject("Speed").optJSONObject("Metric").optDouble("Value"));
            JSONObject direction = section.optJSONObject("Direction");
            if (direction != null) {
               result.setWindDegrees(direction.optDouble("Degrees"));
               result.setWindDirection(direction.optString("Localized"));
            }
         }

         section = jSONObject.optJSONObject("WindGust");
         if (section != null) {
            result.setWindGustSpeed(section.optJSONObject("Speed").optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("Visibility");
         if (section != null) {
            result.setVisibility(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("Ceiling");
         if (section != null) {
            result.setCeiling(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("Pressure");
         if (section != null) {
            result.setPressure(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("PressureTendency");
         if (section != null) {
            result.setPressureTendency(section.optString("LocalizedText"));
         }

         section = jSONObject.optJSONObject("WindChillTemperature");
         if (section != null) {
            result.setWindChillTemperature(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("WetBulbTemperature");
         if (section != null) {
            result.setWetBulbTemperature(section.optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("PrecipitationSummary");
         if (section != null) {
            result.setPrecipitation(section.optJSONObject("Precipitation").optJSONObject("Metric").optDouble("Value"));
         }

         section = jSONObject.optJSONObject("TemperatureSummary");
         if (section != null) {
            // The minimum is set before the maximum is looked up, so if only the Maximum branch is
            // missing, the minimum stays on the result.
            result.setPast24HourMinTemperature(section.optJSONObject("Past24HourRange").optJSONObject("Minimum").optJSONObject("Metric").optDouble("Value"));
            result.setPast24HourMaxTemperature(section.optJSONObject("Past24HourRange").optJSONObject("Maximum").optJSONObject("Metric").optDouble("Value"));
         }
      } catch (Throwable e) {
      }

      // a partially filled result is still returned
      return result;
   }

   /**
    * Null for an empty response or one that is not a JSON array. Anything else yields a list,
    * possibly empty, and the caller treats that list as success.
    */
   private ArrayList fetchCities(RequestBuilder builder) {
      String response = fetchResponse(builder);
      return TextUtils.isEmpty(response) ? null : parseCities(response);
   }

   /**
    * Returns null when the response is not a JSON array. Elements that are not objects or have no
    * Key are skipped. If parsing throws part way, the cities read so far are kept.
    */
   private static ArrayList parseCities(String response) {
      // The list exists before the array is parsed, so a valid but empty array yields an empty
      // list rather than null.
      ArrayList arrayList = new ArrayList();
      JSONArray jSONArray;

      try {
         jSONArray = new JSONArray(response);
      } catch (Throwable e) {
         return null;
      }

      try {
         int arrayLenght = jSONArray.length();
         if (arrayLenght > 0) {
            for (int i = 0; i < arrayLenght; i++) {
               JSONObject jSONObject = jSONArray.optJSONObject(i);
               if (jSONObject != null) {
                  CurrentCity currentCity = parseCity(jSONObject);
                  if (currentCity != null) {
                     arrayList.add(currentCity);
                  }
               }
            }
         }
      } catch (Throwable e) {
      }

      return arrayList;
   }

   /**
    * Returns null when Key is missing or empty, because optString yields an empty string for a
    * missing key. The city name falls back to EnglishName when LocalizedName is empty.
    */
   private static CurrentCity parseCity(JSONObject jSONObject) {
      String key = jSONObject.optString("Key");
      if (TextUtils.isEmpty(key)) return null;
      else {
         CurrentCity currentCity = new CurrentCity();
         currentCity.setLocationKey(key);
         String city = jSONObject.optString("LocalizedName");
         if (TextUtils.isEmpty(city)) {
            city = jSONObject.optString("EnglishName");
         }

         currentCity.setCityName(city);
         currentCity.setIso8601Time(jSONObject.optString("LocalObservationDateTime"));
         currentCity.setDate(jSONObject.optLong("EpochTime") * 1000L);
         currentCity.setWeatherIcon(jSONObject.optInt("WeatherIcon"));
         currentCity.setWeatherPhrase(jSONObject.optString("WeatherText"));
         currentCity.setPrecipitation(jSONObject.optBoolean("HasPrecipitation"));
         currentCity.setDayTime(jSONObject.optBoolean("IsDayTime"));

         JSONObject temperature;
         // Only the temperature read is guarded. Country, TimeZone and GeoPosition use opt
         // accessors and null checks, so a missing section just leaves those fields unset.
         try {
            temperature = jSONObject.optJSONObject("Temperature");
            if (temperature != null) {
               currentCity.setCurrentTemperature(temperature.optJSONObject("Metric").optDouble("Value"));
            }
         } catch (Throwable th) {
         }

         temperature = jSONObject.optJSONObject("Country");
         if (temperature != null) {
            currentCity.setCountryCode(temperature.optString("ID"));
            currentCity.setCountryName(temperature.optString("LocalizedName"));
         }

         temperature = jSONObject.optJSONObject("TimeZone");
         if (temperature != null) {
            currentCity.setGmtOffset(temperature.optDouble("GmtOffset"));
            currentCity.setDaylightSaving(temperature.optBoolean("IsDaylightSaving"));
         }

         temperature = jSONObject.optJSONObject("GeoPosition");
         if (temperature != null) {
            currentCity.setLatitude(temperature.optDouble("Latitude"));
            currentCity.setLongitude(temperature.optDouble("Longitude"));
         }

         return currentCity;
      }
   }

   /**
    * The cache key is locationKey plus "_currentconditions", for example "abc_currentconditions".
    * With forceRefresh the cache is not read, but a successful fetch still overwrites it.
    */
   public ProcessResult getCurrentConditions(Context context, String locationKey, boolean forceRefresh, boolean shouldCacheResult) {
      String key = locationKey + "_currentconditions";
      ProcessResult result = null;
      Object object = null;
      if (!forceRefresh) {
         object = WeatherCache.getCached(key);
      }

      // Only a cached ProcessResult counts as a hit; an absent entry or any other type falls
      // through to fetching.
      if (object instanceof ProcessResult) {
         return (ProcessResult) object;
      } else {
         String[] hosts = WeatherCache.getHosts(context);
         String[] langPrimary = WeatherCache.getLanguages(context, false);
         String[] langSecondary = WeatherCache.getLanguages(context, true);

         for (String host : hosts) {
            // Primary hosts use the list from getLanguages(context, false); all other hosts use
            // the list from getLanguages(context, true).
            String[] languages = WeatherCache.isPrimaryHost(host) ? langPrimary : langSecondary;
            boolean found = false;

            for (String language : languages) {
               result = this.fetchConditions((new RequestBuilder(host)).appendPath("/currentconditions/v1/").appendPath(locationKey).appendPath(".json").addQuery(QueryParams.LANGUAGE, language).addQuery(QueryParams.REFRESH, WeatherCache.getRefreshParam(forceRefresh)).addQueryFlag(QueryParams.DETAILS, true).setCacheKey(key).setHeaders(WeatherCache.getHeaders(context)).setForceRefresh(forceRefresh).setShouldCache(shouldCacheResult));
               // The inner break only leaves the language loop, so found is what stops the host
               // loop from trying further hosts.
               boolean isSuccess = result != null;
               if (isSuccess) {
                  found = isSuccess;
                  WeatherCache.putCached(key, result);
                  break;
               }
            }

            if (found) {
               return result;
            }
         }

         // Reached when every attempt returned null, or when there were no hosts; either way the
         // result is null.
         return result;
      }
   }

   /**
    * The premium flag picks both the cache key and the request path, so the 150-city and 50-city
    * lists are cached separately.
    */
   public ArrayList getTopCitiesConditions(Context context, boolean forceRefresh, boolean shouldCacheResult) {
      boolean mPremium = AdPreferences.isPremium(context);
      String topCitiesKey = mPremium ? "150_topcities_currentconditions" : "50_topcities_currentconditions";
      ArrayList result = null;
      Object object = null;
      if (!forceRefresh) {
         object = WeatherCache.getCached(topCitiesKey);
      }

      if (object instanceof ArrayList) {
         return (ArrayList) object;
      } else {
         String[] hosts = WeatherCache.getHosts(context);
         String[] langPrimary = WeatherCache.getLanguages(context, false);
         String[] langSecondary = WeatherCache.getLanguages(context, true);

         for (String host : hosts) {
            String[] languages = WeatherCache.isPrimaryHost(host) ? langPrimary : langSecondary;
            boolean found = false;

            for (String language : languages) {
               result = this.fetchCities((new RequestBuilder(host)).appendPath("/currentconditions/v1/topcities/").appendPath(mPremium ? "150.json" : "50.json").addQuery(QueryParams.LANGUAGE, language).addQuery(QueryParams.REFRESH, WeatherCache.getRefreshParam(forceRefresh)).setCacheKey(topCitiesKey).setHeaders(WeatherCache.getHeaders(context)).setForceRefresh(forceRefresh).setShouldCache(shouldCacheResult));
               // A non-null list counts as success even when empty, so an empty list is cached and
               // returned.
               boolean isSuccess = result != null;
               if (isSuccess) {
                  found = isSuccess;
                  WeatherCache.putCached(topCitiesKey, result);
                  break;
               }
            }

            if (found) {
               return result;
            }
         }

         // Null here means every host and language returned null, or the host list was empty.
         return result;
      }
   }
}
