/*
 * Shows extra current-condition details: humidity, UV index and level, visibility, dew point and
 * cloud cover, taken from the ProcessResult in CurrentWeatherData. The UV tip icon opens an
 * explanatory dialog, and the header's more action is forwarded to the list listener.
 * onFinishInflate must run before setData, since both use binding.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.WeakAlertDialog;

import unnamed.CurrentWeatherData;
import unnamed.LayoutIds;
import unnamed.ProcessResult;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.UnitPreferences;
import unnamed.ViewIds;
import unnamed.WeatherItemBinding;

public class MoreItemView extends WeatherItemView implements View.OnClickListener {

    private WeatherItemBinding binding;

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MoreItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * The OK button has no listener attached.
     */
    private void showUviTip() {
        new WeakAlertDialog.Builder(getContext(), StyleIds.CustomThemeDialog)
                .setTitle(StringResources.uvi_tip)
                .setView(LayoutIds.dialog_uvi_tips)
                .setPositiveButton(StringResources.dialog_button_ok, null)
                .show();
    }

    /**
     * Returns without changes when the context or the result is null. The UV text joins index and
     * level with a bare comma, such as 5,Moderate. Errors are swallowed, so fields set before a
     * failure keep their new values.
     */
    private void bindResult(ProcessResult result) {
        Context context = getContext();
        if ( null == context || null == result ) return;
        try {
            binding.humidity.setText(result.getHumidity() + "%");
            binding.uviLevel.setText(result.getUviIndex() + "," + result.getUviLevel());
            binding.visibility.setText(UnitPreferences.formatVisibility(context, result.getVisibility()));
            binding.dewPoint.setText(UnitPreferences.formatTemperature(context, result.getDewPoint()));
            binding.cloudOver.setText(result.getCloudCover() + "%");
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the header's more action and the UV tip are handled; any other view id does
        // nothing.
        if ( viewId == ViewIds.hil_more ) {
            if ( null != onItemClickListener ) {
                onItemClickListener.onMoreClick(this, view);
            }
        } else if ( viewId == ViewIds.uvi_tip ) {
            try {
                showUviTip();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = WeatherItemBinding.bind(this);
        binding.uviTip.setOnClickListener(this);
        binding.hilLayout.setMoreOnClick(this);
    }

    public void setData(CurrentWeatherData data) {
        if ( null == data ) return;
        bindResult(data.getCurrent());
    }

}
