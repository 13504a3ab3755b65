/*
 * Inflates or binds activity_onboard and looks up the ad container, the dots indicator and the
 * view pager in that order. bind returns a binding only when all three exist, and otherwise throws
 * naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.live.weather.local.weatherforecast.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Views of layout activity_onboard: the pager, its dots and the native ad container. */
public final class OnboardBinding {
    private final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final DotsIndicator dotsIndicator;
    public final SwipeLockViewPager viewPager;

    private OnboardBinding(LinearLayout rootView, FrameLayout adContainer, DotsIndicator dotsIndicator, SwipeLockViewPager viewPager) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.dotsIndicator = dotsIndicator;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches getRoot() itself.
        return bind(inflater.inflate(LayoutIds.activity_onboard, null, false));
    }

    public static OnboardBinding bind(View view) {
        // id always holds the id looked up last, so the exception names the view that was not
        // found, for example the pager's id when only the pager is missing.
        int id = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(view, id);
        if (adContainer != null) {
            id = ViewIds.dots_indicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(view, id);
            if (dotsIndicator != null) {
                id = ViewIds.viewPager;
                SwipeLockViewPager viewPager = ViewBindings.findChildViewById(view, id);
                if (viewPager != null) {
                    // The root must be a LinearLayout, otherwise this cast throws.
                    return new OnboardBinding((LinearLayout) view, adContainer, dotsIndicator, viewPager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
