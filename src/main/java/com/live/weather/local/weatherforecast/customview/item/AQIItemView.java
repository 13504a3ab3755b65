/*
 * Shows an air-quality card inside a weather list. onFinishInflate binds the layout and wires the
 * tip, empty-view, refresh and header clicks. setData or updateAirQuality then picks the empty,
 * loading or content state. For content, bindAirQuality builds a grid adapter once, with one
 * column per pollutant name from a string array, and later only swaps its AirQuality; the overall
 * AQI drives two charts, a level text and the card color. Tapping a grid cell opens a dialog for
 * that pollutant, while refresh and header taps go to the list's onItemClickListener as
 * more-clicks.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.app.AqiTipActivity;
import com.live.weather.local.weatherforecast.customview.aqi.AqiColors;
import com.live.weather.local.weatherforecast.customview.aqi.DialogAQIView;
import com.live.weather.local.weatherforecast.model.AirQuality;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AqiIndicator;
import unnamed.AqiItem;
import unnamed.AqiItemBinding;
import unnamed.AqiUtils;
import unnamed.ArrayIds;
import unnamed.BaseItemAdapter;
import unnamed.LayoutIds;
import unnamed.ListItem;
import unnamed.ItemListAdapter;
import unnamed.StyleIds;
import unnamed.ViewIds;

public class AQIItemView extends WeatherItemView implements View.OnClickListener, BaseItemAdapter.ItemClickListener {

    /**
     * Set in onFinishInflate; every method that touches views relies on that having run first, or
     * it hits a null binding.
     */
    private AqiItemBinding binding;
    /**
     * Stays null until the first bindAirQuality with data, so onItemClick ignores taps on the grid
     * until then.
     */
    private AqiAdapter adapter;

    public AQIItemView(Context context) {
        this(context, null);
    }

    public AQIItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AQIItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AQIItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Launches the tip screen from the view's own context; onClick wraps this call so a failed
     * start is silently dropped.
     */
    private void openAqiTip() {
        Context context = getContext();
        context.startActivity(new Intent(context, AqiTipActivity.class));
    }

    /**
     * The first call reads the pollutant names, makes them the adapter's items and sets the grid
     * span to their count, so all pollutants share one row: six names give six columns. Later
     * calls only hand the new AirQuality to the adapter, which redraws every cell. The caller must
     * pass a non-null value; setData only calls this after its null check.
     */
    private void bindAirQuality(AirQuality airQuality) {
        final Context context = getContext();
        if ( null == adapter ) {
            String[] names = getResources().getStringArray(ArrayIds.air_quality_name);
            ArrayList<String> airQualityNames = new ArrayList<>(Arrays.asList(names));
            adapter = new AqiAdapter(context, airQualityNames, airQuality);
            adapter.setOnItemClickListener(this);
            binding.aqiList.setLayoutManager(new GridLayoutManager(context, airQualityNames.size()));
            binding.aqiList.setHasFixedSize(true);
            binding.aqiList.setAdapter(adapter);
        } else {
            adapter.setQuality(airQuality);
        }
        binding.summaryChart.setAqi(airQuality.getAqi());
        binding.aqiChart.setAqi(airQuality.getAqi());
        // Passes -1 as the position argument for the overall level, whereas onItemClick passes the
        // tapped cell's index.
        binding.levelText.setText(AqiUtils.getLevelText(-1, airQuality.getAqi()));
        binding.aqiCard.setCardBackgroundColor(AqiColors.getAqiColor(context, airQuality.getAqi()));
    }

    /**
     * Always clears the loading view. A null value leaves content invisible, which keeps its space
     * in the layout, and shows the empty view.
     */
    public void updateAirQuality(AirQuality airQuality) {
        setViewVisibility(binding.loadingView, View.GONE);
        if ( null != airQuality ) {
            setViewVisibility(binding.emptyView, View.GONE);
            setViewVisibility(binding.contentView, View.VISIBLE);
            // The new data is stored in the list's item only when this view is bound to a real
            // adapter position; -1 means it is not bound.
            if ( null != weatherAdapter && adapterPosition > -1 ) {
                ListItem item = (ListItem) weatherAdapter.getItem(adapterPosition);
                // Only an AqiItem whose type is 4 takes the data, and refresh() then redraws it;
                // any other item leaves only the visibility changes applied above.
                if ( item instanceof AqiItem && item.getType() == 4 ) {
                    ((AqiItem) item).setAirQuality(airQuality);
                    refresh();
                }
            }
        } else {
            setViewVisibility(binding.contentView, View.INVISIBLE);
            setViewVisibility(binding.emptyView, View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is both the grid cell and the pollutant index used for the value, name and
        // level lookups.
        if ( null == adapter ) return;
        final Context context = getContext();
        int aqi = adapter.getAqi(position);
        int nameId = AqiUtils.getLevelName(position);
        int levelId = AqiUtils.getLevelText(position, aqi);
        // Any lookup returning -1 cancels the dialog. For example, an adapter with no AirQuality
        // gives aqi -1 and nothing opens.
        if ( aqi == -1 || nameId == -1 || levelId == -1 ) return;
        // Inflated without a parent because the dialog, not this view, hosts the layout.
        View dialogView = LayoutInflater.from(context)
                .inflate(LayoutIds.dialog_air_quality_index_layout, null);
        TextView nameView = dialogView.findViewById(ViewIds.title);
        TextView levelView = dialogView.findViewById(ViewIds.aiq_condition);
        DialogAQIView aqiView = dialogView.findViewById(ViewIds.dialog_airq_index_view);
        nameView.setText(nameId);
        levelView.setText(levelId);
        aqiView.setAqi(position, aqi);
        new WeakAlertDialog.Builder(context, StyleIds.CustomThemeDialog)
                .setView(dialogView)
                .show();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The more link and the air-quality text both open the tip screen.
        if ( viewId == ViewIds.more || viewId == ViewIds.air_quality_text ) {
            try {
                openAqiTip();
            } catch (Throwable ignore) {
            }
        } else if ( viewId == ViewIds.aqi_refresh || viewId == ViewIds.hil_more ) {
            // Refresh swaps the empty view for the loading view before asking the listener, so the
            // tap shows progress at once; hil_more forwards the tap without changing visibility.
            if ( viewId == ViewIds.aqi_refresh ) {
                setViewVisibility(binding.emptyView, View.GONE);
                setViewVisibility(binding.loadingView, View.VISIBLE);
            }
            if ( null != onItemClickListener ) {
                onItemClickListener.onMoreClick(this, view);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = AqiItemBinding.bind(this);
        binding.levelText.setOnClickListener(this);
        binding.emptyView.setOnClickListener(this);
        binding.refreshButton.setOnClickListener(this);
        // The header exposes its more action through its own setter, so that tap also arrives in
        // onClick.
        binding.headerView.setMoreOnClick(this);
    }

    /**
     * There are three outcomes. A null item or a null AirQuality shows the empty view, a loading
     * item shows the spinner, and otherwise content is shown and bound. Binding errors are
     * swallowed, so a bad payload leaves the content view visible but only partly filled.
     */
    public void setData(AqiItem data) {
        if ( null == data ) {
            setViewVisibility(binding.emptyView, View.VISIBLE);
            setViewVisibility(binding.contentView, View.INVISIBLE);
            setViewVisibility(binding.loadingView, View.GONE);
            return;
        }
        if ( data.isLoading() ) {
            setViewVisibility(binding.emptyView, View.GONE);
            setViewVisibility(binding.contentView, View.INVISIBLE);
            setViewVisibility(binding.loadingView, View.VISIBLE);
            return;
        }
        AirQuality airQuality = data.getAirQuality();
        if ( null == airQuality ) {
            setViewVisibility(binding.emptyView, View.VISIBLE);
            setViewVisibility(binding.contentView, View.INVISIBLE);
            setViewVisibility(binding.loadingView, View.GONE);
        } else {
            setViewVisibility(binding.emptyView, View.GONE);
            setViewVisibility(binding.loadingView, View.GONE);
            setViewVisibility(binding.contentView, View.VISIBLE);
            try {
                bindAirQuality(airQuality);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Its items are the pollutant name strings, and each position also indexes the pollutant value
     * inside quality.
     */
    private static class AqiAdapter extends ItemListAdapter {

        private AirQuality quality;

        public AqiAdapter(Context context, ArrayList<String> list, AirQuality quality) {
            super(context, list);
            this.quality = quality;
        }

        /**
         * Returns -1 while no AirQuality is held; otherwise it returns the value stored at that
         * pollutant index.
         */
        public int getAqi(int pollutant) {
            return null == quality ? -1 : quality.getPollutantValue(pollutant);
        }

        public void setQuality(AirQuality quality) {
            this.quality = quality;
            notifyDataSetChanged();
        }

        @Override
        public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if ( !(holder instanceof AqiViewHolder) ) {
                return;
            }
            AqiViewHolder aqiViewHolder = (AqiViewHolder) holder;
            int aqi = getAqi(position);
            // A missing value is shown as "-" but is still passed on to the indicator as -1.
            boolean isEmpty = aqi == -1;
            aqiViewHolder.numView.setText(isEmpty ? "-" : String.valueOf(aqi));
            aqiViewHolder.nameView.setText((CharSequence) getItem(position));
            aqiViewHolder.chartView.setAqi(position, aqi);
        }

        @Override
        public BaseItemAdapter.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context()).inflate(LayoutIds.item_air_quality_info, parent, false);
            return new AqiViewHolder(view);
        }

        private static class AqiViewHolder extends BaseItemAdapter.ItemViewHolder {

            private final TextView numView;
            private final AqiIndicator chartView;
            private final TextView nameView;

            AqiViewHolder(View itemView) {
                super(itemView);
                numView = itemView.findViewById(ViewIds.air_num);
                chartView = itemView.findViewById(ViewIds.air_view);
                nameView = itemView.findViewById(ViewIds.air_name);
            }
        }

    }

}
