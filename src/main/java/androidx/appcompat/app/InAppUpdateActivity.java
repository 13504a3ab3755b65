/*
 * Checks Google Play for a flexible in-app update each time the activity resumes, but only when
 * the remote config flag `CHECK_APP_UPDATE` is on. On the first check it creates the update
 * manager and registers an install-state listener, then either starts the update flow or offers to
 * finish an update that is already downloaded. Later resumes reuse the manager and only look for a
 * downloaded update. The restart dialog is guarded by an atomic flag so only one is open at a
 * time. The listener is dropped and the manager cleared on install status 4 or on destroy, so the
 * next check starts over.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.play.core.install.InstallState;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import unnamed.AppStrings;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import unnamed.RemoteConfigManager;

public class InAppUpdateActivity extends AppCompatActivity {
    /**
     * Request code handed to `startUpdateFlowForResult`; nothing in this class reads a result for
     * it.
     */
    private static final int FLEXIBLE_APP_UPDATE_REQ_CODE = 123456;

    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * True while the complete-update dialog is showing, so repeated downloaded-state callbacks do
     * not stack dialogs.
     */
    private final AtomicBoolean completeUpdate = new AtomicBoolean();

    /**
     * The key defaults to false, so update checks stay off unless remote config turns them on.
     */
    protected boolean isRequestUpdateApp() {
        final RemoteConfigManager mgr = RemoteConfigManager.getInstance();
        return mgr.getBoolean("CHECK_APP_UPDATE", false);
    }

    protected void checkAppUpdate() {
        if (isRequestUpdateApp()) {
            try {
                // A non-null manager means the listener is already registered from an earlier
                // resume, so only a finished download is checked for and the update flow is not
                // started again.
                if (appUpdateManager != null) {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::checkDownloadedUpdate);
                    return;
                }

                // Initiate a request to start a flexible update
                // Creates instance of the manager
                appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
                // Kept in a field so the same instance can later be passed to
                // `unregisterListener`.
                installStateUpdatedListener =
                        state -> onInstallStateChanged((InstallState) state);

                // Before starting an update, register a listener for updates.
                appUpdateManager.registerListener(installStateUpdatedListener);

                // Checks for the update availability and, if allowed, starts a flexible update
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onUpdateInfoReady);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAppUpdate();
    }

    private void onUpdateInfoReady(AppUpdateInfo updateInfo) {
        // Starts the update when one is available, otherwise
        // asks the user to complete an already downloaded update.
        if (updateInfo.updateAvailability() == 2
                && updateInfo.isUpdateTypeAllowed(0)) {
            // Request the update.
            startUpdateFlow(updateInfo);
        } else if (updateInfo.installStatus() == 11) {
            popupDialogForCompleteUpdate();
        }
    }

    private void checkDownloadedUpdate(AppUpdateInfo updateInfo) {
        // 11: the update has been downloaded
        if (updateInfo.installStatus() == 11) {
            popupDialogForCompleteUpdate();
        }
    }

    private void onInstallStateChanged(InstallState installState) {
        // Status 11 is a finished download, as on the callbacks above; status 4 ends listening and
        // resets the manager.
        if (installState.installStatus() == 11) {
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            popupDialogForCompleteUpdate();
        } else if (installState.installStatus() == 4) {
            // When status updates are no longer needed, unregister the listener.
            unregisterUpdateListener();
        }
    }

    private void onApplyUpdateClicked(DialogInterface dialog, int which) {
        if (appUpdateManager != null) {
            try {
                // Asks Play to install the downloaded update; any failure is swallowed and the
                // dialog simply closes.
                appUpdateManager.completeUpdate();
            } catch (Throwable ignore) {
            }
        }
    }

    private void onUpdateDialogDismissed(DialogInterface dialog) {
        // Clears the guard on any dismissal, including the "later" button, whose null listener
        // just dismisses, so a later resume can prompt again.
        completeUpdate.set(false);
    }

    protected synchronized void popupDialogForCompleteUpdate() {
        // `getAndSet` reads and sets the flag in one step, so a second caller sees true and
        // returns without building another dialog.
        if (completeUpdate.getAndSet(true)) {
            return;
        }
        new WeakAlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppStrings.ap_label_app_update_title)
                .setMessage(AppStrings.ap_label_app_update_msg)
                .setNegativeButton(AppStrings.ap_label_app_update_later, null)
                .setPositiveButton(AppStrings.ap_label_app_update_apply, this::onApplyUpdateClicked)
                .setOnDismissListener(this::onUpdateDialogDismissed)
                .show();
    }

    private void unregisterUpdateListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            try {
                appUpdateManager.unregisterListener(installStateUpdatedListener);
            } catch (Throwable ignore) {
            }
        }
        // Nulling the manager makes the next `checkAppUpdate` take the creation path and register
        // a fresh listener.
        appUpdateManager = null;
        installStateUpdatedListener = null;
    }

    private void startUpdateFlow(AppUpdateInfo updateInfo) {
        if (appUpdateManager != null) {
            try {
                // 0: flexible update type
                appUpdateManager.startUpdateFlowForResult(updateInfo, this, AppUpdateOptions.defaultOptions(0), FLEXIBLE_APP_UPDATE_REQ_CODE);
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the manager stops calling back into this destroyed activity.
        unregisterUpdateListener();
    }
}
