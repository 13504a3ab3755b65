/*
 * Forwards each StreamHandler call, with its arguments unchanged, to the handler that subclasses
 * return from delegate(). delegate() is called again on every forward, so it may return a
 * different handler over time.
 */
package unnamed;

/**
 * Implements the {@link StreamHandler} interface by delegating all methods to another {@link StreamHandler}.
 */
abstract class DelegatingStream implements StreamHandler {
    /**
     * Used by every forwarded call and by toString; forwarded calls throw NullPointerException if
     * this returns null.
     */
    protected abstract StreamHandler delegate();

    @Override
    public void onHeaders(StreamEvents.Payload headers) {
        delegate().onHeaders(headers);
    }

    @Override
    public void start(io.grpc.w method, StreamHandler.Callback listener,
                      io.grpc.p headers) {
        delegate().start(method, listener, headers);
    }

    @Override
    public void cancel(io.grpc.p status) {
        delegate().cancel(status);
    }

    @Override
    public void flush() {
        delegate().flush();
    }

    @Override
    public String toString() {
        // The debug text names this object and the delegate it currently holds.
        return DebugStrings.describe(this)
            .add("delegate", delegate())
            .toString();
    }
}
