/*
 * Loads Liftoff (Vungle) native ads and banners into a caller's ViewGroup and reports each step
 * through NativeAdCallbacks. The public add methods pick a unit id or banner size and hand off to
 * addNativeAd or addVungleBanner. Those check their inputs and SDK readiness, create the ad with a
 * listener and start loading. On load the listener either hands over the raw ad when
 * AdOptionsUtils.isLoadOnly accepts the options, or builds the view, swaps it into the container
 * and reports success. The populate methods bind such a raw ad later, and adDestroy releases what
 * the container holds.
 */
package com.android.ads.bridge.liftoff.format;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.VungleNativeAdView;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Arrays;

import unnamed.BannerAdSize;
import unnamed.AdLayouts;
import unnamed.NativeAdCallbacks;
import unnamed.AdNetwork;
import unnamed.NativeAdListener;
import unnamed.AdConfig;
import unnamed.AdIdValidator;
import unnamed.AdViewIds;
import unnamed.AdViewBinder;
import unnamed.AdOptionsUtils;
import unnamed.CustomAdViewOptions;
import unnamed.BaseNativeBannerAd;
import unnamed.AdViewOptions;
import unnamed.VungleListenerDefaults;

public class LiftOffNativeBanner extends BaseNativeBannerAd {
    private void addNativeAd(final Context context, final ViewGroup rootView, String unitId, final boolean isNativeBanner, final AdViewOptions options, final NativeAdListener listener) {
        try {
            // The request is reported first, so listeners see it even when validation then fails.
            // Checks run in order: missing context, container or unit id; then an invalid id; then
            // an uninitialized SDK. Each sends its own failure message and nothing is loaded.
            NativeAdCallbacks.onAdRequested(listener, unitId);
            if (context == null || rootView == null || TextUtils.isEmpty(unitId)) {
                NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Native): Context or AdContainer or UnitID must not be null", listener);
            } else if (!AdIdValidator.isValid(unitId)) {
                NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Native): UnitID has not been configured or Invalid", listener);
            } else if (!VungleAds.isInitialized()) {
                NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Native): Please exec VungleAds.init() before load ad", listener);
            } else {
                final NativeAd nativeAd = new NativeAd(context, unitId);
                nativeAd.setAdListener(new VungleAdListener() {
                    @Override
                    public void onAdClicked(@NonNull BaseAd baseAd) {
                        NativeAdCallbacks.onAdClicked(AdNetwork.LIFTOFF, rootView, listener);
                    }

                    @Override
                    public void onAdLoaded(@NonNull BaseAd baseAd) {
                        // In this mode the unbound NativeAd goes to the listener and the container
                        // is not touched; a caller can bind it later through
                        // populateLargeNativeAdView or populateMediumNativeAdView.
                        if (AdOptionsUtils.isLoadOnly(options)) {
                            NativeAdCallbacks.onAdLoaded(AdNetwork.LIFTOFF, rootView, nativeAd, listener);
                            return;
                        }
                        try {
                            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            if (layoutInflater == null) {
                                NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Native): LayoutInflater is null for NativeAd", listener);
                                return;
                            }
                            VungleNativeAdView vungleNativeAdView = null;
                            // The native-banner path inflates the banner layout and uses the
                            // medium binder; the full native path gives getLayoutId both a default
                            // and a horizontal large layout. Inflating with attachToRoot false
                            // keeps the view out of the container until binding has succeeded.
                            if (isNativeBanner) {
                                vungleNativeAdView = (VungleNativeAdView) layoutInflater.inflate(BaseNativeBannerAd.getLayoutId(options, AdLayouts.ap_ad_vungle_native_banner), rootView, false);
                                LiftOffNativeBanner.this.bindMediumNativeAd(nativeAd, vungleNativeAdView, options);
                            } else {
                                vungleNativeAdView = (VungleNativeAdView) layoutInflater.inflate(BaseNativeBannerAd.getLayoutId(options, AdLayouts.ap_ad_vungle_native_large, AdLayouts.ap_ad_vungle_native_large_horizontal), rootView, false);
                                LiftOffNativeBanner.this.bindLargeNativeAd(nativeAd, vungleNativeAdView, options);
                            }
                            // Replaces any previous content and makes the container visible.
                            rootView.removeAllViews();
                            rootView.addView(vungleNativeAdView);
                            rootView.setVisibility(View.VISIBLE);
                            // Keeps the native ad on the container so adDestroy can release it
                            rootView.setTag(268435458, nativeAd);
                            NativeAdCallbacks.onAdLoaded(AdNetwork.LIFTOFF, rootView, nativeAd, listener);
                        } catch (Throwable e) {
                            NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Native): " + e.getMessage(), listener);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                        NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Native): " + adError.getMessage(), listener);
                    }

                    @Override
                    public void onAdEnd(BaseAd baseAd) {
                        // Playback callbacks go to the shared defaults; only click, load and load
                        // failure reach the caller's listener.
                        VungleListenerDefaults.onAdEnd(this, baseAd);
                    }

                    @Override
                    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                        VungleListenerDefaults.onAdFailedToPlay(this, baseAd, adError);
                    }

                    @Override
                    public void onAdImpression(BaseAd baseAd) {
                        VungleListenerDefaults.onAdImpression(this, baseAd);
                    }

                    @Override
                    public void onAdLeftApplication(BaseAd baseAd) {
                        VungleListenerDefaults.onAdLeftApplication(this, baseAd);
                    }

                    @Override
                    public void onAdStart(BaseAd baseAd) {
                        VungleListenerDefaults.onAdStart(this, baseAd);
                    }
                });
                // Results arrive through the listener above; the outer catch covers only errors
                // thrown up to and during this call.
                nativeAd.load(null);
            }
        } catch (Throwable e) {
            NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Native): " + e.getMessage(), listener);
        }
    }

    private void addVungleBanner(final Context context, final ViewGroup rootView, BannerAdSize adSize, final AdViewOptions options, final NativeAdListener listener) {
        try {
            // The unit id follows the size: MREC uses the MREC id, BANNER_LEADERBOARD the
            // leaderboard id, and any other size, including BANNER, the plain banner id. For
            // example, addRectangleBanner passes MREC and so loads liftoffMrecId.
            String configId = AdConfig.liftoffBannerId;
            if (adSize == BannerAdSize.MREC) {
                configId = AdConfig.liftoffMrecId;
            } else if (adSize == BannerAdSize.BANNER_LEADERBOARD) {
                configId = AdConfig.liftoffLeaderboardId;
            }
            NativeAdCallbacks.onAdRequested(listener, configId);
            // Same checks in the same order as addNativeAd, applied to the chosen id.
            if (context == null || rootView == null || TextUtils.isEmpty(configId)) {
                NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Banner): Context or AdContainer or UnitID must not be null", listener);
            } else if (!AdIdValidator.isValid(configId)) {
                NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Banner): UnitID has not been configured or Invalid", listener);
            } else if (!VungleAds.isInitialized()) {
                NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Banner): Please exec VungleAds.init() before load ad", listener);
            } else {
                final VungleBannerView adView = new VungleBannerView(context, configId, adSize);
                adView.setAdListener(new VungleAdListener() {
                    @Override
                    public void onAdClicked(@NonNull BaseAd baseAd) {
                        NativeAdCallbacks.onAdClicked(AdNetwork.LIFTOFF, rootView, listener);
                    }

                    @Override
                    public void onAdLoaded(@NonNull BaseAd baseAd) {
                        if (AdOptionsUtils.isLoadOnly(options)) {
                            // The banner view is handed over without being attached;
                            // populateBannerView can attach it later.
                            NativeAdCallbacks.onAdLoaded(AdNetwork.LIFTOFF, rootView, adView, listener);
                            return;
                        }
                        try {
                            rootView.removeAllViews();
                            // The banner is centered at its own size and replaces anything the
                            // container showed before.
                            rootView.addView(adView, LiftOffNativeBanner.this.buildLayoutParams());
                            rootView.setVisibility(View.VISIBLE);
                            NativeAdCallbacks.onAdLoaded(AdNetwork.LIFTOFF, rootView, adView, listener);
                        } catch (Throwable e) {
                            NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "ADM (Banner): " + e.getMessage(), listener);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                        NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Banner): " + adError.getMessage(), listener);
                    }

                    @Override
                    public void onAdEnd(BaseAd baseAd) {
                        VungleListenerDefaults.onAdEnd(this, baseAd);
                    }

                    @Override
                    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                        VungleListenerDefaults.onAdFailedToPlay(this, baseAd, adError);
                    }

                    @Override
                    public void onAdImpression(BaseAd baseAd) {
                        VungleListenerDefaults.onAdImpression(this, baseAd);
                    }

                    @Override
                    public void onAdLeftApplication(BaseAd baseAd) {
                        VungleListenerDefaults.onAdLeftApplication(this, baseAd);
                    }

                    @Override
                    public void onAdStart(BaseAd baseAd) {
                        VungleListenerDefaults.onAdStart(this, baseAd);
                    }
                });
                adView.load(null);
            }
        } catch (Throwable e) {
            NativeAdCallbacks.onAdFailed(AdNetwork.LIFTOFF, rootView, "Vungle (Banner): " + e.getMessage(), listener);
        }
    }

    public static boolean isBannerAd(Object adObj) {
        try {
            // instanceof is false for null, and the catch turns any error raised while checking
            // the type into false.
            return adObj instanceof VungleBannerView;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNativeAd(Object adObj) {
        try {
            return adObj instanceof NativeAd;
        } catch (Throwable e) {
            return false;
        }
    }

    private void bindLargeNativeAd(NativeAd nativeAd, VungleNativeAdView adView, AdViewOptions options) {
        // findViewById results are used without null checks, so a layout lacking one of these ids
        // throws; callers catch that and report a failure or return false.
        TextView titleView = adView.findViewById(AdViewIds.vungle_ad_title);
        ImageView iconView = adView.findViewById(AdViewIds.vungle_ad_icon);
        TextView descView = adView.findViewById(AdViewIds.vungle_ad_body);
        TextView callToActionView = adView.findViewById(AdViewIds.vungle_ad_cta);
        MediaView mediaView = adView.findViewById(AdViewIds.vungle_ad_media);
        titleView.setText(nativeAd.getAdTitle());
        descView.setText(nativeAd.getAdBodyText());
        setCallToAction(callToActionView, nativeAd.getAdCallToActionText(), options);
        AdViewBinder.bindMediaView(mediaView, options);
        AdViewBinder.applyStyle(options, adView, iconView, titleView, null, null, null, null, descView, callToActionView);
        // Only the media, icon, title and call-to-action views are listed for interaction; the
        // body text is not.
        nativeAd.registerViewForInteraction(adView, mediaView, iconView, Arrays.asList(new View[]{mediaView, iconView, titleView, callToActionView}));
    }

    /**
     * Unlike the large binder, it has no icon and does not set up the media view through
     * AdViewBinder, though the media view is still registered with the SDK.
     */
    private void bindMediumNativeAd(NativeAd nativeAd, VungleNativeAdView adView, AdViewOptions options) {
        TextView titleView = adView.findViewById(AdViewIds.vungle_ad_title);
        MediaView mediaView = adView.findViewById(AdViewIds.vungle_ad_media);
        TextView descView = adView.findViewById(AdViewIds.vungle_ad_body);
        TextView callToActionView = adView.findViewById(AdViewIds.vungle_ad_cta);
        titleView.setText(nativeAd.getAdTitle());
        descView.setText(nativeAd.getAdBodyText());
        setCallToAction(callToActionView, nativeAd.getAdCallToActionText(), options);
        AdViewBinder.applyStyle(options, adView, null, titleView, null, null, null, null, descView, callToActionView);
        nativeAd.registerViewForInteraction(adView, mediaView, null, Arrays.asList(new View[]{mediaView, titleView, callToActionView}));
    }

    private static void setCallToAction(TextView callToActionView, String defaultValue, AdViewOptions adAttr) {
        // A custom text wins only when the options are CustomAdViewOptions, report a custom value
        // and that value is non-empty. An empty custom text, for example, falls back to the ad's
        // own call-to-action.
        String value = null;
        if ((adAttr instanceof CustomAdViewOptions) && ((CustomAdViewOptions) adAttr).hasCustomCallToAction()) {
            value = ((CustomAdViewOptions) adAttr).getCustomCallToAction();
        }
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        AdViewBinder.setCallToActionText(callToActionView, value);
    }

    @Override // unnamed.BaseNativeBannerAd
    public void adDestroy(ViewGroup wrapView) {
        if (wrapView == null) {
            return;
        }
        try {
            // Only the first child is checked. A banner there is finished, detached from its
            // listener, and the method returns without reading the tag.
            View childView = wrapView.getChildAt(0);
            if (childView instanceof VungleBannerView) {
                VungleBannerView vungleBannerView = (VungleBannerView) childView;
                vungleBannerView.finishAd();
                vungleBannerView.setAdListener(null);
                return;
            }
            // Otherwise a native ad stored under the tag has its listener cleared and its views
            // unregistered; the tag stays set and the views stay in the container.
            Object nativeAd = wrapView.getTag(268435458);
            if (nativeAd instanceof NativeAd) {
                NativeAd vungleNativeAd = (NativeAd) nativeAd;
                vungleNativeAd.setAdListener(null);
                vungleNativeAd.unregisterView();
            }
        } catch (Throwable ignored) {
        }
    }

    public void addBanner(Context context, ViewGroup rootView, NativeAdListener listener) {
        // Passes null options on to the full overload.
        addBanner(context, rootView, null, listener);
    }

    public void addLargeBanner(Context context, ViewGroup rootView, NativeAdListener listener) {
        addLargeBanner(context, rootView, null, listener);
    }

    @Override // unnamed.BaseNativeBannerAd
    public void addNative(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener) {
        addNativeAd(context, rootView, AdConfig.liftoffNativeId, false, options, listener);
    }

    @Override // unnamed.BaseNativeBannerAd
    public void addNativeBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener) {
        addNativeAd(context, rootView, AdConfig.liftoffNativeBannerId, true, options, listener);
    }

    public void addRectangleBanner(Context context, ViewGroup rootView, NativeAdListener listener) {
        addRectangleBanner(context, rootView, null, listener);
    }

    protected ViewGroup.LayoutParams buildLayoutParams() {
        // Centered wrap-content params. Because the method is protected, a subclass can override
        // the placement used by both addVungleBanner and populateBannerView.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public boolean populateBannerView(Object bannerView, ViewGroup adContainer) {
        // Returns false for anything other than a VungleBannerView, and also when attaching fails,
        // for example with a null container, since the exception is caught.
        try {
            if (bannerView instanceof VungleBannerView) {
                VungleBannerView vungleBannerView = (VungleBannerView) bannerView;
                adContainer.removeAllViews();
                adContainer.addView(vungleBannerView, buildLayoutParams());
                adContainer.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override // unnamed.BaseNativeBannerAd
    public boolean populateLargeNativeAdView(Object data, VungleNativeAdView adView, AdViewOptions options) {
        // Returns true only after binding succeeds; a non-NativeAd object or a layout missing an
        // expected view gives false.
        try {
            if (data instanceof NativeAd) {
                bindLargeNativeAd((NativeAd) data, adView, options);
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override // unnamed.BaseNativeBannerAd
    public boolean populateMediumNativeAdView(Object data, VungleNativeAdView adView, AdViewOptions options) {
        // Same contract as populateLargeNativeAdView, but uses the medium binder, which has no
        // icon.
        try {
            if (data instanceof NativeAd) {
                bindMediumNativeAd((NativeAd) data, adView, options);
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override // unnamed.BaseNativeBannerAd
    public void addBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener) {
        // BANNER makes addVungleBanner use the plain banner unit id.
        addVungleBanner(context, rootView, BannerAdSize.BANNER, options, listener);
    }

    @Override // unnamed.BaseNativeBannerAd
    public void addLargeBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener) {
        // BANNER_LEADERBOARD selects the leaderboard unit id.
        addVungleBanner(context, rootView, BannerAdSize.BANNER_LEADERBOARD, options, listener);
    }

    @Override // unnamed.BaseNativeBannerAd
    public void addRectangleBanner(Context context, ViewGroup rootView, AdViewOptions options, NativeAdListener listener) {
        addVungleBanner(context, rootView, BannerAdSize.MREC, options, listener);
    }
}
