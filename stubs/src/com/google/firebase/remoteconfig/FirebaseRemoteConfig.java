/* Stand-in for Firebase Remote Config (firebase-config: served by Maven Central, but it needs a
 * Firebase project and Google's servers): a plain placeholder written from this project's callers,
 * not the SDK. There is no server, so the active values are the defaults the app sets. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigSettings;
import unnamed.ConfigUpdateListener;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(ConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Completes successfully: with no server there is nothing new to fetch. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** Completes with false: nothing was fetched, so the defaults stay active. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** With no server no update ever arrives. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
    }

    public synchronized Map<String, String> getAll() {
        return new HashMap<>(values);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    /** "1", "true", "yes" and "on" (any case) are true; any other value is false. */
    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase(java.util.Locale.ROOT);
        return value.equals("1") || value.equals("true") || value.equals("yes") || value.equals("on");
    }

    /** 0 for a missing key; a value that is no number throws IllegalArgumentException. */
    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    public double getDouble(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0d : Double.parseDouble(value.trim());
    }
}
