/*
 * Shows a confirmation toast after a widget is pinned. Any failure is swallowed, so this broadcast
 * never throws.
 */
package com.live.weather.local.weatherforecast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StringResources;
import unnamed.ToastUtil;

/**
 * Gets called by android after a successful widget pin request
 */
public class PinnedWidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The string resource is formatted with an empty string as its single argument.
            ToastUtil.show(context, context.getString(StringResources.toast_widget_had_add, ""));
        } catch (Throwable ignored) {
        }
    }
}
