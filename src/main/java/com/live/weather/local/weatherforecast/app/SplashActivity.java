/*
 * Splash screen that applies the app language, fades in its content and then routes the user to
 * onboarding, home or the language picker. When the fade ends and the availability check passes,
 * VideoConfig preloading runs on a new thread and then posts continueSplash back, which calls
 * resetTimeout. onSplashFinished forwards the launch intent's action, fm_data bundle and
 * LOCATION_CITY extra to the next screen and finishes the splash. Back presses do nothing while
 * the splash is shown.
 */
package com.live.weather.local.weatherforecast.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.SplashOpenAdActivity;
import androidx.appcompat.app.langsupport.AppLanguageActivity;
import androidx.appcompat.app.langsupport.AppLanguageUtil;

import com.live.weather.local.weatherforecast.model.LocationCity;
import com.live.weather.local.weatherforecast.services.WeatherForecastService;

import java.util.Arrays;
import java.util.List;

import unnamed.ActivitySplashBinding;
import unnamed.AdAvailability;
import unnamed.AdNetwork;
import unnamed.VideoConfig;
import unnamed.WindowUtils;

public class SplashActivity extends SplashOpenAdActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		if (AppLanguageUtil.isLanguage(newBase)) {
			super.attachBaseContext(AppLanguageUtil.applyNewLocale(
					newBase, AppLanguageUtil.getLanguage(newBase)));
		} else {
			super.attachBaseContext(newBase);
		}
	}

	@Override
	protected void initAdInstance() {
		super.initAdInstance();
	}

	@Override
	protected List getDefaultPriorityNative() {
		return Arrays.asList(AdNetwork.ADM, AdNetwork.PANGLE,
				AdNetwork.LIFTOFF, AdNetwork.UNITY, AdNetwork.MAD);
	}

	@Override
	public boolean isRequestShowIntro(boolean requestShow) {
		return super.isRequestShowIntro(false);
	}

	@Override
	protected boolean shouldUseTimeout() {
		return false;
	}

	@Override
	protected void initContentView() {
		final ActivitySplashBinding binding = ActivitySplashBinding.inflate(
				getLayoutInflater());
		setContentView(binding.getRoot());
		WindowUtils.setupWindow(this);

		binding.titleView.setTypeface(Typeface
				.createFromAsset(getAssets(), "fonts/orkney.ttf"));
		binding.animationView.setAnimation(
				"weather/ic_weather01_sunny.json");
		// The animation view stays hidden until the fade has finished and the availability check
		// below has passed.
		binding.animationView.setVisibility(View.INVISIBLE);

		binding.contentView.setAlpha(0);
		// Content fades from alpha 0 to 1 over 1000 ms after a 150 ms delay; background work
		// starts only when this fade ends, so preloading never begins before the splash is
		// visible.
		binding.contentView.animate().alpha(1)
				.setStartDelay(150)
				.setDuration(1000)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// If AdAvailability.isAvailable returns false, neither the animation view
						// nor the background work is started from here.
						if (AdAvailability.isAvailable(SplashActivity.this)) {
							try {
								binding.animationView.setVisibility(View.VISIBLE);
							} catch (Throwable e) {
							}
							SplashActivity.this.startBackgroundWork();
						}
					}
				});
		// An enabled callback with an empty body consumes every back press, so the splash cannot
		// be left early.
		getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {

			@Override
			public void handleOnBackPressed() {
				// Disable back press
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The activity's intent is handed to the service on each resume, not just on create.
		WeatherForecastService.handleNotificationIntent(this, getIntent());
	}

	private void startBackgroundWork() {
		// Preloading runs on its own thread so the main thread and the fade are not blocked.
		new Thread(this::prepareSplash).start();
	}

	private void prepareSplash() {
		VideoConfig.instance.preload(this);
		// continueSplash is queued through postSync only after preload has returned, so
		// resetTimeout always follows preloading.
		postSync(() -> this.continueSplash(
				SplashActivity.this));
	}

	private static void continueSplash(
			final SplashActivity activity) {
		activity.resetTimeout();
	}

	@Override
	protected boolean enableFirebaseTracking() {
		return super.enableFirebaseTracking();
	}

	@Override
	protected void onSplashFinished() {
		// All three values stay null when there is no intent; they are forwarded unchanged, so a
		// null action or extra reaches the next screen as null.
		final Intent intent = getIntent();
		String action = null;
		Bundle bundle = null;
		LocationCity cityItem = null;
		if (intent != null) {
			action = intent.getAction();
			bundle = intent.getBundleExtra("fm_data");
			cityItem = intent.getParcelableExtra("LOCATION_CITY");
		}
		// With a language already chosen: when isIntroScreen() is false the user goes to
		// OnboardActivity, which also gets whether an ad was shown; otherwise straight to
		// HomeActivity.
		if (AppLanguageUtil.isLanguage(
				this)) {
			if (!isIntroScreen()) {
				startActivity(new Intent(this,
						OnboardActivity.class)
						.setAction(action)
						.putExtra("fm_data", bundle)
						.putExtra("LOCATION_CITY", cityItem)
						.putExtra("EXTRA_AD_SHOWED", isAdShowed())
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			} else {
				startActivity(new Intent(this,
						HomeActivity.class)
						.setAction(action)
						.putExtra("fm_data", bundle)
						.putExtra("LOCATION_CITY", cityItem)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		} else {
			// With no language chosen, isLanguageABTesting(false) decides whether LanguageActivity
			// comes first; if not, the same onboarding-or-home choice as above applies.
			final boolean languageABTesting = isLanguageABTesting(false);
			if (languageABTesting) {
				AppLanguageActivity.startActivityLanguage(this,
						new Intent(this, LanguageActivity.class)
								.setAction(action)
								.putExtra("fm_data", bundle)
								.putExtra("LOCATION_CITY", cityItem),
						isAdShowed());
			} else {
				if (!isIntroScreen()) {
					startActivity(new Intent(this,
							OnboardActivity.class)
							.setAction(action)
							.putExtra("fm_data", bundle)
							.putExtra("LOCATION_CITY", cityItem)
							.putExtra("EXTRA_AD_SHOWED", isAdShowed())
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				} else {
					startActivity(new Intent(this,
							HomeActivity.class)
							.setAction(action)
							.putExtra("fm_data", bundle)
							.putExtra("LOCATION_CITY", cityItem)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				}
			}
		}
		// Finishing after starting the next screen drops the splash from the back stack.
		finish();
	}
}
