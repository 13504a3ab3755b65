package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.VungleNativeAdView;

/** Base of the Liftoff native and banner ad bridge; newInstance is null when the bridge is not in the build. */
public abstract class BaseNativeBannerAd {
    public static BaseNativeBannerAd newInstance() {
        return BridgeLoader.create("com.android.ads.bridge.liftoff.format.LiftOffNativeBanner");
    }

    /** The options' Liftoff layout, else the given default. */
    public static int getLayoutId(AdViewOptions options, int defaultLayout) {
        return options != null && options.getVungleLayout() != 0 ? options.getVungleLayout() : defaultLayout;
    }

    /** As above; the medium style takes the horizontal default. */
    public static int getLayoutId(AdViewOptions options, int defaultLayout, int horizontalLayout) {
        return getLayoutId(options, options != null && options.isMediumStyle() ? horizontalLayout : defaultLayout);
    }

    public abstract void adDestroy(ViewGroup wrapView);

    public abstract void addNative(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener);

    public abstract void addNativeBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener);

    public abstract void addBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener);

    public abstract void addLargeBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener);

    public abstract void addRectangleBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener);

    public abstract boolean populateLargeNativeAdView(Object data, VungleNativeAdView adView, AdViewOptions options);

    public abstract boolean populateMediumNativeAdView(Object data, VungleNativeAdView adView, AdViewOptions options);
}
