/*
 * Exposes 18 drawable resource ids from the generated R as constants. They are six star images
 * (one to five stars and a normal one), each in three forms: plain, _v2 and _v3. Callers refer to
 * the images through these constants rather than through R directly.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The drawable resources that the code names through Drawables, read from the generated R.
 */
public final class Drawables {
    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private Drawables() {
    }

    /**
     * The plain, _v2 and _v3 forms of each star image sit next to each other, and the groups are
     * sorted by name rather than by star count.
     */
    public static final int smd_five_star = R.drawable.smd_five_star;
    public static final int smd_five_star_v2 = R.drawable.smd_five_star_v2;
    public static final int smd_five_star_v3 = R.drawable.smd_five_star_v3;
    public static final int smd_four_star = R.drawable.smd_four_star;
    public static final int smd_four_star_v2 = R.drawable.smd_four_star_v2;
    public static final int smd_four_star_v3 = R.drawable.smd_four_star_v3;
    public static final int smd_normal_star = R.drawable.smd_normal_star;
    public static final int smd_normal_star_v2 = R.drawable.smd_normal_star_v2;
    public static final int smd_normal_star_v3 = R.drawable.smd_normal_star_v3;
    public static final int smd_one_star = R.drawable.smd_one_star;
    public static final int smd_one_star_v2 = R.drawable.smd_one_star_v2;
    public static final int smd_one_star_v3 = R.drawable.smd_one_star_v3;
    public static final int smd_three_star = R.drawable.smd_three_star;
    public static final int smd_three_star_v2 = R.drawable.smd_three_star_v2;
    public static final int smd_three_star_v3 = R.drawable.smd_three_star_v3;
    public static final int smd_two_star = R.drawable.smd_two_star;
    public static final int smd_two_star_v2 = R.drawable.smd_two_star_v2;
    public static final int smd_two_star_v3 = R.drawable.smd_two_star_v3;
}
