/* Stand-in for the Google User Messaging Platform SDK (user-messaging-platform, not served by Maven
 * Central), under the names this project gives it in package unnamed: a plain placeholder written
 * from the callers, not the SDK. */
package unnamed;

/** ConsentRequestParameters under the name GdprActivity builds them with. */
public class ConsentRequestConfig extends ConsentRequestParameters {

    public static class Builder {
        private final ConsentRequestConfig config = new ConsentRequestConfig();

        /** The stand-in has no age rules: the tag changes nothing. */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public Builder setConsentDebugConfig(ConsentDebugConfig debugConfig) {
            config.consentDebugConfig = debugConfig;
            return this;
        }

        public ConsentRequestConfig build() {
            return config;
        }
    }
}
