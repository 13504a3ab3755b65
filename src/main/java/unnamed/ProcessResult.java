/*
 * Setters fill the current-conditions record. Most write fields inherited from WindSpeedData or
 * above, often under other names (RealFeel into feelsLike, weather text into text). The rest write
 * this class's own package-private fields.
 */
package unnamed;

/**
 * Current conditions of one location, as CurrentConditionsRepository parses them.
 */
public class ProcessResult extends WindSpeedData {
    /**
     * These fields have no getters in this class and are reachable only from code in this package.
     */
    String observationDateTime, pressureTendency;
    boolean hasPrecipitation;
    int indoorHumidity;
    double windChill, precipitation, past24HourMin, past24HourMax;

    /** The weather text goes after the value that WindPressureItemView shows. */
    public String getTemperatureSuffix() { return text; }

    /**
     * The observation string is written to both observationDateTime and the inherited timeZone.
     */
    public void setObservationDateTime(String value) { observationDateTime = value; timeZone = value; }
    /**
     * Epoch time is stored in the inherited time field.
     */
    public void setEpochTime(long value) { time = value; }
    public void setWeatherIcon(int value) { icon = value; }
    public void setWeatherText(String value) { text = value; }
    public void setHasPrecipitation(boolean value) { hasPrecipitation = value; }
    public void setDayTime(boolean value) { day = value; }
    /**
     * Outdoor relative humidity goes to the inherited humidity field, while the indoor value is
     * kept apart in indoorHumidity.
     */
    public void setRelativeHumidity(int value) { humidity = value; }
    public void setIndoorRelativeHumidity(int value) { indoorHumidity = value; }
    public void setUvIndex(int value) { uvIndex = value; }
    public void setUvIndexText(String value) { uvText = value; }
    public void setCloudCover(int value) { cloudCover = value; }
    public void setTemperature(double value) { temperature = value; }
    /**
     * RealFeel ends up in feelsLike.
     */
    public void setRealFeelTemperature(double value) { feelsLike = value; }
    public void setDewPoint(double value) { dewPoint = value; }
    public void setWindSpeed(double value) { windSpeed = value; }
    public void setWindDegrees(double value) { windDegrees = value; }
    public void setWindDirection(String value) { windDirection = value; }
    public void setWindGustSpeed(double value) { windGust = value; }
    public void setVisibility(double value) { visibility = value; }
    public void setCeiling(double value) { ceiling = value; }
    public void setPressure(double value) { pressure = value; }
    public void setPressureTendency(String value) { pressureTendency = value; }
    public void setWindChillTemperature(double value) { windChill = value; }
    public void setWetBulbTemperature(double value) { wetBulb = value; }
    /**
     * Precipitation is mirrored into the inherited rainAmount as well.
     */
    public void setPrecipitation(double value) { precipitation = value; rainAmount = value; }
    public void setPast24HourMinTemperature(double value) { past24HourMin = value; }
    public void setPast24HourMaxTemperature(double value) { past24HourMax = value; }
}
