/*
 * Declares the calls that display classes make on the interstitial manager: load, preload and
 * configure it, check whether an ad or an in-house ad is ready, test the show interval, show with
 * or without that test, and follow the host's lifecycle from onCreate through destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

/** The interstitial manager as the display classes drive it. */
public interface InterstitialAdController {
    void loadAd(Context context, AdLoadListener listener);

    void preload(Context context);

    void configure(Context context, List networks);

    boolean isAdLoaded();

    boolean isMadLoaded();

    boolean isIntervalElapsed(int offsetMillis);

    void showAd(Activity activity, AdEventListener listener, int offsetMillis, List networks);

    void showAdNow(Activity activity, AdEventListener listener, List networks);

    void showAdIfReady(Activity activity, AdEventListener listener, boolean load, List networks);

    void setAutoReload(boolean value);

    void onCreate(Bundle arguments);

    void onSaveInstanceState(Bundle outState);

    void pause();

    void resume();

    void destroy();
}
