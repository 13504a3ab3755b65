/*
 * Adapter for the alerts list, which mixes header rows and area rows. getItemViewType picks a
 * layout from the item's class, and onItemBindViewHolder checks the class again to fill either the
 * header's two texts or the area's four texts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.model.AlertsArea;
import com.live.weather.local.weatherforecast.model.AlertsAreaHeader;

/**
 * WeatherAlertsActivity's list: a header (AlertsAreaHeader: the alert's title and source) above
 * each alert's areas (AlertsArea: headline, area, time range, severity).
 */
public class WeatherAlertsAdapter extends BaseRecyclerAdapter<Object> {
    public WeatherAlertsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an AlertsAreaHeader is type 1 and is later cast to AlertsArea, so
        // the list may hold only these two classes.
        return getItem(position) instanceof AlertsAreaHeader ? 0 : 1;
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 uses the header layout; every other type uses the alert info layout.
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(viewType == 0
                ? LayoutIds.item_weather_alerts_header_layout : LayoutIds.item_weather_alerts_info, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object item = getItem(position);
        if (item instanceof AlertsAreaHeader) {
            ((TextView) view.findViewById(ViewIds.title)).setText(((AlertsAreaHeader) item).getTitle());
            ((TextView) view.findViewById(ViewIds.description)).setText(((AlertsAreaHeader) item).getSubtitle());
        } else {
            // An item of any other class throws ClassCastException here.
            AlertsArea area = (AlertsArea) item;
            ((TextView) view.findViewById(ViewIds.tv_alert_title)).setText(area.getHeadline());
            ((TextView) view.findViewById(ViewIds.tv_area_name)).setText(area.getAreaId());
            ((TextView) view.findViewById(ViewIds.tv_alert_time)).setText(UnitPreferences.formatDateTime(context(),
                    area.getIssueTime(), null) + " - " + UnitPreferences.formatDateTime(context(), area.getExpireTime(), null));
            ((TextView) view.findViewById(ViewIds.tv_warning)).setText(area.getSeverity());
        }
    }
}
