package androidx.appcompat.app;

import android.content.Context;

import unnamed.AdjustSdkManager;
import unnamed.FacebookSdkManager;

/**
 * Base application which initializes the ad, Adjust and Facebook SDKs.
 */
public class AdApplication extends k {

    /**
     * The Adjust auto on/off setting is applied only after all the calls above have run.
     */
    static void initAdSdks(Context context) {
        d.o(context);
        d.c(context);
        d.p(context);
        d.f(context);
        d.g(context);
        d.d(context);
        AdjustSdkManager.setAutoOnOffAdjustSdk();
    }

    @Override
    public void onCreate() {
        // The base application setup runs before the Adjust and Facebook managers are created.
        super.onCreate();
        d.e(this);
        AdjustSdkManager.onCreateAdjustSdk(this);
        FacebookSdkManager.onCreateFacebookSdk(this);
    }
}
