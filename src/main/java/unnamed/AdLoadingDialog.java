/*
 * Shows a non-cancelable dialog with a centred progress bar while an ad loads, and reports exactly
 * once when it goes away. onStart arms the timeout, which dismisses the dialog. Dismissal and
 * destruction both go through finish, which cancels the timer and calls the callback only the
 * first time. The class itself never changes loadState, so the loader must set it before
 * dismissing.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A spinner shown while an ad loads. It closes when the loader dismisses it or when the timeout
 * runs out; either way the callback gets the dialog, whose loadState is 1 (loaded), 0 (failed) or
 * -1 (timed out).
 */
public class AdLoadingDialog extends DialogFragment {
    public interface Callback {
        void onFinished(@Nullable AdLoadingDialog dialog);
    }

    /**
     * It stays -1, read as timed out, unless the loader sets 1 or 0 before dismissing.
     */
    public int loadState = -1;
    private Callback callback;
    /**
     * A timeout of zero or less arms no timer, so the dialog waits for an explicit dismiss.
     */
    private long timeout;
    private boolean finished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Firing the timer dismisses the dialog, which leads through onDismiss to finish with
     * loadState unchanged.
     */
    private final Runnable timeoutRunnable = this::dismissAllowingStateLoss;

    public static AdLoadingDialog newInstance() {
        return new AdLoadingDialog();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTimeout(long millis) {
        this.timeout = millis;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close it, so it ends only by dismiss or timeout.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (timeout > 0) {
            // Removing before reposting keeps a single pending timer when onStart runs again, and
            // restarts the full timeout.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeout);
        }
    }

    @Override
    public void dismiss() {
        // Dismissing after onSaveInstanceState would otherwise throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This covers destruction without onDismiss. The finished flag stops a second callback
        // when both run.
        finish();
    }

    private void finish() {
        handler.removeCallbacks(timeoutRunnable);
        if (!finished) {
            finished = true;
            // With no callback nothing is reported, but the dialog still counts as finished.
            if (callback != null) callback.onFinished(this);
        }
    }
}
