/*
 * Looks up the four child views of one hour item by id and keeps them as typed fields. bind checks
 * the views in a fixed order inside a labelled block. The first missing view breaks out of the
 * block with its id still in id. That id is then turned into a resource name for the
 * NullPointerException. A binding is only built when all four views are found.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.live.weather.local.weatherforecast.customview.chart.HourItemChart;

/**
 * Typed references to the views of one hour of the hours card (item_hours_weather_info).
 */
public final class HourItemBinding {
    /**
     * The root is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;
    public final HourItemChart chartView;
    public final LottieAnimationView iconView;
    public final TextView rainView;
    public final TextView timeView;

    private HourItemBinding(LinearLayout rootView, HourItemChart chartView, LottieAnimationView iconView, TextView rainView, TextView timeView) {
        this.rootView = rootView;
        this.chartView = chartView;
        this.iconView = iconView;
        this.rainView = rainView;
        this.timeView = timeView;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static HourItemBinding bind(View rootView) {
        // id is set before each lookup, so after a break it still names the view that was missing.
        int id;
        missingId: {
            id = ViewIds.item_chart;
            HourItemChart chartView = (HourItemChart) ViewBindings.findChildViewById(rootView, id);
            if (chartView == null) {
                break missingId;
            }

            id = ViewIds.hours_weather_icon;
            LottieAnimationView iconView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.txt_rainfall;
            TextView rainView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rainView == null) {
                break missingId;
            }

            id = ViewIds.date_view;
            TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws a ClassCastException here instead of the
            // missing-view error.
            return new HourItemBinding((LinearLayout) rootView, chartView, iconView, rainView, timeView);
        }
        // getResourceName returns the full "package:id/name" form of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
