/*
 * Inflates one indices cell for each item and fills it through NowWeatherAdapter.bindDetail with
 * the index's vector icon, its name and a category line.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * CIActivity's grid: one cell per activity index (IndexItem) with its icon, name, category and
 * value.
 */
public class CityGridAdapter extends AdapterViewHolders<Object> {
    public CityGridAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(LayoutIds.item_indices_layout, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexItem item = (IndexItem) getItem(position);
        // The value shows with one decimal in the default locale. Example: category Good with
        // value 3.46 gives "Good (3.5)", or "Good (3,5)" where the comma is the decimal mark.
        NowWeatherAdapter.bindDetail(holder, WeatherResources.getVectorIconRes(item.getId()), item.getName(),
                String.format(Locale.getDefault(), "%s (%.1f)", item.getCategory(), item.getValue()));
    }
}
