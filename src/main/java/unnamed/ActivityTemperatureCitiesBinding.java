/*
 * Holds the views of the temperature cities layout, all looked up once in the constructor after
 * inflate builds the layout. Each view comes from CityItemBinding.find on the same root, and the
 * ad section is bound with AdSectionBinding.bind. All fields are final, so the holder never
 * changes after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.weather.local.weatherforecast.R;

/**
 * Views of activity_temperature_cities (TemperatureCitiesActivity).
 */
public final class ActivityTemperatureCitiesBinding {
    private final View rootView;
    public final View backButton;
    public final TextView titleView;
    public final TextView upgradeButton;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View progressView;
    public final AdSectionBinding adLayout;

    /**
     * Every lookup happens here, once, so later code reads the fields without searching the view
     * tree again.
     */
    private ActivityTemperatureCitiesBinding(View root) {
        rootView = root;
        backButton = CityItemBinding.find(root, ViewIds.btn_back);
        titleView = CityItemBinding.find(root, ViewIds.title);
        upgradeButton = CityItemBinding.find(root, ViewIds.btn_upgrade);
        refreshLayout = CityItemBinding.find(root, ViewIds.swipe_refresh);
        recyclerView = CityItemBinding.find(root, ViewIds.recycler_view);
        progressView = CityItemBinding.find(root, ViewIds.progress_bar);
        adLayout = AdSectionBinding.bind(root);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityTemperatureCitiesBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller must attach getRoot().
        return new ActivityTemperatureCitiesBinding(inflater.inflate(R.layout.activity_temperature_cities, null, false));
    }
}
