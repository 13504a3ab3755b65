package androidx.appcompat.app;

import android.app.Application;
import android.content.Context;

import unnamed.AdInstallTracker;
import unnamed.AdLogger;
import unnamed.AdSdkManager;
import unnamed.RemoteConfigManager;

/**
 * Static SDK initialisers of the ad framework and the exit hook. The network bridges are
 * optional, so they are reached by name.
 */
public final class AdSdkInitializer {
    private static final String PANGLE = "com.android.ads.bridge.pangle.PangleSdk";
    private static final String LIFTOFF = "com.android.ads.bridge.liftoff.LiftOffSdk";

    private AdSdkInitializer() {
    }

    /** AdMob. */
    public static void initAdMob(Context context) {
        AdSdkManager.getInstance().initialize(context);
    }

    /** Pangle. */
    public static void initPangle(Context context) {
        bridge(PANGLE, "initPangleSdk", context);
    }

    /** Liftoff (Vungle). */
    public static void initLiftOff(Context context) {
        bridge(LIFTOFF, "initLiftOffSdk", context);
    }

    /** Remote config, which the A/B values read. */
    public static void initRemoteConfig(Context context) {
        RemoteConfigManager.getInstance();
    }

    /** The ad-fraud tool check that blocks ads while it is installed. */
    public static void checkFraudTool(Context context) {
        AdInstallTracker.INSTANCE.isAppInstalled(context);
    }

    /** The Facebook bridge, loaded once. */
    public static void initFacebookBridge(Context context) {
        unnamed.AdBridgeApi bridge = unnamed.AdBridgeApi.AdBridge;
        if (bridge == null) AdLogger.log("Facebook bridge not available");
    }

    /** Application start: the fraud-tool check runs before any screen asks for ads. */
    public static void onAppCreate(Application app) {
        checkFraudTool(app);
    }

    /** Exit hook: the next start initialises the network SDKs again. */
    public static void resetNetworkSdks() {
        bridge(PANGLE, "resetInitializeSDK", null);
        bridge(LIFTOFF, "resetInitializeSDK", null);
    }

    private static void bridge(String className, String method, Context context) {
        try {
            Class<?> cls = Class.forName(className);
            if (context != null) {
                cls.getMethod(method, Context.class).invoke(null, context);
            } else {
                cls.getMethod(method).invoke(null);
            }
        } catch (Throwable e) {
            AdLogger.log(className + "." + method + ": " + e);
        }
    }
}
