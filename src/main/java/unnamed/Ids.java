/*
 * Exposes 15 view id constants from the generated R, each named after its R field. Three are
 * prefixed ap_ad_, and there is a shimmer media view. Eleven are prefixed smd_, including five
 * numbered star ids.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The id resources that the code names through Ids, read from the generated R.
 */
public final class Ids {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Ids() {
    }

    public static final int ap_ad_dismiss = R.id.ap_ad_dismiss;
    public static final int ap_ad_exit = R.id.ap_ad_exit;
    public static final int ap_ad_layout = R.id.ap_ad_layout;
    public static final int shimmer_media_view = R.id.shimmer_media_view;
    public static final int smd_arrow = R.id.smd_arrow;
    public static final int smd_btn_close = R.id.smd_btn_close;
    public static final int smd_btn_exit = R.id.smd_btn_exit;
    public static final int smd_btn_rate = R.id.smd_btn_rate;
    public static final int smd_desc = R.id.smd_desc;
    public static final int smd_img_status = R.id.smd_img_status;
    public static final int smd_plus_star = R.id.smd_plus_star;
    /**
     * The five star ids are numbered 1 to 5 so callers can step through them in order.
     */
    public static final int smd_star_1 = R.id.smd_star_1;
    public static final int smd_star_2 = R.id.smd_star_2;
    public static final int smd_star_3 = R.id.smd_star_3;
    public static final int smd_star_4 = R.id.smd_star_4;
    public static final int smd_star_5 = R.id.smd_star_5;
}
