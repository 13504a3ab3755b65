/*
 * Holds the back button, list and ad section of the widget screen, looked up once from the root
 * that inflate builds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_widget (WidgetActivity).
 */
public final class ActivityWidgetBinding {
    private final View rootView;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final AdSectionBinding adLayout;

    /**
     * The field type decides what require returns, so no casts are needed.
     */
    private ActivityWidgetBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = AdSectionBinding.require(rootView, ViewIds.btn_back);
        this.recyclerView = AdSectionBinding.require(rootView, ViewIds.recycler_view);
        this.adLayout = AdSectionBinding.bind(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWidgetBinding inflate(LayoutInflater inflater) {
        return new ActivityWidgetBinding(inflater.inflate(LayoutIds.activity_widget, null, false));
    }
}
