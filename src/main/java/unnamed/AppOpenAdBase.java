package unnamed;

import android.app.Activity;

/** Base of the Pangle app-open ad bridge; newInstance is null when the bridge is not in the build. */
public abstract class AppOpenAdBase {
    public static AppOpenAdBase newInstance() {
        return BridgeLoader.create("com.android.ads.bridge.pangle.format.PangleAppOpenAd");
    }

    public abstract void loadAd(android.content.Context context, AdLoadListener listener);

    public abstract boolean isLoaded();

    public abstract void show(Activity activity, AdEventListener listener);
}
