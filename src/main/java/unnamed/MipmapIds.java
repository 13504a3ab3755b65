package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The mipmap resources that the code names through MipmapIds, read from the generated R.
 */
public final class MipmapIds {
    private MipmapIds() {
    }

    public static final int ic_launcher = R.mipmap.ic_launcher;
}
