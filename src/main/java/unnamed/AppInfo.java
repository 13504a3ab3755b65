/*
 * Reads facts about the installed app (version code, enabled flag, layout direction) and opens the
 * store page or a feedback e-mail through one helper that tolerates a missing handler.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/** Facts about the installed app, and the store and feedback screens the rating dialog opens. */
public final class AppInfo {
    private AppInfo() {
    }

    /**
     * Uses the long version code from API 28 on and the int field before that; any failure, such
     * as an unknown package, returns def.
     */
    public static long getVersionCode(Context context, long def) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Throwable ignore) {
            return def;
        }
    }

    public static boolean isEnabled(Context context) {
        // A null context counts as not enabled.
        return context != null && context.getApplicationInfo().enabled;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Opens the app's store page (AP_STORE_URL). */
    public static void openStore(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringResources.AP_STORE_URL))));
    }

    /** Opens an e-mail to the feedback address about the given package. */
    public static void sendFeedback(Context context, String packageName, String email) {
        // An empty email falls back to the AP_FEEDBACK string and an empty packageName to this
        // app's own; the subject then reads, for example, Feedback: pkg (42), with 0 when the
        // version can't be read.
        String to = TextUtils.isEmpty(email) ? context.getString(StringResources.AP_FEEDBACK) : email;
        String pkg = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + pkg + " (" + getVersionCode(context, 0) + ")");
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; when
            // no app handles the intent, the call does nothing.
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }
}
