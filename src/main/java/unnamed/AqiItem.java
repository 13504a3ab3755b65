package unnamed;

import com.live.weather.local.weatherforecast.model.AirQuality;

/**
 * The air quality card's row (type 4): loading until its AirQuality arrives.
 */
public class AqiItem extends ListItem {
    private AirQuality airQuality;
    private boolean loading = true;

    public AqiItem() {
        super(4);
    }

    public AirQuality getAirQuality() { return airQuality; }
    public boolean isLoading() { return loading; }

    public void setAirQuality(AirQuality airQuality) {
        this.airQuality = airQuality;
        this.loading = false;
    }
}
