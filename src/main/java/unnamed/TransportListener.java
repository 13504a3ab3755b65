/*
 * Extends Transport with ready and shutdown notices and stream start. Stream start takes
 * connection callbacks and returns a Runnable.
 */
package unnamed;

public abstract interface TransportListener extends Transport {
    void onTransportReady(io.grpc.w transport);
    Runnable startStream(ConnectionCallbacks callbacks);
    void onTransportShutdown(io.grpc.w transport);

    public abstract interface ConnectionCallbacks {
        void onHeaders(io.grpc.w headers);
        void onClose();
        void onReady(boolean isReady);
        io.grpc.a mergeAttributes(io.grpc.a attributes);
        void onFlush();
    }
}
