/*
 * Forwards a native ad bridge's events to the caller's listener. Load and click events skip a null
 * listener and swallow anything the listener throws. Failures go to AdErrorReporter, and requests
 * are only logged.
 */
package unnamed;

import android.view.ViewGroup;

/** Hands a network bridge's native ad events to the caller's listener; listener errors stay here. */
public final class NativeAdCallbacks {
    private NativeAdCallbacks() {
    }

    /**
     * Only the unit id is logged; the listener is not called.
     */
    public static void onAdRequested(NativeAdListener listener, String unitId) {
        AdLogger.debug("Native ad requested, unit: " + unitId);
    }

    public static void onAdLoaded(AdNetwork network, ViewGroup container, Object ad, NativeAdListener listener) {
        try {
            if (listener != null) listener.onNAdLoaded(network, container, ad);
        } catch (Throwable ignore) {
        }
    }

    public static void onAdFailed(AdNetwork network, ViewGroup container, String message, NativeAdListener listener) {
        // Failures go to AdErrorReporter, so the null check and catch used here do not apply to
        // them.
        AdErrorReporter.report(network, container, message, listener);
    }

    public static void onAdClicked(AdNetwork network, ViewGroup container, NativeAdListener listener) {
        try {
            if (listener != null) listener.onNAdClicked(network, container);
        } catch (Throwable ignore) {
        }
    }
}
