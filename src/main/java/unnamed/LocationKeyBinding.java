/*
 * Holds the views of the location-list screen, each found once by id when the layout is inflated,
 * along with the ad section bound from the same root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of activity_location_city (LocationKeyActivity).
 */
public final class LocationKeyBinding {
    private final View rootView;
    public final View btnBack;
    public final View btnClose;
    public final TextView tvTitle;
    public final View btnEdit;
    public final View btnDelete;
    public final View btnLocation;
    public final View btnTopCities;
    public final View fab;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final View layoutEmpty;
    public final AdSectionBinding layoutAd;

    private LocationKeyBinding(View root) {
        rootView = root;
        // Lookups go through the generic CityItemBinding.find, which returns each view as the type
        // of its field.
        btnBack = CityItemBinding.find(root, ViewIds.btn_back);
        btnClose = CityItemBinding.find(root, ViewIds.btn_close);
        tvTitle = CityItemBinding.find(root, ViewIds.tv_title);
        btnEdit = CityItemBinding.find(root, ViewIds.btn_edit);
        btnDelete = CityItemBinding.find(root, ViewIds.btn_delete);
        btnLocation = CityItemBinding.find(root, ViewIds.btn_location);
        btnTopCities = CityItemBinding.find(root, ViewIds.btn_top_cities);
        fab = CityItemBinding.find(root, ViewIds.fab);
        swipeRefreshLayout = CityItemBinding.find(root, ViewIds.swipe_refresh);
        recyclerView = CityItemBinding.find(root, ViewIds.recycler_view);
        // layoutEmpty is the view with the id hint_layout; a change to the id must be made in both
        // places.
        layoutEmpty = CityItemBinding.find(root, ViewIds.hint_layout);
        // The ad section is bound from the whole root, not from one child view.
        layoutAd = AdSectionBinding.bind(root);
    }

    public View getRoot() {
        return rootView;
    }

    public static LocationKeyBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from its XML attributes until it is
        // added to a parent.
        return new LocationKeyBinding(inflater.inflate(LayoutIds.activity_location_city, null, false));
    }
}
