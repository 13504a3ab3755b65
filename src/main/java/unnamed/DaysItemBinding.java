/*
 * Binds the days card from its root. bind looks up the row container and then the header item, and
 * builds the binding only when both exist. A missing one breaks out of the labeled block with id
 * still set to it, so the message names that id. The root must be a DaysWeatherItemView.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.live.weather.local.weatherforecast.customview.item.DaysWeatherItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

/**
 * Typed references to the views of the days card (layout_days_weather).
 */
public final class DaysItemBinding {
    private final DaysWeatherItemView rootView;
    public final LinearLayout daysContainer;
    public final HeaderItemLayout moreView;

    private DaysItemBinding(DaysWeatherItemView rootView, LinearLayout daysContainer, HeaderItemLayout moreView) {
        this.rootView = rootView;
        this.daysContainer = daysContainer;
        this.moreView = moreView;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static DaysItemBinding bind(View rootView) {
        // Declared outside the block so that the failing id survives the break.
        int id;
        missingId: {
            id = ViewIds.day_weather_info_layout;
            LinearLayout daysContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (daysContainer == null) {
                break missingId;
            }

            id = ViewIds.hil;
            HeaderItemLayout moreView = (HeaderItemLayout) ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            // A root of another class throws ClassCastException here even when both children are
            // found.
            return new DaysItemBinding((DaysWeatherItemView) rootView, daysContainer, moreView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
