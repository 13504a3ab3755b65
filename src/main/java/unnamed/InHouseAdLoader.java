/*
 * Three entry points choose a NativeType (banner, large native or native banner) and share one
 * load method. That method configures NativeAdBuilder and wraps the caller's listener. When an ad
 * loads, its view replaces the container's children, and the listener gets onNAdLoaded with
 * network MAD and the container. A failure becomes onNAdError with MAD. Clicks pass through with
 * the network the builder reports. A null listener drops every event.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.mad.ads.NativeAdBuilder;

/**
 * Loads an in-house ad of one format with NativeAdBuilder, in the options' MAD layout when they
 * name one, and puts its view into the container, reporting to the caller's listener as the MAD
 * network.
 */
public abstract class InHouseAdLoader {

    public static void loadBanner(Context context, ViewGroup container, boolean cacheBanner,
                                  AdViewOptions options, NativeAdListener listener) {
        load(context, container, NativeType.TYPE_BANNER, cacheBanner, options, listener);
    }

    public static void loadNativeLarge(Context context, ViewGroup container, boolean cacheBanner,
                                       AdViewOptions options, NativeAdListener listener) {
        load(context, container, NativeType.TYPE_NATIVE, cacheBanner, options, listener);
    }

    public static void loadNativeBanner(Context context, ViewGroup container, boolean cacheBanner,
                                        AdViewOptions options, NativeAdListener listener) {
        load(context, container, NativeType.TYPE_NATIVE_BANNER, cacheBanner, options, listener);
    }

    private static void load(Context context, final ViewGroup container, NativeType type,
                             boolean cacheBanner, AdViewOptions options, final NativeAdListener listener) {
        new NativeAdBuilder(context).setNativeType(type).setCacheBanner(cacheBanner)
            .setLayoutId(options != null ? options.getMadLayout() : 0)
            .setCallback(new NativeAdListener() {
                @Override
                public void onAdLoaded(ViewGroup view, Object details) {
                    // The container is cleared before the ad is added, so a reload replaces the
                    // earlier ad instead of stacking a second one.
                    container.removeAllViews();
                    container.addView(view);
                    if (listener != null) {
                        // The listener gets the caller's container, not the ad view, so callers
                        // always receive the ViewGroup they passed in.
                        listener.onNAdLoaded(AdNetwork.MAD, container, details);
                    }
                }

                @Override
                public void onAdFailed(String message) {
                    if (listener != null) {
                        listener.onNAdError(AdNetwork.MAD, container, message);
                    }
                }

                @Override
                public void onNAdClicked(AdNetwork network, ViewGroup ad) {
                    if (listener != null) {
                        // Unlike load and failure, which always report MAD, a click forwards the
                        // network value from the builder.
                        listener.onNAdClicked(network, container);
                    }
                }
            }).load();
    }
}
