package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Detects the ad-fraud tool named by AP_CHECK_APP_GAD. While it is installed on the device no ad
 * is loaded. INSTANCE, instance and detector are the one tracker.
 */
public final class AdInstallTracker {
    public static final AdInstallTracker INSTANCE = new AdInstallTracker();
    public static final AdInstallTracker instance = INSTANCE;
    public static final AdInstallTracker detector = INSTANCE;
    private volatile boolean installed;

    private AdInstallTracker() {
    }

    /** Checks the package manager and remembers the answer for isInstalled / isActive. */
    public boolean isAppInstalled(Context context) {
        boolean found = false;
        try {
            String pkg = context.getString(StringResources.AP_CHECK_APP_GAD).trim();
            if (!TextUtils.isEmpty(pkg)) {
                context.getPackageManager().getPackageInfo(pkg, 0);
                found = true;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        } catch (Throwable ignore) {
        }
        installed = found;
        return found;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isActive() {
        return installed;
    }

    public boolean shouldSkipAd() {
        return installed;
    }
}
