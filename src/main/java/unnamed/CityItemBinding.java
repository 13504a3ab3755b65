/*
 * Binds one already inflated city row. bind hands the root to the constructor, which resolves
 * every field through find in a fixed order. A row layout lacking any of these ids therefore fails
 * when the row is bound, not later when a field is used. find is also the lookup that
 * CityLayoutBinding relies on.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of item_location_city_layout (a LocationCityListAdapter row).
 */
public final class CityItemBinding {
    /**
     * The row root itself, not a child lookup.
     */
    public final View container;
    public final CheckBox selectCheckBox;
    public final ImageView unavailableBadge;
    public final ImageView statusIcon;
    public final TextView cityNameText;
    public final TextView displayNameText;
    public final TextView timeText;
    public final LottieAnimationView weatherAnimation;
    public final TextView currentTempText;
    public final TextView rangeText;
    public final ImageView editHandle;

    private CityItemBinding(View root) {
        container = root;
        selectCheckBox = find(root, ViewIds.check);
        unavailableBadge = find(root, ViewIds.iv_alert);
        statusIcon = find(root, ViewIds.city_location);
        cityNameText = find(root, ViewIds.city_name);
        displayNameText = find(root, ViewIds.tv_area_name);
        timeText = find(root, ViewIds.city_date);
        weatherAnimation = find(root, ViewIds.weather_icon);
        currentTempText = find(root, ViewIds.temperature);
        rangeText = find(root, ViewIds.temperature2);
        editHandle = find(root, ViewIds.drag_handle);
    }

    public static CityItemBinding bind(View view) {
        return new CityItemBinding(view);
    }

    /** The view with the id under root; a missing one throws, naming the id. */
    static <T extends View> T find(View root, int id) {
        // T is inferred from the receiving field, so a view of another class under the id fails
        // with ClassCastException at the caller's assignment, not here.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the integer id into its package:type/entry name, so the
            // message says which id is absent from the layout.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
