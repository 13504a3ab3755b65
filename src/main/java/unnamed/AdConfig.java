/*
 * Keeps the ad framework's settings in static fields that other code reads directly. load fills
 * most of them from string resources: flags through bool, numbers through number and ids or texts
 * through text. None of these helpers throws; each falls back to a default instead. load never
 * sets inHouseEnabled, tierOneUser or PANGLE_APP_ICON, so they keep their initial values here.
 */
package unnamed;

import android.content.Context;

/**
 * Ad settings of the app. load() reads them from the AP_* string resources; until then ads are on
 * and every unit id is empty.
 */
public final class AdConfig {
    public static final String INTRO_STYLE = "INTRO";
    public static boolean enabled = true;
    public static boolean inHouseEnabled = true;
    public static boolean preloadOpenAd = true;
    public static boolean euConsentEnabled;
    public static boolean tierOneUser;
    /**
     * The long and int settings are parsed by number, so a missing or non-numeric resource leaves
     * them at 0.
     */
    public static long adTimeout;
    public static long analyticsTestEndTime;
    public static long openAdMinBackgroundTime;
    public static long intervalMillis;
    public static int clickLimit;
    public static int impressionLimit;
    public static int dailyRewardLimit;
    public static int consentShowCount;
    public static int PANGLE_APP_ICON;
    /**
     * Unit ids start empty, so AdIdValidator.isValid treats every unit as not configured until
     * load runs.
     */
    public static String admUnitId = "", nativeAdUnitId = "", nativeBannerAdUnitId = "", bannerAdUnitId = "",
            rewardedUnitId = "", openAdUnitId = "", nativeExitLargeAdId = "", nativeExitMediumAdId = "";
    public static String PANGLE_APP_ID = "", PANGLE_APP_OPEN_UNIT_ID = "",
            PANGLE_INTERSTITIAL_UNIT_ID = "", pangleUnitId = "";
    public static String liftoffAppId = "", LIFTOFF_APP_OPEN_UNIT_ID = "", liftoffInterstitialId = "",
            vungleUnitId = "", liftoffBannerId = "", liftoffLeaderboardId = "", liftoffMrecId = "",
            liftoffNativeBannerId = "", liftoffNativeId = "";
    public static String unityUnitId = "";
    public static String contactEmail = "", PRIVACY_POLICY_URL = "";

    private AdConfig() {
    }

    public static boolean isEuConsentEnabled() {
        return euConsentEnabled;
    }

    public static boolean isTierOneUser() {
        return tierOneUser;
    }

    /**
     * The method is synchronized on the class, so two loads (for example AdIdValidator.initialize
     * and update) cannot interleave their writes.
     */
    public static synchronized void load(Context context) {
        // An empty or missing resource keeps ads on. Any other text except "true"
        // (case-insensitive) turns them off, so "yes" gives false.
        enabled = bool(context, StringResources.AP_AD_RELEASE, true);
        euConsentEnabled = bool(context, StringResources.AP_ADMOB_REQUEST_CONSENT, false);
        // This setting is inverted: AP_IGNORE_APP_OPEN_AD set to "true" makes preloadOpenAd false.
        preloadOpenAd = !bool(context, StringResources.AP_IGNORE_APP_OPEN_AD, false);
        // Logging is switched here, so AdLogger stays silent until the first load.
        AdLogger.setEnabled(bool(context, StringResources.AP_AD_LOG, false));
        adTimeout = number(context, StringResources.AP_AD_TIMEOUT);
        analyticsTestEndTime = number(context, StringResources.AP_ANALYTICS_TIME);
        openAdMinBackgroundTime = number(context, StringResources.AP_APP_TIMEOUT);
        intervalMillis = number(context, StringResources.AP_INTERSTITIAL_FREQUENCY);
        // The int cast keeps only the low 32 bits, so a value above Integer.MAX_VALUE wraps
        // around.
        clickLimit = (int) number(context, StringResources.AP_INTERSTITIAL_MAX_CLICK);
        impressionLimit = (int) number(context, StringResources.AP_ADMOB_IMPRESSIONS);
        dailyRewardLimit = (int) number(context, StringResources.AP_MAX_REWARDED);
        admUnitId = text(context, StringResources.AP_ADMOB_INTERSTITIAL_ID);
        nativeAdUnitId = text(context, StringResources.AP_ADMOB_NATIVE_ID);
        nativeBannerAdUnitId = text(context, StringResources.AP_ADMOB_NATIVE_BANNER_ID);
        bannerAdUnitId = text(context, StringResources.AP_ADMOB_SMARTBANNER_ID);
        rewardedUnitId = text(context, StringResources.AP_ADMOB_REWARDED_ID);
        openAdUnitId = text(context, StringResources.AP_ADMOB_APP_OPEN_ID);
        // Chained assignment: both exit ad ids get the same resource value.
        nativeExitLargeAdId = nativeExitMediumAdId = text(context, StringResources.AP_ADMOB_NATIVE_EXIT_ID);
        PANGLE_APP_ID = text(context, StringResources.AP_PANGLE_APP_ID);
        PANGLE_APP_OPEN_UNIT_ID = text(context, StringResources.AP_PANGLE_APP_OPEN_ID);
        // Both Pangle interstitial fields share one resource value.
        PANGLE_INTERSTITIAL_UNIT_ID = pangleUnitId = text(context, StringResources.AP_PANGLE_INTERSTITIAL_ID);
        liftoffAppId = text(context, StringResources.AP_VUNGLE_APP_ID);
        LIFTOFF_APP_OPEN_UNIT_ID = text(context, StringResources.AP_VUNGLE_APP_OPEN_ID);
        // Both Vungle/Liftoff interstitial fields share one resource value.
        liftoffInterstitialId = vungleUnitId = text(context, StringResources.AP_VUNGLE_INTERSTITIAL_ID);
        liftoffBannerId = text(context, StringResources.AP_VUNGLE_BANNER_ID);
        liftoffLeaderboardId = text(context, StringResources.AP_VUNGLE_LARGE_BANNER_ID);
        liftoffMrecId = text(context, StringResources.AP_VUNGLE_MEDIUM_BANNER_ID);
        liftoffNativeBannerId = text(context, StringResources.AP_VUNGLE_NATIVE_BANNER_ID);
        liftoffNativeId = text(context, StringResources.AP_VUNGLE_NATIVE_ID);
        unityUnitId = text(context, StringResources.AP_UNITY_INTERSTITIAL_ID);
        contactEmail = text(context, StringResources.AP_FEEDBACK);
        PRIVACY_POLICY_URL = text(context, StringResources.AP_PRIVACY_URL);
    }

    /**
     * The result is trimmed. Any Throwable, such as a missing resource id, yields "", so callers
     * never receive null.
     */
    private static String text(Context context, int resId) {
        try {
            return context.getString(resId).trim();
        } catch (Throwable ignore) {
            return "";
        }
    }

    /**
     * An empty value gives def, otherwise Boolean.parseBoolean applies: "TRUE" gives true and "1"
     * gives false.
     */
    private static boolean bool(Context context, int resId, boolean def) {
        String value = text(context, resId);
        return value.isEmpty() ? def : Boolean.parseBoolean(value);
    }

    /**
     * Surrounding spaces are trimmed first, so " 3000 " gives 3000. "", "12.5" and values too
     * large for a long throw NumberFormatException, which gives 0.
     */
    private static long number(Context context, int resId) {
        try {
            return Long.parseLong(text(context, resId));
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }
}
