/*
 * Loads all RegisteredService implementations once via ServiceLoader when the class initializes
 * and exposes the resulting collection. It also hands a throwable to the current thread's
 * uncaught-exception handler.
 */
package unnamed;

import java.util.Collection;
import java.util.ServiceLoader;

/**
 * The implementations of the [RegisteredService] are loaded using the Java [ServiceLoader].
 */
public abstract class ServiceRegistry {
    /**
     * Eager: the loader's iterator is drained into a list during class initialization, using
     * RegisteredService's own class loader.
     */
    private static final Collection<RegisteredService> services = (Collection) SequenceUtils.toList(SequenceUtils.asSequence(ServiceLoader.load(
        RegisteredService.class,
        RegisteredService.class.getClassLoader()
    ).iterator()));

    public static final void dispatchUncaught(Throwable exception) {
        Thread currentThread = Thread.currentThread();
        // With no handler set, the thread's group is returned, so this is non-null for the running
        // current thread.
        Thread.UncaughtExceptionHandler handler = currentThread
            .getUncaughtExceptionHandler();
        handler.uncaughtException(currentThread, exception);
    }

    public static final Collection getServices() {
        return services;
    }
}
