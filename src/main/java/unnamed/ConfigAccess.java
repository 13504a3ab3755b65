/*
 * Static pass-through layer: each method forwards its arguments unchanged to ConfigStore or
 * DefaultConfig and returns that result, with no caching or checks of its own. Any range clamping
 * or fallback behaviour is decided by the callee.
 */
package unnamed;

public abstract class ConfigAccess {
    public static final int getDefaultInt() {
        return DefaultConfig.getDefaultInt();
    }

    public static final int getConfigInt(String key, int defaultValue, int min, int max) {
        return ConfigStore.getInt(key, defaultValue, min, max);
    }

    public static final long getConfigLong(String key, long defaultValue, long min, long max) {
        return ConfigStore.getLong(key, defaultValue, min, max);
    }

    /**
     * This one reads from DefaultConfig, whereas getConfigStringOr reads from ConfigStore, so the
     * two string getters can disagree for the same key.
     */
    public static final String getConfigString(String key) {
        return DefaultConfig.getString(key);
    }

    public static final String getConfigStringOr(String key, String defaultValue) {
        return ConfigStore.getString(key, defaultValue);
    }

    public static final boolean getConfigBoolean(String key, boolean defaultValue) {
        return ConfigStore.getBoolean(key, defaultValue);
    }

    /**
     * extra and context are passed through unchanged. Unlike the methods above, this method and
     * the next are not final.
     */
    public static int getConfigIntOrDefault(String key, int defaultValue, int min, int max, int extra, Object context) {
        return ConfigStore.getIntOrDefault(key, defaultValue, min, max, extra, context);
    }

    public static long getConfigLongOrDefault(String key, long defaultValue, long min, long max, int extra, Object context) {
        return ConfigStore.getLongOrDefault(key, defaultValue, min, max, extra, context);
    }
}
