package unnamed;

/** Options that request a native ad from a given unit id. */
public class NativeAdRequestBuilder extends AdViewOptions {
    public NativeAdRequestBuilder setAdId(String id) {
        adId = id;
        return this;
    }
}
