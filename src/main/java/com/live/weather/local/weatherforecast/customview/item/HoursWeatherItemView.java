/*
 * Shows a horizontally scrolling hourly forecast. setData passes the hourly list and title to
 * setHourlyData, which creates a HourlyAdapter on first use and afterwards clears, refills and
 * recomputes it. Each row is a fifth of the screen wide and draws a chart segment from its own
 * temperature, its neighbors' temperatures and the list-wide min and max. When the hour marked now
 * sits past the first row, the list smooth-scrolls to it after layout. Row taps report the hour's
 * timestamp to the list listener, while the more link and the upgrade button report 0.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.customview.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;

import unnamed.AdPreferences;
import unnamed.BaseItemAdapter;
import unnamed.CollectionUtils;
import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.HourItemBinding;
import unnamed.HourlyWeatherData;
import unnamed.HoursItemBinding;
import unnamed.HoursWeatherData;
import unnamed.ItemListAdapter;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.UnitPreferences;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;

public class HoursWeatherItemView extends WeatherItemView {

    private HoursItemBinding binding;
    private HourlyAdapter adapter;

    /**
     * Both listeners are built in the two constructors that call super; the one- and two-argument
     * constructors reach them through the three-argument one.
     */
    private final OnClickListener moreClickListener;
    private final BaseItemAdapter.ItemClickListener itemClickListener;

    public HoursWeatherItemView(Context context) {
        this(context, null);
    }

    public HoursWeatherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoursWeatherItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        moreClickListener = this::dispatchClick;
        itemClickListener = new BaseItemAdapter.ItemClickListener() {

            // Looks up the tapped hour and reports false with its timestamp, or 0 when there is no
            // adapter or no item at that position.
            @Override
            public void onItemClick(View view, int position) {
                if ( null != onItemClickListener ) {
                    HourlyWeatherData hourlyWeatherData = null;
                    if ( null != adapter ) {
                        hourlyWeatherData = (HourlyWeatherData) adapter.getItem(position);
                    }
                    onItemClickListener.onItemClick(view, false, null != hourlyWeatherData ? hourlyWeatherData.getTimestamp() : 0);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        };
    }

    public HoursWeatherItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        moreClickListener = this::dispatchClick;
        itemClickListener = new BaseItemAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if ( null != onItemClickListener ) {
                    HourlyWeatherData hourlyWeatherData = null;
                    if ( null != adapter ) {
                        hourlyWeatherData = (HourlyWeatherData) adapter.getItem(position);
                    }
                    onItemClickListener.onItemClick(view, false, null != hourlyWeatherData ? hourlyWeatherData.getTimestamp() : 0);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        };
    }

    /**
     * Shared by the more link and the upgrade button, so both report false with a 0 timestamp.
     */
    private void dispatchClick(View view) {
        if ( null != onItemClickListener ) {
            onItemClickListener.onItemClick(view, false, 0);
        }
    }

    /**
     * Runs from a post so the list has laid out its rows first; any scroll error is ignored.
     */
    private void scrollToCurrent() {
        try {
            binding.hoursList.smoothScrollToPosition(adapter.currentIndex);
        } catch (Throwable ignore) {
        }
    }

    /**
     * An empty or null list leaves the current adapter contents as they are, but the title is
     * still updated.
     */
    private void setHourlyData(ArrayList<HourlyWeatherData> weatherDataArrayList, String title) {
        if ( CollectionUtils.isNotEmpty(weatherDataArrayList) ) {
            if ( null == adapter ) {
                adapter = new HourlyAdapter(getContext(), weatherDataArrayList);
                adapter.setOnItemClickListener(itemClickListener);
                binding.hoursList.setAdapter(adapter);
            } else {
                try {
                    // Clearing and refilling the adapter keeps the RecyclerView bound to the same
                    // adapter instance.
                    adapter.clear();
                    adapter.addAll(weatherDataArrayList);
                    // maxTemp and minTemp are reset, so they hold the extremes of this list only.
                    // currentIndex keeps its previous value if no hour is marked
                    // now.
                    adapter.computeRange(weatherDataArrayList);
                    adapter.notifyDataSetChanged();
                } catch (Throwable ignore) {
                }
            }
            // An index of 0 skips the scroll.
            if ( adapter.currentIndex > 0 ) {
                binding.hoursList.post(this::scrollToCurrent);
            }
        }
        try {
            binding.titleView.setText(title);
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Context context = getContext();
        binding = HoursItemBinding.bind(this);
        binding.hoursList.setHasFixedSize(true);
        binding.hoursList.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(context));
        binding.moreView.setMoreOnClick(moreClickListener);

        if ( AdPreferences.isPremium(context) ) {
            // The more label names the longer hour range in this mode.
            String moreText = binding.moreView.getMoreText();
            if ( !TextUtils.isEmpty(moreText) ) {
                moreText = moreText.replace("72", "120");
                binding.moreView.setMoreText(moreText);
            }
            // Premium users lose the upgrade group. Otherwise the upgrade button reuses
            // moreClickListener, so it behaves like the more link.
            binding.upgradeGroup.setVisibility(GONE);
            binding.premiumText.setText(StringResources.iap_premium_version);
        } else {
            binding.upgradeGroup.setVisibility(VISIBLE);
            binding.upgradeButton.setOnClickListener(moreClickListener);
        }
    }

    public void setData(HoursWeatherData data) {
        if ( null == data ) return;
        try {
            ArrayList<HourlyWeatherData> weatherList = data.getHourlyList();
            setHourlyData(weatherList, data.getTitle());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Declared as an inner class so it can reach getScreenWidth on the enclosing view.
     */
    private class HourlyAdapter extends ItemListAdapter {

        /**
         * These are list-wide extremes handed to every row's chart so all segments share one
         * vertical scale.
         */
        private int maxTemp = Integer.MIN_VALUE;
        private int minTemp = Integer.MAX_VALUE;
        private int currentIndex;
        private final int itemWidth;
        private final int todayColor;
        private final int normalColor;

        public HourlyAdapter(Context context, ArrayList<HourlyWeatherData> weatherDataList) {
            super(context);
            // Five rows fill the screen width; a 1080 px screen gives 216 px per row.
            itemWidth = (int) (HoursWeatherItemView.this.getScreenWidth(context) / 5f);
            todayColor = ContextCompat.getColor(context, ColorIds.today_color);
            normalColor = Color.WHITE;
            // The range is computed before the items are added, so the first bind already sees the
            // final min and max.
            computeRange(weatherDataList);
            addAll(weatherDataList);
        }

        /**
         * The raw double is compared with the rounded stored value. For example, 21.4, 23.6 and
         * 19.5 give max 24 and min 20, since Math.round(19.5) is 20. When several hours are marked
         * now, the last one sets currentIndex.
         */
        private void computeRange(ArrayList<HourlyWeatherData> weatherDataList) {
            maxTemp = Integer.MIN_VALUE;
            minTemp = Integer.MAX_VALUE;
            int index = 0;
            for (WindSpeedData data : weatherDataList) {
                double temperature = data.getTemp();
                if ( temperature > maxTemp ) {
                    maxTemp = (int) Math.round(temperature);
                }
                if ( temperature < minTemp ) {
                    minTemp = (int) Math.round(temperature);
                }
                if ( data.isNow() ) {
                    currentIndex = index;
                }
                index++;
            }
        }

        @Override
        public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HourlyWeatherData weatherData = (HourlyWeatherData) getItem(position);
            // Null items and foreign holders are skipped, leaving the row's previous content.
            if ( null != weatherData && holder instanceof HourViewHolder ) {
                ((HourViewHolder) holder).bind(weatherData, position);
            }
        }

        @Override
        public BaseItemAdapter.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context())
                    .inflate(LayoutIds.item_hours_weather_info, parent, false);
            // The fixed width overrides the inflated layout's width so exactly five rows span the
            // screen.
            view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HourViewHolder(view);
        }

        private class HourViewHolder extends BaseItemAdapter.ItemViewHolder {

            private final HourItemBinding binding;

            HourViewHolder(View itemView) {
                super(itemView);
                binding = HourItemBinding.bind(itemView);
            }

            /**
             * The time is highlighted for the now row or when the formatted text contains a slash.
             * The now row shows the now string instead of its time.
             */
            private void bind(HourlyWeatherData data, int position) {
                boolean isNow = data.isNow();
                String time = UnitPreferences.formatTimeOrNextHour(HourlyAdapter.this.context(), data.getTimestamp(), data.getTimeZone());
                binding.timeView.setTextColor(isNow || time.contains("/") ? todayColor : normalColor);
                if ( isNow ) {
                    binding.timeView.setText(StringResources.now);
                } else {
                    binding.timeView.setText(time);
                }
                binding.rainView.setText(data.getRainProbability() + "%");
                binding.iconView.setAnimation(WeatherResources.getWeatherAnimationPath(data.getIconCode()));
                binding.chartView.maxTemp = maxTemp;
                binding.chartView.minTemp = minTemp;
                // Each row gets its left and right neighbours' temperatures so its chart segment
                // joins the next one. A missing neighbour at either end is Double.MIN_NORMAL, and
                // a single-item list takes this first branch with both sides set to it. For
                // example, temperatures 18, 20 and 22 give position 1 the values left 18, center
                // 20 and right 22.
                if ( position == 0 ) {
                    binding.chartView.leftTemp = Double.MIN_NORMAL;
                    binding.chartView.centerTemp = data.getTemp();
                    binding.chartView.rightTemp = (position + 1 < HourlyAdapter.this.getItemCount())
                            ? ((HourlyWeatherData) HourlyAdapter.this.getItem(position + 1)).getTemp()
                            : Double.MIN_NORMAL;
                } else if ( position == HourlyAdapter.this.getItemCount() - 1 ) {
                    binding.chartView.leftTemp = ((HourlyWeatherData) HourlyAdapter.this.getItem(position - 1)).getTemp();
                    binding.chartView.centerTemp = data.getTemp();
                    binding.chartView.rightTemp = Double.MIN_NORMAL;
                } else {
                    binding.chartView.leftTemp = ((HourlyWeatherData) HourlyAdapter.this.getItem(position - 1)).getTemp();
                    binding.chartView.centerTemp = data.getTemp();
                    binding.chartView.rightTemp = ((HourlyWeatherData) HourlyAdapter.this.getItem(position + 1)).getTemp();
                }
            }

        }

    }

}
