package unnamed;

import android.view.View;

import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.viewbinding.ViewBindings;

/**
 * The ad section of the detail screens: the FrameAdLayout (parent_ad_view) that
 * displayAdaptiveNativeAdToView fills. The screens name it adContainer or parentAdView.
 */
public final class AdSectionBinding {
    public final FrameAdLayout adContainer;
    public final FrameAdLayout parentAdView;

    private AdSectionBinding(FrameAdLayout adView) {
        this.adContainer = adView;
        this.parentAdView = adView;
    }

    public static AdSectionBinding bind(View rootView) {
        return new AdSectionBinding(require(rootView, ViewIds.parent_ad_view));
    }

    /** The view with the id under rootView; a missing one throws, naming the id. */
    static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
