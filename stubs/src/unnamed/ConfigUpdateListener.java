/* Stand-in for Firebase Remote Config (firebase-config, not usable here: it needs a Firebase project
 * and Google's servers), under the name this project gives it in package unnamed: a plain
 * placeholder written from the callers, not the SDK. */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
