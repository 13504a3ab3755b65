package unnamed;

import java.text.DecimalFormat;

/**
 * A value in a display unit with the unit's label.
 */
public class UnitValue {
    private final double value;
    private final String label;

    private UnitValue(double value, String label) {
        this.value = value;
        this.label = label;
    }

    public static UnitValue of(double value, String label) {
        return new UnitValue(value, label);
    }

    public double getValue() {
        return value;
    }

    /** Rounded to a whole number, label attached: "23°". */
    public String getValueText() {
        return Math.round(value) + label;
    }

    /** Up to two decimals, then the label: "12.5 km/h". */
    public String getText() {
        return new DecimalFormat("0.##").format(value) + " " + label;
    }

    public String getDisplayText() {
        return getText();
    }

    @Override
    public String toString() {
        return getText();
    }
}
