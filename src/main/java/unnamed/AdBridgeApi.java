/*
 * Holds one process-wide ad bridge, built once at class load by reflectively calling FanAdBridge's
 * no-argument constructor. Callers must null-check AdBridge, because any failure during that
 * construction leaves it null.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.ads.bridge.facebook.FanAdBridge;

public abstract class AdBridgeApi {

    private static final String CLASS_NAME ="com.android.ads.bridge.facebook.FanAdBridge";
    @Nullable
    public static final AdBridgeApi AdBridge;

    static {
        AdBridge = createAdBridge();
    }
    private static AdBridgeApi createAdBridge(){
        synchronized (AdBridgeApi.class){
            try {
                return (AdBridgeApi) FanAdBridge.class.getDeclaredConstructor().newInstance();
            } catch (Throwable ignore){
                // Every Throwable is swallowed here, so class initialization itself never fails.
                return null;
            }
        }
    }
    public abstract boolean isFacebookAdapter(String adNetwork);
    public abstract boolean hasAdView(View view);
    public abstract void adDestroy(Object ad);
    public abstract CharSequence getSocialContext(Bundle source);
}
