/*
 * Writes ad framework messages to logcat under the tag "AdLogger" at info, debug, warn or error
 * level, but only after setEnabled(true). AdConfig.load sets this from AP_AD_LOG.
 */
package unnamed;

import android.util.Log;

/** Ad framework log, written only while enabled (AP_AD_LOG). */
public class AdLogger {
    private static final String TAG = "AdLogger";
    /**
     * volatile so a change made on one thread is seen by loggers on other threads.
     */
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void log(String message) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        if (enabled) Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        if (enabled) Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        if (enabled) Log.e(TAG, String.valueOf(message));
    }
}
