/*
 * Shows the splash-screen interstitial as soon as it has loaded, by calling the load of
 * BaseAdDisplay and showing from its load callback.
 */
package unnamed;

import android.app.Activity;

/** The ad display of the splash screen: shows the interstitial as soon as it has loaded. */
public class InterstitialAdDisplay extends BaseAdDisplay {
    public InterstitialAdDisplay(Activity activity) {
        super(activity);
    }

    public void show(Activity activity, boolean autoReload, AdEventListener listener) {
        load(activity, autoReload, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdNetwork network) {
                // The activity may have gone while the ad loaded; in that case nothing is shown
                // and the listener hears nothing.
                if (AdAvailability.isAlive(activity)) {
                    showInterstitialAd(activity, listener, true, null);
                }
            }

            @Override
            public void onAdFailedToLoad(AdNetwork network, String message) {
                // A failed load gives the listener an error and then a close, so a caller waiting
                // for the close can move on.
                if (listener != null) {
                    listener.onIAdDisplayError(network, message);
                    listener.onIAdClosed(network);
                }
            }
        });
    }
}
