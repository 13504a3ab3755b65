/* Stand-in for the Vungle (Liftoff Monetize) SDK (vungle-ads, not served by Maven Central), under
 * the name this project gives it in package unnamed: a plain placeholder written from the callers,
 * not the SDK. */
package unnamed;

/** Vungle's privacy flags. The placeholder ads are never personalised, so the flags change nothing. */
public final class PrivacySettings {
    private PrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
    }

    public static void setCCPAStatus(boolean optIn) {
    }
}
