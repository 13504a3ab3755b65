package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The id resources that the code names through MaterialIds, read from the generated R.
 */
public final class MaterialIds {
    private MaterialIds() {
    }

    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
}
