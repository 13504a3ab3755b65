package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The style resources that the code names through AppStyles, read from the generated R.
 */
public final class AppStyles {
    private AppStyles() {
    }

    public static final int CustomAlertDialogTheme = R.style.CustomAlertDialogTheme;
}
