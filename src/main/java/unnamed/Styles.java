package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The style resources that the code names through Styles, read from the generated R.
 */
public final class Styles {
    private Styles() {
    }

    public static final int AppAdBottomSheetDialog = R.style.AppAdBottomSheetDialog;
    public static final int AppAdDialog = R.style.AppAdDialog;
}
