/*
 * Renders a mixed list. DetailItems become type 1 rows, bound through
 * NowWeatherAdapter.bindDetail, and every other item is a type 0 header. Header holders get one
 * click listener, shared by the day switch, the night switch and the detail button, which forwards
 * to the registered OnChildItemClickListener. Header binding reads the DailyTemperature passed to
 * setTemperature, so that must be set before the list binds; without it, headers keep their
 * inflated contents.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A page of DailyForecastActivity: the day's or the night's header (DetailItems.DayHeader or
 * NightHeader) with the day/night switch and the sun and moon times button, then its DetailItems
 * rows. A tap on the switch or the button goes to the OnChildItemClickListener.
 */
public class DailyDetailAdapter extends AdapterViewHolders<Object> {
    private DailyTemperature temperature;
    private OnChildItemClickListener childListener;

    public DailyDetailAdapter(Context context) {
        super(context);
    }

    public void setTemperature(DailyTemperature temperature) {
        this.temperature = temperature;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.childListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only DetailItems counts as a row; DayHeader, NightHeader or any other object gets the
        // header layout.
        return getItem(position) instanceof DetailItems ? 1 : 0;
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context()).inflate(viewType == 0
                ? LayoutIds.days_weather_item_header_layout : LayoutIds.days_weather_item_day_night_layout, parent, false));
        if (viewType == 0) {
            // One listener serves all three views, and the receiver tells them apart by the
            // clicked view v.
            View.OnClickListener click = v -> {
                if (childListener != null) {
                    // The position is read at click time, so it follows moves made after binding;
                    // it can be RecyclerView.NO_POSITION (-1) once the row is gone.
                    childListener.onChildItemClick(holder.itemView, v, holder.getAdapterPosition());
                }
            };
            holder.itemView.findViewById(ViewIds.tv_day_weather).setOnClickListener(click);
            holder.itemView.findViewById(ViewIds.tv_night_weather).setOnClickListener(click);
            holder.itemView.findViewById(ViewIds.iv_detail).setOnClickListener(click);
        }
        return holder;
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof DetailItems) {
            DetailItems detail = (DetailItems) item;
            NowWeatherAdapter.bindDetail(holder, detail.getIcon(), detail.getTitle(), detail.getValue());
        } else if (temperature != null) {
            // Anything that is not a DayHeader counts as night. For example, a NightHeader selects
            // the night switch, the minimum temperature and the night period.
            boolean day = item instanceof DetailItems.DayHeader;
            DayPeriod half = day ? temperature.getDayPeriod() : temperature.getNightPeriod();
            // Exactly one of the two switch views is selected, matching the header kind.
            holder.itemView.findViewById(ViewIds.tv_day_weather).setSelected(day);
            holder.itemView.findViewById(ViewIds.tv_night_weather).setSelected(!day);
            ((TextView) holder.itemView.findViewById(ViewIds.temperature)).setText(UnitPreferences.formatTemperature(
                    context(), day ? temperature.getMaxTemperature() : temperature.getMinTemperature()));
            // With no period, the icon and description are not touched.
            if (half != null) {
                ((LottieAnimationView) holder.itemView.findViewById(ViewIds.weather_icon))
                        .setAnimation(WeatherResources.getWeatherAnimationPath(half.getIconId()));
                ((TextView) holder.itemView.findViewById(ViewIds.weather_desc)).setText(half.getDescription());
            }
        }
    }

    /**
     * parent is the header row and view is the tapped child within it.
     */
    public interface OnChildItemClickListener {
        void onChildItemClick(View parent, View view, int position);
    }
}
