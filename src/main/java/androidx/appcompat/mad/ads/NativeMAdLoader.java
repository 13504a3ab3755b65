/*
 * Loads one native ad in the background and then shows it in MAdActivity. load runs a
 * DetailsLoadTask that fetches the native ad list, takes the first entry with media or optional
 * media, downloads its icon and media through AdImageCache and probes its link. The result reaches
 * the loader's callback, which stores the details and tracks the loading flag before relaying
 * events to an optional StateListener. The intended order is load, wait for onFinish, then show.
 * show checks the cached files and starts the activity, pointing the shared static forwarder at
 * this loader's callback so events raised through the forwarder reach it.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.mad.model.NativeMAdDetails;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import unnamed.AdListFetcher;
import unnamed.LinkOpener;
import unnamed.MadConfig;
import unnamed.StateListener;
import unnamed.StreamUtils;

/**
 * Loads a single native ad and shows it in {@link MAdActivity}.
 */
public class NativeMAdLoader {

    private final Context context;
    private final Handler handler;
    private StateListener listener;
    /**
     * Set by load and cleared by every terminal event (onStop, onError, onReset, onMessage,
     * onFinish); onStart leaves it alone.
     */
    private boolean loading;
    private NativeMAdDetails details;

    /**
     * One instance shared by all loaders; each show overwrites its target, so after two loaders
     * call show the later one receives every forwarded event.
     */
    static final ForwardingCallback forwarder = new ForwardingCallback();

