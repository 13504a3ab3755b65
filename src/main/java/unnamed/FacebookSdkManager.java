package unnamed;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

/** Starts the Facebook Audience Network SDK with the app. */
public final class FacebookSdkManager {
    private FacebookSdkManager() {
    }

    public static void onCreateFacebookSdk(Application app) {
        try {
            AudienceNetworkAds.initialize(app);
        } catch (Throwable e) {
            AdLogger.error("AudienceNetworkAds: " + e.getMessage());
        }
    }
}
