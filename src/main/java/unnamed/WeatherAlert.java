package unnamed;

/**
 * The alerts list's items as the service names them; CityCacheUpdater makes WeatherAlert items so
 * that both names cast.
 */
public class WeatherAlert extends AlertsGroup {
}
