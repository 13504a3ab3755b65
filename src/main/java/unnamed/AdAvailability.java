package unnamed;

import android.app.Activity;

/** Whether an activity can still take an ad or a dialog: it exists and is neither finishing nor destroyed. */
public final class AdAvailability {
    private AdAvailability() {
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isAlive(Activity activity) {
        return !isFinishingOrDestroyed(activity);
    }

    public static boolean isActive(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isAvailable(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean canShow(Activity activity) {
        return isAlive(activity);
    }
}
