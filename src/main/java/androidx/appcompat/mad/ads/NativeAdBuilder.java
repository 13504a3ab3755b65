/*
 * Configures and starts one asynchronous native ad load. The setters collect options, and load
 * copies them into an AdLoadTask run on the shared thread pool. In the background the task fetches
 * an ad list, picks the first entry that suits the native type, downloads its images through
 * AdImageCache and probes the ad's link. On the main thread it optionally builds the view with
 * NativeAdRenderer and reports onAdLoaded or onAdFailed to the listener. The task holds the
 * context only weakly, so a collected context ends the load as a failure.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.NativeAdView;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import unnamed.AdListFetcher;
import unnamed.AdListSource;
import unnamed.LinkOpener;
import unnamed.MadConfig;
import unnamed.NativeAdListener;
import unnamed.NativeType;
import unnamed.Preconditions;
import unnamed.StreamUtils;

public class NativeAdBuilder {

    /**
     * May stay null; every callback below is checked before use, so a load without a listener runs
     * silently.
     */
    private NativeAdListener callback = null;
    private NativeType nativeType = null;
    private boolean renderView = true;
    /**
     * Strict mode is passed to the fetch, blanks the ad's tracking url and skips the link probe.
     */
    private boolean strictMode = false;
    /**
     * Only read for TYPE_BANNER, where it also needs the ad to allow image caching.
     */
    private boolean cacheBanner = false;
    private int layoutId = 0;

    private final Context context;

    public NativeAdBuilder(final Context ctx) {
        this.context = Preconditions.checkNotNull(ctx, "Context must not be null");
    }

    public void load() {

        // The type is the one required option, and a missing one throws to the caller instead of
        // reaching the listener.
        if (null == nativeType) {
            throw new NullPointerException("NativeType must not be null");
        }

        try {
            // The options are copied at this point, so setter calls after load do not change a
            // running task, and each call starts its own independent task.
            new AdLoadTask(context, callback, nativeType, renderView, strictMode, cacheBanner, layoutId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (final Throwable ignored) {
            if (callback != null) {
                callback.onAdFailed(ignored.getMessage());
            }
        }
    }

    public NativeAdBuilder setCallback(NativeAdListener callback) {
        this.callback = callback;
        return this;
    }

    public NativeAdBuilder setCacheBanner(boolean value) {
        this.cacheBanner = value;
        return this;
    }

    public NativeAdBuilder setRenderView(boolean value) {
        this.renderView = value;
        return this;
    }

    public NativeAdBuilder setStrictMode(boolean value) {
        this.strictMode = value;
        return this;
    }

    /** The layout the ad view is inflated from; 0 keeps the native type's own layout. */
    public NativeAdBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NativeAdBuilder setNativeType(final NativeType nativeType) {
        this.nativeType = nativeType;
        return this;
    }

    private static class AdLoadTask extends AsyncTask<Void, Short, NativeMAdDetails> {

        /**
         * A weak reference lets the context be collected while network calls run; both the
         * background step and the result step check it for null.
         */
        private final WeakReference contextRef;
        private final NativeAdListener callback;
        private final NativeType nativeType;
        private final boolean renderView;
        private final boolean strictMode;
        private final boolean cacheBanner;
        private final int layoutId;

        private AdLoadTask(Context context, NativeAdListener callback,
                           final NativeType nativeType, boolean renderView, boolean strictMode, boolean cacheBanner,
                           int layoutId) {
            this.contextRef = new WeakReference(context);
            this.callback = callback;
            this.nativeType = nativeType;
            this.renderView = renderView;
            this.strictMode = strictMode;
            this.cacheBanner = cacheBanner;
            this.layoutId = layoutId;
        }

        private boolean isUrlReachable(final String uri) {
            boolean flag = true;
            // In strict mode the link is never probed and counts as reachable. Any exception, such
            // as a timeout after the 5 second limits or a malformed url, keeps the initial true,
            // so only a completed response other than 200 rejects the link.
            if (!strictMode) {
                HttpURLConnection conn = null;
                try {
                    final URL url = new URL(LinkOpener.normalizeUrl(uri));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    final int code = conn.getResponseCode();
                    flag = 200 == code;
                } catch (final Throwable ignored) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            return flag;
        }

        protected NativeMAdDetails loadDetails(Void... voids) {
            final Context context = (Context) this.contextRef.get();
            NativeMAdDetails details = null;
            if (context != null) {
                try {
                    final String packageName = context.getPackageName();
                    final String key = MadConfig.getBannerAdKey(context);
                    final AdListSource source = new AdListFetcher(context,
                        MadConfig.getBannerServerUrl());
                    ArrayList<NativeMAdDetails> fetchList = (ArrayList<NativeMAdDetails>) source.fetch(key, strictMode);
                    if (strictMode && (null == fetchList || fetchList.isEmpty())) {
                        // falls back to lenient mode
                        fetchList = (ArrayList<NativeMAdDetails>) source.fetch(key, false);
                    }
                    if (fetchList != null && fetchList.size() > 0) {
                        for (final NativeMAdDetails item : fetchList) {
                            if (null == item || StreamUtils.isEmpty(item.getLinkUrl())
                                || StreamUtils.matchesPackage(packageName, item.getLinkUrl())) {
                                // skips entries without a link or pointing to this app
                                continue;
                            }
                            // Banner types take the first usable entry, TYPE_NATIVE needs media or
                            // optional media, and any other type never picks one, which ends in No
                            // fill.
                            if (this.nativeType == NativeType.TYPE_NATIVE_BANNER
                                || this.nativeType == NativeType.TYPE_BANNER) {
                                details = item;
                                break;
                            } else if (this.nativeType == NativeType.TYPE_NATIVE) {
                                if (item.hasMedia() || item.isMediaOptional()) {
                                    details = item;
                                    break;
                                }
                            }

                        }
                    }

                } catch (final Throwable ignored) {
                }
            }
            // downloads assets
            boolean isReady = false;
            // Assets are only fetched once a candidate was chosen, which also means the context
            // was non-null.
            if (null != details) {
                try {
                    if (strictMode) {
                        details.setTrackingUrl("");
                    }
                    // Icon, title and body are all required, and the icon must be downloaded
                    // before any larger image is tried.
                    isReady = details.hasIcon() && details.hasTitle() && details.hasBody()
                        && AdImageCache.ensureDownloaded(context, details.getIconUrl());
                    if (isReady && this.nativeType == NativeType.TYPE_NATIVE) {
                        // A failed media download is tolerated only when the ad marks its media
                        // optional.
                        if (!AdImageCache.ensureDownloaded(context, details.getMediaUrl()) && !details.isMediaOptional()) {
                            isReady = false;
                        }
                    } else if (isReady && this.nativeType == NativeType.TYPE_BANNER) {
                        // The banner image is optional: the cached flag is set before the download
                        // and its result is ignored, so a failed image still leaves the ad ready
                        // and the renderer falls back to the icon.
                        if (cacheBanner && details.canCacheImage()) {
                            details.setImageCached(true);
                            AdImageCache.ensureDownloaded(context, details.getImageUrl());
                        }
                    }
                } catch (final Throwable ignored) {
                }
            }
            // The link probe runs last, after all downloads; isReady is true only when details is
            // non-null, so the dereference here cannot see null.
            if (isReady && isUrlReachable(details.getLinkUrl())) {
                return details;
            } else {
                return null;
            }
        }

        /**
         * Runs on the main thread through onPostExecute, where views may be created.
         */
        protected void deliverResult(NativeMAdDetails details) {
            final Context context = (Context) this.contextRef.get();
            if (context != null) {
                try {
                    if (null != details) {
                        NativeAdView view = null;
                        if (this.renderView) {
                            view = NativeAdRenderer.createAdView(context, details, nativeType, layoutId, callback);
                        }
                        // A failed render has already sent onAdFailed and gives no view.
                        if (null != callback && (null != view || !this.renderView)) {
                            callback.onAdLoaded(view, details);
                        }
                    } else if (null != callback) {
                        callback.onAdFailed("MAD, No fill.");
                    }
                } catch (final Throwable ignored) {
                    // Also catches an exception thrown by the listener's own onAdLoaded, which is
                    // then followed by onAdFailed.
                    if (null != callback) {
                        callback.onAdFailed("MAD, " + ignored.getMessage());
                    }
                }
            } else if (null != callback) {
                callback.onAdFailed("MAD, Context is null.");
            }
        }

        @Override
        protected NativeMAdDetails doInBackground(Void... voids) {
            return loadDetails(voids);
        }

        @Override
        protected void onPostExecute(NativeMAdDetails details) {
            deliverResult(details);
        }
    }
}
