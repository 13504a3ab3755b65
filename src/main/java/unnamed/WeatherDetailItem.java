package unnamed;

/**
 * NowWeatherItem under the name NowWeatherActivity builds its rows with (factory, create).
 */
public class WeatherDetailItem extends NowWeatherItem {
    private WeatherDetailItem() {
        super(0, null, null);
    }
}
