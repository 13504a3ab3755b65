/*
 * Copies the layout ids of the in-house ad views (banner, native, interstitial, media and
 * ad-choice views) from the generated R into constants of this class.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The layout resources that the code names through LayoutRes, read from the generated R.
 */
public final class LayoutRes {
    /**
     * The private constructor leaves only the static constants in use.
     */
    private LayoutRes() {
    }

    public static final int mad_dialog_adchoice_view = R.layout.mad_dialog_adchoice_view;
    public static final int mad_layout_banner = R.layout.mad_layout_banner;
    public static final int mad_layout_interstitial = R.layout.mad_layout_interstitial;
    public static final int mad_layout_interstitial2 = R.layout.mad_layout_interstitial2;
    public static final int mad_layout_native = R.layout.mad_layout_native;
    public static final int mad_layout_native_banner = R.layout.mad_layout_native_banner;
    public static final int mad_layout_simple_interstitial = R.layout.mad_layout_simple_interstitial;
    public static final int mad_media_view = R.layout.mad_media_view;
}
