/*
 * Holds a value computed on first read. getValue compares field b against the UninitializedValue
 * sentinel, runs the initializer when b still holds it, and publishes the result with a
 * compare-and-set. The thread that wins the swap clears the initializer; every later read returns
 * b directly. Serialization goes through writeReplace, which forces the value and writes a
 * LazyValueHolder in place of this object.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// Thread-safe lazy value: the initializer may run more than once, but only the first result is published.
final class LazyValue implements Lazy, Serializable {
    public static final LazyFactory factory = new LazyFactory(null);
    // The updater looks the value field up by its name "b".
    private static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyValue.class, Object.class, "b");
    private volatile Initializer initializer;
    private final Object initialValue;
    private volatile Object b;

    public static final class LazyFactory {
        public LazyFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private LazyFactory() {
        }
    }

    public LazyValue(Initializer initializer) {
        Preconditions.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        Object uninitialized = UninitializedValue.INSTANCE;
        this.b = uninitialized;
        this.initialValue = uninitialized;
    }

    private final Object writeReplace() {
        return new LazyValueHolder(getValue());
    }

    @Override
    public Object getValue() {
        Object current = this.b;
        Object uninitialized = UninitializedValue.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        // A null initializer means another thread's compare-and-set already succeeded before it
        // cleared the field, so b is set and is returned below.
        Initializer localInitializer = this.initializer;
        if (localInitializer != null) {
            Object newValue = localInitializer.invoke();
            // A thread that loses the swap drops its own result and returns the value already in
            // b.
            if (VALUE_UPDATER.compareAndSet(this, uninitialized, newValue)) {
                this.initializer = null;
                return newValue;
            }
        }
        return this.b;
    }

    @Override
    public boolean isInitialized() {
        return this.b != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        // Checks isInitialized first, so toString never runs the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
