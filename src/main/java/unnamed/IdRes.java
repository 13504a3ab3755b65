/*
 * Exposes 15 view id constants from the generated R. Each has the same name as its R field, and
 * all are prefixed mad_. InHouseAdLoader's in-house ad layouts refer to their child views through
 * these constants. The class is not meant to be instantiated.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The id resources that the code names through IdRes, read from the generated R.
 */
public final class IdRes {
    /**
     * The private constructor leaves only the static constants.
     */
    private IdRes() {
    }

    public static final int mad_ad_body = R.id.mad_ad_body;
    public static final int mad_ad_cta = R.id.mad_ad_cta;
    public static final int mad_ad_icon = R.id.mad_ad_icon;
    public static final int mad_ad_image = R.id.mad_ad_image;
    public static final int mad_ad_sponsored = R.id.mad_ad_sponsored;
    public static final int mad_ad_title = R.id.mad_ad_title;
    /**
     * mad_ad_title2 is a separate id from mad_ad_title, so a layout can hold both views.
     */
    public static final int mad_ad_title2 = R.id.mad_ad_title2;
    public static final int mad_back = R.id.mad_back;
    public static final int mad_child_player_view = R.id.mad_child_player_view;
    public static final int mad_get_app = R.id.mad_get_app;
    public static final int mad_media_view = R.id.mad_media_view;
    public static final int mad_player_view = R.id.mad_player_view;
    public static final int mad_skip_ad = R.id.mad_skip_ad;
    public static final int mad_volume_off = R.id.mad_volume_off;
    public static final int mad_volume_up = R.id.mad_volume_up;
}
