/*
 * Adapter for the home screen's card list. setItems replaces the rows, and each row's getType
 * decides both the layout that is inflated and how the row is bound. Binding first links
 * WeatherItemView cards back to this adapter, their position and the click listener. It then casts
 * the data of a Card row to the type that card's setData takes. An ad row asks the host AdActivity
 * to fill its view only the first time that view instance is bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AdActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.customview.item.AQIItemView;
import com.live.weather.local.weatherforecast.customview.item.CurrentWeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.DaysWeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.HoursWeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.MoreItemView;
import com.live.weather.local.weatherforecast.customview.item.RainFallItemView;
import com.live.weather.local.weatherforecast.customview.item.SunRiseItemView;
import com.live.weather.local.weatherforecast.customview.item.WeatherItemView;
import com.live.weather.local.weatherforecast.customview.item.WindConditionItemView;
import com.live.weather.local.weatherforecast.customview.item.WindPressureItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's card list. Each row is a ListItem whose type picks the card; a Card row
 * carries what its card shows. An ad row gets a native ad from the host screen once.
 */
public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each type value is also an index into layouts, so the order of these constants and the order
     * of that array must stay in step.
     */
    public static final int TYPE_CURRENT = 0, TYPE_HOURS = 1, TYPE_DAYS = 2, TYPE_MORE = 3, TYPE_AQI = 4,
            TYPE_RADAR = 5, TYPE_SUNRISE = 6, TYPE_WIND_CONDITION = 7, TYPE_WIND_PRESSURE = 8,
            TYPE_RAIN_FALL = 9, TYPE_AD = 10;

    /**
     * Eleven layouts for types 0 to 10. A row type outside that range makes onCreateViewHolder
     * throw ArrayIndexOutOfBoundsException.
     */
    private final int[] layouts = {LayoutIds.layout_currentconditions_info, LayoutIds.layout_hours_weather,
            LayoutIds.layout_days_weather, LayoutIds.layout_others_info, LayoutIds.layout_air_quality_info,
            LayoutIds.layout_radar_info, LayoutIds.layout_sunrise_info, LayoutIds.layout_wind_condition_info,
            LayoutIds.layout_wind_pressure_info, LayoutIds.layout_rainfall_info, LayoutIds.layout_adv_weather};
    private final AdActivity activity;
    private final WeatherItemView.WeatherItemClickListener listener;
    /**
     * The adapter's own copy of the rows; later changes to the caller's list show up only after
     * another setItems.
     */
    private final ArrayList<ListItem> items = new ArrayList<>();

    public WeatherAdapter(AdActivity activity, WeatherItemView.WeatherItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The whole list is replaced and every row is rebound; no finer change notifications are sent.
     */
    public void setItems(List<? extends ListItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** The row at position, or null outside the list. */
    public ListItem getItem(int position) {
        // Unlike getItemViewType and onBindViewHolder, this checks bounds, so -1
        // (RecyclerView.NO_POSITION) gives null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false);
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract.
        // Binding works from itemView alone.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        View view = holder.itemView;
        if (view instanceof WeatherItemView) {
            WeatherItemView card = (WeatherItemView) view;
            // Position, adapter and listener are set on every bind because a recycled card view
            // can come back at a different position.
            card.setAdapterPosition(position);
            card.setWeatherAdapter(this);
            card.setOnWeatherItemClick(listener);
        }
        // Rows that are not Card pass null. A null cast succeeds, so such a row of a card type
        // reaches setData with null.
        Object data = item instanceof Card ? ((Card) item).data : null;
        // Each case casts the view to the class its layout is expected to inflate. A layout whose
        // root is a different class throws ClassCastException here.
        switch (item.getType()) {
            case TYPE_CURRENT:
                ((CurrentWeatherItemView) view).setData((CurrentWeatherData) data);
                break;
            case TYPE_HOURS:
                ((HoursWeatherItemView) view).setData((HoursWeatherData) data);
                break;
            case TYPE_DAYS:
                ((DaysWeatherItemView) view).setData((DaysWeatherData) data);
                break;
            case TYPE_MORE:
                ((MoreItemView) view).setData((CurrentWeatherData) data);
                break;
            case TYPE_AQI:
                ((AQIItemView) view).setData((AqiItem) item);
                break;
            case TYPE_SUNRISE:
                ((SunRiseItemView) view).setData((WeatherForecast) data);
                break;
            case TYPE_WIND_CONDITION:
                ((WindConditionItemView) view).setData((DailyForecast) data);
                break;
            case TYPE_WIND_PRESSURE:
                ((WindPressureItemView) view).setData((WeatherForecast) data);
                break;
            case TYPE_RAIN_FALL:
                ((RainFallItemView) view).setData((DailyForecast) data);
                break;
            case TYPE_AD:
                // The tag marks a view whose ad has already been requested. A recycled ad view
                // keeps the tag and is not refilled; only a newly inflated ad view, whose tag is
                // still null, triggers a request.
                if (view.getTag() == null) {
                    view.setTag(Boolean.TRUE);
                    activity.displayAdaptiveNativeAdToView((ViewGroup) view);
                }
                break;
            // TYPE_RADAR and any unmatched type end here, so they get only the card wiring above.
            default:
                break;
        }
    }

    /** A card row with the data its card shows. */
    public static class Card extends ListItem {
        /**
         * Package-private so that onBindViewHolder can read it; it may be null.
         */
        final Object data;

        public Card(int type, Object data) {
            super(type);
            this.data = data;
        }
    }
}
