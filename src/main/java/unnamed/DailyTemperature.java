/*
 * Holds one day, filled field by field by package code such as DailyForecastLoader.parseDays; this
 * class only reads the fields. Several getters are aliases of one field: getDate, getDateTime,
 * getTime and getTimestamp all return date. The four WindSpeedData getters all return the day
 * half, never the night. isToday and isSameDate compare through UnitPreferences in the stored
 * timeZone.
 */
package unnamed;

/**
 * One day of the daily forecast: the day's temperatures, sun and moon times (epoch milliseconds,
 * 0 when there is none), UV, and its day and night halves.
 */
public class DailyTemperature {
    long date;
    /**
     * Whatever the loader stores from the "Date" field; null when that field is absent.
     */
    String timeZone;
    String summary;
    double minTemperature, maxTemperature, feelMinTemperature, feelMaxTemperature;
    long sunrise, sunset, moonrise, moonset;
    int uvIndex;
    String uvLevel;
    /**
     * Both halves start non-null, so the loader calls read on them without a check, and
     * getDayPeriod and getNightPeriod start out returning an object.
     */
    DayPeriod day = new DayPeriod();
    DayPeriod night = new DayPeriod();

    public long getDate() { return date; }
    public long getDateTime() { return date; }
    public long getTime() { return date; }
    public long getTimestamp() { return date; }
    public String getTimeZone() { return timeZone; }
    public String getSummary() { return summary; }
    public String getDescription() { return summary; }
    public double getMinTemperature() { return minTemperature; }
    public double getMinTemp() { return minTemperature; }
    public double getMaxTemperature() { return maxTemperature; }
    public double getMaxTemp() { return maxTemperature; }
    public double getFeelMinTemperature() { return feelMinTemperature; }
    public double getFeelMaxTemperature() { return feelMaxTemperature; }
    public long getSunrise() { return sunrise; }
    public long getSunRise() { return sunrise; }
    public long getSunset() { return sunset; }
    public long getSunSet() { return sunset; }
    public long getMoonrise() { return moonrise; }
    public long getMoonRise() { return moonrise; }
    public long getMoonset() { return moonset; }
    public long getMoonSet() { return moonset; }
    public int getUvIndex() { return uvIndex; }
    public String getUvLevel() { return uvLevel; }
    public DayPeriod getDayPeriod() { return day; }
    public DayPeriod getNightPeriod() { return night; }
    /**
     * DayPeriod extends WindSpeedData, so the day half is returned through the supertype.
     */
    public WindSpeedData getDayWeather() { return day; }
    public WindSpeedData getDayForecast() { return day; }
    public WindSpeedData getWeatherData() { return day; }
    public WindSpeedData getWindSpeedData() { return day; }

    public boolean isToday() {
        return UnitPreferences.isToday(date, timeZone);
    }

    public boolean isSameDate(long time) {
        return UnitPreferences.isSameDay(date, time, timeZone);
    }
}
