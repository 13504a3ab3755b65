package unnamed;

import android.app.Activity;

/** The ad display of a plain ad screen. */
public class AdDisplayImpl extends BaseAdDisplay {
    public AdDisplayImpl(Activity activity) {
        super(activity);
    }
}
