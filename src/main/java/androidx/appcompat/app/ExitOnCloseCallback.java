/*
 * Back-press callback that records interstitial display and finishes the activity whenever the ad
 * closes, failures included.
 */
package androidx.appcompat.app;

import unnamed.AdNetwork;

class ExitOnCloseCallback extends AdActivity.DisplayTrackingCallback {

    final AdActivity activity;

    ExitOnCloseCallback(AdActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdNetwork network) {
        activity.finish();
    }
}
