/*
 * A RadarWebView whose loading-time hook, on msn pages, re-applies the shared page scripts and
 * hides part of the page's button bar. The hook runs on each draw inside the window
 * RadarWebView.onDraw allows.
 */
package com.live.weather.local.weatherforecast.webview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StreamUtils;

public class MsnWebView extends RadarWebView {
    public MsnWebView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onDrawWhileLoading() {
        super.onDrawWhileLoading();
        if(StreamUtils.containsKeyword(getUrl(), "msn")){ //hide some of the page's buttons
            injectCommonScripts();
            // Hides the list items at indexes 2 and 3 of the first matching container; if any
            // lookup throws, the whole container is hidden instead.
            loadUrl("javascript:(function(){var el = document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1');try {for(let i=2;i<4;i++) {el[0].getElementsByTagName('li')[i].style.display='none';}} catch(err) {el[0].style.visibility ='hidden';}})();");
        }
    }

    public MsnWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsnWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MsnWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
