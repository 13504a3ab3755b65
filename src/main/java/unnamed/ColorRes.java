package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The color resources that the code names through ColorRes, read from the generated R.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int mad_color_bg_ad_choices = R.color.mad_color_bg_ad_choices;
    public static final int mad_color_tint_ad_choices = R.color.mad_color_tint_ad_choices;
}
