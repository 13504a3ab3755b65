package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The styleable resources that the code names through StyleableRes, read from the generated R.
 */
public final class StyleableRes {
    private StyleableRes() {
    }

    public static final int[] MediaView = R.styleable.MediaView;
    public static final int MediaView_ad_media_view_layout_id = R.styleable.MediaView_ad_media_view_layout_id;
}
