/*
 * Binds the air quality card's layout to typed fields in one pass. bind looks up each child by id
 * under the root and casts it to its widget type. It then either builds the binding or throws,
 * naming the first id it could not find. The root itself must be an AQIItemView; callers read the
 * public fields afterwards, and the root is kept only privately.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.live.weather.local.weatherforecast.customview.aqi.AQIDetailView;
import com.live.weather.local.weatherforecast.customview.aqi.AirQualityView;
import com.live.weather.local.weatherforecast.customview.item.AQIItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

/**
 * Typed references to the views of the air quality card (layout_air_quality_info).
 */
public final class AqiItemBinding {
    private final AQIItemView rootView;
    public final CardView aqiCard;
    public final AQIDetailView aqiChart;
    public final RecyclerView aqiList;
    /**
     * Several fields differ from their ids: emptyView is retry_view, headerView is hil, levelText
     * is air_quality_text, loadingView is aqi_progress_bar, refreshButton is aqi_refresh and
     * summaryChart is air_circle.
     */
    public final View contentView;
    public final View emptyView;
    public final HeaderItemLayout headerView;
    public final TextView levelText;
    public final View loadingView;
    public final View refreshButton;
    public final AirQualityView summaryChart;

    private AqiItemBinding(AQIItemView rootView, CardView aqiCard, AQIDetailView aqiChart, RecyclerView aqiList, View contentView, View emptyView, HeaderItemLayout headerView, TextView levelText, View loadingView, View refreshButton, AirQualityView summaryChart) {
        this.rootView = rootView;
        this.aqiCard = aqiCard;
        this.aqiChart = aqiChart;
        this.aqiList = aqiList;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.headerView = headerView;
        this.levelText = levelText;
        this.loadingView = loadingView;
        this.refreshButton = refreshButton;
        this.summaryChart = summaryChart;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static AqiItemBinding bind(View rootView) {
        // id is assigned before each lookup, so on any break it holds the id that was missing.
        int id;
        // The labeled block lets each failed lookup jump past the return to the shared throw; only
        // a pass where all ten views are found reaches the constructor.
        missingId: {
            id = ViewIds.air_quality_cardview;
            // Lookups run in field order, so when several views are absent the message names the
            // earliest; a missing air_view is reported even if aqi_refresh is also gone.
            CardView aqiCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (aqiCard == null) {
                break missingId;
            }

            id = ViewIds.air_view;
            AQIDetailView aqiChart = (AQIDetailView) ViewBindings.findChildViewById(rootView, id);
            if (aqiChart == null) {
                break missingId;
            }

            id = ViewIds.aqi_recycler_view;
            RecyclerView aqiList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (aqiList == null) {
                break missingId;
            }

            id = ViewIds.aqi_content;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = ViewIds.retry_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ViewIds.hil;
            HeaderItemLayout headerView = (HeaderItemLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = ViewIds.air_quality_text;
            TextView levelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = ViewIds.aqi_progress_bar;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ViewIds.aqi_refresh;
            View refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = ViewIds.air_circle;
            AirQualityView summaryChart = (AirQualityView) ViewBindings.findChildViewById(rootView, id);
            if (summaryChart == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root view of another class throws
            // ClassCastException here.
            return new AqiItemBinding((AQIItemView) rootView, aqiCard, aqiChart, aqiList, contentView, emptyView, headerView, levelText, loadingView, refreshButton, summaryChart);
        }
        // getResourceName gives the name in the package:type/entry form, so the message identifies
        // the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
