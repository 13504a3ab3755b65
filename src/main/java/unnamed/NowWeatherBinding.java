/*
 * Inflates activity_now_weather without a parent and holds its back button, recycler view and ad
 * section, all found through AdSectionBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_now_weather (NowWeatherActivity).
 */
public final class NowWeatherBinding {
    private final View rootView;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final AdSectionBinding adSection;

    private NowWeatherBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = AdSectionBinding.require(rootView, ViewIds.btn_back);
        this.recyclerView = AdSectionBinding.require(rootView, ViewIds.recycler_view);
        this.adSection = AdSectionBinding.bind(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    public static NowWeatherBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached, so the caller must install getRoot()
        // itself, for example as the activity's content view.
        return new NowWeatherBinding(inflater.inflate(LayoutIds.activity_now_weather, null, false));
    }
}
