/*
 * Static conversions with no state; each multiplies or divides the value in the source unit by a
 * fixed factor to give it in the target unit.
 */
package unnamed;

/**
 * Unit conversions from the API's metric values.
 */
public abstract class TemperatureConverter {
    /**
     * Example: 20 °C gives 20 * 9 / 5 + 32 = 68 °F, and fahrenheitToCelsius(68) gives back 20.
     */
    public static double celsiusToFahrenheit(double c) { return c * 9.0d / 5.0d + 32.0d; }
    public static double fahrenheitToCelsius(double f) { return (f - 32.0d) * 5.0d / 9.0d; }
    /**
     * 1.609344 is kilometres per mile, so 100 km/h gives about 62.14 mph; kilometersToMiles uses
     * the same divisor.
     */
    public static double kmhToMilesPerHour(double v) { return v / 1.609344d; }
    public static double kmhToMetersPerSecond(double v) { return v / 3.6d; }
    public static double kmhToKnots(double v) { return v / 1.852d; }
    /**
     * One foot per second equals 1.09728 km/h, so 10.9728 km/h gives 10 ft/s.
     */
    public static double kmhToFeetPerSecond(double v) { return v / 1.09728d; }
    public static double kilometersToMiles(double v) { return v / 1.609344d; }
    public static double kilometersToMeters(double v) { return v * 1000.0d; }
    public static double kilometersToYards(double v) { return v * 1093.6133d; }
    public static double millimetersToCentimeters(double v) { return v / 10.0d; }
    public static double millimetersToInches(double v) { return v / 25.4d; }
    public static double centimetersToMillimeters(double v) { return v * 10.0d; }
    public static double centimetersToInches(double v) { return v / 2.54d; }
    public static double millibarsToAtmospheres(double v) { return v / 1013.25d; }
    public static double millibarsToKilopascals(double v) { return v / 10.0d; }
    public static double millibarsToMillimetersOfMercury(double v) { return v * 0.750062d; }
    public static double millibarsToInchesOfMercury(double v) { return v * 0.0295300d; }
    /**
     * Millibars and hectopascals are the same unit, so the value passes through unchanged.
     */
    public static double millibarsToHectopascals(double v) { return v; }
    public static double millibarsToPsi(double v) { return v * 0.0145038d; }
    public static double millibarsToBars(double v) { return v / 1000.0d; }
}
