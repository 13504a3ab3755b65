/*
 * Exposes the string resource ids for the app update prompt and the in-app purchase screens under
 * fixed names, copied from the generated R.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The string resources that the code names through AppStrings, read from the generated R.
 */
public final class AppStrings {
    private AppStrings() {
    }

    /**
     * Each value is only an int id; the caller resolves the text, for example with
     * Context.getString.
     */
    public static final int ap_label_app_update_apply = R.string.ap_label_app_update_apply;
    public static final int ap_label_app_update_later = R.string.ap_label_app_update_later;
    public static final int ap_label_app_update_msg = R.string.ap_label_app_update_msg;
    public static final int ap_label_app_update_title = R.string.ap_label_app_update_title;
    public static final int iap_message_pending_purchase = R.string.iap_message_pending_purchase;
    public static final int iap_sub_month = R.string.iap_sub_month;
    public static final int iap_sub_yearly = R.string.iap_sub_yearly;
    public static final int iap_title_pending_purchase = R.string.iap_title_pending_purchase;
    public static final int str_sub_info = R.string.str_sub_info;
}
