package unnamed;

import android.view.ViewGroup;

/** Tells a native ad listener that its container got no ad. */
public final class AdErrorReporter {
    private AdErrorReporter() {
    }

    public static void report(AdNetwork network, ViewGroup container, String message, NativeAdListener callback) {
        AdLogger.warn(message);
        if (callback != null) {
            try {
                callback.onNAdError(network, container, message);
            } catch (Throwable ignore) {
            }
        }
    }
}
