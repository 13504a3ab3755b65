/*
 * Holds the list by reference; the getter returns that same list, so later changes to it show
 * through.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The days card's list.
 */
public class DaysWeatherData {
    private final ArrayList<DailyTemperature> dailyList;

    public DaysWeatherData(ArrayList<DailyTemperature> dailyList) {
        this.dailyList = dailyList;
    }

    public ArrayList<DailyTemperature> getDailyList() { return dailyList; }
}
