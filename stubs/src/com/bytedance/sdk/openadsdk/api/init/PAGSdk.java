/* Stand-in for the Pangle ads SDK (com.pangle.global:ads-sdk, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import stubs.ads.Placeholder;

public class PAGSdk {
    /** The code a load or init reports for a missing app or slot id, or a load before init. */
    public static final int INVALID_REQUEST = 1;
    private static boolean initSuccess;

    /** Succeeds later on the main Looper for any non-empty app id. */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Placeholder.post(() -> {
            if (config == null || Placeholder.isMissing(config.appId)) {
                callback.fail(INVALID_REQUEST, "App id is empty");
            } else {
                initSuccess = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }
}
