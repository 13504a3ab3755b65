/*
 * Holds the string resource ids of the rating dialog's texts, copied from R so the code names them
 * through one class; the description ids run from 0 to 5.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

/**
 * The string resources that the code names through Strings, read from the generated R.
 */
public final class Strings {
    /**
     * The class holds only constants and is never instantiated.
     */
    private Strings() {
    }

    public static final int smd_feedback = R.string.smd_feedback;
    public static final int smd_rate = R.string.smd_rate;
    public static final int smd_rate_description_0 = R.string.smd_rate_description_0;
    public static final int smd_rate_description_1 = R.string.smd_rate_description_1;
    public static final int smd_rate_description_2 = R.string.smd_rate_description_2;
    public static final int smd_rate_description_3 = R.string.smd_rate_description_3;
    public static final int smd_rate_description_4 = R.string.smd_rate_description_4;
    public static final int smd_rate_description_5 = R.string.smd_rate_description_5;
    public static final int smd_rate_on_google_play = R.string.smd_rate_on_google_play;
}
