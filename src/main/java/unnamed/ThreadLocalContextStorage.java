/*
 * Keeps the current CallContext per thread in a ThreadLocal, storing null for ROOT. attach
 * installs a context and returns the previous one. The caller later passes that previous context
 * to detach, which restores it.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

final class ThreadLocalContextStorage extends CallContext.Storage
{
    private static final Logger LOG;
    static final ThreadLocal CURRENT;
    
    @Override
    public CallContext current() {
        final CallContext current = (CallContext) ThreadLocalContextStorage.CURRENT.get();
        // Returning ROOT for null means a thread that never attached a context sees ROOT.
        return current == null ? CallContext.ROOT : current;
    }
    
    @Override
    public void detach(final CallContext toDetach, final CallContext value) {
        if (this.current() != toDetach) {
            // A mismatch is only logged with a stack trace, and the restore below still happens.
            ThreadLocalContextStorage.LOG.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        // The root context is kept as null
        if (value != CallContext.ROOT) {
            ThreadLocalContextStorage.CURRENT.set(value);
        }
        else {
            ThreadLocalContextStorage.CURRENT.set(null);
        }
    }
    
    @Override
    public CallContext attach(final CallContext value) {
        final CallContext current = this.current();
        ThreadLocalContextStorage.CURRENT.set(value);
        return current;
    }
    
    static {
        // Both statics are set in the static block, so LOG and CURRENT exist before any instance
        // method runs.
        LOG = Logger.getLogger(ThreadLocalContextStorage.class.getName());
        CURRENT = new ThreadLocal();
    }
}
