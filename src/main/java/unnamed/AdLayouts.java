package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The layout resources that the code names through AdLayouts, read from the generated R.
 */
public final class AdLayouts {
    private AdLayouts() {
    }

    public static final int ap_ad_vungle_native_banner = R.layout.ap_ad_vungle_native_banner;
    public static final int ap_ad_vungle_native_large = R.layout.ap_ad_vungle_native_large;
    public static final int ap_ad_vungle_native_large_horizontal = R.layout.ap_ad_vungle_native_large_horizontal;
}
