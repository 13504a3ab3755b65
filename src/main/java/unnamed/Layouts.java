/*
 * Copies from the generated R the layout ids of the exit-ad dialogs, of the native ad views shown
 * inside them and of the app-rating dialog into constants of this class.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The layout resources that the code names through Layouts, read from the generated R.
 */
public final class Layouts {
    /**
     * The private constructor leaves only the static constants in use.
     */
    private Layouts() {
    }

    /**
     * The two bottom-sheet variants and the plain dialog are the containers of the exit ad.
     */
    public static final int ap_exit_ad_bottom_sheet_dialog = R.layout.ap_exit_ad_bottom_sheet_dialog;
    public static final int ap_exit_ad_bottom_sheet_dialog2 = R.layout.ap_exit_ad_bottom_sheet_dialog2;
    public static final int ap_exit_ad_dialog = R.layout.ap_exit_ad_dialog;
    /**
     * The native layouts come in large and medium pairs, one pair for each ad source: in-house,
     * Pangle, unified and Vungle.
     */
    public static final int ap_exit_ad_mad_native_large = R.layout.ap_exit_ad_mad_native_large;
    public static final int ap_exit_ad_mad_native_medium = R.layout.ap_exit_ad_mad_native_medium;
    public static final int ap_exit_ad_pangle_native_large = R.layout.ap_exit_ad_pangle_native_large;
    public static final int ap_exit_ad_pangle_native_medium = R.layout.ap_exit_ad_pangle_native_medium;
    public static final int ap_exit_ad_unified_large = R.layout.ap_exit_ad_unified_large;
    public static final int ap_exit_ad_unified_medium = R.layout.ap_exit_ad_unified_medium;
    public static final int ap_exit_ad_vungle_native_large = R.layout.ap_exit_ad_vungle_native_large;
    public static final int ap_exit_ad_vungle_native_medium = R.layout.ap_exit_ad_vungle_native_medium;
    public static final int smd_dialog_app_rating = R.layout.smd_dialog_app_rating;
}
