package unnamed;

/**
 * The kinds of in-house native ad NativeAdBuilder loads, each with its own layout.
 */
public enum NativeType {
    TYPE_NATIVE,
    TYPE_NATIVE_BANNER,
    TYPE_BANNER
}
