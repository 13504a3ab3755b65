package unnamed;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/** Whether the Pangle SDK has finished initialising. */
public final class PangleSdkHelper {
    private PangleSdkHelper() {
    }

    public static boolean isInitialized() {
        try {
            return PAGSdk.isInitSuccess();
        } catch (Throwable ignore) {
            return false;
        }
    }
}
