package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The dimen resources that the code names through DimenIds, read from the generated R.
 */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int font_size_12sp = R.dimen.font_size_12sp;
}
