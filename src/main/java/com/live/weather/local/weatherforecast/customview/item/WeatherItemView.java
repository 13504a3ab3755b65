/*
 * Base class for forecast card views: a FrameLayout that keeps its position in a WeatherAdapter,
 * that adapter, and a click listener, each set from outside through a setter. refresh asks the
 * adapter to rebind this card's position, and subclasses report taps through
 * WeatherItemClickListener, either as an item click carrying a time or id or as a "more" click
 * naming the card.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.WeatherAdapter;

public class WeatherItemView extends FrameLayout {
    /**
     * Stays -1 until setAdapterPosition is called; refresh passes whatever value is held.
     */
    protected int adapterPosition = -1;
    protected WeatherAdapter weatherAdapter;
    protected WeatherItemClickListener onItemClickListener;

    public WeatherItemView(@NonNull Context context) {
        this(context, null);
    }

    public WeatherItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeatherItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void refresh() {
        if (null != weatherAdapter) {
            try {
                // Exceptions from notifyItemChanged, such as RecyclerView rejecting the call while
                // it is computing a layout or scrolling, are swallowed.
                weatherAdapter.notifyItemChanged(adapterPosition);
            } catch (Throwable ignored) {
                //ignored
            }
        }
    }

    void setViewVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            try {
                view.setVisibility(visibility);
            } catch (Throwable ignored) {
            }
        }
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public void setOnWeatherItemClick(@Nullable WeatherItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setWeatherAdapter(@Nullable WeatherAdapter adapter) {
        this.weatherAdapter = adapter;
    }

    /**
     * Screen width in pixels from the resources' display metrics. If getResources returns null, it
     * falls back to the window manager's default display, taken from the activity when the context
     * is one; if no window manager is found the fresh metrics stay at width 0. The adapters divide
     * this width by five to size their cells.
     */
    int getScreenWidth(@NonNull Context context) {
        DisplayMetrics metrics = null;
        Resources resources = context.getResources();
        if (null != resources) {
            metrics = resources.getDisplayMetrics();
        } else {
            WindowManager wm;
            if (context instanceof Activity) {
                wm = ((Activity) context).getWindowManager();
            } else {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            metrics = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
        }

        return (null != metrics) ? metrics.widthPixels : 0;
    }

    /**
     * onItemClick carries a day time or item id, and the views here pass 0 for their header
     * buttons; onMoreClick names the card and the view that was tapped.
     */
    public interface WeatherItemClickListener {
        void onItemClick(View view, boolean left, long id);

        void onMoreClick(WeatherItemView view, View clickView);
    }

    /**
     * Click listener bound to one fixed id. It reads the card's listener at click time, so a
     * listener set later through setOnWeatherItemClick still receives the click.
     */
    class ItemIdClickListener implements View.OnClickListener {
        final long itemId;

        ItemIdClickListener(long itemId) {
            this.itemId = itemId;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, true, itemId);
            }
        }
    }
}
