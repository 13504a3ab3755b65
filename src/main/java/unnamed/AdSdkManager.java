package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The order in which ad networks are tried, one list for interstitials (true) and one for native
 * ads (false), and the one-time start of the AdMob SDK.
 */
public final class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    private volatile List<AdNetwork> interstitial = Arrays.asList(AdNetwork.ADM, AdNetwork.MAD);
    private volatile List<AdNetwork> nativeAds = Arrays.asList(AdNetwork.ADM, AdNetwork.MAD);
    private boolean initialized;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (!initialized && context != null) {
            initialized = true;
            try {
                MobileAds.initialize(context.getApplicationContext());
            } catch (Throwable e) {
                AdLogger.error("MobileAds.initialize: " + e.getMessage());
            }
        }
    }

    /** Sets the interstitial order; a null or empty list keeps the current one. */
    public void configure(Context context, List networks) {
        setPriority(networks, null);
    }

    /** Sets either order; null or empty lists keep the current one. */
    @SuppressWarnings("unchecked")
    public void setPriority(List interstitialOrder, List nativeOrder) {
        if (interstitialOrder != null && !interstitialOrder.isEmpty()) {
            interstitial = Collections.unmodifiableList(new ArrayList<AdNetwork>(interstitialOrder));
        }
        if (nativeOrder != null && !nativeOrder.isEmpty()) {
            nativeAds = Collections.unmodifiableList(new ArrayList<AdNetwork>(nativeOrder));
        }
    }

    private List<AdNetwork> list(boolean isInterstitial) {
        return isInterstitial ? interstitial : nativeAds;
    }

    public int getSize(boolean isInterstitial) {
        return list(isInterstitial).size();
    }

    public int getNetworkCount(boolean isInterstitial) {
        return getSize(isInterstitial);
    }

    /** The network at index, or null when out of range. */
    public AdNetwork getPlatform(int index, boolean isInterstitial) {
        List<AdNetwork> networks = list(isInterstitial);
        return index >= 0 && index < networks.size() ? networks.get(index) : null;
    }

    public AdNetwork getNetwork(int index, boolean isInterstitial) {
        return getPlatform(index, isInterstitial);
    }

    public String describe(boolean isInterstitial) {
        return list(isInterstitial).toString();
    }

    public String getNetworkList(boolean isInterstitial) {
        return describe(isInterstitial);
    }
}
