/*
 * Stand-in helper shared by the ad SDK stand-ins in stubs/ (Google Mobile Ads, Vungle, Pangle,
 * User Messaging Platform). It is no SDK: it posts their callbacks to the main Looper and draws
 * the plain placeholder ads they show.
 */
package stubs.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Placeholder {
    public static final String HEADLINE = "Sample ad";
    public static final String BODY = "A placeholder ad from the SDK stand-in.";
    public static final String CALL_TO_ACTION = "Open";
    public static final String CLOSE = "Close";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    /** Runs the callback later on the main Looper, as the SDKs deliver their results. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** A null, empty or blank unit id: every SDK stand-in fails such a load. */
    public static boolean isMissing(String unitId) {
        return unitId == null || unitId.trim().isEmpty();
    }

    /** The plain icon of the placeholder native ads. */
    public static Drawable icon() {
        return new ColorDrawable(Color.rgb(0x1e, 0x88, 0xe5));
    }

    /** A plain ad box of the given size in dp: a label on a solid colour; a tap runs onClick. */
    public static TextView box(Context context, String label, int widthDp, int heightDp, Runnable onClick) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        view.setMinWidth((int) (widthDp * density));
        view.setMinHeight((int) (heightDp * density));
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /**
     * Shows a full-screen placeholder ad in a dialog over the activity. A tap on the ad runs
     * clicked; the Close button runs completed (may be null) and closes it; back closes it too.
     * Closing runs closed.
     */
    public static Dialog showFullScreen(Activity activity, String label, Runnable shown, Runnable clicked,
                                        Runnable completed, Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        Button close = new Button(activity);
        close.setText(CLOSE);
        close.setContentDescription(CLOSE);
        close.setOnClickListener(v -> {
            if (completed != null) {
                completed.run();
            }
            dialog.dismiss();
        });
        root.addView(close, new LinearLayout.LayoutParams(-2, -2));
        root.addView(box(activity, label, 0, 0, clicked), new LinearLayout.LayoutParams(-1, 0, 1f));
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        post(shown);
        return dialog;
    }
}
