/*
 * Wraps a consent-information object from UserMessagingPlatform in a lazily created singleton and
 * turns its listener-based calls into single-method callbacks. A consent flow runs through
 * requestConsent. It first refreshes consent info with updateConsentInfo and, only when that
 * reports no error, shows a form through showConsentForm (load, then show) or
 * showConsentFormFallback. Exceptions thrown by the update and form calls are caught and converted
 * with toFormError, so callers learn of failures through their callback instead of a throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ConsentManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ConsentManager instance;
    private final ConsentManager2 consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Only the first call's context builds the instance, and contexts passed later are ignored.
     * The second null check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses error code 1 and prefixes the throwable's message, so an exception with message
     * "timeout" becomes "msg: timeout". A null message yields "msg: null" through string
     * concatenation.
     */
    public static FormError toFormError(Throwable throwable) {
        return new FormError(1, "msg: " + throwable.getMessage());
    }

    public boolean canRequestAds() {
        return consentInformation != null && consentInformation.canRequestAds();
    }

    /**
     * The form step runs only after the update reports a null error. An update error goes straight
     * to callback, and no form is shown.
     */
    public void requestConsent(Activity activity, boolean showConsentForm, ConsentRequestParameters parameters, final ConsentCallback callback) {
        updateConsentInfo(activity, parameters, new ConsentUpdateCallback() {
            @Override
            public void onComplete(FormError error) {
                if (error != null) {
                    callback.onComplete(error);
                } else {
                    // A false showConsentForm flag and an unavailable form both route to the
                    // fallback, so the load-then-show path is taken only when the flag is true and
                    // a form is available.
                    if (!showConsentForm || !isConsentFormAvailable()) {
                        showConsentFormFallback(activity, callback);
                    } else {
                        showConsentForm(activity, callback);
                    }
                }
            }
        });
    }

    public boolean isConsentFormAvailable() {
        return consentInformation != null && consentInformation.isConsentFormAvailable();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation != null && consentInformation.getPrivacyOptionsRequirementStatus() == ConsentManager2.PrivacyOptionsStatus.REQUIRED;
    }

    /**
     * What reaches callback is either the shown form's dismiss result or the load failure.
     */
    public void showConsentForm(final Activity activity, final ConsentCallback callback) {
        try {
            UserMessagingPlatform.loadConsentForm(
                    activity,
                    new UserMessagingPlatform.LoadSuccessListener() {
                        @Override
                        public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                            consentForm.show(
                                    activity,
                                    new ConsentForm.DismissListener() {
                                        @Override
                                        public void onDismissed(FormError formError) {
                                            callback.onComplete(formError);
                                        }
                                    });
                        }
                    }, new UserMessagingPlatform.LoadFailureListener() {
                        @Override
                        public void onConsentFormLoadFailure(FormError formError) {
                            callback.onComplete(formError);
                        }
                    }
            );
        } catch (Throwable e) {
            callback.onComplete(toFormError(e));
        }
    }

    public void showConsentFormFallback(final Activity activity, final ConsentCallback callback) {
        try {
            UserMessagingPlatform.showConsentForm(activity, new ConsentForm.DismissListener() {
                @Override
                public void onDismissed(FormError error) {
                    callback.onComplete(error);
                }
            });
        } catch (Throwable e) {
            callback.onComplete(toFormError(e));
        }
    }

    /**
     * Success is signalled to callback as a null error. If consentInformation is null, the
     * resulting NullPointerException is caught below and reported as a FormError.
     */
    public void updateConsentInfo(final Activity activity, final ConsentRequestParameters parameters, final ConsentUpdateCallback callback) {
        try {
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    parameters,
                    new ConsentManager2.UpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            callback.onComplete(null);
                        }
                    },
                    new ConsentManager2.UpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                            callback.onComplete(formError);
                        }
                    });
        } catch (Throwable e) {
            callback.onComplete(toFormError(e));
        }
    }

    public void reset() {
        if (consentInformation != null) {
            consentInformation.reset();
        }
    }

    /**
     * Takes the library's dismiss listener directly and reports a thrown exception through its
     * onDismissed.
     */
    public void showPrivacyOptionsForm(Activity activity, ConsentForm.DismissListener callback) {
        try {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);
        } catch (Throwable t) {
            callback.onDismissed(toFormError(t));
        }
    }


    public interface ConsentCallback {
        void onComplete(FormError error);
    }

    /**
     * A null error means the consent-info update succeeded.
     */
    public interface ConsentUpdateCallback {
        void onComplete(FormError error);
    }
}
