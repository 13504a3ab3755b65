package unnamed;

import java.util.ArrayList;

/**
 * The days of the daily forecast, for the rain fall and wind condition cards.
 */
public class DailyForecast {
    private final ArrayList<DailyTemperature> days;

    public DailyForecast(ArrayList<DailyTemperature> days) {
        this.days = days;
    }

    public ArrayList<DailyTemperature> getDays() { return days; }
}
