package unnamed;

import android.app.Activity;

/**
 * Base of the Unity interstitial bridge. No Unity bridge is part of this app, so Unity is never
 * initialised and newInstance gives null.
 */
public abstract class UnityInterstitialAd {
    public static boolean isInitSuccess() {
        return false;
    }

    public static UnityInterstitialAd newInstance() {
        return null;
    }

    public abstract void loadAd(AdLoadListener listener);

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, AdEventListener listener);

    public abstract void adDestroy();
}
