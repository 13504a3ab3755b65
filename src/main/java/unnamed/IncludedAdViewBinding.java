/*
 * Binds the settings screen's native ad block and requires its native_ad_container FrameLayout. A
 * missing container throws a NullPointerException naming the resource.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.live.weather.local.weatherforecast.R;

/**
 * The settings screen's native ad block: the container the ad is shown in.
 */
public final class IncludedAdViewBinding {
    public final FrameLayout nativeAdContainer;

    private IncludedAdViewBinding(FrameLayout nativeAdContainer) {
        this.nativeAdContainer = nativeAdContainer;
    }

    public static IncludedAdViewBinding bind(View rootView) {
        // The lookup goes through ChildViewFinder, and its result is assigned as a FrameLayout.
        FrameLayout nativeAdContainer = ChildViewFinder.find(rootView, R.id.native_ad_container);
        if (nativeAdContainer == null) {
            // The message carries the full resource name of native_ad_container, for example
            // "package:id/native_ad_container".
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.native_ad_container)));
        }
        return new IncludedAdViewBinding(nativeAdContainer);
    }
}
