/*
 * Declares a consent contract. requestConsentInfoUpdate takes an Activity and request parameters,
 * then reports through either the success listener or the failure listener, the latter with a
 * FormError. The other methods report the privacy-options status, whether a form is available and
 * whether ads can be requested, and reset the state.
 */
package unnamed;

import android.app.Activity;

public interface ConsentManager2 {
    interface UpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface UpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    enum PrivacyOptionsStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    void requestConsentInfoUpdate(Activity activity,
                                  ConsentRequestParameters consentRequestParameters,
                                  UpdateSuccessListener onConsentInfoUpdateSuccess,
                                  UpdateFailureListener onConsentInfoUpdateFailure);

    PrivacyOptionsStatus getPrivacyOptionsRequirementStatus();

    boolean isConsentFormAvailable();

    void reset();

    boolean canRequestAds();
}
