/*
 * Adapts a mixed list for a RecyclerView. DetailItems entries become detail cells (view type 1),
 * bound through NowWeatherAdapter.bindDetail. Any other entry becomes a header (view type 0),
 * filled from the HourlyTemperature set through setTemperature. The header shows that hour's
 * weather animation and formatted temperature. It also shows the description and the date-time in
 * the hour's time zone, formatted by UnitPreferences.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A page of HourlyForecastActivity: the hour's header (DetailItems.DayHeader), then its
 * DetailItems cells.
 */
public class HourlyDetailAdapter extends AdapterViewHolders<Object> {
    /**
     * Kept apart from the list. setTemperature does not notify the adapter, so set it before
     * binding or call a notify method afterwards.
     */
    private HourlyTemperature temperature;

    public HourlyDetailAdapter(Context context) {
        super(context);
    }

    public void setTemperature(HourlyTemperature temperature) {
        this.temperature = temperature;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a DetailItems, null included, gets view type 0 and uses the header
        // layout.
        return getItem(position) instanceof DetailItems ? 1 : 0;
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(viewType == 0
                ? LayoutIds.hours_weather_item_header_layout : LayoutIds.hours_weather_item_item_layout, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof DetailItems) {
            DetailItems detail = (DetailItems) item;
            NowWeatherAdapter.bindDetail(holder, detail.getIcon(), detail.getTitle(), detail.getValue());
        } else if (temperature != null) {
            Context context = context();
            ((LottieAnimationView) holder.itemView.findViewById(ViewIds.weather_icon))
                    .setAnimation(WeatherResources.getWeatherAnimationPath(temperature.getIconId()));
            ((TextView) holder.itemView.findViewById(ViewIds.temperature))
                    .setText(UnitPreferences.formatTemperature(context, temperature.getTemperature()));
            ((TextView) holder.itemView.findViewById(ViewIds.weather_desc)).setText(temperature.getDescription());
            ((TextView) holder.itemView.findViewById(ViewIds.tv_date))
                    .setText(UnitPreferences.formatDateTime(context, temperature.getTimeMillis(), temperature.getTimeZone()));
        }
    }
}
