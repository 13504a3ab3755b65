/*
 * Wraps the inflated activity_indices layout. inflate is the only way to build it. The private
 * constructor looks each child up by id once through AdSectionBinding.require, then binds the ad
 * section from the same root, so the public fields stay fixed for the binding's life.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_indices (CIActivity).
 */
public final class CityGridBinding {
    private final View rootView;
    public final ImageView btnBack;
    public final RecyclerView cityGrid;
    public final View progressView;
    public final View emptyView;
    public final AdSectionBinding adLayout;

    private CityGridBinding(View rootView) {
        this.rootView = rootView;
        this.btnBack = AdSectionBinding.require(rootView, ViewIds.btn_back);
        this.cityGrid = AdSectionBinding.require(rootView, ViewIds.recycler_view);
        this.progressView = AdSectionBinding.require(rootView, ViewIds.progress_bar);
        this.emptyView = AdSectionBinding.require(rootView, ViewIds.hint_text);
        this.adLayout = AdSectionBinding.bind(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    public static CityGridBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached and
        // without parent layout params; the caller attaches it, for example as the content view.
        return new CityGridBinding(inflater.inflate(LayoutIds.activity_indices, null, false));
    }
}
