/*
 * Loads native ads for a scrolling list by walking a chain of ad networks supplied by a display,
 * caching the loaded ad objects and handing them out in rotation. `loadNativeAdsManager` picks the
 * network at `adRecyclerIndex`, and only ADM actually loads ads. Excluded or unsupported networks
 * report an error to `internalAdListener`, which retries with the next index until `adNetCount`
 * networks have been tried and only then tells the caller. The cache `mAdItems` is filled by
 * AdLoader callbacks and `putAdItem`, read by `nativeAdObject` and `populateNativeAdsManager`, and
 * destroyed in `onDestroy`. The index, count and listener fields carry state across these retries.
 */
package androidx.appcompat.app;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.mad.model.NativeMAdDetails;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdErrorMapper;
import unnamed.AdIdValidator;
import unnamed.AdLogger;
import unnamed.AdNetwork;
import unnamed.AdObjectUtils;
import unnamed.AdRequestChecker;
import unnamed.AdSdkManager;
import unnamed.BaseAdDisplay;
import unnamed.NativeAdPopulator;
import unnamed.NativeAdUtils;
import unnamed.NativeAdViewBinder;
import unnamed.AdViewOptions;

/**
 * The NativeAdRecyclerActivity is specified for showing native ads in RecyclerView
 */
public class NativeAdRecyclerActivity extends FlexAdActivity {
    public interface AdRecyclerListener {
        void onAdsLoaded();

        void onAdError(String error);
    }

    /**
     * Sits between the network chain and the caller's listener: errors move on to the next
     * network, and success resets the rotation and index before forwarding.
     */
    private class InternalAdListener implements AdRecyclerListener {
        /**
         * These three fields are refilled before each network attempt so a retry reuses the same
         * display, excluded network and caller listener.
         */
        private BaseAdDisplay display;
        private AdNetwork adNetwork;
        private AdRecyclerListener listener;

        @Override
        public void onAdsLoaded() {
            // A fresh load restarts rotation from the first cached ad and the chain from the first
            // network.
            adPosition = 0;
            adRecyclerIndex = 0;
            if (listener != null) {
                listener.onAdsLoaded();
            }
        }

        @Override
        public void onAdError(String error) {
            // Example with 3 networks: attempts at indexes 0, 1 and 2 leave the index at 1, 2 and
            // 3. The check 3 < 3 fails on the third error, so the index resets and the caller gets
            // that last error.
            if (adRecyclerIndex < adNetCount) {
                // The stored value is the caller's excluded network, not the one that failed, so
                // every retry keeps skipping the same network.
                loadNativeAdsManager(display, maxRequest, adNetwork, listener);
            } else {
                adRecyclerIndex = 0;
                if (listener != null) {
                    listener.onAdError(error);
                }
            }
        }
    }

    private AdLoader adLoader;
    private int maxRequest;
    /**
     * Computed once and then kept for the activity's lifetime; zero means not yet known.
     */
    private int adNetCount = 0;
    private int adRecyclerIndex;
    private int adPosition;

    /**
     * A single shared instance, so overlapping loads overwrite each other's display and listener.
     */
    private final InternalAdListener internalAdListener =
            new InternalAdListener();

    /**
     * A synchronized list, because AdLoader callbacks add to it while list code reads from it.
     */
    private final List<Object> mAdItems =
            Collections.synchronizedList(new ArrayList<>());

