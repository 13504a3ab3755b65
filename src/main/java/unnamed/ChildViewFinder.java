package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view with the given id under rootView (ViewBindings.findChildViewById).
 */
public final class ChildViewFinder {
    private ChildViewFinder() {
    }

    public static <T extends View> T find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