    /**
     * All events pass through here so that loading and details stay in step with what the listener
     * is told.
     */
    private final DetailsCallback callback = new DetailsCallback() {
        @Override
        public void onStart() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onStop() {
            loading = false;
            // Dropping the details makes isReady false, so the ad must be loaded again before the
            // next show.
            details = null;
            if (listener != null) {
                listener.onStop();
            }
        }

        @Override
        public void onError(final String message) {
            loading = false;
            if (listener != null) {
                listener.onError(message);
            }
        }

        @Override
        public void onReset() {
            loading = false;
            if (listener != null) {
                listener.onReset();
            }
        }

        @Override
        public void onMessage(final String msg) {
            loading = false;
            if (listener != null) {
                listener.onMessage(msg);
            }
        }

        @Override
        public void onFinish() {
            loading = false;
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        void onDetailsLoaded(NativeMAdDetails details) {
            // The details are stored before onFinish so the listener can call show from inside
            // onFinish.
            NativeMAdLoader.this.details = details;
            onFinish();
        }
    };

    private Runnable activityPoller = new Runnable() {
        @Override
        public void run() {
            if (MAdActivity.isClosed()) {
                MAdActivity.resetClosedFlag();
                MAdActivity.resetClickFlag();
                callback.onStop();
                return;
            }
            if (MAdActivity.isClickHandled()) {
                MAdActivity.resetClickFlag();
                callback.onStart();
            }
            handler.postDelayed(this, 500);
        }
    };

    public NativeMAdLoader(final Context ctx) {
        if (null == ctx) {
            throw new NullPointerException("ctx must not be null");
        }
        // The context is held strongly by the loader itself; only the task keeps it weakly.
        this.context = ctx;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public boolean isReady() {
        try {
            // Readiness means details are held and the cached icon and media files both exist; the
            // files are not decoded here, and any failure counts as not ready.
            return null != details && AdImageCache.cacheFile(context, details.getIconUrl()).exists()
                && AdImageCache.cacheFile(context, details.getMediaUrl()).exists();
        } catch (final Throwable ignored) {
        }
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void load() {
        try {
            // The flag is raised before the task starts, so isLoading is true right after load
            // returns.
            loading = true;
            new DetailsLoadTask(context, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (final Throwable ignored) {
            loading = false;
            // A failed submit clears the flag again through onMessage.
            callback.onMessage(ignored.getMessage());
        }
    }

    public void setListener(final StateListener l) {
        this.listener = l;
    }

    /**
     * Routes the shared forwarder to this loader's callback before the activity starts. When not
     * ready, the error goes straight to this loader's own callback.
     */
    public void show() {
        if (isReady()) {
            try {
                forwarder.listener = callback;
                final Intent intent = new Intent(context, MAdActivity.class);
                intent.putExtra("data", details);
                intent.putExtra("delay", 3);
                // The context may be an application context, and starting an activity from one
                // requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable ignored) {
                // The forwarder was just pointed at this loader's callback, so the error and stop
                // reach it and clear loading and details.
                forwarder.onError(ignored.getMessage());
                forwarder.onStop();
            }
        } else {
            callback.onError("The Ad is not loaded");
            callback.onStop();
        }
    }

    private static class DetailsLoadTask extends AsyncTask<Void, Short, NativeMAdDetails> {

        private final WeakReference contextRef;
        private final DetailsCallback callback;

        private DetailsLoadTask(Context context, DetailsCallback callback) {
            this.contextRef = new WeakReference(context);
            this.callback = callback;
        }

        /**
         * Unlike the builder's probe there is no strict mode, so the link is always requested; an
         * exception still keeps the initial true, and only a completed response other than 200
         * rejects it.
         */
        private boolean isUrlReachable(final String uri) {
            boolean flag = true;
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
            return flag;
        }

        protected NativeMAdDetails loadDetails(Void... voids) {
            final Context context = (Context) this.contextRef.get();
            NativeMAdDetails details = null;
            if (context != null) {
                try {
                    final String packageName = context.getPackageName();
                    final String key = MadConfig.getNativeAdKey(context);
                    final ArrayList<NativeMAdDetails> fetchList = (ArrayList<NativeMAdDetails>) new AdListFetcher(context,
                        MadConfig.getNativeServerUrl()).fetch(key);
                    if (fetchList != null && fetchList.size() > 0) {
                        for (final NativeMAdDetails item : fetchList) {
                            if (null == item || StreamUtils.isEmpty(item.getLinkUrl())
                                || StreamUtils.matchesPackage(packageName, item.getLinkUrl())) {
                                // skips entries without a link or pointing to this app
                                continue;
                            }
                            if (item.hasMedia() || item.isMediaOptional()) {
                                details = item;
                                break;
                            }
                        }
                    }
                } catch (final Throwable ignored) {
                }
            }
            boolean isReady = false;
            try {
                // The chain stops at the first false: text fields first, then the icon download,
                // then media, whose failed download is accepted only when the media is optional. A
                // null details, which also covers a collected context, makes the result false.
                isReady = null != details && details.hasIcon() && details.hasTitle() && details.hasBody()
                    && AdImageCache.ensureDownloaded(context, details.getIconUrl())
                    && (AdImageCache.ensureDownloaded(context, details.getMediaUrl()) || details.isMediaOptional());
            } catch (final Throwable ignored) {
            }
            // Reaching the link is checked last, after every download.
            if (isReady && isUrlReachable(details.getLinkUrl())) {
                return details;
            } else {
                return null;
            }
        }

        protected void deliverResult(NativeMAdDetails details) {
            final Context context = (Context) this.contextRef.get();
            // If the context was collected no event fires at all, so loading stays as load left
            // it.
            if (context != null && null != callback) {
                try {
                    if (null != details) {
                        callback.onDetailsLoaded(details);
                    } else {
                        // A missing ad is reported as a message, which clears loading without
                        // setting details.
                        callback.onMessage("Internal error");
                    }
                } catch (final Throwable ex) {
                    callback.onMessage(ex.getMessage());
                }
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

    /**
     * Adds the hand-off for a loaded result to the StateListener events.
     */
    private abstract static class DetailsCallback extends StateListener {

        abstract void onDetailsLoaded(NativeMAdDetails details);

    }

    /**
     * Relays each event to whichever callback show last set; until then events are dropped.
     */
    static class ForwardingCallback extends StateListener {
        DetailsCallback listener;

        @Override
        public void onStart() {
            if (this.listener != null) {
                this.listener.onStart();
            }
        }

        @Override
        public void onStop() {
            if (this.listener != null) {
                this.listener.onStop();
            }
        }

        @Override
        public void onError(String message) {
            if (this.listener != null) {
                this.listener.onError(message);
            }
        }

        @Override
        public void onReset() {
            if (this.listener != null) {
                this.listener.onReset();
            }
        }

        @Override
        public void onMessage(String msg) {
            if (this.listener != null) {
                this.listener.onMessage(msg);
            }
        }

        @Override
        public void onFinish() {
            if (this.listener != null) {
                this.listener.onFinish();
            }
        }
    }
}
