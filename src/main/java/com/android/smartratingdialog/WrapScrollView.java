/*
 * A ScrollView that passes every constructor straight through and only changes size-change
 * handling, where any Throwable from the parent is caught and printed.
 */
package com.android.smartratingdialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Wrapper for {@link ScrollView}.
 *
 */
public class WrapScrollView extends ScrollView {

    public WrapScrollView(Context context) {
        super(context);
    }

    public WrapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public WrapScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Because the Throwable is caught, a failure in the parent's size handling is written to
     * standard error and the view carries on instead of crashing the layout pass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
