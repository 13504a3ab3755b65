/*
 * Exposes array resource ids from the generated R: air-quality names, per-pollutant value arrays,
 * and the auto-refresh choice names and values.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The array resources that the code names through ArrayIds, read from the generated R.
 */
public final class ArrayIds {
    private ArrayIds() {
    }

    /**
     * Each constant is an int id; callers read the arrays through the app's Resources.
     */
    public static final int air_quality_name = R.array.air_quality_name;
    public static final int auto_refresh_name = R.array.auto_refresh_name;
    public static final int auto_refresh_value = R.array.auto_refresh_value;
    public static final int co_value = R.array.co_value;
    public static final int no2_value = R.array.no2_value;
    public static final int o3_value = R.array.o3_value;
    public static final int pm10_value = R.array.pm10_value;
    public static final int pm25_value = R.array.pm25_value;
    public static final int so2_value = R.array.so2_value;
}
