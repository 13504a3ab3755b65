package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Window set-up: content drawn behind a transparent status bar, and window and system UI flags.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** Lays the content out under a transparent status bar. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setupWindow(Activity activity) {
        setup(activity);
    }

    public static void applyWindowFlags(Window window, int flags) {
        window.addFlags(flags);
    }

    public static void applySystemUiFlags(Window window, int flags) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    /** Applies the flags again whenever the system UI visibility changes. */
    public static void keepSystemUiFlags(Window window, int flags) {
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> applySystemUiFlags(window, flags));
    }
}
