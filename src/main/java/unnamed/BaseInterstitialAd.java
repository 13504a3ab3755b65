package unnamed;

import android.app.Activity;

/** Base of the Liftoff interstitial ad bridge; newInstance is null when the bridge is not in the build. */
public abstract class BaseInterstitialAd {
    public static BaseInterstitialAd newInstance() {
        return BridgeLoader.create("com.android.ads.bridge.liftoff.format.LiftOffInterstitialAd");
    }

    public abstract void loadAd(android.content.Context context, AdLoadListener listener);

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, AdEventListener listener);

    public abstract void adDestroy();
}
