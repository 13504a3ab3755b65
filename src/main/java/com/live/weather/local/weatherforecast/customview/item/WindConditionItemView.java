/*
 * Horizontal strip of daily wind conditions: each fixed-width cell shows the weekday, date, wind
 * text, a direction arrow and one segment of a speed chart. setData hands the forecast's day list
 * to setDays, which creates the private adapter on the first call and on later calls refills it
 * and recomputes the shared speed bounds and today's index, then posts a smooth scroll to today.
 * Binding a cell reads the neighbouring days' speeds, so the chart segments join across cells. Day
 * taps report the day's time through the shared listener, and the header button reports 0.
 * onFinishInflate must run before setData.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.customview.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;

import unnamed.AdapterViewHolders;
import unnamed.CollectionUtils;
import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.DailyForecast;
import unnamed.DailyTemperature;
import unnamed.ItemListAdapter;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.UnitPreferences;
import unnamed.WindConditionItemBinding;
import unnamed.WindSpeedData;
import unnamed.WindSpeedItemBinding;

public class WindConditionItemView extends WeatherItemView {
    private WindConditionItemBinding binding;
    private WindConditionAdapter adapter;

    /**
     * Turns an adapter position into a day time: a tap on position p sends getTime of item p with
     * left set to true, or 0 when the adapter or the item is missing.
     */
    private final AdapterViewHolders.ItemClickListener itemClickListener = new AdapterViewHolders.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (onItemClickListener != null) {
                DailyTemperature temperature = (adapter != null) ?
                        (DailyTemperature) adapter.getItem(position) : null;
                onItemClickListener.onItemClick(view,
                        true,
                        null != temperature ? temperature.getTime() : 0);
            }
        }

        @Override
        public void onItemLongClick(View v, int index) {
        }
    };

    public WindConditionItemView(@NonNull Context context) {
        this(context, null);
    }

    public WindConditionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindConditionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindConditionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        binding = WindConditionItemBinding.bind(this);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(context));
        // The header button reports id 0, while a day tap carries that day's time.
        binding.headerLayout.setMoreOnClick(this::notifyItemClick);
    }

    private void notifyItemClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, true, 0);
        }
    }

    public void setData(@Nullable DailyForecast winds) {
        // A null forecast is ignored; any exception while reading or showing the days is
        // swallowed.
        if (winds != null) {
            try {
                setDays(winds.getDays());
            } catch (Throwable ignored) {
                //ignored
            }
        }
    }

    private void setDays(@Nullable ArrayList<DailyTemperature> temperatures) {
        // A null or empty list is ignored, so computeRange never sees an empty list through this
        // path.
        if (CollectionUtils.isNotEmpty(temperatures)) {
            if (adapter == null) {
                adapter = new WindConditionAdapter(getContext(), temperatures);
                adapter.setOnItemClickListener(itemClickListener);
                binding.recyclerView.setAdapter(adapter);
            } else {
                try {
                    adapter.clear();
                    adapter.addAll(temperatures);
                    // The bounds and todayIndex must be recomputed before notifyDataSetChanged,
                    // because each rebind copies them into its chart.
                    adapter.computeRange(temperatures);
                    adapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                    //ignored
                }
            }

            // todayIndex starts at 0, so a first list with no day marked today causes no scroll;
            // posting runs the scroll on a later message-loop turn, after the adapter change has
            // been handed to the RecyclerView.
            if (adapter.todayIndex > 0) {
                binding.recyclerView.post(this::scrollToToday);
            }
        }
    }

    private void scrollToToday() {
        try {
            binding.recyclerView.smoothScrollToPosition(adapter.todayIndex);
        } catch (Throwable ignored) {
            //ignored
        }
    }

    /**
     * Adapter over DailyTemperature items whose cells are each a fifth of the screen width and
     * share one speed scale for the chart.
     */
    private class WindConditionAdapter extends ItemListAdapter {
        private final int itemWidth;                 //item宽度
        private final int todayColor;                //今天字体颜色
        private final int noSelection;               //非今天
        private final String todayLabel;             //TODAY HEADER
        /**
         * The bounds start inverted so that the first speed replaces both of them.
         */
        private int maxTemperature = Integer.MIN_VALUE;
        private int minTemperature = Integer.MAX_VALUE;
        private int todayIndex;

        public WindConditionAdapter(Context context, ArrayList<?> dailyTemperatures) {
            super(context);
            // For example a 1080 px wide screen gives 216 px cells.
            itemWidth = (int) (getScreenWidth(context) / 5f);
            todayColor = ContextCompat.getColor(context, ColorIds.today_color);
            noSelection = 0xFFFFFFFF;
            todayLabel = context.getString(StringResources.today);
            // computeRange reads the list passed in, not the adapter's items, so it can run before
            // addAll.
            computeRange((ArrayList<DailyTemperature>) dailyTemperatures);
            addAll(dailyTemperatures);
        }

        /**
         * Rounded wind speeds bound the chart scale. For example, speeds 3.4, 7.6 and 5.0 give min
         * 3 and max 8. The bounds are reset on each call, so the scale follows the new list.
         * todayIndex ends at the last day marked today and keeps its old value if none is.
         */
        private void computeRange(@Nullable ArrayList<DailyTemperature> temperatures) {
            maxTemperature = Integer.MIN_VALUE;
            minTemperature = Integer.MAX_VALUE;
            int index = 0;
            for (DailyTemperature temperature : temperatures) {
                double speed = temperature.getWindSpeedData().getWindSpeed();
                if (speed > maxTemperature) {
                    maxTemperature = (int) Math.round(speed);
                }
                if (speed < minTemperature) {
                    minTemperature = (int) Math.round(speed);
                }

                if (temperature.isToday()) {
                    todayIndex = index;
                }
                ++index;
            }
        }

        @Override
        public void onItemBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
            DailyTemperature temperature = (DailyTemperature) getItem(index);

            // A null item returns early and leaves the recycled cell showing whatever it held
            // before.
            if (null == temperature) {
                return;
            }
            if (viewHolder instanceof WindConditionViewHolder) {
                ((WindConditionViewHolder) viewHolder).bind(temperature, index);
            }
        }

        @NonNull
        @Override
        public AdapterViewHolders.ItemViewHolder onItemViewHolder(@NonNull ViewGroup parent, int type) {
            View view = LayoutInflater.from(context())
                    .inflate(LayoutIds.item_wind_condition_info, parent, false);
            // The fixed width replaces the inflated layout's own width, so all cells are equal and
            // the chart segments line up.
            view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new WindConditionViewHolder(view);
        }

        private class WindConditionViewHolder extends AdapterViewHolders.ItemViewHolder {
            private final WindSpeedItemBinding binding;

            WindConditionViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = WindSpeedItemBinding.bind(itemView);
            }

            /**
             * Fills one cell and feeds its chart the previous, own and next speeds, with
             * Double.MIN_NORMAL wherever a neighbour is missing. For speeds [4, 6, 5], cell 0 gets
             * MIN_NORMAL, 4 and 6; cell 1 gets 4, 6 and 5; cell 2 gets 6, 5 and MIN_NORMAL. A
             * single-item list takes the first branch, and its right speed is MIN_NORMAL because 0
             * + 1 is not below a count of 1.
             */
            private void bind(DailyTemperature temperature, int index) {
                boolean isToday = temperature.isToday();
                WindSpeedData wind = temperature.getWindSpeedData();
                binding.weekView.setTextColor(isToday ? todayColor : noSelection);
                binding.dateView.setTextColor(isToday ? todayColor : noSelection);
                // The weekday and date come from the wind data's own time and time zone, not from
                // the day entry's.
                binding.weekView.setText(isToday ? todayLabel :
                        UnitPreferences.formatWeekday(wind.getTime(),
                                wind.getTimeZone()));
                binding.dateView.setText(UnitPreferences.formatDate(context(), wind.getTime(),
                        wind.getTimeZone()));
                binding.windView.setText(wind.getWindText());
                // The arrow is turned by the angle UnitPreferences derives from the wind
                // direction.
                binding.windIcon.setRotation(UnitPreferences.toWindRotation(wind.getWindDirection()));
                // Every cell receives the same bounds from computeRange, so all segments share one
                // vertical scale.
                binding.chart.maxValue = maxTemperature;
                binding.chart.minValue = minTemperature;
                if (index == 0) {
                    binding.chart.leftSpeed = Double.MIN_NORMAL;
                    binding.chart.midSpeed = wind.getWindSpeed();
                    binding.chart.rightSpeed = (index + 1 < getItemCount())
                            ? ((DailyTemperature) getItem(index + 1)).getWindSpeedData().getWindSpeed()
                            : Double.MIN_NORMAL;
                } else if (index == (getItemCount() - 1)) {
                    binding.chart.leftSpeed = ((DailyTemperature) getItem(index - 1)).getWindSpeedData().getWindSpeed();
                    binding.chart.midSpeed = wind.getWindSpeed();
                    binding.chart.rightSpeed = Double.MIN_NORMAL;
                } else {
                    binding.chart.leftSpeed = ((DailyTemperature) getItem(index - 1)).getWindSpeedData().getWindSpeed();
                    binding.chart.midSpeed = wind.getWindSpeed();
                    binding.chart.rightSpeed = ((DailyTemperature) getItem(index + 1)).getWindSpeedData().getWindSpeed();
                }
            }
        }
    }
}
