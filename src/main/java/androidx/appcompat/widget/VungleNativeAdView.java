package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the Liftoff (Vungle) native ad layouts, handed to the SDK's registerViewForInteraction.
 */
public class VungleNativeAdView extends FrameLayout {

    public VungleNativeAdView(Context context) {
        super(context);
    }

    public VungleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
