/*
 * Inflates one row layout per city and fills it from the CurrentCity at that position. The icon
 * resource comes from WeatherResources and the temperature text is formatted by UnitPreferences.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.model.CurrentCity;

/**
 * TemperatureCitiesActivity's rows: weather icon, city, area and country, current temperature.
 */
public class TemperatureCitiesAdapter extends BaseRecyclerAdapter<CurrentCity> {
    public TemperatureCitiesAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it; RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(LayoutIds.item_temperature_top_cities_layout, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrentCity city = getItem(position);
        // For a null item a recycled row keeps showing whatever it last held.
        if (city != null) {
            ((ImageView) holder.itemView.findViewById(ViewIds.weather_icon)).setImageResource(WeatherResources.getIconResource(city.getWeatherIcon()));
            ((TextView) holder.itemView.findViewById(ViewIds.city_name)).setText(city.getCityName());
            ((TextView) holder.itemView.findViewById(ViewIds.tv_area_name)).setText(city.getDisplayName());
            ((TextView) holder.itemView.findViewById(ViewIds.temperature)).setText(UnitPreferences.formatTemperature(context(), city.getCurrentTemperature()));
        }
    }
}
