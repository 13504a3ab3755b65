/*
 * Holds the views of the alert details screen, looked up once in the constructor with
 * AdSectionBinding.require. inflate supplies the detached layout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of activity_weather_alerts_details (WeatherAlertsDetailsActivity).
 */
public final class ActivityWeatherAlertsDetailsBinding {
    private final View rootView;
    public final ImageView backButton;
    public final TextView headlineView;
    public final TextView timeRangeView;
    public final TextView urlView;
    public final TextView severityView;
    public final AdSectionBinding adLayout;

    /**
     * Field names differ from the ids: headlineView reads tv_alert_title, timeRangeView
     * tv_alert_time, urlView tv_alert_desc and severityView tv_warning.
     */
    private ActivityWeatherAlertsDetailsBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = AdSectionBinding.require(rootView, ViewIds.btn_back);
        this.headlineView = AdSectionBinding.require(rootView, ViewIds.tv_alert_title);
        this.timeRangeView = AdSectionBinding.require(rootView, ViewIds.tv_alert_time);
        this.urlView = AdSectionBinding.require(rootView, ViewIds.tv_alert_desc);
        this.severityView = AdSectionBinding.require(rootView, ViewIds.tv_warning);
        this.adLayout = AdSectionBinding.bind(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWeatherAlertsDetailsBinding inflate(LayoutInflater inflater) {
        // Inflated detached; the caller must attach getRoot().
        return new ActivityWeatherAlertsDetailsBinding(inflater.inflate(LayoutIds.activity_weather_alerts_details, null, false));
    }
}