    private void notifyAdError(AdRecyclerListener listener, String error) {
        if (AdLogger.isEnabled()) {
            AdLogger.error("NativeAdRecyclerActivity, Ad Failed: " + error);
        }
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    private void notifyAdLoaded(AdRecyclerListener listener) {
        if (AdLogger.isEnabled()) {
            AdLogger.debug("NativeAdRecyclerActivity, Ad loaded: forNativeAd");
        }
        if (listener != null) {
            listener.onAdsLoaded();
        }
    }

    public final void loadNativeAdsManager(int maxRequest,
                                           AdRecyclerListener adRecyclerListener) {
        loadNativeAdsManager(adDisplay,
                maxRequest, null, adRecyclerListener);
    }

    public final void loadNativeAdsManager(int maxRequest,
                                           AdNetwork excludeAdNetwork,
                                           AdRecyclerListener adRecyclerListener) {
        loadNativeAdsManager(adDisplay,
                maxRequest, excludeAdNetwork, adRecyclerListener);
    }

    public final void loadNativeAdsManager(BaseAdDisplay display, int maxRequest,
                                           AdNetwork excludeAdNetwork,
                                           AdRecyclerListener adRecyclerListener) {
        // Rejected requests go straight to the caller and do not advance the network chain.
        if (AdRequestChecker.isInvalidRequest(this)) {
            notifyAdError(adRecyclerListener, "Invalid ad request.");
            return;
        }

        this.maxRequest = maxRequest;
        if (display != null) {
            // Initialize the Ad Sdk Manager
            AdSdkManager.getInstance().initialize(this);
            // The count is read from the display only on the first call; if the display reports 0
            // it becomes 1, so a single attempt is still made.
            adNetCount = adNetCount > 0 ? adNetCount : display.getAdNetworkCount(false);
            adNetCount = adNetCount > 0 ? adNetCount : 1;
            final AdNetwork adNetwork = display.getAdNetwork(adRecyclerIndex, false);
            // An unavailable network errors to the caller directly, ending the chain without
            // trying later networks.
            if (!AdNetwork.isAvailable(adNetwork)) {
                notifyAdError(adRecyclerListener, adNetwork.name() + " not found.");
            } else if (maxRequest < 1) {
                notifyAdError(adRecyclerListener, "maxRequest must be greater than 0 and less than 6");
            } else if (excludeAdNetwork != null && excludeAdNetwork == adNetwork) {
                internalAdListener.display = display;
                internalAdListener.adNetwork = excludeAdNetwork;
                internalAdListener.listener = adRecyclerListener;

                adRecyclerIndex++;
                // Reporting through the internal listener, after incrementing the index, is what
                // moves the chain on to the next network.
                notifyAdError(internalAdListener, adNetwork.name() + ": ad ignored");
            } else {
                internalAdListener.display = display;
                internalAdListener.adNetwork = excludeAdNetwork;
                internalAdListener.listener = adRecyclerListener;
                adRecyclerIndex++;

                if (AdLogger.isEnabled()) {
                    AdLogger.debug("NativeAdRecyclerActivity, Ad is loading"
                            + " [net: " + adNetwork.name()
                            + ", type: NativeAdRecycler]");
                }

                // Only ADM is loaded here; every other network is treated as a failure and the
                // chain moves on.
                if (adNetwork == AdNetwork.ADM) {
                    loadNativeAds(maxRequest, internalAdListener);
                } else {
                    notifyAdError(internalAdListener, adNetwork.name() + ": not supported");
                }
            }
        } else {
            notifyAdError(adRecyclerListener, "BaseAdDisplay must be not null");
        }
    }

    private void loadNativeAds(int maxRequest, AdRecyclerListener adRecyclerListener) {
        if (TextUtils.isEmpty(AdConfig.nativeAdUnitId)) {
            notifyAdError(adRecyclerListener, "ADM (forUnifiedNativeAd): The Context or ViewGroup or Ad Unit Id must not be null");
        } else if (!AdIdValidator.isUnitIdUsed(AdConfig.nativeAdUnitId)) {
            notifyAdError(adRecyclerListener, "ADM (forUnifiedNativeAd): UnitId is not used");
        } else if (maxRequest < 1 || maxRequest > 5) {
            notifyAdError(adRecyclerListener, "ADM (forUnifiedNativeAd): maxRequest must be greater than 0 and less than 6");
        } else if (adLoader == null || !adLoader.isLoading()) {
            // A one-element array lets the anonymous callbacks below count loaded ads for this
            // single load.
            final int[] loadedCount = {0};
            try {
                adLoader = new AdLoader.Builder(this, AdConfig.nativeAdUnitId)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                try {
                                    // `onDestroy` nulls `adLoader`, so an ad arriving after
                                    // destruction is destroyed instead of cached.
                                    if (adLoader == null) {
                                        nativeAd.destroy();
                                        return;
                                    }
                                    mAdItems.add(nativeAd);
                                    loadedCount[0]++;
                                    // Success is reported once, when the loader has stopped
                                    // loading after the last ad of the batch, not once per ad.
                                    if (adLoader != null && !adLoader.isLoading()) {
                                        notifyAdLoaded(adRecyclerListener);
                                    }
                                } catch (Throwable ignore) {
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                if (adLoader != null && !adLoader.isLoading()) {
                                    // A batch where some ads loaded and some failed still counts
                                    // as success; an error is reported only when nothing loaded.
                                    if (loadedCount[0] > 0) {
                                        notifyAdLoaded(adRecyclerListener);
                                    } else {
                                        notifyAdError(adRecyclerListener, "ADM (forNativeAd): " + AdErrorMapper.toMessage(adError));
                                    }
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // Nothing to do when an ad opens an overlay that
                                // covers the screen.
                            }
                        })
                        .build();

                final AdRequest adRequest = AdErrorMapper.buildAdRequest();
                // One ad uses `loadAd`; 2 to 5 use `loadAds` with that count, and larger values
                // were rejected above.
                if (maxRequest == 1) {
                    adLoader.loadAd(adRequest);
                } else {
                    adLoader.loadAds(adRequest, maxRequest);
                }
            } catch (Throwable e) {
                notifyAdError(adRecyclerListener, "ADM (forNativeAd): " + e.getMessage());
            }
        } else if (AdLogger.isEnabled()) {
            AdLogger.debug("Ad is loading or loaded [net: ADM, type: forNativeAd]");
        }
    }

