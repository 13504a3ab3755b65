package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app settings file that SettingsStore reads and writes.
 */
public abstract class PrefsProvider {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE);
    }
}
