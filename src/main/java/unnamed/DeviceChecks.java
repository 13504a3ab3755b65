package unnamed;

import android.os.Build;

import com.live.weather.local.weatherforecast.services.SystemUtils;

import java.util.Locale;

/**
 * Devices where a widget pin request is sent but commonly never shown, so the caller shows the
 * manual-adding tips as well.
 */
public abstract class DeviceChecks {

    /** The OEM systems SystemUtils.isOemManufacturer names. */
    public static boolean isRestrictedRom() {
        return SystemUtils.isOemManufacturer();
    }

    /** Brands that ship their own launcher under another maker's name. */
    public static boolean isRestrictedLauncher() {
        try {
            return Build.BRAND.toLowerCase(Locale.ROOT).matches(".*(redmi|poco|honor|oppo|vivo|infinix).*");
        } catch (Throwable ex) {
            return false;
        }
    }
}
