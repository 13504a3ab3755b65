package unnamed;

import android.content.Context;

/**
 * An ad request is invalid when there is no context, ads are off, the user is premium or there is
 * no connection.
 */
public final class AdRequestChecker {
    private AdRequestChecker() {
    }

    public static boolean isInvalid(Context context) {
        return context == null || !AdConfig.enabled || AdPreferences.isPremium(context)
                || !NetworkStatus.isConnected(context);
    }

    public static boolean isInvalidRequest(Context context) {
        return isInvalid(context);
    }

    public static boolean isBlocked(Context context) {
        return isInvalid(context);
    }

    public static boolean isAllowed(Context context) {
        return !isInvalid(context);
    }
}
