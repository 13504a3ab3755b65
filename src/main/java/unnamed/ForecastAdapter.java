/*
 * Binds ForecastItem minutes into MinuteItemView bars for a RecyclerView, one bar per item. The
 * adapter tracks one selected position, whose bar is drawn as selected. Each bar's gradient fill
 * is the item's dBZ taken as a fraction of 75, between two theme colours. Item ids are the items'
 * minutes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.customview.MinuteItemView;

/**
 * MinuteCastActivity's minute list: a bar per minute (ForecastItem) as high as its precipitation
 * intensity against 75 dBZ, the selected minute marked.
 */
public class ForecastAdapter extends AdapterViewHolders<ForecastItem> {
    /**
     * Starts at 0, so the first bar is selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public ForecastAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        // The old and new positions are both refreshed, so the previous bar loses its mark; if
        // they are equal, the same item is notified twice.
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the minute, so stable ids need each minute to appear only once in the list.
        return getItem(position).getMinute();
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(LayoutIds.item_minute_cast_layout, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MinuteItemView bar = (MinuteItemView) holder.itemView;
        bar.setSelected(position == selectedPosition);
        // 30 dBZ gives 30/75 = 0.4 of the bar. Values above 75 give more than 1 and are passed on
        // unchanged.
        bar.setGradientColors((float) (getItem(position).getDbz() / 75.0),
                ContextColors.getColor(context(), ColorIds.chart_line_low_temperature_color),
                ContextColors.getColor(context(), ColorIds.tint_color));
        bar.invalidate();
    }
}
