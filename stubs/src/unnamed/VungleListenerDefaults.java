/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central), under
 * the name this project gives it in package unnamed: a plain placeholder written from the callers,
 * not the SDK. */
package unnamed;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

/** The default handling of the BaseVungleAdListener events a listener does not care about: none. */
public final class VungleListenerDefaults {
    private VungleListenerDefaults() {
    }

    public static void onAdStart(BaseVungleAdListener listener, BaseAd baseAd) {
    }

    public static void onAdImpression(BaseVungleAdListener listener, BaseAd baseAd) {
    }

    public static void onAdEnd(BaseVungleAdListener listener, BaseAd baseAd) {
    }

    public static void onAdLeftApplication(BaseVungleAdListener listener, BaseAd baseAd) {
    }

    public static void onAdFailedToPlay(BaseVungleAdListener listener, BaseAd baseAd, VungleError adError) {
    }
}
