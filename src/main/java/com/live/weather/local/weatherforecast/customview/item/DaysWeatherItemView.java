/*
 * Lists up to five daily forecast rows in a container. setData posts the daily list to the view's
 * queue, bindItems inflates or reuses one row per day, and bindDay fills each row's texts, colors,
 * icon and click target. The today label and highlight color live in static fields that
 * loadResources refreshes each time any instance is built, so all instances share them. The
 * header's more action reports an item click with true and 0 to the list listener.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.CollectionUtils;
import unnamed.DailyTemperature;
import unnamed.DaysItemBinding;
import unnamed.DaysWeatherData;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;

public class DaysWeatherItemView extends WeatherItemView {

    /**
     * Shared by every instance; each construction overwrites all three values from the
     * constructing context.
     */
    private static String todayText;
    private static int todayColor;
    private static int normalColor;

    private DaysItemBinding binding;

    public DaysWeatherItemView(Context context) {
        this(context, null);
    }

    public DaysWeatherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaysWeatherItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources(context);
    }

    public DaysWeatherItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        loadResources(context);
    }

    /**
     * The weekday and short date use the day's own time zone, while today's row shows todayText in
     * todayColor instead of a weekday name. The temperature reads min before max, joined by a
     * slash. The row click carries the day's timestamp through ItemIdClickListener.
     */
    private void bindDay(View item, DailyTemperature temperature, int position) {
        final Context context = item.getContext();
        WindSpeedData weatherData = temperature.getWeatherData();
        boolean isToday = temperature.isToday();
        LottieAnimationView iconView = item.findViewById(ViewIds.weather_icon);
        TextView weekView = item.findViewById(ViewIds.week_view);
        TextView dateView = item.findViewById(ViewIds.date_view);
        TextView shortView = item.findViewById(ViewIds.short_view);
        TextView rainProView = item.findViewById(ViewIds.txt_rainfall);
        TextView temperatureView = item.findViewById(ViewIds.temperature);

        weekView.setTextColor(isToday ? todayColor : normalColor);
        dateView.setTextColor(isToday ? todayColor : normalColor);
        weekView.setText(isToday ? todayText : UnitPreferences.formatDayName(temperature.getTimestamp(), temperature.getTimeZone()));
        dateView.setText(UnitPreferences.formatShortDate(context, temperature.getTimestamp(), temperature.getTimeZone()));
        shortView.setText(weatherData.getShortText());
        // Rain probability is shown as a bare number with a percent sign.
        rainProView.setText(weatherData.getRainProbability() + "%");
        temperatureView.setText(UnitPreferences.formatTemperature(context, temperature.getMinTemp()) + "/" + UnitPreferences.formatTemperature(context, temperature.getMaxTemp()));
        iconView.setAnimation(WeatherResources.getWeatherAnimationPath(temperature.getWeatherData().getIconCode()));
        item.setOnClickListener(new ItemIdClickListener(temperature.getTimestamp()));
    }

    private void loadResources(Context context) {
        todayText = context.getString(StringResources.today);
        todayColor = ContextCompat.getColor(context, ColorIds.today_color);
        normalColor = Color.WHITE;
    }

    /**
     * Sends true with a 0 timestamp so the listener can tell the more action apart from a day row.
     */
    private void onMoreClicked(View view) {
        if ( null != onItemClickListener ) {
            onItemClickListener.onItemClick(view, true, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = DaysItemBinding.bind(this);
        binding.moreView.setMoreOnClick(this::onMoreClicked);
    }

    /**
     * Errors are swallowed, so a failing day leaves the rows bound before it unchanged.
     */
    private void applyData(ArrayList<DailyTemperature> days) {
        try {
            bindItems(days);
        } catch (Throwable ignore) {
        }
    }

    public void setData(DaysWeatherData data) {
        if ( null == data ) return;
        ArrayList<DailyTemperature> days = data.getDailyList();
        // Binding is deferred to the message queue; the list is captured now, so it is bound later
        // even if setData runs again in between.
        post(() -> applyData(days));
    }

    private void bindItems(ArrayList<DailyTemperature> days) {
        // The row count is capped at five: seven days give 5 rows, and a null or empty list
        // returns without touching existing rows.
        final int size = Math.min(CollectionUtils.isNotEmpty(days) ? days.size() : 0, 5);
        if ( size <= 0 ) return;
        // Rows are inflated only when the container is empty; later calls rebind the existing
        // children. Rows beyond a shorter later list are removed, and missing rows are inflated
        // for a longer one.
        if ( binding.daysContainer.getChildCount() == 0 ) {
            binding.daysContainer.removeAllViews();
            final Context context = getContext();
            for (int i = 0; i < size; i++) {
                View item = View.inflate(context, LayoutIds.item_days_weather_info_2, null);
                binding.daysContainer.addView(item);
                bindDay(item, days.get(i), i);
            }
            return;
        }
        // For example, five existing rows and a three-day list remove the two trailing rows with
        // removeViews(3, 2).
        if ( binding.daysContainer.getChildCount() > size ) {
            binding.daysContainer.removeViews(size, binding.daysContainer.getChildCount() - size);
        }
        for (int i = 0; i < size; i++) {
            View item = binding.daysContainer.getChildAt(i);
            // getChildAt returns null past the last child, so a container shorter than the list
            // grows here.
            if ( null == item ) {
                item = View.inflate(getContext(), LayoutIds.item_days_weather_info_2, null);
                binding.daysContainer.addView(item);
            }
            bindDay(item, days.get(i), i);
        }
    }

}
