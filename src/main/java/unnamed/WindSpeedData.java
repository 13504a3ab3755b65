/*
 * Plain holder of one weather sample. read fills its package-private fields from an answer object
 * with flat values, and getters expose them, several under more than one name. isCurrent checks
 * whether the present moment falls within the sample's hour. Parsers in the same package may also
 * set the fields directly.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One weather sample (current conditions, an hour, or half a day), in metric units: temperatures
 * in °C, speeds in km/h, distances in km, ceiling in m, pressure in mb, amounts in mm, times in
 * epoch milliseconds. The time zone is the local time text, whose trailing "+hh:mm" offset
 * UnitPreferences reads. The loaders' parsers fill the fields.
 */
public class WindSpeedData {
    /**
     * Epoch milliseconds; read converts the answer's seconds by multiplying by 1000.
     */
    long time;
    String timeZone;
    int icon;
    String text;
    boolean day;
    double temperature, feelsLike, dewPoint, wetBulb;
    /**
     * uvIndex starts at -1 when no UV value was given; the other numeric fields start at 0.
     */
    int humidity, cloudCover, uvIndex = -1;
    String uvText;
    double windSpeed, windDegrees, windGust;
    String windDirection;
    double visibility, ceiling, pressure;
    int precipitationProbability, rainProbability, snowProbability, iceProbability;
    double rainAmount, snowAmount, iceAmount;

    /**
     * Many getters are aliases that return the same field under another name; changing a field
     * changes every alias that returns it.
     */
    public double getTemperature() { return temperature; }
    public double getTemp() { return temperature; }
    public double getFeelsLike() { return feelsLike; }
    public double getFeelTemperature() { return feelsLike; }
    public double getDewPoint() { return dewPoint; }
    public double getWetBulbTemperature() { return wetBulb; }
    public int getIconCode() { return icon; }
    public int getIconId() { return icon; }
    public int getIconName() { return icon; }
    public int getWeatherCode() { return icon; }
    public int getWeatherIcon() { return icon; }
    public String getDescription() { return text; }
    public String getShortText() { return text; }
    public String getWeatherText() { return text; }
    public boolean isDay() { return day; }
    public long getTime() { return time; }
    public long getTimestamp() { return time; }
    public long getTimeMillis() { return time; }
    public String getTimeZone() { return timeZone; }
    public String getZoneId() { return timeZone; }
    public int getHumidity() { return humidity; }
    public int getCloudCover() { return cloudCover; }
    public int getUvIndex() { return uvIndex; }
    public int getUviIndex() { return uvIndex; }
    public String getUvLevel() { return uvText; }
    public String getUviLevel() { return uvText; }
    public String getUvDescription() { return uvText; }
    public double getWindSpeed() { return windSpeed; }
    public double getWindGust() { return windGust; }
    /**
     * Returns degrees as a double; the compass text comes from getWindDirectionText.
     */
    public double getWindDirection() { return windDegrees; }
    public String getWindDirectionText() { return windDirection; }
    public String getWindDirectionName() { return windDirection; }
    public String getWindText() { return windDirection; }
    public double getVisibility() { return visibility; }
    public double getCloudCeiling() { return ceiling; }
    public double getPressure() { return pressure; }
    public int getPrecipitationProbability() { return precipitationProbability; }
    public int getRainfall() { return precipitationProbability; }
    public int getRainProbability() { return rainProbability; }
    public int getSnowProbability() { return snowProbability; }
    public int getIceProbability() { return iceProbability; }
    public double getRainAmount() { return rainAmount; }
    public double getSnowAmount() { return snowAmount; }
    public double getIceAmount() { return iceAmount; }

    /** True while the sample's hour runs: from its time to one hour later. */
    public boolean isCurrent() {
        // The window runs from time inclusive to one hour (3600000 ms) later, exclusive. A sample
        // at 10:00 is current from 10:00:00.000 up to 10:59:59.999, and not at 11:00. A sample
        // whose time is 0 is never current.
        long now = System.currentTimeMillis();
        return time <= now && now < time + 3600000L;
    }

    public boolean isNow() { return isCurrent(); }
    public boolean isCurrentHour() { return isCurrent(); }

    /** Fills the sample from an hour or a half day of the API's answer (flat metric values). */
    void read(JSONObject json) {
        // A missing EpochTime gives 0, so time is 0.
        time = json.optLong("EpochTime") * 1000L;
        // Passing null as the fallback keeps timeZone null when absent. The other optString calls
        // fall back to an empty string.
        timeZone = json.optString("LocalDateTime", null);
        icon = json.optInt("WeatherIcon");
        text = json.optString("WeatherText");
        day = json.optBoolean("IsDaylight");
        // optDouble returns NaN when a key is missing or not a number. A nested object such as
        // {"Metric":...} in place of a flat value therefore gives NaN. Missing ints read 0 and a
        // missing IsDaylight reads false.
        temperature = json.optDouble("Temperature");
        feelsLike = json.optDouble("RealFeelTemperature");
        dewPoint = json.optDouble("DewPoint");
        wetBulb = json.optDouble("WetBulbTemperature");
        humidity = json.optInt("RelativeHumidity");
        cloudCover = json.optInt("CloudCover");
        // The -1 fallback matches the field's starting value, so an answer without UVIndex leaves
        // uvIndex at -1.
        uvIndex = json.optInt("UVIndex", -1);
        uvText = json.optString("UVIndexText");
        windSpeed = json.optDouble("WindSpeed");
        windDegrees = json.optDouble("WindDirection");
        windDirection = json.optString("WindDirectionText");
        windGust = json.optDouble("WindGust");
        visibility = json.optDouble("Visibility");
        ceiling = json.optDouble("Ceiling");
        pressure = json.optDouble("Pressure");
        precipitationProbability = json.optInt("PrecipitationProbability");
        rainProbability = json.optInt("RainProbability");
        snowProbability = json.optInt("SnowProbability");
        iceProbability = json.optInt("IceProbability");
        rainAmount = json.optDouble("RainAmount");
        snowAmount = json.optDouble("SnowAmount");
        iceAmount = json.optDouble("IceAmount");
    }
}
