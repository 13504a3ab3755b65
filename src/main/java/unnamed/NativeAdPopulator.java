package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/** Puts a loaded native ad into a container, and reads network lists. */
public final class NativeAdPopulator {
    private NativeAdPopulator() {
    }

    /**
     * Inflates the options' AdMob layout (or the binder's default), fills headline, body and call
     * to action and makes it the container's only child. Only AdMob native ads are handled here.
     */
    public static boolean populate(Context context, ViewGroup container, NativeAdViewBinder binder,
                                   AdViewOptions options, Object adObject) {
        if (!(adObject instanceof NativeAd) || container == null) return false;
        NativeAd ad = (NativeAd) adObject;
        int layout = options != null && options.getUnifiedLayout() != 0 ? options.getUnifiedLayout()
                : (binder != null ? binder : NativeAdViewBinder.NATIVE_LARGE).getLayoutId();
        View view = LayoutInflater.from(context).inflate(layout, container, false);
        setText(view, ViewIds.native_ad_headline, ad.getHeadline());
        setText(view, ViewIds.native_ad_body, ad.getBody());
        setText(view, ViewIds.native_ad_call_to_action, ad.getCallToAction());
        container.removeAllViews();
        container.addView(view);
        return true;
    }

    private static void setText(View root, int id, CharSequence text) {
        View view = root.findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    public static boolean contains(List networks, AdNetwork network) {
        return networks != null && networks.contains(network);
    }

    public static boolean containsPlatform(List networks, AdNetwork network) {
        return contains(networks, network);
    }
}
