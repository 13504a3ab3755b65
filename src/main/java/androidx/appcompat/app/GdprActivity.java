package androidx.appcompat.app;

import androidx.annotation.NonNull;

import unnamed.AdConfig;
import unnamed.AdPreferences;
import unnamed.ConsentDebugConfig;
import unnamed.ConsentManager;
import unnamed.ConsentRequestConfig;
import unnamed.PrivacyForm;

public class GdprActivity extends InAppUpdateActivity {

    private ConsentManager adConsentManager;

    /**
     * This method initialized ad
     */
    protected void initMobileAds(boolean show) {
    }

    protected void onRequestEUConsentFinished() {
    }

    public interface OnConsentFormAvailableListener {
        void onConsentFormAvailable(boolean available);
    }

    private ConsentManager getAdConsentManager() {
        // Created lazily on first use; several methods below repeat this same check.
        if (adConsentManager == null) {
            adConsentManager = ConsentManager.getInstance(getApplicationContext());
        }
        return adConsentManager;
    }

    /**
     * Config EU consent debug settings (test geography and device id)
     *
     * @return false by default
     */
    protected boolean isConsentDebug() {
        return false;
    }

    /**
     * Config EU consent debug id to test
     */
    protected String getConsentDeviceHashedId() {
        return "";
    }

    private ConsentRequestConfig buildConsentRequest() {
        ConsentRequestConfig.Builder builder = new ConsentRequestConfig.Builder()
                // set tag under age of consent. Here false means users are not under age
                // when receiving consent request
                .setTagForUnderAgeOfConsent(false);
        if (isConsentDebug()) {
            // Set debug settings with the test device ID
            builder.setConsentDebugConfig(new ConsentDebugConfig.Builder(this)
                    .setDebugGeography(1)
                    .setForceTesting(true)
                    .addTestDeviceHashedId(getConsentDeviceHashedId())
                    .build());
        }
        return builder.build();
    }

    /**
     * Return whether a privacy options entry point is required
     *
     * @return {@code true} if a privacy options entry point is required, {@code false} otherwise
     */
    public boolean isPrivacyOptionsRequired() {
        // False until the manager exists, which needs a consent request or reset first.
        return adConsentManager != null && adConsentManager.isPrivacyOptionsRequired();
    }

    /**
     * Check ad config support eu consent
     */
    public boolean canRequestConsent() {
        return AdConfig.isEuConsentEnabled() && !AdPreferences.isPremium(this);
    }

    public void requestConsentFormAvailable(@NonNull OnConsentFormAvailableListener listener) {
        if (canRequestConsent()) {
            // The listener gets true only when the update had no form error and a form is
            // available.
            getAdConsentManager().updateConsentInfo(this, buildConsentRequest(),
                    formError -> listener.onConsentFormAvailable(formError == null && isConsentFormAvailable()));
        } else {
            // When consent is disabled or the user is premium, this always reports false.
            listener.onConsentFormAvailable(false);
        }
    }

    /**
     * This method action check available of consent form
     */
    public boolean isConsentFormAvailable() {
        return adConsentManager != null && adConsentManager.isConsentFormAvailable();
    }

    /**
     * Show consent form
     */
    public void loadAndShowForceConsentForm() {
        if (isConsentFormAvailable()) {
            adConsentManager.showConsentForm(this, formError -> {
            });
        }
    }

    /**
     * Request consent and show the consent form when needed
     */
    public void requestGatherConsent() {
        if (canRequestConsent()) {
            final ConsentManager manager = getAdConsentManager();
            boolean isForce = isForceShowConsentForm();
            // The finished callback fires only when the consent flow completes.
            manager.requestConsent(this, isForce, buildConsentRequest(), formError -> onRequestEUConsentFinished());
            // Ads may start at once when consent from an earlier session already allows it, before
            // the callback above fires.
            if (manager.canRequestAds()) {
                initMobileAds(true);
            }
        } else {
            // Without a consent request, initMobileAds is not called here; only the finished hook
            // runs.
            onRequestEUConsentFinished();
        }
    }

    /**
     * This method will allowed to show EU consent dialog
     * From app setting screen
     */
    public void resetConsentInfo() {
        if (adConsentManager == null) {
            adConsentManager = ConsentManager.getInstance(this.getApplicationContext());
        }
        adConsentManager.reset();
    }

    protected boolean isForceShowConsentForm() {
        // Calling this saves the count. For example, saved 2 and config 3 stores 3 and returns
        // true; the next call returns false until the config count goes up again.
        int savedCount = AdPreferences.getConsentShowCount(this, 0);
        int currentCount = AdConfig.consentShowCount;
        if (currentCount > savedCount) {
            AdPreferences.setConsentShowCount(this, currentCount);
            return true;
        }
        return false;
    }

    /**
     * This method will allowed to show EU consent dialog
     *
     * @param listener Accept listener to track event
     */
    public void showPrivacyOptionsForm(@NonNull PrivacyForm.DismissListener listener) {
        if (adConsentManager == null) {
            adConsentManager = ConsentManager.getInstance(this.getApplicationContext());
        }
        adConsentManager.showPrivacyOptionsForm(this, listener);
    }
}
