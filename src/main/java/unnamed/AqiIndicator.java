package unnamed;

/**
 * A view that shows one air-quality reading: index -1 is the overall AQI, 0 to 5 the pollutants in
 * AirQuality.getPollutantValue order (pm2.5, pm10, so2, no2, o3, co).
 */
public interface AqiIndicator {
    void setAqi(int index, double value);
}
