/*
 * Horizontal strip of daily rain probabilities with one fixed-width cell per day, scrolled so
 * today's cell comes into view. setData hands the forecast's day list to setDays, which creates
 * the private adapter on the first call and on later calls refills it and recomputes today's
 * position, then posts a smooth scroll to that position. Tapping a day cell reports that day's
 * time through the shared item listener, and the header "more" button reports 0 instead.
 * onFinishInflate must run before setData, because setDays uses the binding it creates.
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
import unnamed.RainFallInfoBinding;
import unnamed.RainFallItemBinding;
import unnamed.StringResources;
import unnamed.UnitPreferences;

public class RainFallItemView extends WeatherItemView implements View.OnClickListener {
    private RainFallItemBinding binding;
    private RainFallAdapter adapter;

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

    public RainFallItemView(@NonNull Context context) {
        this(context, null);
    }

    public RainFallItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainFallItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RainFallItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = RainFallItemBinding.bind(this);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));
        // The header button reports id 0, while a day tap carries that day's time.
        binding.headerLayout.setMoreOnClick(this::notifyItemClick);
    }

    private void notifyItemClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, true, 0);
        }
    }

    public void setData(@Nullable DailyForecast hours) {
        // A null forecast leaves the current list on screen; any exception while reading or
        // showing the days is swallowed.
        if (hours != null) {
            try {
                setDays(hours.getDays());
            } catch (Throwable ignored) {
                //ignored
            }
        }
    }

    private void setDays(@Nullable ArrayList<DailyTemperature> temperatures) {
        // A null or empty list is ignored, so the previous days stay visible.
        if (CollectionUtils.isNotEmpty(temperatures)) {
            if (adapter == null) {
                adapter = new RainFallAdapter(getContext(), temperatures);
                adapter.setOnItemClickListener(itemClickListener);
                binding.recyclerView.setAdapter(adapter);
            } else {
                try {
                    // On later calls the adapter is refilled in place; todayPosition is recomputed
                    // before notifyDataSetChanged so the rebind and the scroll below both use the
                    // new list.
                    adapter.clear();
                    adapter.addAll(temperatures);
                    adapter.todayPosition = adapter.findTodayIndex();
                    adapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                    //ignored
                }
            }

            // Position 0 is already at the start, so no scroll is posted for it; posting runs the
            // scroll on a later message-loop turn, after the adapter change has been handed to the
            // RecyclerView.
            if (adapter.todayPosition > 0) {
                binding.recyclerView.post(this::scrollToToday);
            }
        }
    }

    private void scrollToToday() {
        try {
            binding.recyclerView.smoothScrollToPosition(adapter.todayPosition);
        } catch (Throwable ignored) {
            //ignored
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Adapter over DailyTemperature items whose cells are each a fifth of the screen width, so
     * five days fit across.
     */
    private class RainFallAdapter extends ItemListAdapter {
        private final int itemWidth;                 //item宽度
        private final String todayLabel;             //TODAY HEADER
        private final int todayColor;                //今天字体颜色
        private final int noSelection;               //非今天
        private int todayPosition;                   //今天的index

        public RainFallAdapter(@NonNull Context context, @NonNull ArrayList<?> items) {
            super(context);
            addAll(items);
            // For example a 1080 px wide screen gives 216 px cells; the integer cast drops any
            // fraction.
            itemWidth = (int) (getScreenWidth(context) / 5f);
            todayLabel = context.getString(StringResources.today);
            todayColor = ContextCompat.getColor(context, ColorIds.today_color);
            // Opaque white is used for the text of every day that is not today.
            noSelection = 0xFFFFFFFF;
            todayPosition = findTodayIndex();
        }

        /**
         * Returns the index of the first item marked today, or 0 when none is. Items [no, no, yes,
         * yes] give 2; items [no, no] run the index up to 2, which equals the size, so it falls
         * back to 0. Every item must be a DailyTemperature or the cast fails.
         */
        private int findTodayIndex() {
            ArrayList<?> items = (ArrayList<?>) getItemList();
            int index = 0;
            for (Object item : items) {
                DailyTemperature temperature = (DailyTemperature) item;
                if (temperature.isToday()) {
                    break;
                }
                ++index;
            }

            if (index >= items.size()) {
                index = 0;
            }

            return index;
        }

        @Override
        public void onItemBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
            DailyTemperature temperature = (DailyTemperature) getItem(index);

            // A null item returns early and leaves the recycled cell showing whatever it held
            // before.
            if (null == temperature) {
                return;
            }
            if (viewHolder instanceof RainFallViewHolder) {
                ((RainFallViewHolder) viewHolder).bind(temperature);
            }
        }

        @NonNull
        @Override
        public AdapterViewHolders.ItemViewHolder onItemViewHolder(@NonNull ViewGroup parent, int type) {
            View view = LayoutInflater.from(context())
                    .inflate(LayoutIds.item_rainfall_info, parent, false);
            // The fixed width replaces the inflated layout's own width, so all cells are equal.
            view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RainFallViewHolder(view);
        }

        private class RainFallViewHolder extends AdapterViewHolders.ItemViewHolder {
            private final RainFallInfoBinding binding;

            public RainFallViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = RainFallInfoBinding.bind(itemView);
            }

            private void bind(@Nullable DailyTemperature temperature) {
                if (null != temperature) {
                    boolean isToday = temperature.isToday();
                    binding.weekView.setTextColor(isToday ? todayColor : noSelection);
                    binding.dateView.setTextColor(isToday ? todayColor : noSelection);
                    // Today's cell shows the today label in place of a weekday name, and both its
                    // texts use the today color.
                    binding.weekView.setText(isToday ? todayLabel :
                            UnitPreferences.formatWeekday(temperature.getTime(),
                                    temperature.getTimeZone()));
                    binding.dateView.setText(UnitPreferences.formatDate(context(), temperature.getTime(),
                            temperature.getTimeZone()));
                    // The rain probability is read from the day's wind speed data object.
                    binding.rainView.setRainProbability(temperature.getWindSpeedData().getRainProbability());
                }
            }
        }
    }
}
