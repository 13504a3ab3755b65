/*
 * Application subclass whose onCreate hands startup to the ad initializer and then to the Adjust
 * and Facebook managers, in that order. The static initAdSdks is a separate entry point that takes
 * only a context.
 */
package androidx.appcompat.app;

import android.content.Context;

import unnamed.AdjustSdkManager;
import unnamed.FacebookSdkManager;

/**
 * Base application which initializes the ad, Adjust and Facebook SDKs.
 */
public class AdApplication extends AdBaseApplication {

    /**
     * Not called from onCreate here. It starts each ad network, remote config, the fraud check and
     * the Facebook bridge in this fixed order, then lets Adjust switch itself on or off.
     */
    static void initAdSdks(Context context) {
        AdSdkInitializer.initAdMob(context);
        AdSdkInitializer.initPangle(context);
        AdSdkInitializer.initLiftOff(context);
        AdSdkInitializer.initRemoteConfig(context);
        AdSdkInitializer.checkFraudTool(context);
        AdSdkInitializer.initFacebookBridge(context);
        AdjustSdkManager.setAutoOnOffAdjustSdk();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdkInitializer.onAppCreate(this);
        AdjustSdkManager.onCreateAdjustSdk(this);
        FacebookSdkManager.onCreateFacebookSdk(this);
    }
}
