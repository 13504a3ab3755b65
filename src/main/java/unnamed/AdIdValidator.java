package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Ad unit ids: an id is valid when it is configured (not empty). initialize loads the ids from the
 * app's resources once; update reloads them after a remote config change.
 */
public class AdIdValidator {
    private static Context appContext;

    public static synchronized void initialize(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            AdConfig.load(appContext);
        }
    }

    public static void update() {
        update(true);
    }

    public static synchronized void update(boolean log) {
        if (appContext != null) {
            AdConfig.load(appContext);
            if (log) AdLogger.log("AdIdValidator: ad ids updated");
        }
    }

    public static boolean isValid(String unitId) {
        return !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(unitId.trim());
    }

    public static boolean isUnitIdUsed(String unitId) {
        return isValid(unitId);
    }

    /** Impressions are counted for AdMob only. */
    public static boolean isImpressionTracked(AdNetwork network) {
        return network == AdNetwork.ADM;
    }
}
