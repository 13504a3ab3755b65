/* Stand-in for the Google User Messaging Platform SDK (user-messaging-platform, not served by Maven
 * Central), under the names this project gives it in package unnamed: a plain placeholder written
 * from the callers, not the SDK. */
package unnamed;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, DismissListener listener);

    interface DismissListener {
        /** formError is null when the form was shown and closed. */
        void onDismissed(FormError formError);
    }
}
