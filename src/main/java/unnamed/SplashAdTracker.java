package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Analytics event of the ad shown on the splash screen. */
public final class SplashAdTracker {
    private SplashAdTracker() {
    }

    public static void trackSplashAd(Context context, boolean isAdmob) {
        Bundle params = new Bundle();
        params.putString("type", isAdmob ? "splash" : "interstitial");
        FirebaseLogger.logEvent(context, "splash_ad_showed", params);
    }
}
