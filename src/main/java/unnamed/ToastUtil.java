/*
 * Every method ends in one of the two show overloads, which make a LENGTH_SHORT toast; the other
 * names only forward to them. Toast.makeText needs a thread with a Looper, normally the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with a text or a string resource.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }
}
