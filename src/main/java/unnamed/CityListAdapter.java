/*
 * Chooses a row type per item: EmptyCity items become type 1 with the header layout, and all
 * others become type 0 with the city layout. Binding then fills the name and area texts only for
 * city rows and leaves the header as inflated. Both types share ItemViewHolder, so the text views
 * are found by id on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.EmptyCity;

/**
 * CityActivity's lists: a city per row (name, area and country); the EmptyCity item is the header.
 */
public class CityListAdapter extends AdapterViewHolders<City> {
    public CityListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // 1 and 0 are the only types; onItemViewHolder maps 1 to the header layout and anything
        // else to the city row.
        return getItem(position) instanceof EmptyCity ? 1 : 0;
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? LayoutIds.item_topcities_header_layout : LayoutIds.item_topcities_layout;
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(layout, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        City city = getItem(position);
        // A null item or a header is skipped, so nothing in the header layout is written.
        if (city != null && !(city instanceof EmptyCity)) {
            ((TextView) holder.itemView.findViewById(ViewIds.city_name)).setText(city.getCityName());
            ((TextView) holder.itemView.findViewById(ViewIds.tv_area_name)).setText(city.getDisplayName());
        }
    }
}
