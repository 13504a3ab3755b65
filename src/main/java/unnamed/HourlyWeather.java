package unnamed;

/**
 * An hour of the hourly forecast. The screens name it HourlyWeather, HourlyWeatherData,
 * HourlyForecast, TimedForecast and HourlyTemperature; each name extends the one before it, and
 * HourlyForecastLoader makes HourlyTemperature items, so that every name casts.
 */
public class HourlyWeather extends WindSpeedData {
}
