package unnamed;

import android.content.Context;

/** Gives the caller's context, or the application context when the caller has none. */
public final class ContextResolver {
    private final Context appContext;

    public ContextResolver(Context appContext) {
        this.appContext = appContext;
    }

    public Context resolve(Context context) {
        return context != null ? context : appContext;
    }
}
