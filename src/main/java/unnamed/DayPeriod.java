package unnamed;

/**
 * The day or the night half of a DailyTemperature.
 */
public class DayPeriod extends WindSpeedData {
}
