/* Stand-in for the Google User Messaging Platform SDK (user-messaging-platform, not served by Maven
 * Central), under the names this project gives it in package unnamed: a plain placeholder written
 * from the callers, not the SDK. */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugConfig {
    public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
    public static final int DEBUG_GEOGRAPHY_EEA = 1;
    public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;

    final int debugGeography;

    private ConsentDebugConfig(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    public static class Builder {
        private final List<String> testDeviceHashedIds = new ArrayList<>();
        private int debugGeography = DEBUG_GEOGRAPHY_DISABLED;
        private boolean forceTesting;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder setForceTesting(boolean forceTesting) {
            this.forceTesting = forceTesting;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        /** The debug geography applies to a forced test or a listed test device, as on a device. */
        public ConsentDebugConfig build() {
            boolean testing = forceTesting || !testDeviceHashedIds.isEmpty();
            return new ConsentDebugConfig(testing ? debugGeography : DEBUG_GEOGRAPHY_DISABLED);
        }
    }
}
