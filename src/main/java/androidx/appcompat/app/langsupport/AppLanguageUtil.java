package androidx.appcompat.app.langsupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's chosen language: the saved code (one of R.array.language_code, "auto" follows the
 * system), a context in its locale, and its name (R.array.language_display).
 */
public final class AppLanguageUtil {
    private static final String PREFS = "app_language";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    static final String AUTO = "auto";

    private AppLanguageUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True once a language has been chosen. */
    public static boolean isLanguage(Context context) {
        return prefs(context).contains(KEY_LANGUAGE);
    }

    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, AUTO);
    }

    public static void setLanguage(Context context, String code) {
        prefs(context).edit().putString(KEY_LANGUAGE, code).commit();
    }

    static Locale toLocale(String code) {
        return AUTO.equals(code) ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Locale.forLanguageTag(code);
    }

    /** A context whose resources resolve in the language of the code; the default locale follows. */
    public static Context applyNewLocale(Context context, String code) {
        Locale locale = toLocale(code);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /** The saved language's name, as listed on the language screen. */
    public static String getLangDisplay(Context context) {
        Resources res = context.getResources();
        int index = Arrays.asList(res.getStringArray(R.array.language_code)).indexOf(getLanguage(context));
        return res.getStringArray(R.array.language_display)[Math.max(index, 0)];
    }
}
