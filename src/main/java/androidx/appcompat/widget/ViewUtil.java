package androidx.appcompat.widget;

import android.view.View;

/**
 * View helpers that accept a missing view.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
