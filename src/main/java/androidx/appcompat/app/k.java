package androidx.appcompat.app;

import android.app.Application;

import unnamed.AdConfig;
import unnamed.AdIdValidator;

/**
 * Base application of the ad framework: a() is the app icon, shown by the ad SDKs; onCreate loads
 * the ad settings.
 */
public class k extends Application {

    public int a() {
        return getApplicationInfo().icon;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.PANGLE_APP_ICON = a();
        AdIdValidator.initialize(this);
    }
}
