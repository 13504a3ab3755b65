package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.text.TextUtils;

import com.live.weather.local.weatherforecast.model.LocationCity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two things under one name. Its static fields tell the background video what to show: the
 * weather icon, a time and that time's zone id. Its instance is the store
 * of saved cities, kept as JSON in the app settings; load (or preload) reads it first.
 */
public class VideoConfig {
    public static int weatherIcon;
    public static long time;
    public static String timeZone;

    public static final VideoConfig instance = new VideoConfig();
    public static final VideoConfig INSTANCE = instance;

    private final ArrayList<LocationCity> cities = new ArrayList<>();
    private Context context;

    public synchronized void load(Context context) {
        this.context = context.getApplicationContext();
        cities.clear();
        try {
            JSONArray json = new JSONArray(PrefsProvider.getPrefs(context).getString("saved_cities", "[]"));
            for (int i = 0; i < json.length(); i++) {
                cities.add(LocationCity.fromJson(json.getJSONObject(i)));
            }
        } catch (Throwable e) {
            // unreadable store: no saved city
        }
    }

    public void preload(Context context) {
        load(context);
    }

    private void save() {
        JSONArray json = new JSONArray();
        for (LocationCity city : cities) {
            json.put(city.toJson());
        }
        PrefsProvider.getPrefs(context).edit().putString("saved_cities", json.toString()).apply();
    }

    public synchronized ArrayList<LocationCity> getCities() {
        return new ArrayList<>(cities);
    }

    public synchronized void addCity(LocationCity city) {
        cities.add(city);
        save();
    }

    /** The current-location entry is replaced, or added last (where the locations screen shows it) when there is none. */
    public synchronized void saveCurrentLocation(LocationCity city) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).isCurrentLocation()) {
                cities.set(i, city);
                save();
                return;
            }
        }
        cities.add(city);
        save();
    }

    public synchronized void moveCity(int from, int to) {
        if (from >= 0 && to >= 0 && from < cities.size() && to < cities.size()) {
            Collections.swap(cities, from, to);
            save();
        }
    }

    /** Removes the cities whose location key is in the list. */
    public synchronized void deleteCities(List keys) {
        for (int i = cities.size() - 1; i >= 0; i--) {
            if (keys != null && keys.contains(cities.get(i).getLocationKey())) {
                cities.remove(i);
            }
        }
        save();
    }

    /** The current-location city when isLocation, else the city with that key. */
    public synchronized LocationCity findCity(String key, boolean isLocation) {
        for (LocationCity city : cities) {
            if (isLocation ? city.isCurrentLocation() : TextUtils.equals(key, city.getLocationKey())) {
                return city;
            }
        }
        return null;
    }

    public synchronized LocationCity getFirstCity() {
        return cities.isEmpty() ? null : cities.get(0);
    }

    /** The current-location city, else the first one. */
    public synchronized LocationCity getDefaultCity() {
        LocationCity city = findCity(null, true);
        return city != null ? city : getFirstCity();
    }

    /** True while no city is saved: widgets need one. */
    public synchronized boolean isSingleLocationMode() {
        return cities.isEmpty();
    }

    /** Widgets of this app placed on the home screen. */
    public int getActiveWidgetCount() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int count = 0;
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            if (info.provider.getPackageName().equals(context.getPackageName())) {
                count += manager.getAppWidgetIds(info.provider).length;
            }
        }
        return count;
    }

    /** Nothing registers with the store; the screen's call has nothing to remove. */
    public void unregister(Object listener) {
    }
}
