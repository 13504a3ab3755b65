/*
 * Writes Lottie log messages to Android's log under the tag "LOTTIE". Debug and verbose output
 * appear only while LottieConfig.debugEnabled is set, and warn goes through warnOnce.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LottieLogger implements Logger {
    /**
     * Static, so a given message is warned about once per process across all instances; the
     * throwable plays no part in the match.
     */
    private static final Set<String> warnedMessages = new HashSet<>();

    @Override
    public void warn(String message) {
        this.warnOnce(message, (Throwable)null);
    }

    @Override
    public void debug(String message, Throwable throwable) {
        if (LottieConfig.debugEnabled) {
            Log.d("LOTTIE", message, throwable);
        }
    }

    @Override
    public void verbose(String message) {
        this.logDebug(message, null);
    }

    @Override
    public void warnOnce(String message, Throwable throwable) {
        if (!warnedMessages.contains(message)) {
            Log.w("LOTTIE", message, throwable);
            warnedMessages.add(message);
        }
    }

    public void logDebug(String message, Throwable throwable) {
        if (LottieConfig.debugEnabled) {
            Log.d("LOTTIE", message, throwable);
        }

    }
}
