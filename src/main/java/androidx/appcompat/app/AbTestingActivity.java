package androidx.appcompat.app;

import unnamed.RemoteConfigManager;

/**
 * A/B values of the ad framework, read from remote config; a key remote config does not hold
 * gives the caller's default.
 */
public class AbTestingActivity extends GdprActivity {

    public long getAbTesting(String key, long defaultValue) {
        return RemoteConfigManager.getInstance().getLong(key, defaultValue);
    }

    public int getAbTesting(String key, int defaultValue) {
        return RemoteConfigManager.getInstance().getInt(key, defaultValue);
    }

    public boolean getAbTesting(String key, boolean defaultValue) {
        return RemoteConfigManager.getInstance().getBoolean(key, defaultValue);
    }

    public String getAbTesting(String key, String defaultValue) {
        return RemoteConfigManager.getInstance().getString(key, defaultValue);
    }

    /** Whether adaptive native ads use the medium layouts instead of the native banner. */
    public boolean isNativeMedium() {
        return getAbTesting("NATIVE_MEDIUM", false);
    }
}
