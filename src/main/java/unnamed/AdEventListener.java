package unnamed;

/**
 * Display events of a full-screen ad (interstitial, app open, rewarded). Every callback is
 * optional.
 */
public abstract class AdEventListener {
    public void onIAdClicked(AdNetwork network) {
    }

    public void onIAdClosed(AdNetwork network) {
    }

    public void onIAdDisplayError(AdNetwork network, String message) {
    }

    public void onIAdDisplayed(AdNetwork network) {
    }

    /** Whether the manager may load the next ad after this one closes. */
    public boolean canReload() {
        return true;
    }
}
