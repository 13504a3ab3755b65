/*
 * Sends events, user properties and the user id to Firebase Analytics, each through
 * FirebaseAnalytics.getInstance for the given context. logEvent, setUserProperty and setUserId
 * catch any Throwable and drop it. resetAnalyticsData is not wrapped, so its exceptions reach the
 * caller. logScreen and both logInterstitialShown overloads build their events and pass them
 * through logEvent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Analytics events of the ad framework. Failures are ignored. */
public final class FirebaseLogger {
    private FirebaseLogger() {
    }

    public static void logEvent(Context context, String name) {
        // Passing null params logs the event with no parameters.
        logEvent(context, name, null);
    }

    public static void logEvent(Context context, String name, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(name, params);
        } catch (Throwable ignore) {
        }
    }

    public static void setUserProperty(Context context, String name, String value) {
        try {
            FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
        } catch (Throwable ignore) {
        }
    }

    public static void setUserId(Context context, String id) {
        try {
            FirebaseAnalytics.getInstance(context).setUserId(id);
        } catch (Throwable ignore) {
        }
    }

    public static void resetAnalyticsData(Context context) {
        FirebaseAnalytics.getInstance(context).resetAnalyticsData();
    }

    public static void logScreen(Context context, Class<?> screen) {
        Bundle params = new Bundle();
        // The screen parameter is the class's simple name, so a class named MainActivity is logged
        // as "MainActivity".
        params.putString("screen_class", screen.getSimpleName());
        logEvent(context, "screen_view", params);
    }

    public static void logInterstitialShown(Context context) {
        logEvent(context, "interstitial_showed");
    }

    /**
     * Logs the same event name as the overload above, plus a "network" parameter.
     */
    public static void logInterstitialShown(Context context, String network) {
        Bundle params = new Bundle();
        params.putString("network", network);
        logEvent(context, "interstitial_showed", params);
    }
}
