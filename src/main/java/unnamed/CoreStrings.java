package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The string resources that the code names through CoreStrings, read from the generated R.
 */
public final class CoreStrings {
    private CoreStrings() {
    }

    public static final int dialog_button_exit = R.string.dialog_button_exit;
    public static final int dialog_button_ok = R.string.dialog_button_ok;
    public static final int iap_billing_error = R.string.iap_billing_error;
    public static final int iap_sub_btn_life_time = R.string.iap_sub_btn_life_time;
}
