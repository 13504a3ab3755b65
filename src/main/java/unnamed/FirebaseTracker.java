/*
 * Logs whether the app-open ad was shown, through FirebaseLogger.logEvent, so failures are dropped
 * there. Each event carries the screen's simple class name under "screen"; a failed show also
 * carries the message.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Analytics events of the app-open ad. */
public final class FirebaseTracker {
    private FirebaseTracker() {
    }

    public static void logOpenAdShowed(Context context, Class<?> screen) {
        Bundle params = new Bundle();
        params.putString("screen", screen.getSimpleName());
        FirebaseLogger.logEvent(context, "open_ad_showed", params);
    }

    public static void logOpenAdShowFailed(Context context, Class<?> screen, String message) {
        Bundle params = new Bundle();
        params.putString("screen", screen.getSimpleName());
        params.putString("message", message);
        FirebaseLogger.logEvent(context, "open_ad_show_failed", params);
    }
}
