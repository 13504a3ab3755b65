/*
 * Each constant's stored id is its ordinal, so ids depend on declaration order: adding or
 * reordering constants changes the ids of those that follow and maps stored numbers to different
 * choices. Constants built with one argument use their label as the short pattern too.
 */
package unnamed;

/**
 * The unit and format choices kept by UnitPreferences: each has a stored id and a label (a
 * SimpleDateFormat pattern for the date and time formats).
 */
public enum TemperatureUnit {
    CELSIUS("°C"), FAHRENHEIT("°F"),
    KILOMETER_PER_HOUR("km/h"), MILES_PER_HOUR("mph"), METERS_PER_SECOND("m/s"), KNOTS("kt"), FOOT_PER_SECOND("ft/s"),
    KILOMETER("km"), MILES("mi"), METER("m"), YARD("yd"),
    MILLIMETER("mm"), CENTIMETER("cm"), INCHES("in"),
    MILLIBARS("mb"), BAR("bar"), ATMOSPHERE("atm"), KILO_PASCALS("kPa"), MILLIMETERS_OF_MERCURY("mmHg"),
    INCHES_OF_MERCURY("inHg"), HECTOR_PASCALS("hPa"), PSI("psi"),
    /**
     * The date formats carry a shorter day-and-month pattern; DAY_MONTH_YEAR, for example, gives
     * "dd/MM/yyyy" and "dd/MM".
     */
    YEAR_MONTH_DAY("yyyy/MM/dd", "MM/dd"), MONTH_DAY_YEAR("MM/dd/yyyy", "MM/dd"), DAY_MONTH_YEAR("dd/MM/yyyy", "dd/MM"),
    TIME_12("hh:mm a"), TIME_24("HH:mm");

    private final String label;
    private final String shortPattern;

    TemperatureUnit(String label) {
        this(label, label);
    }

    TemperatureUnit(String label, String shortPattern) {
        this.label = label;
        this.shortPattern = shortPattern;
    }

    public int getId() {
        return ordinal();
    }

    public int getValue() {
        return ordinal();
    }

    public String getLabel() {
        return label;
    }

    public String getShortPattern() {
        return shortPattern;
    }

    /**
     * Only the range is checked: with 27 constants, ids 0 to 26 pass.
     */
    public static boolean isValid(int id) {
        return id >= 0 && id < values().length;
    }
}
