/* Stand-in for Firebase Remote Config (firebase-config: served by Maven Central, but it needs a
 * Firebase project and Google's servers): a plain placeholder written from this project's callers,
 * not the SDK. There is no server, so the active values are the defaults the app sets. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
