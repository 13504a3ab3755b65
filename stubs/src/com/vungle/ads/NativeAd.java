/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.VungleNativeAdView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stubs.ads.Placeholder;

/** A placeholder native ad: fixed title, body, call to action; plain icon and media. */
public class NativeAd extends BaseAd {
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdTitle() {
        return loaded ? Placeholder.HEADLINE : null;
    }

    public String getAdBodyText() {
        return loaded ? Placeholder.BODY : null;
    }

    public String getAdCallToActionText() {
        return loaded ? Placeholder.CALL_TO_ACTION : null;
    }

    /** Fills icon and media, makes the views clickable and reports the impression. */
    public void registerViewForInteraction(VungleNativeAdView rootView, MediaView mediaView, ImageView iconView,
                                           Collection<? extends View> clickable) {
        if (iconView != null) {
            iconView.setImageDrawable(Placeholder.icon());
        }
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(Placeholder.box(mediaView.getContext(), Placeholder.HEADLINE, 0, 120, null));
        }
        for (View view : clickable) {
            if (view != null) {
                clickableViews.add(view);
                view.setOnClickListener(v -> {
                    if (adListener != null) {
                        adListener.onAdClicked(this);
                        adListener.onAdLeftApplication(this);
                    }
                });
            }
        }
        Placeholder.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression(this);
            }
        });
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }
}
