/*
 * Moves a view up with the keyboard while the keyboard's insets animate, and puts it back when the
 * animation ends. On each animation frame it takes the part of the keyboard inset that exceeds the
 * system bar inset and applies it as a vertical translation. The callback has an effect only after
 * it is attached to a view as a WindowInsetsAnimationCompat callback.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Moves a view with the keyboard while the keyboard animates (above the navigation bar).
 */
public class ViewInsetsListener extends WindowInsetsAnimationCompat.Callback {
    private final View view;

    public ViewInsetsListener(View view) {
        // DISPATCH_MODE_STOP keeps the insets animation from being passed on to the view's
        // children.
        super(DISPATCH_MODE_STOP);
        this.view = view;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets, @NonNull List<WindowInsetsAnimationCompat> running) {
        // Negative parts are clamped to zero. With the keyboard at bottom 900 px and the
        // navigation bar at 48 px, bottom is 852. With the keyboard hidden, 0 - 48 = -48 becomes
        // 0.
        Insets diff = Insets.max(Insets.subtract(insets.getInsets(WindowInsetsCompat.Type.ime()),
                insets.getInsets(WindowInsetsCompat.Type.systemBars())), Insets.NONE);
        // A bottom inset gives a negative translation, so the view moves up. In the example above,
        // the translation is -852.
        view.setTranslationY(diff.top - diff.bottom);
        return insets;
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
        // The translation lasts only for the animation; once it ends, the view returns to its
        // laid-out position.
        view.setTranslationY(0f);
    }
}
