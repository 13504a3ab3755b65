package com.live.weather.local.weatherforecast.app;

/**
 * The splash screen as the 4x3 widget's style area opens it (PendingIntents.buildWidgetSplashIntent):
 * a separate entry, started in a fresh task, that routes like the splash with the widget's city.
 */
public class WidgetSplashActivity extends SplashActivity {
}
