package unnamed;

import android.view.ViewGroup;

/**
 * Result of a native or banner ad put into a container. The in-house (MAD) loader reports through
 * onAdLoaded / onAdFailed, which are the MAD forms of onNAdLoaded / onNAdError.
 */
public abstract class NativeAdListener {
    public void onNAdLoaded(AdNetwork network, ViewGroup ad, Object item) {
    }

    public void onNAdError(AdNetwork network, ViewGroup ad, String message) {
    }

    public void onNAdClicked(AdNetwork network, ViewGroup ad) {
    }

    public void onAdLoaded(ViewGroup view, Object details) {
        onNAdLoaded(AdNetwork.MAD, view, details);
    }

    public void onAdFailed(String message) {
        onNAdError(AdNetwork.MAD, null, message);
    }
}
