/*
 * Binds the current conditions card from its root. bind looks up eight children by id in a fixed
 * order and builds the binding only when all of them are found. The labeled block lets one failure
 * path serve every lookup, since id always holds the id tried last. The root must be a
 * CurrentWeatherItemView, and the fields stay fixed afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.live.weather.local.weatherforecast.customview.item.CurrentWeatherItemView;

/**
 * Typed references to the views of the current conditions card (layout_currentconditions_info).
 */
public final class CurrentWeatherItemBinding {
    private final CurrentWeatherItemView rootView;
    public final View contentView;
    public final TextView currentTempView;
    public final TextView descriptionView;
    public final TextView feelsLikeView;
    public final LottieAnimationView iconView;
    public final TextView maxTempView;
    public final TextView minTempView;
    public final TextView titleView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private CurrentWeatherItemBinding(CurrentWeatherItemView rootView, View contentView, TextView currentTempView, TextView descriptionView, TextView feelsLikeView, LottieAnimationView iconView, TextView maxTempView, TextView minTempView, TextView titleView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.currentTempView = currentTempView;
        this.descriptionView = descriptionView;
        this.feelsLikeView = feelsLikeView;
        this.iconView = iconView;
        this.maxTempView = maxTempView;
        this.minTempView = minTempView;
        this.titleView = titleView;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static CurrentWeatherItemBinding bind(View rootView) {
        // Declared outside the block so that its last value survives the break and names the
        // missing view.
        int id;
        missingId: {
            id = ViewIds.content;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself, and returns null when nothing matches.
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = ViewIds.temperature;
            TextView currentTempView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentTempView == null) {
                break missingId;
            }

            id = ViewIds.weather_desc;
            TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = ViewIds.current_feel_temp;
            TextView feelsLikeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feelsLikeView == null) {
                break missingId;
            }

            id = ViewIds.weather_icon;
            LottieAnimationView iconView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.current_max_temp;
            TextView maxTempView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxTempView == null) {
                break missingId;
            }

            id = ViewIds.current_min_temp;
            TextView minTempView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minTempView == null) {
                break missingId;
            }

            id = ViewIds.weather_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; a root of another class still throws
            // ClassCastException here.
            return new CurrentWeatherItemBinding((CurrentWeatherItemView) rootView, contentView, currentTempView, descriptionView, feelsLikeView, iconView, maxTempView, minTempView, titleView);
        }
        // For example, if weather_desc is absent, the break leaves id at ViewIds.weather_desc and
        // the message gives that id's resource name; the ids after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
