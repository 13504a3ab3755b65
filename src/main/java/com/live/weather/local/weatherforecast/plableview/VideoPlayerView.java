/*
 * Wraps one of two video backends in a FrameLayout, chosen once at construction: an ExoPlayer
 * drawn into an ExoPlayerView, or a MediaPlayerView fed from an app asset. init inflates the
 * matching layout and shows an overlay. play then starts the chosen backend, and that backend's
 * callbacks hide the overlay and forward prepared or error events to the registered
 * VideoPlayerListener through post. pause, resume, setVolume and release act on whichever backend
 * object is non-null. Backend failures are swallowed and reported as a false return or an error
 * callback, but a failed asset open in play is thrown.
 */
package com.live.weather.local.weatherforecast.plableview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.live.weather.local.weatherforecast.plableview.exo.ExoPlayerView;
import com.live.weather.local.weatherforecast.plableview.mediaplayer.MediaPlayerView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public class VideoPlayerView extends FrameLayout {

    private MediaPlayerView mediaPlayerView;

    private ExoPlayerView exoPlayerView;

    /**
     * Set only in init, from shouldUseExoPlayer; play branches on it to decide whether loc is
     * parsed as a URI or opened as an asset path.
     */
    private boolean useExoPlayer;

    /**
     * Built lazily by the first playExo call and reused afterwards; release sets it back to null,
     * so the next play builds a new player.
     */
    private ExoPlayer exoPlayer;

    private Context context;

    /**
     * Both layouts must contain overlay_view, or init fails with a NullPointerException; it stays
     * visible until a backend reports the media loaded or prepared.
     */
    private View overlayView;

    private VideoPlayerListener listener;

    public interface VideoPlayerListener {

        void onPrepared();

        void onError(Exception e);
    }

    /**
     * Patterns are matched against the lowercased model with String.matches, which needs a
     * whole-string match: "sm-a205f" matches "sm-a205(.*)", but "ags2-l09x" does not match
     * "ags2-l09".
     */
    private static final List blockedModelPatterns = Arrays.asList(
            "sm-j120(.*)", "sm-a205(.*)", "sm-j610(.*)",
            "sm-a105(.*)", "sm-c700(.*)", "sm-a260(.*)",
            "sm-j700(.*)", "amn-lx(.*)", "ags2-l09",
            "pot-lx(.*)", "lya-al(.*)", "lya-l(.*)",
            "lya-t(.*)", "hma-l(.*)", "hma-al00", "hma-tl00",
            "eml-l(.*)", "bnd-tl10", "ane-l(.*)", "ne-tl00",
            "hwv32", "any-lx2", "v2029"
    );

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The posted runnable checks the listener again, because the listener may be cleared or
     * replaced before the runnable runs.
     */
    private void notifyError(final Exception e) {
        // Notify listener on main thread
        if (listener != null) post(() -> dispatchError(e));
    }

    private void notifyPrepared() {
        // Notify listener on main thread
        if (listener != null) post(this::dispatchPrepared);
    }

    private void init(Context context) {
        // In layout-editor previews nothing is inflated, so context, both backend views and the
        // overlay stay null.
        if (isInEditMode()) return;

        this.context = context;

        View view;
        useExoPlayer = shouldUseExoPlayer();
        if (useExoPlayer) {
            view = View.inflate(context, LayoutIds.layout_video_exo_player, this);
            exoPlayerView = view.findViewById(ViewIds.exo_player_view);
        } else {
            view = View.inflate(context, LayoutIds.layout_video_media_player, this);
            mediaPlayerView = view.findViewById(ViewIds.texture_view);
        }

        overlayView = view.findViewById(ViewIds.overlay_view);
        overlayView.setVisibility(VISIBLE);
    }

    private void dispatchError(Exception e) {
        if (listener != null) listener.onError(e);
    }

    private void dispatchPrepared() {
        if (listener != null) listener.onPrepared();
    }

    private void setOverlayVisible(boolean show) {
        if (overlayView != null) overlayView.setVisibility(show ? VISIBLE : GONE);
    }

    private void postOverlayVisibility(boolean visible) {
        if (overlayView != null) {
            post(() -> setOverlayVisible(visible));
        }
    }

    private boolean playExo(boolean sound, Uri uri) {
        // Cleared by a failed setup or a failed prepare; a failure while resetting an existing
        // player is ignored.
        boolean success = true;

        // Volume, repeat mode and play-when-ready are applied only when the player is built. Later
        // calls just swap the media, so sound has no effect after the first play; setVolume can
        // still change the volume.
        if (exoPlayer == null) try {
            // setup exo
            exoPlayer = new ExoPlayer.Builder(context).build();
            // repeat the whole playlist
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            exoPlayer.setVolume(sound ? 1f : 0f);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.addAnalyticsListener(analyticsListener);
            exoPlayerView.setKeepScreenOn(true);
            exoPlayerView.setPlayer(exoPlayer);
        } catch (Throwable ignored) {
            // If the builder threw, exoPlayer stays null and the media step below is skipped. If a
            // later setup call threw, the player exists and prepare is still attempted.
            success = false;
        } else try {
            // reset exo
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        } catch (Throwable ignored) {
        }

        if (exoPlayer != null) try {
            // set media
            exoPlayer.setMediaItem(MediaItem.fromUri(uri));
            exoPlayer.prepare();
        } catch (Throwable ignored) {
            success = false;
        }

        return success;
    }

    private boolean playMediaPlayer(boolean sound, AssetFileDescriptor afd) {
        boolean success;
        try {
            mediaPlayerView.setMediaPlayerCallback(mediaPlayerListener);
            mediaPlayerView.setVolume(sound ? 1f : 0f);
            mediaPlayerView.setDataSource(afd);
            success = true;
        } catch (Throwable ignored) {
            success = false;
        }
        return success;
    }

    /**
     * Only one backend object is non-null, so pausing both is harmless. playWhenReady is changed
     * only when it is currently true.
     */
    public void pause() {
        try {
            if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(false);
            }
        } catch (Throwable ignored) {
        }

        if (mediaPlayerView != null) mediaPlayerView.requestPause();
    }

    /**
     * The field is cleared even if release threw, so pause, resume and setVolume skip it and play
     * builds a fresh player; mediaPlayerView is kept and only its asset is closed.
     */
    public void release() {
        if (exoPlayer != null) {
            try {
                exoPlayer.release();
            } catch (Throwable ignored) {
            }
            exoPlayer = null;
        }

        if (mediaPlayerView != null) {
            mediaPlayerView.requestCloseAsset();
        }
    }

    public void resume() {
        try {
            if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Throwable ignored) {
        }

        if (mediaPlayerView != null) mediaPlayerView.requestPlay();
    }

    /**
     * In the MediaPlayer branch, a loc shorter than nine characters throws
     * StringIndexOutOfBoundsException, and an asset that is not found makes openFd throw the
     * declared IOException.
     */
    public boolean play(final boolean sound, @NonNull final String loc) throws IOException {
        boolean success;
        if (useExoPlayer) {
            success = playExo(sound, Uri.parse(loc));
        } else {
            // strip the 9-character asset URI prefix
            AssetFileDescriptor afd = context.getAssets().openFd(loc.substring(9));
            success = playMediaPlayer(sound, afd);
        }
        return success;
    }

    // Media Players

    private final MediaPlayerView.MediaPlayerCallback mediaPlayerListener = new MediaPlayerView.MediaPlayerCallback() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Notify the error with its codes on the main thread
            notifyError(new Exception("what: " + what + ", extra: " + extra));
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Hide the overlay
            postOverlayVisibility(false);
            notifyPrepared();
        }
    };

    // Exo Player
    private final AnalyticsListener analyticsListener = new AnalyticsListener() {

        // Raised for each finished load task, so the listener's onPrepared can run more than once
        // for a single play call.
        @Override
        public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // Hide the overlay
            postOverlayVisibility(false);
            notifyPrepared();
        }

        @Override
        public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
                                IOException error, boolean wasCanceled) {
            // Notify listener about error on main thread
            notifyError(error);
        }

        // Playback failures arrive here as a PlaybackException, and individual load failures
        // arrive through onLoadError; both are reported through notifyError.
        @Override
        public void onPlayerError(EventTime eventTime, PlaybackException exoPlaybackException) {
            // Notify listener about error on main thread
            notifyError(exoPlaybackException);
        }
    };

    /**
     * The dispatch methods read this field when the posted runnable runs, so events already posted
     * reach the listener set most recently.
     */
    public void setOnVideoPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Before the first ExoPlayer play, exoPlayer is null and the value is not stored, so the sound
     * flag passed to play decides the starting volume.
     */
    public void setVolume(float volume) {
        if (exoPlayer != null) {
            try {
                exoPlayer.setVolume(volume);
            } catch (Throwable ignored) {
            }
        }
        if (mediaPlayerView != null) {
            mediaPlayerView.setVolume(volume);
        }
    }

    /**
     * Returns false on API 26 and below, or when the model matches a listed pattern. For example,
     * on API 29 "SM-A205F" becomes "sm-a205f", matches, and the view falls back to the MediaPlayer
     * backend.
     */
    public boolean shouldUseExoPlayer() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) return false;
        String model = Build.MODEL.toLowerCase(Locale.ROOT);
        for (Object blockedModelPattern : blockedModelPatterns) {
            try {
                // A pattern that throws is skipped instead of aborting init, and the remaining
                // patterns are still checked.
                if (model.matches((String) blockedModelPattern)) return false;
            } catch (Throwable ignored) {
            }
        }
        return true;
    }
}
