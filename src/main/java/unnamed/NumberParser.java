package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number parsing with a fallback for text that is not a number. The number may be followed by a
 * unit label, as in the alarm fields that UnitValue.getValueText fills ("30°").
 */
public abstract class NumberParser {
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)");

    public static double parseDouble(String text, double fallback) {
        try {
            Matcher matcher = LEADING_NUMBER.matcher(text);
            return matcher.find() ? Double.parseDouble(matcher.group().trim()) : fallback;
        } catch (Throwable e) {
            return fallback;
        }
    }
}
