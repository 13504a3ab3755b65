/*
 * An AdViewRequest that also carries its ad format, wrapped in an AdUnit that is built once in the
 * constructor and read back through getAdUnit().getFormat().
 */
package unnamed;

/** An ad request for a given ad unit format. */
public class NetAdRequest extends AdViewRequest {
    public enum Format {
        BANNER, NATIVE_BANNER, NATIVE_LARGE
    }

    private final AdUnit adUnit;

    public NetAdRequest(Format format, AdViewOptions options, NativeAdListener listener) {
        super(options, listener);
        this.adUnit = new AdUnit(format);
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public static final class AdUnit {
        private final Format format;

        /**
         * Package-private, so AdUnits are only made inside this package.
         */
        AdUnit(Format format) {
            this.format = format;
        }

        public Format getFormat() {
            return format;
        }
    }
}
