package unnamed;

import android.content.Context;

/**
 * Reads of the app settings file (PrefsProvider) with a default, for the daily reminder's
 * settings: enable_notification, hours_of_day_notification, title_/content_of_notification.
 */
public abstract class PreferenceUtils {

    public static String getString(Context context, String key, String defaultValue) {
        return PrefsProvider.getPrefs(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PrefsProvider.getPrefs(context).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefsProvider.getPrefs(context).getBoolean(key, defaultValue);
    }
}
