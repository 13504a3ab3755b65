package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** The Parcelable extra under key, read with the typed call from API 33. */
    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> T getParcelable(Intent intent, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return intent.getParcelableExtra(key, clazz);
        }
        return clazz.cast(intent.getParcelableExtra(key));
    }
}
