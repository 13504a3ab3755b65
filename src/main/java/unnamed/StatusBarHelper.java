/*
 * Pads the view it is set on by the system bar insets, and also by the keyboard inset unless a
 * keyboard animation is under way. It serves as both the insets listener and the inset animation
 * callback, and the two share view, lastInsets and deferred. onPrepare sets deferred,
 * onApplyWindowInsets leaves out the ime part while it is set, and onEnd clears it and applies the
 * last insets again. The constructor turns off decor fitting, so the app must apply the insets
 * itself.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Pads the root view by the system bars and the keyboard. While the keyboard animates, its inset
 * is left out (views follow it with their own callback) and applied once the animation ends.
 */
public class StatusBarHelper extends WindowInsetsAnimationCompat.Callback implements OnApplyWindowInsetsListener {
    private View view;
    private WindowInsetsCompat lastInsets;
    private boolean deferred;

    public StatusBarHelper(Window window) {
        // DISPATCH_MODE_CONTINUE_ON_SUBTREE lets child views still receive the animation
        // callbacks.
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        view = v;
        lastInsets = insets;
        int types = WindowInsetsCompat.Type.systemBars();
        if (!deferred) {
            types |= WindowInsetsCompat.Type.ime();
        }
        Insets padding = insets.getInsets(types);
        v.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        // Returning CONSUMED keeps child views from being padded by the same insets again.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            deferred = true;
        }
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets, @NonNull List<WindowInsetsAnimationCompat> running) {
        return insets;
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
        if (deferred && (animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            deferred = false;
            if (view != null && lastInsets != null) {
                onApplyWindowInsets(view, lastInsets);
            }
        }
    }
}
