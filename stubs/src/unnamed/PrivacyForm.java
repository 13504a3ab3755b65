/* Stand-in for the Google User Messaging Platform SDK (user-messaging-platform, not served by Maven
 * Central), under the names this project gives it in package unnamed: a plain placeholder written
 * from the callers, not the SDK. */
package unnamed;

/** The privacy options form: the same form as ConsentForm (PrivacyForm.DismissListener is its listener). */
public interface PrivacyForm extends ConsentForm {
}
