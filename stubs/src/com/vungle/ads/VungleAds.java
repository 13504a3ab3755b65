/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.vungle.ads;

import android.content.Context;

import stubs.ads.Placeholder;
import unnamed.VungleInitListener;

public class VungleAds {
    private static boolean initialized;

    /** Succeeds later on the main Looper for any non-empty app id. */
    public static void init(Context context, String appId, VungleInitListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.isMissing(appId)) {
                listener.onError(new VungleError(VungleError.INVALID_APP_ID, "App id is empty"));
            } else {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
