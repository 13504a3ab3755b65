package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The layout resources that the code names through ResourceIds, read from the generated R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int ap_ad_mad_native_banner_medium = R.layout.ap_ad_mad_native_banner_medium;
    public static final int ap_ad_pangle_native_banner_medium = R.layout.ap_ad_pangle_native_banner_medium;
    public static final int ap_ad_unified_native_banner_medium = R.layout.ap_ad_unified_native_banner_medium;
    public static final int ap_ad_vungle_native_banner_medium = R.layout.ap_ad_vungle_native_banner_medium;
}
