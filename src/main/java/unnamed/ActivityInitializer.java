package unnamed;

import android.app.Activity;

/**
 * Pads a screen's content by the system bars (the window draws behind a transparent status bar).
 */
public final class ActivityInitializer {
    private ActivityInitializer() {
    }

    public static void init(Activity activity) {
        ViewUtils.setOnApplyInsetsListener(activity.findViewById(android.R.id.content), new StatusBarHelper(activity.getWindow()));
    }
}
