/*
 * Holds named int ids as public static fields that other code reads, grouped by name prefix into
 * ap_, mad_ and aqi_ sets plus general app colours. The class has no methods, so everything here
 * is a lookup by field name.
 */
package unnamed;

/**
 * The class is abstract and declares no constructor or instance members, so it is used only
 * through its static fields. None of the fields is final, so any code can reassign one and every
 * later reader then sees the new value.
 */
public abstract class ColorIds {
    /**
     * As initialised, no two fields in this class share a value, so each name resolves to a
     * distinct id.
     */
    public static int ap_color_transparent = 2131099703;
    public static int ap_color_black = 2131099684;
    public static int ap_color_white = 2131099704;
    public static int ap_color_title = 2131099701;
    public static int ap_color_background = 2131099678;
    public static int ap_color_sponsored = 2131099696;
    public static int ap_color_short_description = 2131099694;
    public static int ap_color_cta = 2131099686;
    public static int ap_color_price = 2131099690;
    public static int ap_color_store = 2131099698;
    public static int ap_color_long_description = 2131099688;
    public static int ap_color_attr = 2131099677;
    public static int ap_color_btn_dismiss = 2131099685;
    public static int ap_color_bg_dialog = 2131099683;
    /**
     * Most _dark fields pair with a base field of the same name, for example ap_color_title and
     * ap_color_title_dark. ap_color_cta pairs with ap_color_cta_adm rather than a _dark field.
     */
    public static int ap_color_title_dark = 2131099702;
    public static int ap_color_sponsored_dark = 2131099697;
    public static int ap_color_short_description_dark = 2131099695;
    public static int ap_color_cta_adm = 2131099687;
    public static int ap_color_price_dark = 2131099691;
    public static int ap_color_store_dark = 2131099699;
    public static int ap_color_long_description_dark = 2131099689;
    /**
     * The background has three forms: plain, _adm and _adm_dark.
     */
    public static int ap_color_background_adm = 2131099679;
    public static int ap_color_background_adm_dark = 2131099680;
    /**
     * The shimmer entries come as a dark and light pair with no base form.
     */
    public static int ap_color_shimmer_dark = 2131099692;
    public static int ap_color_shimmer_light = 2131099693;
    /**
     * The mad_ set repeats most ap_ names without _dark variants, and adds mad_white.
     */
    public static int mad_color_background = 2131100246;
    public static int mad_color_attr = 2131100245;
    public static int mad_color_title = 2131100255;
    public static int mad_color_sponsored = 2131100252;
    public static int mad_color_short_description = 2131100251;
    public static int mad_color_cta = 2131100248;
    public static int mad_color_price = 2131100250;
    public static int mad_color_store = 2131100253;
    public static int mad_color_long_description = 2131100249;
    public static int mad_white = 2131100256;
    /**
     * The values rise by one from aqi_color1 (2131099706) to aqi_color6 (2131099711). Nothing here
     * depends on that ordering, so reference each entry by name.
     */
    public static int aqi_color1 = 2131099706;
    public static int aqi_color2 = 2131099707;
    public static int aqi_color3 = 2131099708;
    public static int aqi_color4 = 2131099709;
    public static int aqi_color5 = 2131099710;
    public static int aqi_color6 = 2131099711;
    public static int ap_language_background = 2131099705;
    public static int color_primary = 2131099738;
    public static int color_primary_dark = 2131099739;
    public static int color_accent = 2131099737;
    public static int window_background = 2131100596;
    public static int divider = 2131099793;
    public static int text_color_alpha = 2131100566;
    public static int gray = 2131099806;
    public static int black = 2131099716;
    public static int white = 2131100589;
    /**
     * Names ending in _selector are grouped with the plain colours even though they name
     * selectors.
     */
    public static int tab_text_color_selector = 2131100564;
    public static int widget_color_black = 2131100594;
    public static int widget_divider_light = 2131100595;
    public static int tab_text_highlight_color_selector = 2131100565;
    public static int toggle_button_color_selector = 2131100570;
    public static int tint_color = 2131100567;
    public static int today_color = 2131100568;
    public static int today_color_alpha = 2131100569;
    /**
     * The white opacity steps are declared out of order (80, 40, 60, 20), so read them by name,
     * not by position.
     */
    public static int white_80 = 2131100593;
    public static int white_40 = 2131100591;
    public static int white_60 = 2131100592;
    public static int white_20 = 2131100590;
    public static int chart_line_high_temperature_color = 2131099735;
    public static int chart_line_low_temperature_color = 2131099736;
    public static int language_text_color_selector = 2131099809;
    public static int red = 2131100547;
    public static int notification_color_temperature_dark = 2131100535;
    /**
     * transparent is a separate entry from ap_color_transparent and holds a different value.
     */
    public static int transparent = 2131100573;
}
