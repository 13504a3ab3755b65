/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central): a plain
 * placeholder written from this project's callers, not the SDK. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The root layout of a Vungle native ad, handed to NativeAd.registerViewForInteraction. */
public class VungleNativeAdView extends FrameLayout {
    public VungleNativeAdView(Context context) {
        super(context);
    }

    public VungleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
