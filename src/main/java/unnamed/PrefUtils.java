/*
 * Stores flags as strings in the ap_ads_preferences file and reads them back as booleans.
 */
package unnamed;

import android.content.Context;

/** Small app flags kept as text in the ad preferences file. */
public final class PrefUtils {
    private static final String NAME = "ap_ads_preferences";

    private PrefUtils() {
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        String value = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
        // def is used only when the key is absent; any stored text other than "true", in any case,
        // reads as false.
        return value == null ? def : Boolean.parseBoolean(value);
    }
}
