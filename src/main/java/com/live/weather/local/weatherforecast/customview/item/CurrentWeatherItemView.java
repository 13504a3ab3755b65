/*
 * Renders the current-conditions header card. onFinishInflate binds the layout and sends taps on
 * the title, icon, current temperature and content area to the list listener as more-clicks.
 * setData unpacks the current result, daily temperature, visibility flag and title into bindData,
 * which fills only the parts whose data is present and plays the weather animation. onMeasure ties
 * the card's height to its width and subtracts the action bar and status bar heights found by the
 * two helper methods.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import unnamed.AttrIds;
import unnamed.CurrentWeatherData;
import unnamed.CurrentWeatherItemBinding;
import unnamed.DailyTemperature;
import unnamed.DisplayUtil;
import unnamed.ProcessResult;
import unnamed.UnitPreferences;
import unnamed.WeatherResources;

public class CurrentWeatherItemView extends WeatherItemView implements View.OnClickListener {

    private CurrentWeatherItemBinding binding;

    public CurrentWeatherItemView(Context context) {
        this(context, null);
    }

    public CurrentWeatherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentWeatherItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CurrentWeatherItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Resolves the app theme's actionBarSize first and falls back to the platform attribute when
     * that gives no positive size. The result is in pixels and is 0 when neither resolves or any
     * lookup throws.
     */
    public static int getActionBarSize(Context context) {
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Resources.Theme theme = context.getTheme();
            if ( theme.resolveAttribute(AttrIds.actionBarSize, typedValue, true) ) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, metrics);
            }
            if ( actionBarHeight <= 0 ) {
                if ( theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true) ) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, metrics);
                }
            }
        } catch (Throwable ignored) {
        }
        return actionBarHeight;
    }

    /**
     * Uses the platform's status_bar_height dimen when it exists. Otherwise it estimates 24dp on
     * API 23 and later, or 25dp before that, times the density and rounded up; at density 2.75 on
     * API 23 that gives 66 px.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if ( resourceId > 0 ) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            result = (int) Math.ceil((Build.VERSION.SDK_INT >= 23 ? 24 : 25) * resources.getDisplayMetrics().density);
        }
        return result;
    }

    /**
     * Each section is filled only when its source is non-null, so a missing result keeps the
     * previous current temperature and icon.
     */
    private void bindData(ProcessResult result, DailyTemperature temperature, int visibilityFlag, String title) {
        try {
            // An empty title falls back to the daily summary, or to an empty string when there is
            // no daily data.
            if ( TextUtils.isEmpty(title) ) {
                binding.titleView.setText(null == temperature ? "" : temperature.getSummary());
            } else {
                binding.titleView.setText(title);
            }
            Context context = getContext();
            if ( null != temperature ) {
                binding.maxTempView.setText(UnitPreferences.formatTemperature(context, temperature.getMaxTemp()));
                binding.minTempView.setText(UnitPreferences.formatTemperature(context, temperature.getMinTemp()));
            }
            if ( null != result ) {
                binding.currentTempView.setText(UnitPreferences.formatTemperature(context, result.getTemp()));
                binding.feelsLikeView.setText(UnitPreferences.formatTemperature(context, result.getFeelsLike()));
                binding.descriptionView.setText(result.getShortText());
                binding.iconView.setAnimation(WeatherResources.getWeatherAnimationPath(result.getIconCode()));
                binding.iconView.playAnimation();
            }
            // A flag of 0 hides the content area entirely; any other value shows it.
            binding.contentView.setVisibility(visibilityFlag == 0 ? View.GONE : View.VISIBLE);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onClick(View view) {
        if ( null != onItemClickListener ) {
            onItemClickListener.onMoreClick(this, view);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = CurrentWeatherItemBinding.bind(this);
        binding.titleView.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
        binding.currentTempView.setOnClickListener(this);
        binding.contentView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Height follows the width, minus the action bar, the status bar and a 38dp margin.
        int measuredHeight = (int) (measuredWidth * 1.0694444F);
        Context context = getContext();
        // For example, with a 168 px action bar and a 72 px status bar, 240 px plus the pixel
        // value of 38dp are taken off the width-based height.
        measuredHeight -= getActionBarSize(context) + getStatusBarHeight(context) + DisplayUtil.dpToPx(context, 38f);
        // Both sizes are forced EXACTLY, so the parent's height constraint is replaced by this
        // computed value.
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        );
    }

    public void setData(CurrentWeatherData data) {
        if ( null == data ) return;
        try {
            bindData(
                    data.getCurrent(),
                    data.getDaily(),
                    data.getVisibilityFlag(),
                    data.getTitle()
            );
        } catch (Throwable ignore) {
        }
    }

}
