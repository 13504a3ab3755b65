/*
 * Carries the data of the current conditions card without change. The constructor sets all four
 * final fields, and the getters return them as stored. The ProcessResult and DailyTemperature
 * objects are held by reference, so their own state can still change.
 */
package unnamed;

/**
 * The current weather card: current conditions, today's forecast, a title and its visibility.
 */
public class CurrentWeatherData {
    private final ProcessResult current;
    private final DailyTemperature daily;
    private final int visibilityFlag;
    private final String title;

    public CurrentWeatherData(ProcessResult current, DailyTemperature daily, int visibilityFlag, String title) {
        this.current = current;
        this.daily = daily;
        this.visibilityFlag = visibilityFlag;
        this.title = title;
    }

    public ProcessResult getCurrent() { return current; }
    public DailyTemperature getDaily() { return daily; }
    public int getVisibilityFlag() { return visibilityFlag; }
    public String getTitle() { return title; }
}
