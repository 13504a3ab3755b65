/*
 * Binds the three required child views of the splash layout to a holder. inflate builds the layout
 * with no parent and passes it to bind, which looks up each id in turn and stops at the first one
 * it cannot find. The last id tried names the missing view in the NullPointerException. bind casts
 * the root to FrameLayout, so it expects a root of that type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.live.weather.local.weatherforecast.R;

/** Views of layout activity_splash. */
public final class ActivitySplashBinding {
    private final FrameLayout rootView;
    public final LottieAnimationView animationView;
    public final View contentView;
    public final TextView titleView;

    private ActivitySplashBinding(FrameLayout rootView, LottieAnimationView animationView, View contentView, TextView titleView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.contentView = contentView;
        this.titleView = titleView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root detached, so the caller must
        // attach getRoot() itself.
        return bind(inflater.inflate(LayoutIds.activity_splash, null, false));
    }

    public static ActivitySplashBinding bind(View view) {
        // id always holds the last id tried. If animationView is found but contentView is not, the
        // exception names ViewIds.contentView.
        int id = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
        if (animationView != null) {
            id = ViewIds.contentView;
            View contentView = ViewBindings.findChildViewById(view, id);
            if (contentView != null) {
                id = R.id.titleView;
                TextView titleView = ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    // The root cast throws ClassCastException when the bound view is not a
                    // FrameLayout.
                    return new ActivitySplashBinding((FrameLayout) view, animationView, contentView, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
