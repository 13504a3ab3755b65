/*
 * Holds the views of the weather alerts screen. inflate builds the layout detached, and the
 * constructor fetches the back button, title, refresh layout, list and progress view with
 * AdSectionBinding.require. It then binds the ad section on the same root. All fields are final
 * and set once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of activity_weather_alerts (WeatherAlertsActivity).
 */
public final class ActivityWeatherAlertsBinding {
    private final View rootView;
    public final ImageView backButton;
    public final TextView titleView;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View progressView;
    public final AdSectionBinding adLayout;

    /**
     * The results are assigned without casts, so the field type picks the type that require
     * returns, for example ImageView for backButton.
     */
    private ActivityWeatherAlertsBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = AdSectionBinding.require(rootView, ViewIds.btn_back);
        this.titleView = AdSectionBinding.require(rootView, ViewIds.title);
        this.refreshLayout = AdSectionBinding.require(rootView, ViewIds.swipe_refresh);
        this.recyclerView = AdSectionBinding.require(rootView, ViewIds.recycler_view);
        this.progressView = AdSectionBinding.require(rootView, ViewIds.progress_bar);
        this.adLayout = AdSectionBinding.bind(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWeatherAlertsBinding inflate(LayoutInflater inflater) {
        // The root is inflated with no parent; the caller attaches getRoot().
        return new ActivityWeatherAlertsBinding(inflater.inflate(LayoutIds.activity_weather_alerts, null, false));
    }
}
