/*
 * Inflates a fixed header layout into itself and takes its title and more-link texts from XML
 * attributes. Callers reach only the more link, to set its click listener or to read and replace
 * its text.
 */
package com.live.weather.local.weatherforecast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.weather.local.weatherforecast.R;

import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * A weather card's header: its title (hil_title) and a "more" link (hil_more) whose clicks the
 * card handles. Both texts come from the layout's hil_title and hil_more attributes.
 */
public class HeaderItemLayout extends FrameLayout {
    /**
     * The only child kept, because the title is set once in the constructor and never again.
     */
    private final TextView moreView;

    public HeaderItemLayout(Context context) {
        // A header made in code has no attribute set, so no title or more text comes from
        // attributes.
        this(context, null);
    }

    public HeaderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.design_header_item_layout, this);
        TextView titleView = findViewById(ViewIds.hil_title);
        moreView = findViewById(ViewIds.hil_more);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderItemLayout);
        // getText returns null when an attribute is absent, which leaves that text empty.
        titleView.setText(a.getText(R.styleable.HeaderItemLayout_hil_title));
        moreView.setText(a.getText(R.styleable.HeaderItemLayout_hil_more));
        a.recycle();
    }

    public void setMoreOnClick(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }

    public String getMoreText() {
        // Returns the current text, whether it came from the attribute or from setMoreText.
        return moreView.getText().toString();
    }

    public void setMoreText(String text) {
        moreView.setText(text);
    }
}
