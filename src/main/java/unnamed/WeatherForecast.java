package unnamed;

/**
 * Current conditions with today's forecast, for the sunrise and wind/pressure cards.
 */
public class WeatherForecast {
    private final ProcessResult current;
    private final DailyTemperature today;

    public WeatherForecast(ProcessResult current, DailyTemperature today) {
        this.current = current;
        this.today = today;
    }

    public ProcessResult getCurrent() { return current; }
    public DailyTemperature getToday() { return today; }
}
