/*
 * Inflates an ad layout and fills it from ad details. createAdView picks the layout for the native
 * type, or the caller's layoutId, and hands the view to one of three render methods. Each looks up
 * its child views by fixed ids, starts ImageLoadTask for the icon or image, sets unescaped title,
 * body and call-to-action text, and passes the chosen views with the details and listener to
 * registerViews. A layout without the expected text views fails inside a render method, and
 * createAdView reports that to the listener.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.MediaView;
import androidx.appcompat.mad.widget.NativeAdView;

import java.util.Arrays;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.NativeAdListener;
import unnamed.NativeType;
import unnamed.StreamUtils;

public abstract class NativeAdRenderer {

    /**
     * The large image replaces the icon only when the layout has an image view, the ad has an
     * image and its cached file decodes; otherwise only the icon is loaded.
     */
    private static void renderBannerAd(final NativeAdView view,
                                       final NativeMAdDetails details,
                                       final NativeAdListener listener) {
        final ImageView ivIcon = view.findViewById(IdRes.mad_ad_icon);
        final ImageView ivAdImage = view.findViewById(IdRes.mad_ad_image);
        final TextView tvAdTitle = view.findViewById(IdRes.mad_ad_title);
        final TextView tvAdDescription = view.findViewById(IdRes.mad_ad_body);
        final TextView ctaView = view.findViewById(IdRes.mad_ad_cta);
        boolean hasAdImage = false;
        if (null != ivAdImage && details.hasImage()) {
            hasAdImage = AdImageCache.isValidImage(view.getContext(), details.getImageUrl());
        }
        if (hasAdImage) {
            // With the icon hidden, the title is allowed two lines.
            tvAdTitle.setSingleLine(false);
            tvAdTitle.setMaxLines(2);
            ivIcon.setVisibility(View.GONE);
            ImageLoadTask.start(details.getImageUrl(), ivAdImage);
            // A solid nonzero background color moves to the text: for example a background of
            // 0xFF3366CC leaves the button transparent with 0xFF3366CC text. A zero color, or a
            // background that is not a ColorDrawable, is left unchanged.
            Drawable drawable = ctaView.getBackground();
            if (drawable instanceof ColorDrawable) {
                int color = ((ColorDrawable) drawable).getColor();
                if (color != 0) {
                    ctaView.setBackgroundColor(Color.TRANSPARENT);
                    ctaView.setTextColor(color);
                }
            }
        } else {
            ImageLoadTask.start(details.getIconUrl(), ivIcon);
        }
        tvAdTitle.setText(details.hasTitle() ? StreamUtils.unescape(details.getTitle()) : "");
        tvAdDescription.setText(details.hasBody() ? StreamUtils.unescape(details.getBody()) : "");
        // Without a call to action the button keeps the text from the layout.
        if (details.hasCallToAction()) {
            ctaView.setText(StreamUtils.unescape(details.getCallToAction()));
        }
        // Only the icon, title and button are registered; the image view and the body are not.
        view.registerViews(Arrays.asList(ivIcon, tvAdTitle, ctaView),
            details, listener);
    }

    private static void renderNativeAd(final NativeAdView view,
                                       final NativeMAdDetails details,
                                       final NativeAdListener listener) {
        final ImageView ivIcon = view.findViewById(IdRes.mad_ad_icon);
        final MediaView mediaView = view.findViewById(IdRes.mad_media_view);
        final TextView tvAdTitle = view.findViewById(IdRes.mad_ad_title);
        final TextView tvAdDescription = view.findViewById(IdRes.mad_ad_body);
        final TextView ctaView = view.findViewById(IdRes.mad_ad_cta);
        ImageLoadTask.start(details.getIconUrl(), ivIcon);

        // The media view is optional in the layout; the flag tells it whether the cached media
        // file decodes.
        if (null != mediaView) {
            view.setMediaView(mediaView,
                AdImageCache.isValidImage(view.getContext(), details.getMediaUrl()), details);
        }

        tvAdTitle.setText(details.hasTitle() ? StreamUtils.unescape(details.getTitle()) : "");
        tvAdDescription.setText(details.hasBody() ? StreamUtils.unescape(details.getBody()) : "");
        if (details.hasCallToAction()) {
            ctaView.setText(StreamUtils.unescape(details.getCallToAction()));
        }
        // When the layout has no media view, a null entry is passed in this list.
        view.registerViews(
            Arrays.asList(ivIcon, mediaView, tvAdTitle,
                ctaView), details, listener);
    }

    /**
     * The smallest form: icon and text only, with no image or media lookup.
     */
    private static void renderNativeBannerAd(final NativeAdView view,
                                             final NativeMAdDetails details,
                                             final NativeAdListener listener) {
        final ImageView ivIcon = view.findViewById(IdRes.mad_ad_icon);
        final TextView tvAdTitle = view.findViewById(IdRes.mad_ad_title);
        final TextView tvAdDescription = view.findViewById(IdRes.mad_ad_body);
        final TextView ctaView = view.findViewById(IdRes.mad_ad_cta);
        ImageLoadTask.start(details.getIconUrl(), ivIcon);
        tvAdTitle.setText(details.hasTitle() ? StreamUtils.unescape(details.getTitle()) : "");
        tvAdDescription.setText(details.hasBody() ? StreamUtils.unescape(details.getBody()) : "");
        if (details.hasCallToAction()) {
            ctaView.setText(StreamUtils.unescape(details.getCallToAction()));
        }

        view.registerViews(Arrays.asList(ivIcon, tvAdTitle, ctaView),
            details, listener);
    }

    /**
     * Banner and any type other than the two native ones fall through to the banner layout.
     * Failures are reported to the listener and return null. Inflating with a null parent leaves
     * the caller to attach the view. A layoutId other than 0 replaces the type's own layout.
     */
    static NativeAdView createAdView(
        Context context,
        NativeMAdDetails details,
        final NativeType nativeType,
        final int layoutId,
        NativeAdListener listener
    ) {
        NativeAdView view = null;
        if (null != nativeType) {
            try {
                final LayoutInflater inflater = LayoutInflater.from(context);
                if (null != inflater) {
                    switch (nativeType) {
                        case TYPE_NATIVE:
                            // A layout whose root is not a NativeAdView fails the cast here and is
                            // reported through the catch below.
                            view = (NativeAdView) inflater.inflate(layoutId != 0 ? layoutId : LayoutRes.mad_layout_native, null);
                            NativeAdRenderer.renderNativeAd(view, details, listener);
                            break;

                        case TYPE_NATIVE_BANNER:
                            view = (NativeAdView) inflater.inflate(layoutId != 0 ? layoutId : LayoutRes.mad_layout_native_banner, null);
                            NativeAdRenderer.renderNativeBannerAd(view, details, listener);
                            break;

                        default:
                            view = (NativeAdView) inflater.inflate(layoutId != 0 ? layoutId : LayoutRes.mad_layout_banner, null);
                            NativeAdRenderer.renderBannerAd(view, details, listener);
                            break;
                    }
                } else if (null != listener) {
                    listener.onAdFailed("LayoutInflater is null.");
                }
            } catch (final Throwable err) {
                // Clearing the view keeps a half-filled layout from reaching the caller after a
                // render failure.
                view = null;
                if (null != listener) {
                    listener.onAdFailed(err.getMessage());
                }
            }
        } else if (null != listener) {
            listener.onAdFailed("NativeType is null.");
        }
        return view;
    }
}
