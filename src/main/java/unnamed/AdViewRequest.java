package unnamed;

/** A request to put an ad into a container: its options and the listener told of the result. */
public class AdViewRequest {
    private final AdViewOptions options;
    private final NativeAdListener listener;

    protected AdViewRequest(AdViewOptions options, NativeAdListener listener) {
        this.options = options;
        this.listener = listener;
    }

    public AdViewOptions getOptions() {
        return options;
    }

    public NativeAdListener getListener() {
        return listener;
    }

    /** Errors go to the same listener as the result. */
    public NativeAdListener getErrorCallback() {
        return listener;
    }

    public static class Builder {
        private AdViewOptions options;
        private NativeAdListener listener;

        public Builder setOptions(AdViewOptions options) {
            this.options = options;
            return this;
        }

        public Builder setListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewRequest build() {
            return new AdViewRequest(options, listener);
        }
    }
}
