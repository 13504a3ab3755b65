/*
 * Stores a rating count in the private "smart_app_rating" preferences under a per-version key and
 * a shared key, and uses that count to decide at random whether to ask for a rating.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class AppRatingHelper {

    public static int getRatingCount(Context context) {
        int rating = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences("smart_app_rating", Context.MODE_PRIVATE);
            // The current version's key is read first; any exception leaves the result at 0.
            rating = sp.getInt("app_rating_v" + AppInfo.getVersionCode(context, 0L), 0);
            if (rating <= 0) rating = sp.getInt("app_rating", 0); // 以前的兼容
        } catch (Throwable ignored) {
        }
        return rating;
    }

    public static boolean shouldRequestRating(Context context, boolean random) {
        boolean should = false;
        if (random) {
            Random random2 = new Random();
            int rating = getRatingCount(context);
            // With random false the result is false. A count of 4 or more stops it, 1 to 3 passes
            // for 25 of the 100 values of nextInt(100), and 0 passes for 50 of them.
            if (rating >= 4) return false;
            if (rating > 0) {
                if (random2.nextInt(100) % 4 == 0) should = true;
            } else if (random2.nextInt(100) % 2 == 0) should = true;
        }
        return should;
    }

    public static void saveRating(Context context, long versionCode, int rating) {
        try {
            // Nothing is written unless AppInfo.isEnabled is true, and errors are swallowed.
            if (AppInfo.isEnabled(context)) {
                context.getSharedPreferences("smart_app_rating", Context.MODE_PRIVATE).edit()
                        .putInt("app_rating_v" + versionCode, rating)
                        .putInt("app_rating", rating).apply();
            }
        } catch (Throwable ignore) {
        }
    }
}
