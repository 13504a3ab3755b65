package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The forecast of a location key, daily and hourly, as a picked city needs it before it is saved.
 */
public class ForecastLoader {
    public static final ForecastLoader instance = new ForecastLoader();

    /** The days when both the hours and the days loaded, else null. */
    public ArrayList load(Context context, String locationKey, boolean forceRefresh, boolean shouldCache) {
        ArrayList hours = HourlyForecastLoader.instance.load(context, locationKey, forceRefresh, shouldCache);
        return hours == null ? null : DailyForecastLoader.instance.load(context, locationKey, forceRefresh, shouldCache);
    }
}
