package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts per ad unit and per day the clicks, impressions and rewards, so the daily limits of
 * AdConfig can be applied. The get* / increment* calls give the count including the new event;
 * set* / save* store it.
 */
public final class RewardCounter {
    private static final RewardCounter INSTANCE = new RewardCounter();
    private static final String NAME = "ap_ads_counter";

    public static RewardCounter getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String key(String kind, String unitId) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + kind + "_" + unitId;
    }

    private static int read(Context context, String kind, String unitId) {
        return prefs(context).getInt(key(kind, unitId), 0);
    }

    private static void write(Context context, String kind, String unitId, int value) {
        prefs(context).edit().putInt(key(kind, unitId), value).apply();
    }

    public AdTrackInfo getTrackInfo(Context context, String unitId) {
        AdTrackInfo info = new AdTrackInfo();
        // A rewarded unit's rewards count as its clicks, which its daily reward limit reads.
        info.clicks.count = read(context, "click", unitId) + read(context, "reward", unitId);
        info.impressions.count = read(context, "imp", unitId);
        return info;
    }

    public int getClicks(Context context, String unitId) {
        return read(context, "click", unitId) + 1;
    }

    public void setClicks(Context context, String unitId, int value) {
        write(context, "click", unitId, value);
    }

    public int getImpressions(Context context, String unitId) {
        return read(context, "imp", unitId) + 1;
    }

    public void setImpressions(Context context, String unitId, int value) {
        write(context, "imp", unitId, value);
    }

    public int incrementCount(Context context, String unitId) {
        return read(context, "reward", unitId) + 1;
    }

    public void saveCount(Context context, String unitId, int value) {
        write(context, "reward", unitId, value);
    }
}
