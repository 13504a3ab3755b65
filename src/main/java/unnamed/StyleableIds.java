/*
 * Holds the attribute arrays and attribute indexes of two custom views, copied from R. Each int
 * field is a position within the int[] array declared above it, and it is used with the TypedArray
 * that obtainStyledAttributes returns for that array.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The styleable resources that the code names through StyleableIds, read from the generated R.
 */
public final class StyleableIds {
    private StyleableIds() {
    }

    /**
     * Pass this array when reading a SunRiseView's attributes; the six SunRiseView_ ints below
     * index into it.
     */
    public static final int[] SunRiseView = R.styleable.SunRiseView;
    public static final int SunRiseView_sun_circle_bg_color = R.styleable.SunRiseView_sun_circle_bg_color;
    public static final int SunRiseView_sun_circle_color = R.styleable.SunRiseView_sun_circle_color;
    public static final int SunRiseView_sun_font_color = R.styleable.SunRiseView_sun_font_color;
    public static final int SunRiseView_sun_font_size = R.styleable.SunRiseView_sun_font_size;
    public static final int SunRiseView_sun_line_beyond_size = R.styleable.SunRiseView_sun_line_beyond_size;
    public static final int SunRiseView_sun_progress_width = R.styleable.SunRiseView_sun_progress_width;
    public static final int[] ToggleButtonView = R.styleable.ToggleButtonView;
    public static final int ToggleButtonView_toggle_radius = R.styleable.ToggleButtonView_toggle_radius;
    public static final int ToggleButtonView_toggle_thumb_color = R.styleable.ToggleButtonView_toggle_thumb_color;
}
