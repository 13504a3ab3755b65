/*
 * Implements the AdBridgeApi operations for Facebook Audience Network objects: releasing native,
 * native-banner and banner ads, reading a social-context value from a Bundle, and recognizing that
 * network's AdView and mediation adapter. Each method catches any Throwable and falls back to
 * doing nothing, null or false.
 */
package com.android.ads.bridge.facebook;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

import unnamed.AdBridgeApi;

public class FanAdBridge extends AdBridgeApi {
    @Override // unnamed.AdBridgeApi
    public void adDestroy(Object ad) {
        if (ad == null) {
            return;
        }
        try {
            if (ad instanceof NativeAd) {
                // The native ad's registered views are unregistered before the ad itself is
                // destroyed; objects of any other type are ignored.
                NativeAdBase nativeAd = (NativeAd) ad;
                nativeAd.unregisterView();
                nativeAd.destroy();
            } else if (ad instanceof NativeBannerAd) {
                ((NativeBannerAd) ad).destroy();
            } else if (ad instanceof AdView) {
                ((AdView) ad).destroy();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override // unnamed.AdBridgeApi
    @Nullable
    public CharSequence getSocialContext(Bundle nativeAd) {
        try {
            if (nativeAd != null && nativeAd.containsKey("social_context")) {
                // If the value under this key is not a CharSequence, the cast throws and the catch
                // returns null.
                return (CharSequence) nativeAd.get("social_context");
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override // unnamed.AdBridgeApi
    public boolean hasAdView(View adView) {
        try {
            return adView instanceof AdView;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override // unnamed.AdBridgeApi
    public boolean isFacebookAdapter(String mediationClassName) {
        if (mediationClassName != null) {
            try {
                // Matches only the adapter's fully qualified class name; any error raised while
                // resolving that class gives false.
                return mediationClassName.equals(FacebookMediationAdapter.class.getName());
            } catch (Throwable ignored) {
                return false;
            }
        }
        return false;
    }
}
