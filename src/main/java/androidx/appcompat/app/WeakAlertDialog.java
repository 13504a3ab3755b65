/*
 * Closes dialogs without throwing, and builds alert dialogs as this subclass. The Builder keeps
 * the theme it was given, and create() reads the parameters that AlertDialog.Builder stores in its
 * field "P" (by reflection) and applies them to a new WeakAlertDialog. The setView and
 * setCancelable overrides return this Builder type, so a chain of calls still ends in this
 * create().
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.reflect.Field;

/**
 * The app's alert dialog. dismiss(dialog) closes any dialog safely: a dialog that is not showing
 * or whose window is gone is left alone.
 */
public class WeakAlertDialog extends AlertDialog {

    protected WeakAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static void dismiss(DialogInterface dialog) {
        if (dialog != null) {
            try {
                // A DialogInterface that is not a Dialog has no showing state to check, so it is
                // always dismissed; a Dialog is dismissed only while showing. Any Throwable from
                // the dismiss is swallowed.
                if (!(dialog instanceof android.app.Dialog) || ((android.app.Dialog) dialog).isShowing()) {
                    dialog.dismiss();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public static class Builder extends AlertDialog.Builder {
        /**
         * Kept because create() must pass the same theme to the new dialog as the base builder was
         * given.
         */
        private final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
            this.theme = theme;
        }

        @Override
        public Builder setView(View view) {
            super.setView(view);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        /** Builds the dialog as AlertDialog.Builder does, as a WeakAlertDialog. */
        @Override
        public WeakAlertDialog create() {
            AlertController.AlertParams params = params();
            WeakAlertDialog dialog = new WeakAlertDialog(params.mContext, theme);
            params.apply(dialog.mAlert);
            dialog.setCancelable(params.mCancelable);
            // Cancelable dialogs also close on a touch outside; a non-cancelable dialog keeps the
            // default.
            if (params.mCancelable) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(params.mOnCancelListener);
            dialog.setOnDismissListener(params.mOnDismissListener);
            // The key listener is set only when one was given.
            if (params.mOnKeyListener != null) dialog.setOnKeyListener(params.mOnKeyListener);
            return dialog;
        }

        private AlertController.AlertParams params() {
            try {
                // If the field "P" cannot be read, the reflective failure is wrapped in an
                // IllegalStateException, so create() throws instead of returning a half-built
                // dialog.
                Field field = AlertDialog.Builder.class.getDeclaredField("P");
                field.setAccessible(true);
                return (AlertController.AlertParams) field.get(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
