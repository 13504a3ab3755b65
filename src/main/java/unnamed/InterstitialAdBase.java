package unnamed;

import android.app.Activity;

/** Base of the Pangle interstitial ad bridge; newInstance is null when the bridge is not in the build. */
public abstract class InterstitialAdBase {
    public static InterstitialAdBase newInstance() {
        return BridgeLoader.create("com.android.ads.bridge.pangle.format.PangleInterstitialAd");
    }

    public abstract void loadAd(AdLoadListener listener);

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, AdEventListener listener);

    public abstract void adDestroy();
}
