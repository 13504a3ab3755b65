/*
 * Builds PendingIntent flag sets and the broadcast and activity PendingIntents that request an
 * update or open a splash screen for a LocationCity. Each builder uses the current time cast to
 * int as its request code, so calls in different milliseconds normally yield distinct
 * PendingIntents rather than updating one.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.live.weather.local.weatherforecast.app.SplashActivity;
import com.live.weather.local.weatherforecast.app.WidgetSplashActivity;
import com.live.weather.local.weatherforecast.model.LocationCity;

public abstract class PendingIntents {
	public static final int withImmutableFlag( int flags) {
		// FLAG_IMMUTABLE exists only from API 23, so earlier versions get the flags unchanged.
		return Build.VERSION.SDK_INT >= 23 ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
	}

	public static final int getOneShotFlags() {
		return withImmutableFlag(PendingIntent.FLAG_ONE_SHOT);
	}

	public static final int getUpdateCurrentFlags() {
		return withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static final int getPendingIntentFlags() {
		// API 34 and up gets immutable, API 31 to 33 mutable, since from 31 one of the two must be
		// set explicitly; below 31 only FLAG_UPDATE_CURRENT is used.
		return Build.VERSION.SDK_INT >= 34 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
				: Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
	}

	public static final PendingIntent buildUpdateBroadcast( Context context,  Class clazz) {
		// FROM_USER is always true here, marking the update broadcast as user-requested.
		return PendingIntent.getBroadcast(context, (int)System.currentTimeMillis(), new Intent(context, clazz).setAction("ACTION_REQUEST_UPDATE").putExtra("FROM_USER", true), getUpdateCurrentFlags());
	}

	public static final PendingIntent buildSplashIntent( Context context,  LocationCity locationCity) {
		return PendingIntent.getActivity(context, (int)System.currentTimeMillis(), new Intent(context, SplashActivity.class).setAction("android.intent.action.ACTION_USER_TAPED").addCategory("android.intent.category.LAUNCHER").setFlags(270532640).putExtra("LOCATION_CITY", locationCity), getUpdateCurrentFlags());
	}

	public static final PendingIntent buildWidgetSplashIntent( Context context,  LocationCity locationCity) {
		return PendingIntent.getActivity(context, (int)System.currentTimeMillis(), new Intent(context, WidgetSplashActivity.class).setAction("android.intent.action.ACTION_USER_TAPED").addCategory("android.intent.category.LAUNCHER").setFlags(268468256).putExtra("LOCATION_CITY", locationCity), getUpdateCurrentFlags());
	}

	public static final boolean isUserTapAction( String action) {
		// Matches the action string set by both splash builders.
		return StreamUtils.areEqual("android.intent.action.ACTION_USER_TAPED", action);
	}

	/**
	 * Delegates to the SplashActivity builder, not the widget variant.
	 */
	public static final PendingIntent createLaunchIntent( Context context,  LocationCity locationCity) {
		return buildSplashIntent(context, locationCity);
	}

	/**
	 * Returns the same value as getPendingIntentFlags.
	 */
	public static final int getFlags() {
		return getPendingIntentFlags();
	}
}
