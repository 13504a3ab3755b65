package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The drawable resources that the code names through DrawableRes, read from the generated R.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int mad_ic_info_outline_black_24dp = R.drawable.mad_ic_info_outline_black_24dp;
}
