/*
 * Thin wrapper over WebViewScripts: the four-argument overload registers a named script callback
 * with a rule set on a WebView, and the two-argument overload unregisters it by name.
 */
package com.iab.omid.library.bytedance2.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

import unnamed.WebViewScripts;

public class i {
    public void a(@NonNull WebView webView, @NonNull String name) {
        WebViewScripts.unregister(webView, name);
    }


    public void a(@NonNull WebView webView, @NonNull String name,
                  @NonNull Set<String> rules, @NonNull WebViewScripts.ScriptCallback callback) {
        WebViewScripts.register(webView, name, rules, callback);
    }
}
