package com.live.weather.local.weatherforecast.app;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.core.app.ActivityCompat;

import unnamed.LocationHelper;
import unnamed.PermissionUtils;
import unnamed.StringResources;
import unnamed.StyleIds;

/**
 * Screen base for the runtime permissions: location (request 1003; the result comes to
 * onPostNotificationResult, a refusal to showPermissionDialog), the location privacy choice (by IP
 * or by GPS), the GPS-off dialog (location settings answer with 1004) and, from Android 13, the
 * notification permission (request 1005; the result comes to setPostNotificationProperty).
 */
public class PermissionActivity extends BaseActivity {

    protected String[] getRequiredPermissions() {
        return LocationHelper.LOCATION_PERMISSIONS;
    }

    protected String getPermissionAskMessage() {
        return getString(StringResources.dialog_message_permission_ask);
    }

    /** Already granted: the result at once; else the system asks. */
    protected void checkLocationPermissions() {
        if (PermissionUtils.hasPermissions(this, getRequiredPermissions())) {
            onPostNotificationResult(true);
        } else {
            ActivityCompat.requestPermissions(this, getRequiredPermissions(), 1003);
        }
    }

    /** The location permission result; a refusal shows the permission dialog. */
    protected void onPostNotificationResult(boolean granted) {
        if (!granted) {
            showPermissionDialog();
        }
    }

    protected void showPermissionDialog() {
    }

    protected boolean hasNotificationPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || PermissionUtils.hasPermissions(this, Manifest.permission.POST_NOTIFICATIONS);
    }

    protected void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1005);
        }
    }

    /** The notification permission result (granted or not). */
    protected void setPostNotificationProperty(boolean canRequest) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1003) {
            onPostNotificationResult(PermissionUtils.hasPermissions(this, getRequiredPermissions()));
        } else if (requestCode == 1005) {
            setPostNotificationProperty(hasNotificationPermission());
        }
    }

    /** Asks whether the current location is found by IP address (negative) or by GPS (positive). */
    protected void showLocationPrivacyDialog(DialogInterface.OnClickListener byIp, DialogInterface.OnClickListener byGps) {
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.dialog_title_confirm_location)
                .setMessage(StringResources.dialog_message_use_current_location)
                .setNegativeButton(StringResources.dialog_button_no, byIp)
                .setPositiveButton(StringResources.dialog_button_ok, byGps)
                .show();
    }

    /** Location services are off: open the location settings, or go on by IP address. */
    protected void showGpsDisabledDialog(DialogInterface.OnClickListener byIp) {
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.dialog_title_no_location)
                .setMessage(StringResources.dialog_message_turn_on_gps)
                .setNegativeButton(StringResources.dialog_button_continue, byIp)
                .setPositiveButton(StringResources.dialog_button_settings, (dialog, which) -> openLocationSettings(1004))
                .show();
    }
}
