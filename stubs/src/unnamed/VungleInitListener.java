/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central), under
 * the name this project gives it in package unnamed: a plain placeholder written from the callers,
 * not the SDK. */
package unnamed;

import com.vungle.ads.VungleError;

public interface VungleInitListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
