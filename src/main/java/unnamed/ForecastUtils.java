package unnamed;

import java.util.ArrayList;

/**
 * Picks from the daily forecast list.
 */
public abstract class ForecastUtils {
    /** Today's entry, or null when the list has none. */
    public static DailyTemperature findToday(ArrayList days) {
        if (days != null) {
            for (Object day : days) {
                if (day instanceof DailyTemperature && ((DailyTemperature) day).isToday()) {
                    return (DailyTemperature) day;
                }
            }
        }
        return null;
    }

    /** Today's entry, else the first one; null for an empty list. */
    public static DailyTemperature getDaily(ArrayList days) {
        DailyTemperature today = findToday(days);
        return today != null || days == null || days.isEmpty() ? today : (DailyTemperature) days.get(0);
    }

    public static DaysWeatherData buildChartData(ArrayList days) {
        return new DaysWeatherData(days);
    }
}
