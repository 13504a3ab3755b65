/*
 * Holds the hours card's title and list of hours. The list reference is stored as given without a
 * copy, so the caller's later changes to it show through.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The hours card: a title and its hours.
 */
public class HoursWeatherData {
    private final ArrayList<HourlyWeatherData> hourlyList;
    private final String title;

    public HoursWeatherData(ArrayList<HourlyWeatherData> hourlyList, String title) {
        this.hourlyList = hourlyList;
        this.title = title;
    }

    public ArrayList<HourlyWeatherData> getHourlyList() { return hourlyList; }
    public String getTitle() { return title; }
}
