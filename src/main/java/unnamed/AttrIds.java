package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The attr resources that the code names through AttrIds, read from the generated R.
 */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int actionBarSize = R.attr.actionBarSize;
}
