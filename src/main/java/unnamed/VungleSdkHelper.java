package unnamed;

import com.vungle.ads.VungleAds;

/** Whether the Vungle (Liftoff) SDK has finished initialising. */
public final class VungleSdkHelper {
    private VungleSdkHelper() {
    }

    public static boolean isInitialized() {
        try {
            return VungleAds.isInitialized();
        } catch (Throwable ignore) {
            return false;
        }
    }
}
