package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

/**
 * Adjust attribution: started with the app when AP_ADJUST_ENABLE is true and AP_ADJUST_APP_TOKEN
 * is set; install referrers are handed to it.
 */
public final class AdjustSdkManager {
    private static boolean enabled;

    private AdjustSdkManager() {
    }

    public static void onCreateAdjustSdk(Application app) {
        try {
            String token = app.getString(StringResources.AP_ADJUST_APP_TOKEN).trim();
            enabled = Boolean.parseBoolean(app.getString(StringResources.AP_ADJUST_ENABLE).trim())
                    && !token.isEmpty();
            if (enabled) {
                Adjust.onCreate(new AdjustConfig(app, token, AdjustConfig.ENVIRONMENT_PRODUCTION));
            }
        } catch (Throwable e) {
            AdLogger.error("Adjust: " + e.getMessage());
        }
    }

    /** Turns Adjust tracking on or off as the app setting says. */
    public static void setAutoOnOffAdjustSdk() {
        try {
            Adjust.setEnabled(enabled);
        } catch (Throwable ignore) {
        }
    }

    public static void onAdjustInstallReceiver(Context context, Intent intent) {
        try {
            if (enabled && intent != null) {
                Adjust.setReferrer(intent.getStringExtra("referrer"), context);
            }
        } catch (Throwable ignore) {
        }
    }
}
