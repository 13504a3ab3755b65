/*
 * Chained setters that store layout resource ids, a medium-style flag and a placement into fields
 * inherited from AdViewOptions; each returns this builder. NativeAdPopulator reads the unified
 * layout and treats 0 as unset, so it falls back to the binder's default layout.
 */
package unnamed;

/** Options that choose the native ad layouts per network. */
public class NativeAdConfigBuilder extends AdViewOptions {
    public NativeAdConfigBuilder setUnifiedLayout(int layout) {
        unifiedLayout = layout;
        return this;
    }

    public NativeAdConfigBuilder setPangleLayout(int layout) {
        pangleLayout = layout;
        return this;
    }

    public NativeAdConfigBuilder setVungleLayout(int layout) {
        vungleLayout = layout;
        return this;
    }

    public NativeAdConfigBuilder setMadLayout(int layout) {
        madLayout = layout;
        return this;
    }

    public NativeAdConfigBuilder setMediumStyle(boolean medium) {
        mediumStyle = medium;
        return this;
    }

    public NativeAdConfigBuilder setPlacement(String value) {
        placement = value;
        return this;
    }
}
