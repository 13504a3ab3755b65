/*
 * Destroys each listed ad according to its type: AdMob native and banner ads directly, and any
 * other object through AdBridge if one is set, else not at all.
 */
package unnamed;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/** Releases cached ad objects. */
public final class NativeAdUtils {
    private NativeAdUtils() {
    }

    public static void destroyAds(List<Object> ads) {
        // Iterates a copy of the list and swallows each ad's failure, so neither changes to the
        // list nor one bad ad stop the rest.
        for (Object ad : new ArrayList<>(ads)) {
            try {
                if (ad instanceof NativeAd) {
                    ((NativeAd) ad).destroy();
                } else if (ad instanceof AdView) {
                    ((AdView) ad).destroy();
                } else if (AdBridgeApi.AdBridge != null) {
                    AdBridgeApi.AdBridge.adDestroy(ad);
                }
            } catch (Throwable ignore) {
            }
        }
    }
}
