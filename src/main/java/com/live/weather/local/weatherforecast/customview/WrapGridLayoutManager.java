/*
 * A GridLayoutManager that differs only in that each exception thrown during the standard child
 * layout pass is caught and dropped.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Throwable from the grid layout is swallowed here; nothing is logged or retried, and
        // the pass simply ends.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable ignore) {
        }
    }
}
