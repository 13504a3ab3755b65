package unnamed;

/**
 * Number parsing with a fallback for text that is not a number.
 */
public abstract class NumberParser {
    public static double parseDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Throwable e) {
            return fallback;
        }
    }
}
