/*
 * Starts the Pangle PAGSdk at most once per process, until resetInitializeSDK clears the guard
 * flag. The first call with a non-null context claims the flag. It then initializes only if PAGSdk
 * does not already report success and AdIdValidator accepts the configured app id. Success,
 * failure and exceptions are only logged.
 */
package com.android.ads.bridge.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig;
import unnamed.AdIdValidator;
import unnamed.DebugLog;

public class PangleSdk {
    private static final AtomicBoolean isPangleInitializeCalled = new AtomicBoolean(false);
    public static final int CHILD_DIRECTED_FALSE = 0;

    public static void initPangleSdk(Context context) {
        // A null context returns before getAndSet, so it does not use up the single attempt. Any
        // other call claims the attempt even if the id check fails or init later fails, and only
        // resetInitializeSDK allows a retry.
        if (context != null && !isPangleInitializeCalled.getAndSet(true)) {
            try {
                if (!PAGSdk.isInitSuccess() &&
                        AdIdValidator.isValid(AdConfig.PANGLE_APP_ID)) {
                    PAGConfig pagConfig = new PAGConfig.Builder()
                            .appId(AdConfig.PANGLE_APP_ID)
                            .appIcon(AdConfig.PANGLE_APP_ICON)
                            .setChildDirected(CHILD_DIRECTED_FALSE)
                            .setGDPRConsent(1)
                            .setDoNotSell(0)
                            .supportMultiProcess(false)
                            .debugLog(false)
                            .build();

                    PAGSdk.init(context, pagConfig, new PAGSdk.PAGInitCallback() {
                        @Override
                        public void success() {
                            if (DebugLog.isEnabled())
                                DebugLog.log("PAGSdk initialized, version: " + PAGSdk.getSDKVersion());
                        }

                        @Override
                        public void fail(int code, String msg) {
                            if (DebugLog.isEnabled())
                                DebugLog.error("Failed to init PAGSdk: code: " + code + ", message: " + msg);
                        }
                    });
                }
            } catch (Throwable e) {
                // Exceptions from building the config or calling init are logged and swallowed, so
                // callers never see a failure.
                if (DebugLog.isEnabled())
                    DebugLog.error("Failed to init PAGSdk: " + e.getMessage());
            }
        }
    }

    public static void resetInitializeSDK() {
        isPangleInitializeCalled.set(false);
    }
}
