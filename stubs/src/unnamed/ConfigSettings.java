/* Stand-in for Firebase Remote Config (firebase-config, not usable here: it needs a Firebase project
 * and Google's servers), under the name this project gives it in package unnamed: a plain
 * placeholder written from the callers, not the SDK. */
package unnamed;

/** Fetch settings; with no server to fetch from they change nothing. */
public class ConfigSettings {

    public static class Builder {
        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings();
        }
    }
}
