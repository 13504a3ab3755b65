package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.mad.model.NativeMAdDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the in-house ad list for AdRecyclerView off the main thread and hands it back on the main
 * thread with the key it was asked with. A failed fetch hands back an empty list.
 */
public class AdLoader {

    public interface AdLoadCallback {
        void onAdsLoaded(ArrayList ads, String adsKey);
    }

    public void load(Context context, final AdLoadCallback callback) {
        final Context appContext = context.getApplicationContext();
        final String key = MadConfig.getNativeAdKey(appContext);
        final Handler handler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<NativeMAdDetails> list = new AdListFetcher(appContext, MadConfig.getNativeServerUrl()).fetch(key);
            final ArrayList ads = list != null ? new ArrayList<>(list) : new ArrayList<>();
            handler.post(() -> callback.onAdsLoaded(ads, key));
        });
    }
}
