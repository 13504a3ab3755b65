package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The string resources that the code names through RefreshStrings, read from the generated R.
 */
public final class RefreshStrings {
    private RefreshStrings() {
    }

    public static final int srl_footer_refreshing = R.string.srl_footer_refreshing;
}
