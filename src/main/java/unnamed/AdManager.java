package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * A full-screen ad manager (rewarded video). The activity drives it through the on* and *Ad
 * forms, which hand on to the manager's own methods.
 */
public interface AdManager {
    void load(Context context, AdLoadListener listener);

    void show(Activity activity, ShowOptions options);

    boolean isAdLoaded();

    void clear();

    void destroy();

    void pause();

    void restore(Bundle bundle);

    void onSaveInstanceState(Bundle outState);

    default void loadAd(Context context, AdLoadListener listener) {
        load(context, listener);
    }

    default void showAd(Activity activity, ShowOptions options) {
        show(activity, options);
    }

    default void onPause() {
        pause();
    }

    default void onResume() {
    }

    default void onRestoreInstanceState(Bundle bundle) {
        restore(bundle);
    }

    default void onDestroy() {
        destroy();
    }
}
