/*
 * Keeps one shared context that may be null and pushes it to registered listeners whenever it is
 * set. Listeners live in a copy-on-write set, so setContext iterates over a snapshot and tolerates
 * adds or removes from other threads, and a listener already in the set is not added twice.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    private volatile Context context;
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet();

    public final void setContext(Context context) {
        this.context = context;

        for (ContextListener l : this.listeners) {
            l.onContextAvailable(context);
        }

    }

    public final void addListener(ContextListener listener) {
        Context current = this.context;
        // A listener added after the context is known is told about it at once
        if (current != null) {
            listener.onContextAvailable(current);
        }

        this.listeners.add(listener);
    }

    public final void removeListener(ContextListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Listeners are not notified of the clear and stay registered, so the next setContext still
     * reaches them.
     */
    public final void clearContext() {
        this.context = (Context)null;
    }

    public final Context getContext() {
        return this.context;
    }
}
