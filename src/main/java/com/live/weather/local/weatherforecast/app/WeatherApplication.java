/*
 * Application class that gives its base class the launcher icon and applies the chosen app
 * language to the application context, the same way SplashActivity does for its own context.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Context;

import androidx.appcompat.app.AdApplication;
import androidx.appcompat.app.langsupport.AppLanguageUtil;

import unnamed.MipmapIds;

public class WeatherApplication extends AdApplication {

	@Override
	public int getAppIcon() {
		return MipmapIds.ic_launcher;
	}

	@Override
	protected void attachBaseContext(Context base) {
		if (AppLanguageUtil.isLanguage(base)) {
			super.attachBaseContext(AppLanguageUtil.applyNewLocale(
					base, AppLanguageUtil.getLanguage(base)));
		} else {
			super.attachBaseContext(base);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
