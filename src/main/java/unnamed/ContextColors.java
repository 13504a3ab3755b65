package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource resolved against the context's theme (ContextCompat.getColor).
 */
public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
