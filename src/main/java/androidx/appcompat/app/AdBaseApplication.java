package androidx.appcompat.app;

import android.app.Application;

import unnamed.AdConfig;
import unnamed.AdIdValidator;

/**
 * Base application of the ad framework: getAppIcon() is the app icon, shown by the ad SDKs; onCreate loads
 * the ad settings.
 */
public class AdBaseApplication extends Application {

    public int getAppIcon() {
        return getApplicationInfo().icon;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.PANGLE_APP_ICON = getAppIcon();
        AdIdValidator.initialize(this);
    }
}
