package unnamed;

/**
 * Load result of an ad. Loaders report through onAdLoaded / onAdLoadFailed (onLoaded / onFailed
 * are the same calls); each ends in onLoadFinished, with a null message on success.
 */
public abstract class AdLoadListener {
    public void onAdLoaded(AdNetwork network) {
        onLoadFinished(network, null);
    }

    public void onAdFailedToLoad(AdNetwork network, String message) {
        onLoadFinished(network, message);
    }

    public void onAdLoadFailed(AdNetwork network, String message) {
        onAdFailedToLoad(network, message);
    }

    public void onLoaded(AdNetwork network) {
        onAdLoaded(network);
    }

    public void onFailed(AdNetwork network, String message) {
        onAdLoadFailed(network, message);
    }

    public void onLoadFinished(AdNetwork network, String message) {
    }
}
