/*
 * Inflates activity_hourly_forecast with no parent. The constructor then resolves the back button,
 * tab layout, view pager and loading view through AdSectionBinding.require. It also binds the ad
 * section from the same root, so all lookups happen at inflate time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_hourly_forecast (HourlyForecastActivity).
 */
public final class HourlyForecastBinding {
    private final View rootView;
    public final ImageView btnBack;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final View loadingView;
    public final AdSectionBinding adLayout;

    private HourlyForecastBinding(View rootView) {
        this.rootView = rootView;
        this.btnBack = AdSectionBinding.require(rootView, ViewIds.btn_back);
        this.tabLayout = AdSectionBinding.require(rootView, ViewIds.tab_layout);
        this.viewPager = AdSectionBinding.require(rootView, ViewIds.view_pager);
        this.loadingView = AdSectionBinding.require(rootView, ViewIds.loading_view);
        // The ad section is bound from the activity's own root, so its views must sit in this same
        // hierarchy.
        this.adLayout = AdSectionBinding.bind(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    public static HourlyForecastBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not applied here. The view gets
        // its parameters when the caller attaches getRoot, for example through setContentView.
        return new HourlyForecastBinding(inflater.inflate(LayoutIds.activity_hourly_forecast, null, false));
    }
}
