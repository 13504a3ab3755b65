/*
 * Wraps the inflated activity_city layout, and inflate is its only entry. The constructor fills
 * each field once via CityItemBinding.find, which throws on the first absent id and names it, then
 * binds the ad section from the same root. It holds two RecyclerViews, the city list and the
 * search list, alongside the input, clear, empty, progress and bottom views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_city (CityActivity).
 */
public final class CityLayoutBinding {
    private final View rootView;
    public final View mainLayout;
    public final View btnBack;
    public final EditText searchInput;
    public final View btnClear;
    public final RecyclerView cityList;
    public final RecyclerView searchList;
    public final View emptyView;
    public final View progressView;
    public final View bottomLayout;
    public final AdSectionBinding adLayout;

    private CityLayoutBinding(View root) {
        rootView = root;
        // mainLayout is the root itself, so getRoot and mainLayout give the same view.
        mainLayout = root;
        btnBack = CityItemBinding.find(root, ViewIds.btn_back);
        searchInput = CityItemBinding.find(root, ViewIds.edit_text);
        btnClear = CityItemBinding.find(root, ViewIds.btn_clear);
        cityList = CityItemBinding.find(root, ViewIds.top_recycler_view);
        searchList = CityItemBinding.find(root, ViewIds.search_recycler_view);
        emptyView = CityItemBinding.find(root, ViewIds.hint_text);
        progressView = CityItemBinding.find(root, ViewIds.progress_bar);
        bottomLayout = CityItemBinding.find(root, ViewIds.rl_bottom);
        adLayout = AdSectionBinding.bind(root);
    }

    public View getRoot() {
        return rootView;
    }

    public static CityLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller attaches the returned root.
        return new CityLayoutBinding(inflater.inflate(LayoutIds.activity_city, null, false));
    }
}
