package unnamed;

/** Reads how a request wants its ad: a request for a given unit id only loads, the caller renders. */
public final class AdOptionsUtils {
    private AdOptionsUtils() {
    }

    public static boolean isLoadOnly(AdViewOptions options) {
        return options instanceof NativeAdRequestBuilder;
    }
}
