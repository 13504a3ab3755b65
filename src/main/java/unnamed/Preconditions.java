/*
 * Null checks that return their argument for inline use and throw NullPointerException with the
 * given message or a default one.
 */
package unnamed;

/** Argument checks. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "value must not be null");
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
