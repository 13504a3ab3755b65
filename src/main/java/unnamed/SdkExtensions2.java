/*
 * Returns the SDK extension version from android.os.ext.SdkExtensions, or 0 on devices below API
 * 30, where that class is unavailable.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensions2 {

    public static final SdkExtensions2 INSTANCE = new SdkExtensions2();

    private SdkExtensions2() {
    }

    public final int getExtensionVersion() {
        // This guard comes first, so the nested holder is only loaded, and SdkExtensions only
        // called, on API 30 or higher.
        if (Build.VERSION.SDK_INT >= 30) {
            return ExtensionVersionHolder.INSTANCE.readVersion();
        }
        return 0;
    }

    private static final class ExtensionVersionHolder {

        public static final ExtensionVersionHolder INSTANCE = new ExtensionVersionHolder();

        private ExtensionVersionHolder() {
        }

        public final int readVersion() {
            return SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
