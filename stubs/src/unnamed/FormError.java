/* Stand-in for the Google User Messaging Platform SDK (user-messaging-platform, not served by Maven
 * Central), under the names this project gives it in package unnamed: a plain placeholder written
 * from the callers, not the SDK. */
package unnamed;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
