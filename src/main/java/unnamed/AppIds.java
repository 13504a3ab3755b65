package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The id resources that the code names through AppIds, read from the generated R.
 */
public final class AppIds {
    private AppIds() {
    }

    public static final int btnLifeTime = R.id.btnLifeTime;
    public static final int btnSubMonth = R.id.btnSubMonth;
    public static final int btnSubYear = R.id.btnSubYear;
    public static final int imgCancel = R.id.imgCancel;
}
