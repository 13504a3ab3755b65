package unnamed;

import android.app.Activity;

/** Base of the Liftoff app-open ad bridge; newInstance is null when the bridge is not in the build. */
public abstract class OpenAdBase {
    public static OpenAdBase newInstance() {
        return BridgeLoader.create("com.android.ads.bridge.liftoff.format.LiftOffOpenAd");
    }

    public abstract void loadAd(android.content.Context context, AdLoadListener listener);

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, AdEventListener listener);
}
