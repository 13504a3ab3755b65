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
public final class d {
    private static final String PANGLE = "com.android.ads.bridge.pangle.PangleSdk";
    private static final String LIFTOFF = "com.android.ads.bridge.liftoff.LiftOffSdk";

    private d() {
    }

    /** AdMob. */
    public static void o(Context context) {
        AdSdkManager.getInstance().initialize(context);
    }

    /** Pangle. */
    public static void c(Context context) {
        bridge(PANGLE, "initPangleSdk", context);
    }

    /** Liftoff (Vungle). */
    public static void p(Context context) {
        bridge(LIFTOFF, "initLiftOffSdk", context);
    }

    /** Remote config, which the A/B values read. */
    public static void f(Context context) {
        RemoteConfigManager.getInstance();
    }

    /** The ad-fraud tool check that blocks ads while it is installed. */
    public static void g(Context context) {
        AdInstallTracker.INSTANCE.isAppInstalled(context);
    }

    /** The Facebook bridge, loaded once. */
    public static void d(Context context) {
        unnamed.AdBridgeApi bridge = unnamed.AdBridgeApi.AdBridge;
        if (bridge == null) AdLogger.log("Facebook bridge not available");
    }

    /** Application start: the fraud-tool check runs before any screen asks for ads. */
    public static void e(Application app) {
        g(app);
    }

    /** Exit hook: the next start initialises the network SDKs again. */
    public static void m() {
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
