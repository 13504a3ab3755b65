/*
 * Wraps a lazily created singleton around Firebase Remote Config, guarding every Firebase call so
 * failures fall back to caller-supplied defaults. The constructor applies fetch settings;
 * activateConfig starts a fetch-and-activate and registers an update listener whose updates
 * trigger further fetches. Each successful fetch snapshots all values into cachedValues and calls
 * AdIdValidator.update, and the typed getters answer from Firebase only for keys in that snapshot.
 * fetchDone turns true once a fetch finishes, whatever its outcome, or when setup fails.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {

    private FirebaseRemoteConfig remoteConfig;
    private Map cachedValues;
    private boolean fetchDone;
    private boolean initFailed;

 
    /**
     * One hour, given to Firebase as the minimum fetch interval; the fetch timeout below is 40
     * seconds.
     */
    private static final long cacheExpirySeconds = TimeUnit.HOURS.toSeconds(1);
    private static final long fetchTimeoutSeconds = TimeUnit.SECONDS.toSeconds(40);

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile RemoteConfigManager instance;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) instance = new RemoteConfigManager();
            }
        }
        return instance;
    }

    private RemoteConfigManager() {
        try {
            ConfigSettings config = new ConfigSettings.Builder()
                    .setFetchTimeoutInSeconds(fetchTimeoutSeconds)
                    .setMinimumFetchIntervalInSeconds(cacheExpirySeconds)
                    .build();
            remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setConfigSettingsAsync(config);
            if (DebugLog.isEnabled()) DebugLog.log("AdRemoteConfig: init ok");
        } catch (Throwable e) {
            // A failed setup marks fetching as done so callers polling isFetchDone stop waiting,
            // and makes activateConfig return at once.
            initFailed = true;
            fetchDone = true;
            if (DebugLog.isEnabled()) DebugLog.log("AdRemoteConfig: " + e.getMessage());
        }
    }

    private void fetchConfig() {
        if (remoteConfig == null) return;
        try {
            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onFetchComplete(task));
        } catch (Throwable e) {}
    }

    private void onFetchComplete(Task task) {
        try {
            if (task.isSuccessful()) {
                loadCachedValues();
                AdIdValidator.update(false);
            }
        } catch (Throwable e) {}
        // Set even when the fetch fails, so fetchDone means finished rather than succeeded.
        fetchDone = true;
    }

    private void onActivateComplete(Task task) {
        try {
            if (task.isSuccessful()) {
                loadCachedValues();
                AdIdValidator.update();
            }
        } catch (Throwable e) {}
        fetchDone = true;
	}

    private synchronized void loadCachedValues() {
        if (remoteConfig == null) return;
        try {
            // Null before the first successful fetch, so until then hasKey is false and every
            // getter returns its default.
            cachedValues = remoteConfig.getAll();
        } catch (Throwable e) {}
	}

    public boolean hasKey(String key) {
        try {
            return key != null
                    && key.length() > 0
                    && cachedValues != null
                    && cachedValues.containsKey(key);
        } catch (Throwable e) {
            return false;
        }
    }

    public void activateConfig() {
        if (initFailed) return;
        if (remoteConfig != null) {
            // After the first call that gets here, initFailed is true, so any later call returns
            // at the top without fetching or registering another listener.
            initFailed = true;
            try {
                remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onActivateComplete(task));
            } catch (Throwable e) {
                fetchDone = true;
            }
        } else {
            fetchDone = true;
        }
        registerUpdateListener();
	}

    public double getDouble(String key, double defaultValue) {
        if (hasKey(key)) {
            try {
                return remoteConfig.getDouble(key);
            } catch (Throwable e) {}
        }
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        if (hasKey(key)) {
            try {
                return (float) remoteConfig.getDouble(key);
            } catch (Throwable e) {}
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (hasKey(key)) {
            try {
                // The long is cast to int, keeping only its low 32 bits for values outside the int
                // range.
                return (int) remoteConfig.getLong(key);
            } catch (Throwable e) {}
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if (hasKey(key)) {
            try {
                return remoteConfig.getLong(key);
            } catch (Throwable e) {}
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        if (hasKey(key)) {
            try {
                return remoteConfig.getString(key);
            } catch (Throwable e) {}
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (hasKey(key)) {
            try {
                return remoteConfig.getBoolean(key);
            } catch (Throwable e) {}
        }
        return defaultValue;
    }

    public boolean isFetchDone() {
		return fetchDone;
	}

    public void registerUpdateListener() {
        if (remoteConfig == null) return;
        try {
            // Each real-time update triggers another fetch-and-activate through fetchConfig;
            // listener errors are ignored.
            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                    @Override
                    public void onUpdate(ConfigUpdate configUpdate) {
                        fetchConfig();
                    }
                    @Override
                    public void onError(FirebaseRemoteConfigException error) {}
                });
        } catch (Throwable e) {}
    }

}
