package unnamed;

/** Which default layout a cached native ad is put into when the options name none. */
public enum NativeAdViewBinder {
    NATIVE_LARGE(LayoutIds.ap_ad_unified_large),
    NATIVE_BANNER(ResourceIds.ap_ad_unified_native_banner_medium);

    private final int layoutId;

    NativeAdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
