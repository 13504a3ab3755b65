package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The layout direction (View.LAYOUT_DIRECTION_LTR or _RTL) that a locale's script reads in.
 */
public final class LayoutDirectionUtil {
    private LayoutDirectionUtil() {
    }

    public static int getLayoutDirectionFromLocale(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }

    public static int getLayoutDirection(Locale locale) {
        return getLayoutDirectionFromLocale(locale);
    }

    public static int layoutDirectionOf(Locale locale) {
        return getLayoutDirectionFromLocale(locale);
    }
}
