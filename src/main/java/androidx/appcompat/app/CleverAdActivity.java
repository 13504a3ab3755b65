/*
 * Supplies a CleverAdDisplay through the inherited setup hook and preloads an interstitial only
 * when isPreloadInterstitial allows; otherwise it just logs the skip.
 */
package androidx.appcompat.app;

import unnamed.AdLogger;
import unnamed.CleverAdDisplay;

public class CleverAdActivity extends AdConfigActivity {

    @Override
    protected void initAdInstance() {
        adDisplay = new CleverAdDisplay(this);
        if (isPreloadInterstitial()) {
            // preload interstitial ad
            adDisplay.loadInterstitialAd(this, true, null);
        } else {
            AdLogger.log("CleverAdActivity: isPreloadInterstitial=false");
        }
    }
}
