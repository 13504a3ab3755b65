package unnamed;

import com.android.smartratingdialog.RatingDialog;

/** Told when the rating dialog's rate or feedback action has run. */
public interface RatingDialogListener {
    void onEvent(RatingDialog dialog);
}
