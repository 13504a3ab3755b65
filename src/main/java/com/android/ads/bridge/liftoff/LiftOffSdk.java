/*
 * Starts the Vungle (Liftoff) SDK with the configured app id, logs the result through AdLogger,
 * and sets GDPR and CCPA consent right after the start request. An atomic flag lets only the first
 * call after launch, or after resetInitializeSDK, do any work.
 */
package com.android.ads.bridge.liftoff;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig;
import unnamed.AdIdValidator;
import unnamed.VungleInitListener;
import unnamed.AdLogger;
import unnamed.PrivacySettings;

public class LiftOffSdk {
    public static final int DEFAULT_VALUE = 0;
    private static final AtomicBoolean isInitializeCalled = new AtomicBoolean(false);

    public static void initLiftOffSdk(Context context) {
        // A null context returns before the flag is set, so a later call that has a context can
        // still start the SDK.
        if (context == null) {
            return;
        }
        // getAndSet claims the flag atomically, so two concurrent callers cannot both get past it.
        // The flag stays set even when the SDK is already running or the app id is invalid, so
        // later calls do nothing until it is reset.
        if (isInitializeCalled.getAndSet(true)) {
            return;
        }
        try {
            if (!VungleAds.isInitialized() && AdIdValidator.isValid(AdConfig.liftoffAppId)) {
                VungleAds.init(context, AdConfig.liftoffAppId, new VungleInitListener() {
                    @Override // unnamed.VungleInitListener
                    public void onError(@NonNull VungleError vungleError) {
                        if (AdLogger.isEnabled()) {
                            AdLogger.error("Failed to init VungleAds, code: " + vungleError.getCode() + ", message: " + vungleError.getLocalizedMessage());
                        }
                    }

                    @Override // unnamed.VungleInitListener
                    public void onSuccess() {
                        if (AdLogger.isEnabled()) {
                            AdLogger.debug("VungleAds initialized, version: " + VungleAds.getSdkVersion());
                        }
                    }
                });
                // Consent is set only on the path where init was requested here.
                PrivacySettings.setGDPRStatus(true, "v1.0.0");
                PrivacySettings.setCCPAStatus(true);
            }
        } catch (Throwable e) {
            if (AdLogger.isEnabled()) {
                AdLogger.error("Failed to init VungleAds, exception:  " + e.getMessage());
            }
        }
    }

    public static void resetInitializeSDK() {
        isInitializeCalled.set(false);
    }
}
