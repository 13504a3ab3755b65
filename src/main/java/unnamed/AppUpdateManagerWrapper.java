/*
 * Wraps an update service and a listener registry behind the AppUpdateManager interface. Info
 * queries pass this context's package name to the service. startUpdateFlow wraps the activity in
 * an ActivityIntentSenderLauncher and hands off to startUpdateFlowForResult, which checks the info
 * and options before launching the update intent. Listener registration and removal are
 * synchronized on this wrapper.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

final class AppUpdateManagerWrapper implements AppUpdateManager {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final AppUpdateService appUpdateManager;
	private final InstallStateListenerRegistry listenerRegistry;
	private final Context context;

	AppUpdateManagerWrapper(AppUpdateService appUpdateManager,
							InstallStateListenerRegistry listenerRegistry,
							Context context) {
		this.appUpdateManager = appUpdateManager;
		this.listenerRegistry = listenerRegistry;
		this.context = context;
	}

	@Override
	public final boolean startUpdateFlow(AppUpdateInfo appUpdateInfo,
										 Activity activity,
										 AppUpdateOptions appUpdateOptions,
										 int requestCode) throws IntentSender.SendIntentException {
		// A null activity returns false without touching the update info, so its flow stays
		// unused.
		if (activity == null) {
			return false;
		} else {
			return this.startUpdateFlowForResult(appUpdateInfo,
					new ActivityIntentSenderLauncher(this, activity),
					appUpdateOptions,
					requestCode);
		}
	}

	@Override
	public final synchronized void registerListener(InstallStateUpdatedListener listener) {
		this.listenerRegistry.registerListener(listener);
	}

	@Override
	public final synchronized void unregisterListener(InstallStateUpdatedListener listener) {
		this.listenerRegistry.unregisterListener(listener);
	}

	@Override
	public final Task getAppUpdateInfo() {
		return this.appUpdateManager.getAppUpdateInfo(this.context.getPackageName());
	}

	@Override
	public final Task getAppUpdateInfoTask() {
		return this.appUpdateManager.getAppUpdateInfoTask(this.context.getPackageName());
	}

	public final boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
												  IntentSenderLauncher activityLauncher,
												  AppUpdateOptions appUpdateOptions,
												  int requestCode) throws IntentSender.SendIntentException {
		// Any null argument gives false rather than an exception.
		if (appUpdateInfo != null && activityLauncher != null && appUpdateOptions != null) {
			boolean started;
			// The flow runs only if the options' update type is allowed and this info object has
			// not already started a flow.
			if (appUpdateInfo.isUpdateTypeAllowed(appUpdateOptions) && !appUpdateInfo.isFlowUsed()) {
				// Marking the info before launching means a second call with the same info returns
				// false, even if the launch below throws.
				appUpdateInfo.markFlowUsed();
				PendingIntent updateIntent = appUpdateInfo.createUpdateIntent(appUpdateOptions);
				// No fill-in intent, zero flag mask, zero flag values, zero extra flags and no
				// options bundle, so the pending intent is sent as built.
				activityLauncher.startIntentSenderForResult(updateIntent.getIntentSender(), requestCode, (Intent) null, 0, 0, 0, (Bundle) null);
				started = true;
			} else {
				started = false;
			}

			return started;
		} else {
			return false;
		}
	}

}
