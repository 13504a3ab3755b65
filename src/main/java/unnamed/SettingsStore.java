/*
 * Static accessors for preferences obtained from PrefsProvider: the current location key and a
 * location flag, confirmation and quick-unit flags, a widget index, notification and alert
 * switches, generic flags, and per-name refresh timestamps. Each setter writes through a single
 * editor followed by apply(). shouldUpdate combines the stored refresh interval in hours with a
 * name's last-update time to decide whether a refresh is due, and the methods at the end are
 * aliases for earlier ones.
 */
package unnamed;

import android.content.Context;

public abstract class SettingsStore {

    public static String getCurrentLocal(Context context) {
        // Null until saveLocation has stored a value.
        return PrefsProvider.getPrefs(context).getString("current_local", null);
    }
    public static void saveLocation(Context context, String local, boolean isLocation) {
        // Both keys go into one edit, so the location and its flag are written together.
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putString("current_local", local)
                .putBoolean("is_location", isLocation)
                .apply();
    }

    public static boolean isLocation(Context context) {
        return PrefsProvider.getPrefs(context).getBoolean("is_location", false);
    }

    public static void setConfirmLocation(Context context, boolean confirmLocation) {
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putBoolean("confirm_location", confirmLocation)
                .apply();
    }

    public static boolean isConfirmLocation(Context context) {
        return PrefsProvider.getPrefs(context).getBoolean("confirm_location", false);
    }

    public static void setWidgetIndex(Context context, int appWidgetId) {
        // Stored under appwidget_custom_index; getWidgetIndex returns the caller's default until
        // this has been called.
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putInt("appwidget_custom_index", appWidgetId)
                .apply();
    }

    public static void setQuickUnitSettings(Context context) {
        // Only ever writes true; nothing here sets it back to false.
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putBoolean("quick_unit_settings", true)
                .apply();
    }

    public static int getWidgetIndex(Context context, int defaultValue) {
        return PrefsProvider.getPrefs(context).getInt("appwidget_custom_index", defaultValue);
    }

    public static void resetFlag(Context context, String key) {
        // getFlag defaults to true, so a flag reads true until this writes false for its key, and
        // nothing here turns it back on.
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putBoolean(key, false)
                .apply();
    }

    public static boolean getFlag(Context context, String key) {
        return PrefsProvider.getPrefs(context).getBoolean(key, true);
    }

    public static boolean isQuickUnitSettings(Context context) {
        return PrefsProvider.getPrefs(context).getBoolean("quick_unit_settings", false);
    }

    public static void saveLastUpdateTime(Context context, String name) {
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putLong("last_update_time:" + name, System.currentTimeMillis())
                .apply();
    }

    public static long getLastUpdateTime(Context context, String name) {
        return PrefsProvider.getPrefs(context).getLong("last_update_time:" + name, 0L);
    }

    public static int getRefreshInterval(Context context) {
        // Hours, default 1; shouldUpdate converts it to milliseconds.
        return PrefsProvider.getPrefs(context).getInt("refresh_interval", 1);
    }

    public static void setRefreshInterval(Context context, int interval) {
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putInt("refresh_interval", interval)
                .apply();
    }

    public static void setShowNotification(Context context, boolean showNotification) {
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putBoolean("show_notification", showNotification)
                .apply();
    }

    public static boolean isShowNotification(Context context) {
        return PrefsProvider.getPrefs(context).getBoolean("show_notification", true);
    }

    public static void setWeatherAlerts(Context context, boolean weatherAlerts) {
        PrefsProvider
                .getPrefs(context)
                .edit()
                .putBoolean("weather_alerts", weatherAlerts)
                .apply();
    }

    public static boolean isWeatherAlerts(Context context) {
        return PrefsProvider.getPrefs(context).getBoolean("weather_alerts", true);
    }

    public static boolean shouldUpdate(Context context, String name) {
        // Example: the default of 1 gives 1 * 60 * 60 * 1000 = 3,600,000 ms.
        long interval = getRefreshInterval(context) * 60 * 60 * 1000L;
        long lastTime = getLastUpdateTime(context, name);

        // A missing timestamp (0) always means due. With an interval of 0 or less, a name saved
        // once is never due again; otherwise it is due only after strictly more than interval
        // milliseconds have passed.
        return lastTime <= 0 || (interval > 0 && System.currentTimeMillis() - lastTime > interval);
    }

    public static String getCurrentCityKey(Context context) {
        return getCurrentLocal(context);
    }

    public static boolean getLastLocation(Context context) {
        return isLocation(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return isShowNotification(context);
    }

    public static boolean isWeatherAlertEnabled(Context context) {
        return isWeatherAlerts(context);
    }

    public static boolean isRefreshDue(Context context, String name) {
        return shouldUpdate(context, name);
    }

    public static void setRefreshed(Context context, String name) {
        saveLastUpdateTime(context, name);
    }
}
