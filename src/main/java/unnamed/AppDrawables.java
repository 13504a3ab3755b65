package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The drawable resources that the code names through AppDrawables, read from the generated R.
 */
public final class AppDrawables {
    private AppDrawables() {
    }

    public static final int background_btn_sub = R.drawable.background_btn_sub;
    public static final int background_btn_sub_unselect = R.drawable.background_btn_sub_unselect;
    public static final int circle_background_unselected = R.drawable.circle_background_unselected;
    public static final int ic_check_iap_18dp = R.drawable.ic_check_iap_18dp;
}
