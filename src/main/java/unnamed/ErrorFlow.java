/*
 * Emitter that fails every emit by throwing the throwable given at construction, checked or not.
 */
package unnamed;

public final class ErrorFlow implements Emitter {
    public final Throwable error;

    public ErrorFlow(Throwable error) {
        this.error = error;
    }

    @Override
    public Object emit(Object value, Receiver consumer) {
        // sneakyThrow throws before returning, so this throw only satisfies the return type.
        throw sneakyThrow(error);
    }

    // rethrows the stored throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
