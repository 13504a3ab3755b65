package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The id resources that the code names through AdViewIds, read from the generated R.
 */
public final class AdViewIds {
    private AdViewIds() {
    }

    public static final int vungle_ad_body = R.id.vungle_ad_body;
    public static final int vungle_ad_cta = R.id.vungle_ad_cta;
    public static final int vungle_ad_icon = R.id.vungle_ad_icon;
    public static final int vungle_ad_media = R.id.vungle_ad_media;
    public static final int vungle_ad_title = R.id.vungle_ad_title;
}
