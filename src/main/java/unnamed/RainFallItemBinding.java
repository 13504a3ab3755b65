/*
 * Binds the rain fall card: a header layout and a RecyclerView under a RainFallItemView root, both
 * looked up by id in bind. The header is searched first, so when both are missing the error names
 * the header's id. A binding is created only after both views are found.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.live.weather.local.weatherforecast.customview.item.RainFallItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

/**
 * Typed references to the views of the rain fall card (layout_rainfall_info).
 */
public final class RainFallItemBinding {
    private final RainFallItemView rootView;
    public final HeaderItemLayout headerLayout;
    public final RecyclerView recyclerView;

    private RainFallItemBinding(RainFallItemView rootView, HeaderItemLayout headerLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static RainFallItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so breaking out of the labelled block leaves the failing
        // id for the message below.
        missingId: {
            id = ViewIds.hil;
            HeaderItemLayout headerLayout = (HeaderItemLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting the root to RainFallItemView throws ClassCastException if the layout's root
            // is another view type.
            return new RainFallItemBinding((RainFallItemView) rootView, headerLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
