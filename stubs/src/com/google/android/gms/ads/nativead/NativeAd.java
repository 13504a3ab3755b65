/* Stand-in for the Google Mobile Ads SDK (play-services-ads: Maven Central lacks its
 * play-services-ads-api part): a plain placeholder written from this project's callers, not the SDK. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import stubs.ads.Placeholder;

/** A placeholder native ad: fixed headline, body, call to action and a solid icon. */
public class NativeAd {
    private final Image icon = new Image();
    private boolean destroyed;

    public String getHeadline() {
        return destroyed ? null : Placeholder.HEADLINE;
    }

    public String getBody() {
        return destroyed ? null : Placeholder.BODY;
    }

    public String getCallToAction() {
        return destroyed ? null : Placeholder.CALL_TO_ACTION;
    }

    public Image getIcon() {
        return destroyed ? null : icon;
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        private final Drawable drawable = Placeholder.icon();

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
