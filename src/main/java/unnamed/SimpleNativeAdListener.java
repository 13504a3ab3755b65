package unnamed;

/** A NativeAdListener whose callbacks all default to doing nothing. */
public abstract class SimpleNativeAdListener extends NativeAdListener {
}
