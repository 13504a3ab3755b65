/*
 * A WebView set up for map pages, with JavaScript, DOM storage and a wide viewport enabled, that
 * injects page-specific scripts chosen by keywords in the current URL. injectPageTweaks either
 * starts a timing window for msn pages or posts layout tweaks for windy pages. onDraw calls the
 * onDrawWhileLoading hook on every draw until 3 seconds after that window starts, and subclasses
 * use the hook to re-apply scripts while the page settles. Every loadUrl call swallows errors, so
 * a failed injection does nothing.
 */
package com.live.weather.local.weatherforecast.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StreamUtils;
import unnamed.TemperatureUnit;
import unnamed.UnitPreferences;

@SuppressLint("SetJavaScriptEnabled")
public class RadarWebView extends WebView {
    /**
     * Stays 0 until injectPageTweaks sees an msn URL; while it is 0 every draw calls the hook.
     */
    private long pageStartTime;
    public RadarWebView(@NonNull Context context) {
        this(context, null);
    }

    private void configureSettings(Context context){
         WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setTextZoom(100);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // An https page may not load http resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void injectPageTweaks() { //adjust the page for msn and windy
        String url = getUrl();
        if(StreamUtils.containsKeyword(url, "msn")) { //start the period in which onDrawWhileLoading runs
            pageStartTime = System.currentTimeMillis();
        }else if(StreamUtils.containsKeyword(url, "windy")) {
            // Moves two map controls down by 64px.
            loadUrl("javascript:(function() {document.getElementById('mobile-ovr-select').style.marginTop='64px'; document.getElementById('embed-zoom').style.marginTop='64px';})();");
            // The body is hidden first and shown again 2.5 s later, after the optional elements
            // found by then have been hidden, so their removal is not seen.
            loadUrl("javascript:(function() { document.body.style.opacity='0'; setTimeout(function(){var note = document.getElementById('note-message');if(note){note.style.display='none'};var note2 = document.getElementById('note-message-radar');if(note2){note2.style.display='none'}; var promoter = document.querySelector('#windy-app-promo'); if(promoter) {promoter.style.display='none'}; var logo = document.querySelector('#logo'); if(logo){logo.style.display='none';}var element = document.querySelector('#open-in-app'); if(element) {element.style.display='none';} var login = document.querySelector('.non-logged-in'); if(login) {login.style.display='none';} document.body.style.opacity='1'; }, 2500);   })();");
        }
    }

    /**
     * Each snippet is a separate javascript: URL, so one failing on a missing element does not
     * stop the rest.
     */
    protected void injectCommonScripts(){
        //hide data provider credits
        loadUrl("javascript:(function(){document.getElementById('dataProviders').style.display='none';})();");
        //disable map copyright links
        loadUrl("javascript:(function(){var eli = document.getElementsByClassName('map-copyright'); for(let i=0;i<eli.length;i++){ var tags=eli[i].getElementsByTagName('a'); for(let j=0;j<tags.length;j++){tags[j].removeAttribute('href');}} })();");
        //select the unit matching the user's temperature setting
        loadUrl("javascript:(function(){ document.getElementsByClassName('unitSwitchContainer-DS-EntryPoint1-1')[0].getElementsByTagName('button')[" + (UnitPreferences.getTemperatureUnit(getContext()) == TemperatureUnit.CELSIUS.getValue() ? 1 : 0 ) +  "].click();})();");
        // Removes the link from the first location element.
        loadUrl("javascript:(function(){ document.getElementsByClassName('location_link-DS-EntryPoint1-1')[0].removeAttribute('href'); })();");
    }

    protected void onDrawWhileLoading(){
        //override to perform tasks while page is loading
    }

    @Override
    public void loadUrl(String url) {
        try {
            // Anything thrown, including for javascript: URLs, is dropped.
            super.loadUrl(url);
        }catch (Throwable ignored){

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With pageStartTime set at T, a draw at T+2999 ms runs the hook and one at T+3000 ms does
        // not.
        if(pageStartTime == 0 || System.currentTimeMillis() - pageStartTime < 3000) onDrawWhileLoading();
    }

    public void setTitleListener(TitleListener titleListener) {
        // Since Android 4.2 page scripts can call only methods marked @JavascriptInterface, so the
        // listener's subclass has to declare them.
        addJavascriptInterface(titleListener, "android");
    }

    public static abstract class TitleListener {
    }


    public RadarWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two constructors that call super both apply the settings; the shorter ones delegate
     * here.
     */
    public RadarWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings(context);
    }

    public RadarWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configureSettings(context);
    }
}
