package unnamed;

import android.view.View;

/** Which cached ad objects can be shown again: the Facebook bridge's ad views. */
public final class AdObjectUtils {
    private AdObjectUtils() {
    }

    public static boolean isReusableAd(Object ad) {
        return ad instanceof View && AdBridgeApi.AdBridge != null && AdBridgeApi.AdBridge.hasAdView((View) ad);
    }
}
