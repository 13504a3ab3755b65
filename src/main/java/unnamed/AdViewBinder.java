package unnamed;

import android.view.View;
import android.widget.TextView;

/** Shows the parts of a native ad view that have content and hides the rest. */
public final class AdViewBinder {
    private AdViewBinder() {
    }

    /** The media view shows in the large style and is hidden in the medium one. */
    public static void bindMediaView(View mediaView, AdViewOptions options) {
        if (mediaView != null) {
            mediaView.setVisibility(options != null && options.isMediumStyle() ? View.GONE : View.VISIBLE);
        }
    }

    /** Text views without text are hidden; the other given views are shown. */
    public static void applyStyle(AdViewOptions options, View adView, View... views) {
        for (View view : views) {
            if (view == null) continue;
            boolean empty = view instanceof TextView && ((TextView) view).getText().length() == 0;
            view.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    public static void setCallToActionText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
