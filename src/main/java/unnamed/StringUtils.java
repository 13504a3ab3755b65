package unnamed;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** AdActivity's form: whether an ad request carries no options (or any other value is absent). */
    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof CharSequence && isEmpty((CharSequence) value));
    }
}
