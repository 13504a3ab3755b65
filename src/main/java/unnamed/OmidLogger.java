/*
 * Static helpers that write to Android's log under the tag "OMIDLIB".
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public abstract class OmidLogger {
    public static void logInfo(String message) {
        if (OmidSettings.debugEnabled && !TextUtils.isEmpty(message)) {
            Log.i("OMIDLIB", message);
        }
    }

    public static void logError(String message, Exception e) {
        // && binds tighter than ||, so a call with a non-null exception is logged even when
        // debugging is off or the message is empty.
        if (OmidSettings.debugEnabled && !TextUtils.isEmpty(message) || e != null) {
            Log.e("OMIDLIB", message, e);
        }
    }
}
