/*
 * Looks up the six child views of the hours card by id and keeps them as typed fields. These are
 * the hours list, the header row, the premium text, the title, and the upgrade button and its
 * group. bind checks them in a fixed order inside a labelled block. The first missing view breaks
 * out with its id still in id, and that id is named in the NullPointerException. No binding is
 * built unless all six are found.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.live.weather.local.weatherforecast.customview.item.HoursWeatherItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

/**
 * Typed references to the views of the hours card (layout_hours_weather).
 */
public final class HoursItemBinding {
    /**
     * The root is typed as HoursWeatherItemView and is cast in bind.
     */
    private final HoursWeatherItemView rootView;
    public final RecyclerView hoursList;
    public final HeaderItemLayout moreView;
    public final TextView premiumText;
    public final TextView titleView;
    public final View upgradeButton;
    public final View upgradeGroup;

    private HoursItemBinding(HoursWeatherItemView rootView, RecyclerView hoursList, HeaderItemLayout moreView, TextView premiumText, TextView titleView, View upgradeButton, View upgradeGroup) {
        this.rootView = rootView;
        this.hoursList = hoursList;
        this.moreView = moreView;
        this.premiumText = premiumText;
        this.titleView = titleView;
        this.upgradeButton = upgradeButton;
        this.upgradeGroup = upgradeGroup;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static HoursItemBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a break it still names the view that was
        // missing.
        int id;
        missingId: {
            id = ViewIds.hours_view;
            RecyclerView hoursList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (hoursList == null) {
                break missingId;
            }

            id = ViewIds.hil;
            HeaderItemLayout moreView = (HeaderItemLayout) ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = ViewIds.tv_premium;
            TextView premiumText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (premiumText == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The upgrade button and its group are kept as plain View, so any view type passes.
            id = ViewIds.btn_get_premium;
            View upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            id = ViewIds.ll_upgrade;
            View upgradeGroup = ViewBindings.findChildViewById(rootView, id);
            if (upgradeGroup == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root of another type throws a
            // ClassCastException rather than the missing-view error.
            return new HoursItemBinding((HoursWeatherItemView) rootView, hoursList, moreView, premiumText, titleView, upgradeButton, upgradeGroup);
        }
        // The message carries the full "package:id/name" form of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
