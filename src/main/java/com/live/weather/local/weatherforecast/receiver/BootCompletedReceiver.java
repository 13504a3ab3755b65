/*
 * After a device boot, reloads the saved settings and refreshes the forecast service when at least
 * one widget is active.
 */
package com.live.weather.local.weatherforecast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.live.weather.local.weatherforecast.services.WeatherForecastService;

import unnamed.StreamUtils;
import unnamed.VideoConfig;

/**
 * Restores the weather service after reboot.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	private static void resumeWeatherService(Context context) {
		VideoConfig.INSTANCE.load(context);

		if (VideoConfig.INSTANCE.getActiveWidgetCount() > 0) {
			WeatherForecastService.refreshService(context, true);
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent != null ? intent.getAction() : null;
		// A null intent or any other action is ignored.
		if (StreamUtils.isEqual(Intent.ACTION_BOOT_COMPLETED, action)) {
			// The work is posted to the main thread's queue, so it runs after onReceive returns
			// rather than inside it.
			new Handler(Looper.getMainLooper()).post(() -> resumeWeatherService(context));
		}
	}
}
