/*
 * Plays a looping video from an asset file descriptor onto its own texture surface, doing all
 * MediaPlayer work on a private handler thread. Public request methods record the wanted state in
 * targetState and queue messages. handleMessage runs those messages under a class-wide lock, while
 * the player's own callbacks update state and are forwarded to the registered MediaPlayerCallback
 * through the handler created during construction. Preparing needs both a data source and an
 * available surface, so whichever of the two arrives last starts it. Destroying the surface
 * releases the player and ends the thread.
 */
package com.live.weather.local.weatherforecast.plableview.mediaplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;

public class MediaPlayerView extends TextureView implements
        TextureView.SurfaceTextureListener,
        Handler.Callback,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    private final static int STATE_ERROR = -1;
    private final static int STATE_IDLE = 0;
    private final static int STATE_PREPARING = 1;
    private final static int STATE_PREPARED = 2;
    private final static int STATE_PLAYING = 3;
    private final static int STATE_PAUSED = 4;
    private final static int STATE_COMPLETED = 5;

    private final static int MSG_PREPARE = 1;
    private final static int MSG_PAUSE_PLAY = 4;
    private final static int MSG_START_PLAY = 5;
    private final static int MSG_RELEASE = 6;
    private final static int MSG_CLOSE_ASSET = 7;
    private Handler playbackHandler;
    private Handler mainHandler;


    private MediaPlayer mediaPlayer;
    private AssetFileDescriptor assetFileDescriptor;
    private Surface surface;

    /**
     * Written on the playback thread and read from callers' threads, hence volatile. state is what
     * the player has reached; targetState is what was last asked for, and the prepare and prepared
     * checks use it to drop work that is no longer wanted.
     */
    private volatile int state = STATE_IDLE;
    private volatile int targetState = STATE_IDLE;

    private MediaPlayerCallback callback;

    private final HandlerThread playbackThread;

    /**
     * Starts at zero, so playback is silent until setVolume is called with a positive value.
     */
    private float volume = 0f;
    private boolean muted;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public MediaPlayerView(Context context) {
        this(context, null);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playbackThread = new HandlerThread("VideoPlayThread");
        init(context);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // The lock is the class object, so message handling is serialized across all instances.
        synchronized (MediaPlayerView.class) {
            switch (msg.what) {
                case MSG_PAUSE_PLAY:
                    pausePlayback();
                    break;
                case MSG_START_PLAY:
                    startPlayback();
                    break;
                case MSG_CLOSE_ASSET:
                    releaseAssetFileDescriptor();
                    // falls through to release the player as well
                case MSG_RELEASE:
                    releaseMediaPlayer(true);
                    break;
                case MSG_PREPARE:
                    prepareMediaPlayer();
                    break;
            }
        }
        return true;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
    }

    @Override
    public void setForeground(Drawable foreground) {
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // Calls made before the surface existed leave targetState at playing, which is the signal
        // to prepare now. Example: setDataSource before attachment stores the descriptor, but
        // requestPrepare cannot send without a surface.
        this.surface = new Surface(surface);
        if (targetState == STATE_PLAYING) {
            requestPrepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        if (this.surface != null) {
            try {
                this.surface.release();
            } catch (Throwable ignore) {
            }
            this.surface = null;
        }
        requestRelease();
        // The surface goes only when the view leaves its window, so the thread ends after the
        // release it has queued.
        playbackThread.quitSafely();
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
        targetState = STATE_COMPLETED;
        if (callback != null) {
            mainHandler.post(() -> dispatchCompletion(mp));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        targetState = STATE_ERROR;
        postError(mp, what, extra);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            mainHandler.post(() -> dispatchInfo(mp, what, extra));
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (state != STATE_PREPARING) {
            return;
        }
        // The player is prepared even when a request made while preparing (pause, release) drops
        // the start and the prepared callback, so a later requestPlay can still start it.
        state = STATE_PREPARED;
        // prepareMediaPlayer leaves targetState at preparing, so the normal path passes; a pause
        // or release requested meanwhile changes it and stops here without starting or notifying.
        if (targetState != STATE_PREPARING && targetState != STATE_PLAYING) {
            return;
        }
        if (isInPlaybackState()) {
            try {
                mediaPlayer.start();
                state = STATE_PLAYING;
                targetState = STATE_PLAYING;
            } catch (Throwable ignore) {
            }
        }
        // The prepared callback is posted even if start threw.
        if (callback != null) {
            mainHandler.post(() -> dispatchPrepared(mp));
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Recomputes the texture transform for the new size before notifying the callback.
        updateTransform(width, height);
        if (callback != null) {
            mainHandler.post(() -> dispatchVideoSizeChanged(mp, width, height));
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            mainHandler.post(() -> dispatchBufferingUpdate(mp, percent));
        }
    }

    private void init(Context context) {
        // In the layout editor the thread is not started and both handlers stay null.
        if (isInEditMode()) {
            return;
        }
        state = STATE_IDLE;
        targetState = STATE_IDLE;
        playbackThread.start();
        // Bound to the looper of the thread that builds the view; all callback dispatch and
        // off-thread transforms go through it.
        mainHandler = new Handler();
        playbackHandler = new Handler(playbackThread.getLooper(), this);
        setSurfaceTextureListener(this);
    }

    /**
     * Returns 0 when there is no player or it cannot report a size.
     */
    public int getVideoWidth() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getVideoWidth();
            } catch (Throwable e) {
                return 0;
            }
        }
        return 0;
    }

    public int getVideoHeight() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getVideoHeight();
            } catch (Throwable e) {
                return 0;
            }
        }
        return 0;
    }

    public void requestRelease() {
        targetState = STATE_COMPLETED;
        // The player is released in any state, including during preparation. Without a player,
        // the message does nothing.
        playbackHandler.obtainMessage(
                MSG_RELEASE)
                .sendToTarget();
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
        // Clearing the callback also drops every pending post on the main handler, including
        // queued transform updates.
        if (callback == null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        updateTransform(getVideoWidth(), getVideoHeight());
    }

    public void setVolume(float volume) {
        // Negative values clamp to 0, which also counts as muted; values above 1 pass through
        // unchanged.
        this.volume = Math.max(volume, 0f);
        muted = this.volume == 0;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(this.volume, this.volume);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * False whenever the player is missing, not yet prepared, failed, or throws.
     */
    public boolean isPlaying() {
        boolean playing = false;
        try {
            playing = isInPlaybackState() && mediaPlayer.isPlaying();
        } catch (Throwable ignore) {
        }
        return playing;
    }

    public void requestPause() {
        targetState = STATE_PAUSED;
        // A pause is queued only while playing; otherwise the new targetState alone keeps a
        // preparing player from starting in onPrepared.
        if (isPlaying()) {
            playbackHandler.obtainMessage(MSG_PAUSE_PLAY)
                    .sendToTarget();
        }
    }

    /**
     * Closes the descriptor and then releases the player, so a new setDataSource is needed before
     * playing again.
     */
    public void requestCloseAsset() {
        targetState = STATE_COMPLETED;
        playbackHandler.obtainMessage(MSG_CLOSE_ASSET)
                .sendToTarget();
    }

    public void requestPlay() {
        targetState = STATE_PLAYING;
        // An idle view prepares, which needs both a descriptor and a surface. In any other state a
        // start is queued, which startPlayback ignores unless the player is prepared, paused,
        // playing or completed; in the error state the request does nothing.
        if (state == STATE_IDLE) {
            requestPrepare();
        } else if (!isPlaying()) {
            playbackHandler.obtainMessage(MSG_START_PLAY)
                    .sendToTarget();
        }
    }

    /**
     * Milliseconds from MediaPlayer, or -1 when not in a playback state or the call throws.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            try {
                return mediaPlayer.getDuration();
            } catch (Throwable ignore) {
            }
        }
        return -1;
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Throwable ignore) {
            }
        }
        return 0;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setDataSource(AssetFileDescriptor assetFileDescriptor) {
        // A null descriptor reports error -1004 with extra 0 to the callback and leaves the view
        // in the error state.
        if (assetFileDescriptor == null) {
            state = STATE_ERROR;
            targetState = STATE_ERROR;
            postError(mediaPlayer, -1004, 0);
            return;
        }
        this.assetFileDescriptor = assetFileDescriptor;
        // A new descriptor always asks for preparation, replacing any current player once the
        // message runs.
        requestPrepare();
    }

    private void updateTransform(int videoWidth, int videoHeight) {
        // No transform is computed until both video sizes are known.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        var view = new Dimensions(getWidth(), getHeight());
        var video = new Dimensions(videoWidth, videoHeight);
        var calculator = new ScaleMatrixCalculator(view, video);
        var matrix = calculator.getScaleMatrix(scaleType);
        if (matrix == null) {
            return;
        }
        // Off the main thread the matrix is posted to the front of the main queue so it applies
        // before other pending work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setTransform(matrix);
            return;
        }
        mainHandler.postAtFrontOfQueue(() -> applyMatrix(matrix));
    }

    private void requestPrepare() {
        // targetState is set even when nothing is sent, so onSurfaceTextureAvailable can start
        // preparation later.
        targetState = STATE_PLAYING;
        if (assetFileDescriptor != null && surface != null) {
            playbackHandler.obtainMessage(MSG_PREPARE).sendToTarget();
        }
    }

    private void postError(final MediaPlayer mp, final int what, final int extra) {
        if (callback != null) {
            mainHandler.post(() -> dispatchError(mp, what, extra));
        }
    }

    private void releaseAssetFileDescriptor() {
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
            } catch (Throwable ignore) {
            }
            assetFileDescriptor = null;
        }
    }

    /**
     * Prepared, playing, paused and completed count as playback states.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null
                && state != STATE_ERROR
                && state != STATE_IDLE
                && state != STATE_PREPARING;
    }

    /**
     * Each dispatcher checks the callback again because it may be cleared between posting and
     * running.
     */
    private void dispatchError(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            callback.onError(mp, what, extra);
        }
    }

    private void dispatchBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.onBufferingUpdate(mp, percent);
        }
    }

    private void dispatchCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onCompletion(mp);
        }
    }

    private void dispatchInfo(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            callback.onInfo(mp, what, extra);
        }
    }

    private void dispatchPrepared(MediaPlayer mp) {
        if (callback != null) {
            callback.onPrepared(mp);
        }
    }

    private void dispatchVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (callback != null) {
            callback.onVideoSizeChanged(mp, width, height);
        }
    }

    private void applyMatrix(Matrix matrix) {
        setTransform(matrix);
    }

    private void prepareMediaPlayer() {
        // Missing input is an error. A targetState other than playing, set by a pause or release
        // after this message was queued, cancels silently.
        if (assetFileDescriptor == null || surface == null || targetState != STATE_PLAYING) {
            if (assetFileDescriptor == null || surface == null) {
                state = STATE_ERROR;
                targetState = STATE_ERROR;
                postError(mediaPlayer, -1004, 0);
            }
            return;
        }
        // Any earlier player is released first without touching targetState, so a new instance is
        // created below.
        releaseMediaPlayer(false);
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                resetMediaPlayer();
            }
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setVolume(volume, volume);
            long offset = assetFileDescriptor.getStartOffset();
            long length = assetFileDescriptor.getDeclaredLength();
            // A negative declared length means unknown; Long.MAX_VALUE reads to the end of the
            // file.
            if (length < 0) {
                length = Long.MAX_VALUE;
            }
            FileDescriptor fd = assetFileDescriptor.getFileDescriptor();
            mediaPlayer.setDataSource(fd, offset, length);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            // Preparation is asynchronous and finishes in onPrepared; targetState preparing is
            // what that callback expects.
            state = STATE_PREPARING;
            targetState = STATE_PREPARING;
        } catch (Throwable e) {
            // Any failure while configuring is reported as MEDIA_ERROR_UNKNOWN with extra 0.
            state = STATE_ERROR;
            targetState = STATE_ERROR;
            postError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
                state = STATE_PAUSED;
                targetState = STATE_PAUSED;
            } catch (Throwable ignore) {
            }
        }
    }

    private void startPlayback() {
        if (isInPlaybackState()) {
            try {
                mediaPlayer.start();
                state = STATE_PLAYING;
                targetState = STATE_PLAYING;
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * fromMessage is true for explicit release requests, which also reset targetState to idle; the
     * internal call from prepareMediaPlayer keeps the target. Reset comes before release, and
     * failures are ignored so the reference is always cleared.
     */
    private void releaseMediaPlayer(boolean fromMessage) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Throwable ignore) {
            }
            mediaPlayer = null;
            state = STATE_IDLE;
            if (fromMessage) {
                targetState = STATE_IDLE;
            }
        }
    }

    private void resetMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Throwable ignore) {
            }
            state = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Events arrive on the main handler's thread; onError and onPrepared must be implemented, and
     * the rest default to doing nothing.
     */
    public interface MediaPlayerCallback {

        default void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {}

        boolean onError(MediaPlayer mediaPlayer, int what, int extra);

        default void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {}

        void onPrepared(MediaPlayer mediaPlayer);

        default void onCompletion(MediaPlayer mediaPlayer) {}

        default void onInfo(MediaPlayer mediaPlayer, int what, int extra) {}
    }

    /**
     * Chosen with setScaleType and turned into a texture matrix by the scale-matrix calculator;
     * the view defaults to CENTER_CROP.
     */
    public enum ScaleType {
        NONE,
        FIT_XY,
        FIT_START,
        FIT_CENTER,
        FIT_END,
        LEFT_TOP,
        LEFT_CENTER,
        LEFT_BOTTOM,
        CENTER_TOP,
        CENTER,
        CENTER_BOTTOM,
        RIGHT_TOP,
        RIGHT_CENTER,
        RIGHT_BOTTOM,
        LEFT_TOP_CROP,
        LEFT_CENTER_CROP,
        LEFT_BOTTOM_CROP,
        CENTER_TOP_CROP,
        CENTER_CROP,
        CENTER_BOTTOM_CROP,
        RIGHT_TOP_CROP,
        RIGHT_CENTER_CROP,
        RIGHT_BOTTOM_CROP,
        START_INSIDE,
        CENTER_INSIDE,
        END_INSIDE,
    }
}
