/* Stand-in for the Google User Messaging Platform SDK (user-messaging-platform, not served by Maven
 * Central), under the names this project gives it in package unnamed: a plain placeholder written
 * from the callers, not the SDK. Consent is "not required" unless the request's debug settings
 * place the device in the EEA (ConsentDebugConfig.DEBUG_GEOGRAPHY_EEA); then a plain consent form
 * is available and required until the user answers it. */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import stubs.ads.Placeholder;

public class UserMessagingPlatform {
    private static final int INVALID_OPERATION = 3;
    private static final Info INFO = new Info();

    public static ConsentManager2 getConsentInformation(Context context) {
        return INFO;
    }

    public static void loadConsentForm(Context context, LoadSuccessListener onSuccess, LoadFailureListener onFailure) {
        Placeholder.post(() -> {
            if (INFO.isConsentFormAvailable()) {
                onSuccess.onConsentFormLoadSuccess(INFO);
            } else {
                onFailure.onConsentFormLoadFailure(new FormError(INVALID_OPERATION, "No consent form is available"));
            }
        });
    }

    /** Shows the consent form only while consent is required; otherwise dismisses at once. */
    public static void showConsentForm(Activity activity, ConsentForm.DismissListener listener) {
        if (INFO.status == Status.REQUIRED) {
            INFO.show(activity, listener);
        } else {
            FormError error = INFO.status == Status.UNKNOWN
                    ? new FormError(INVALID_OPERATION, "Consent information has not been updated") : null;
            Placeholder.post(() -> listener.onDismissed(error));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.DismissListener listener) {
        if (INFO.getPrivacyOptionsRequirementStatus() == ConsentManager2.PrivacyOptionsStatus.REQUIRED) {
            INFO.show(activity, listener);
        } else {
            Placeholder.post(() -> listener.onDismissed(new FormError(INVALID_OPERATION, "Privacy options are not required")));
        }
    }

    public interface LoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface LoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private enum Status { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }

    /** The consent information, which is also the one consent form. */
    private static class Info implements ConsentManager2, PrivacyForm {
        Status status = Status.UNKNOWN;
        boolean inEea;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                             UpdateSuccessListener onSuccess, UpdateFailureListener onFailure) {
            ConsentDebugConfig debug = parameters != null ? parameters.consentDebugConfig : null;
            Placeholder.post(() -> {
                inEea = debug != null && debug.debugGeography == ConsentDebugConfig.DEBUG_GEOGRAPHY_EEA;
                if (!inEea) {
                    status = Status.NOT_REQUIRED;
                } else if (status != Status.OBTAINED) {
                    status = Status.REQUIRED;
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public PrivacyOptionsStatus getPrivacyOptionsRequirementStatus() {
            if (status == Status.UNKNOWN) {
                return PrivacyOptionsStatus.UNKNOWN;
            }
            return inEea ? PrivacyOptionsStatus.REQUIRED : PrivacyOptionsStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return inEea;
        }

        @Override
        public void reset() {
            status = Status.UNKNOWN;
            inEea = false;
        }

        @Override
        public boolean canRequestAds() {
            return status == Status.NOT_REQUIRED || status == Status.OBTAINED;
        }

        /** A plain form: either answer records consent; closing it reports a null error. */
        @Override
        public void show(Activity activity, DismissListener listener) {
            new AlertDialog.Builder(activity)
                    .setTitle("Your privacy")
                    .setMessage("Placeholder consent form of the consent SDK stand-in.")
                    .setPositiveButton("Consent", (d, which) -> status = Status.OBTAINED)
                    .setNegativeButton("Do not consent", (d, which) -> status = Status.OBTAINED)
                    .setOnDismissListener(d -> listener.onDismissed(null))
                    .show();
        }
    }
}
