package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AdjustSdkManager;

/**
 * This is global onReceive app install from android systems
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every install broadcast this receiver gets is handed to the Adjust manager unchanged.
        AdjustSdkManager.onAdjustInstallReceiver(context, intent);
    }
}