    /**
     * Gets the position of the next advertisement
     *
     * @return the position of the next advertisement
     */
    public int getAdPosition() {
        return adPosition;
    }

    /**
     * Gets the number of advertisements loaded
     *
     * @return the number of advertisements loaded
     */
    public int getNativeAdSize() {
        return mAdItems.size();
    }

    public Object nativeAdObject() {
        try {
            if (!mAdItems.isEmpty() && adPosition > -1) {
                int size = mAdItems.size();
                // Rotates through the cache and advances the position on every call. With 3 cached
                // ads, positions 0, 1, 2, 3 give indexes 0, 1, 2, 0.
                int index = (adPosition++) % size;
                return mAdItems.get(index);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Called after onPause, just before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Cleared first so callbacks that arrive late destroy their ads instead of adding them to
        // the list being torn down.
        adLoader = null;
        NativeAdUtils.destroyAds(mAdItems);
        mAdItems.clear();
        super.onDestroy();
    }

    /**
     * Populate a {@link ViewGroup} with an ad template.
     * <p/>
     *
     * @param container: must be not null.
     * @param adViewBinder: must be not null.
     * @param adViewOptions: ad view options.
     * @param adObject       Ad object
     * @return boolean.
     */
    public final boolean populateAdView(final ViewGroup container,
                                        final NativeAdViewBinder adViewBinder,
                                        AdViewOptions adViewOptions,
                                        Object adObject) {
        boolean result = false;
        try {
            if (adObject != null) {
                // A null ad object skips population and returns false; exceptions are logged when
                // logging is on and also return false.
                result = NativeAdPopulator.populate(this,
                        container, adViewBinder, adViewOptions, adObject);
            }
        } catch (Throwable e) {
            if (AdLogger.isEnabled()) {
                AdLogger.error("populateAdView: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Get ad object from cache, auto populate a {@link ViewGroup} with an ad template.
     * <p/>
     *
     * @param container: must be not null.
     * @param adViewBinder: must be not null.
     * @param adViewOptions: ad view options.
     * @return boolean.
     */
    public final boolean populateNativeAdsManager(final ViewGroup container,
                                                  final NativeAdViewBinder adViewBinder,
                                                  AdViewOptions adViewOptions) {
        final Object nativeAdObject = nativeAdObject();
        if (nativeAdObject != null) {
            putAdContainer(container);
            if (populateAdView(container, adViewBinder, adViewOptions, nativeAdObject)) {
                try {
                    // After a successful fill, only ad types outside these four cases are removed
                    // from the cache; the rest stay in rotation to be shown again.
                    if (!(nativeAdObject instanceof NativeAd)
                            && !(nativeAdObject instanceof NativeMAdDetails)
                            && !(nativeAdObject instanceof AdView)
                            && !AdObjectUtils.isReusableAd(nativeAdObject)) {
                        removeAdItem(nativeAdObject);
                    }
                } catch (Throwable ignore) {
                }
                return true;
            }
        }
        return false;
    }

    public boolean putAdItem(Object adObject) {
        if (adObject != null) {
            try {
                return mAdItems.add(adObject);
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    public boolean removeAdItem(int index) {
        if (index >= 0 && index < mAdItems.size()) {
            try {
                // True only when the element removed at that index was non-null; an index out of
                // range returns false without touching the list.
                return mAdItems.remove(index) != null;
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    public boolean removeAdItem(Object adObject) {
        if (adObject != null) {
            try {
                // Removes the first element equal to the object and returns false when no element
                // matches.
                return mAdItems.remove(adObject);
            } catch (Throwable ignore) {
            }
        }
        return false;
    }
}
