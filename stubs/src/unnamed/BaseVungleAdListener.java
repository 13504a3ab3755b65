/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central), under
 * the name this project gives it in package unnamed: a plain placeholder written from the callers,
 * not the SDK. */
package unnamed;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

/** The events of every Vungle ad; VungleListenerDefaults holds the default (empty) handling. */
public interface BaseVungleAdListener {
    void onAdLoaded(BaseAd baseAd);

    void onAdStart(BaseAd baseAd);

    void onAdImpression(BaseAd baseAd);

    void onAdEnd(BaseAd baseAd);

    void onAdClicked(BaseAd baseAd);

    void onAdLeftApplication(BaseAd baseAd);

    void onAdFailedToLoad(BaseAd baseAd, VungleError adError);

    void onAdFailedToPlay(BaseAd baseAd, VungleError adError);
}
