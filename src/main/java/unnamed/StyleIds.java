package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The style resources that the code names through StyleIds, read from the generated R.
 */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int CustomThemeDialog = R.style.CustomThemeDialog;
}
