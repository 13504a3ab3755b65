/*
 * Persists two ad-related values, a premium flag and a consent-display counter, in one
 * SharedPreferences file private to the app. Each public getter and setter reaches the file
 * through getPreferences, and setters through getEditor. A null context or any thrown error
 * becomes the caller's default (false or def) on reads and a silent no-op on writes. Writes use
 * apply, so they are queued in the background rather than committed before the setter returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AdPreferences {
    private static final String KEY_NUM_SHOW_CONSENT = "key_num_show_consent";
    private static final String KEY_PREMIUM = "key_ad_premium";
    private static final String NAME = "ap_ads_preferences";

    /**
     * Returns false when no preferences are available, when the key was never written, or when
     * reading throws.
     */
    public static boolean isPremium(Context context) {
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences != null && preferences.getBoolean(KEY_PREMIUM, false);
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static void setPremium(Context context, boolean isPremium) {
        try {
            SharedPreferences.Editor edit = getEditor(context);
            if (edit != null) {
                edit.putBoolean(KEY_PREMIUM, isPremium).apply();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * def is returned when the key is absent, when preferences can't be obtained and when reading
     * throws, so callers can't tell these cases apart.
     */
    public static int getConsentShowCount(Context context, int def) {
        try {
            SharedPreferences preferences = getPreferences(context);
            if (preferences != null) {
                return preferences.getInt(KEY_NUM_SHOW_CONSENT, def);
            }
            return def;
        } catch (Throwable th) {
            th.printStackTrace();
            return def;
        }
    }

    public static void setConsentShowCount(Context context, int num) {
        try {
            SharedPreferences.Editor edit = getEditor(context);
            if (edit != null) {
                edit.putInt(KEY_NUM_SHOW_CONSENT, num).apply();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Returns null for a null context or when the lookup throws,
     * so every caller null-checks the result.
     */
    private static SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            try {
                sharedPreferences = context.getSharedPreferences(NAME, 0);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.edit();
        }
        return null;
    }
}
