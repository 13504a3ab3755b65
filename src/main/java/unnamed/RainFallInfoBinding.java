/*
 * Holds typed references to one day's date label, rain chart and weekday label under a
 * LinearLayout root, and they can only be built through bind. bind looks up each child by id in a
 * fixed order and either returns a complete binding or throws, so a caller never gets a binding
 * that holds a null view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.live.weather.local.weatherforecast.customview.chart.RainFallChart;

/**
 * Typed references to the views of one day of the rain fall card (item_rainfall_info).
 */
public final class RainFallInfoBinding {
    private final LinearLayout rootView;
    public final TextView dateView;
    public final RainFallChart rainView;
    public final TextView weekView;

    private RainFallInfoBinding(LinearLayout rootView, TextView dateView, RainFallChart rainView, TextView weekView) {
        this.rootView = rootView;
        this.dateView = dateView;
        this.rainView = rainView;
        this.weekView = weekView;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static RainFallInfoBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the id just
        // tried, so the single throw below names that view.
        missingId: {
            id = ViewIds.date_view;
            TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = ViewIds.item_chart;
            RainFallChart rainView = (RainFallChart) ViewBindings.findChildViewById(rootView, id);
            if (rainView == null) {
                break missingId;
            }

            id = ViewIds.week_view;
            TextView weekView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (weekView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new RainFallInfoBinding((LinearLayout) rootView, dateView, rainView, weekView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
