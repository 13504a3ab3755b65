package unnamed;

import android.app.Activity;

/** The ad display of the app's screens (CleverAdActivity and below). */
public class CleverAdDisplay extends AdDisplayImpl {
    public CleverAdDisplay(Activity activity) {
        super(activity);
    }
}
