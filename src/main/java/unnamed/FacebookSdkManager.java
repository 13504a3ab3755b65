package unnamed;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/** Starts the Facebook SDK and its app events with the app. Failures (e.g. no app id) are logged. */
public final class FacebookSdkManager {
    private FacebookSdkManager() {
    }

    public static void onCreateFacebookSdk(Application app) {
        try {
            FacebookSdk.sdkInitialize(app);
            AppEventsLogger.activateApp(app);
        } catch (Throwable e) {
            AdLogger.error("FacebookSdk: " + e.getMessage());
        }
    }
}
