/*
 * Adapter for a grid of NowWeatherItem rows. A header item (null title) uses view type 0 and is
 * drawn from the ProcessResult given to bindCurrent. Every other item uses type 1 and shows its
 * icon, title and value. addAll stamps each appended item with its position string before adding
 * it, and onItemViewHolder picks the layout by view type for onItemBindViewHolder to fill.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Collection;

/**
 * NowWeatherActivity's grid: the header with the current conditions that bindCurrent hands in,
 * then one cell per NowWeatherItem.
 */
public class NowWeatherAdapter extends AdapterViewHolders<Object> {
    /**
     * Null until bindCurrent is called; while it is null the header row is left as inflated.
     */
    private ProcessResult current;

    public NowWeatherAdapter(Context context) {
        super(context);
    }

    @Override
    public NowWeatherItem getItem(int position) {
        // Every list entry must be a NowWeatherItem, otherwise this cast throws.
        return (NowWeatherItem) super.getItem(position);
    }

    /** Appends the items, each numbered with its position. */
    @Override
    public void addAll(Collection<?> list) {
        // The index is the item count read just before each add, so items appended to an empty
        // list get "0", "1", "2", and a later addAll carries on from there.
        for (Object item : list) {
            ((NowWeatherItem) item).index = String.valueOf(getItemCount());
            add(item);
        }
    }

    public void bindCurrent(ProcessResult data) {
        current = data;
        // Redraws every row, since the header's position isn't tracked here.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 picks the header layout in onItemViewHolder, 1 the detail layout.
        return getItem(position).isHeader() ? 0 : 1;
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(viewType == 0
                ? LayoutIds.now_weather_item_header_layout : LayoutIds.now_weather_item_item_layout, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NowWeatherItem item = getItem(position);
        if (!item.isHeader()) {
            bindDetail(holder, item.icon, item.title, item.value);
        } else if (current != null) {
            Context context = context();
            ((LottieAnimationView) holder.itemView.findViewById(ViewIds.weather_icon))
                    .setAnimation(WeatherResources.getWeatherAnimationPath(current.getIconId()));
            ((TextView) holder.itemView.findViewById(ViewIds.temperature))
                    .setText(UnitPreferences.formatTemperature(context, current.getTemperature()));
            ((TextView) holder.itemView.findViewById(ViewIds.weather_desc)).setText(current.getDescription());
            ((TextView) holder.itemView.findViewById(ViewIds.tv_date))
                    .setText(UnitPreferences.formatDateTime(context, current.getTimestamp(), current.getZoneId()));
        }
    }

    /** Fills a row of icon, title and text (the detail rows of the now, hourly and daily lists). */
    static void bindDetail(RecyclerView.ViewHolder holder, int icon, String title, String value) {
        ((ImageView) holder.itemView.findViewById(ViewIds.icon)).setImageResource(icon);
        ((TextView) holder.itemView.findViewById(ViewIds.title)).setText(title);
        ((TextView) holder.itemView.findViewById(ViewIds.text)).setText(value);
    }
}
