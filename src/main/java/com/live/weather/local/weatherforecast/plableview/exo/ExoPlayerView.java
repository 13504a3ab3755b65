/*
 * Shows an ExoPlayer video in a TextureView wrapped in the library's AspectRatioFrameLayout, both
 * filling this view and centred. setPlayer attaches the texture view to the player and registers
 * one shared listener. Video size changes from the player then flow through updateAspectRatio,
 * which sets the frame's ratio and applies any unapplied rotation as a texture transform. While
 * that rotation is non-zero, the same listener also reapplies the transform whenever the texture
 * view's layout changes, since the matrix depends on the view's size. Calls to setPlayer must come
 * from the main thread.
 */
package com.live.weather.local.weatherforecast.plableview.exo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoSize;

public class ExoPlayerView extends FrameLayout {

    /**
     * One object serves as player, layout and click listener, so it can be removed with the same
     * reference it was added with.
     */
    private final PlayerListener componentListener;
    private final AspectRatioFrameLayout contentFrame;
    private final TextureView textureView;
    /**
     * Rotation from the last video size; non-zero means the layout listener is registered on the
     * texture view.
     */
    private int videoRotation;
    private Player player;

    public ExoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public FrameLayout.LayoutParams createDefaultLayoutParams() {
        return createLayoutParams(Gravity.CENTER);
    }

    public ExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        componentListener = new PlayerListener();
        contentFrame = new AspectRatioFrameLayout(context);
        contentFrame.setLayoutParams(createDefaultLayoutParams());
        setContentResizeMode(contentFrame, 1);
        textureView = new TextureView(context);
        textureView.setLayoutParams(createDefaultLayoutParams());
        textureView.setOnClickListener(componentListener);
        // setOnClickListener makes a view clickable, so clickability is switched back off
        // afterwards.
        textureView.setClickable(false);
        contentFrame.addView(textureView);
        // Leaves the content frame as the only child.
        removeAllViews();
        addView(contentFrame);
    }

    /**
     * Rotates the texture about its centre, then scales each axis so the rotated bounds map back
     * onto the view. Example: a 1000x500 view turned 90 degrees has 500x1000 bounds, so x scales
     * by 2 and y by 0.5. With a zero size or no rotation the identity matrix is set, clearing any
     * earlier transform.
     */
    private static void applyRotation(TextureView textureView, int rotationDegrees) {
        Matrix transformMatrix = new Matrix();
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        if (viewWidth != 0 && viewHeight != 0 && rotationDegrees != 0) {
            float pivotX = viewWidth / 2;
            float pivotY = viewHeight / 2;
            transformMatrix.postRotate(rotationDegrees, pivotX, pivotY);
            RectF originalTextureRect = new RectF(0, 0, viewWidth, viewHeight);
            RectF rotatedTextureRect = new RectF();
            transformMatrix.mapRect(rotatedTextureRect, originalTextureRect);
            transformMatrix.postScale(
                    viewWidth / rotatedTextureRect.width(),
                    viewHeight / rotatedTextureRect.height(),
                    pivotX,
                    pivotY);
        }
        textureView.setTransform(transformMatrix);
    }

    private static void setContentResizeMode(AspectRatioFrameLayout contentFrame, int mode) {
        contentFrame.setResizeMode(mode);
    }

    public FrameLayout.LayoutParams createLayoutParams(int gravity) {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
    }

    private void updateAspectRatio() {
        VideoSize videoSize =
                player != null
                ? player.getVideoSize()
                : VideoSize.UNKNOWN;
        int width = videoSize.width;
        int height = videoSize.height;
        int rotation = videoSize.unappliedRotationDegrees;
        // Zero width or height yields 0 instead of dividing by zero. Example: 1920x1080 with
        // pixelWidthHeightRatio of 1 gives 1.778, and with rotation 90 it gives 0.5625.
        float videoAspectRatio =
                (height == 0 || width == 0)
                ? 0
                : (width * videoSize.pixelWidthHeightRatio) / height;
        // Try to apply rotation transformation when our surface is a TextureView.
        if (videoAspectRatio > 0 && (rotation == 90 || rotation == 270)) {
            // We will apply a rotation 90/270 degree to the output texture of the TextureView.
            // In this case, the output video's width and height will be swapped.
            videoAspectRatio = 1 / videoAspectRatio;
        }
        // The listener is removed under the old rotation before that value is replaced, so it is
        // never registered twice.
        if (videoRotation != 0) {
            textureView.removeOnLayoutChangeListener(componentListener);
        }
        videoRotation = rotation;
        if (videoRotation != 0) {
            textureView.addOnLayoutChangeListener(componentListener);
        }
        applyRotation(textureView, videoRotation);
        applyAspectRatio(contentFrame, videoAspectRatio);
    }

    protected void applyAspectRatio(AspectRatioFrameLayout contentFrame, float aspectRatio) {
        if (contentFrame != null) {
            contentFrame.setAspectRatio(aspectRatio);
        }
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public int getResizeMode() {
        return contentFrame.getResizeMode();
    }

    public void setAspectRatioListener(@Nullable AspectRatioFrameLayout.AspectRatioListener listener) {
        contentFrame.setAspectRatioListener(listener);
    }

    /**
     * Both the calling thread and the player's application looper must be the main one, or the
     * assertions throw. The old player is detached before the new one is attached. The aspect
     * ratio is refreshed right away only when the player accepts a video surface; otherwise it
     * waits for a size change event. Passing null detaches without resetting the frame's ratio or
     * rotation.
     */
    public void setPlayer(@Nullable Player player) {
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
        Assertions.checkArgument(player == null || player.getApplicationLooper() == Looper.getMainLooper());
        // Setting the same player again does nothing.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
            if (this.player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                this.player.clearVideoTextureView(textureView);
            }
        }
        this.player = player;
        if (player != null) {
            if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                player.setVideoTextureView(textureView);
                updateAspectRatio();
            }
            player.addListener(componentListener);
        }
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    private final class PlayerListener implements Player.Listener, View.OnLayoutChangeListener, View.OnClickListener, PlayerControlView.VisibilityListener {

        @Override
        public void onVisibilityChange(int visibility) {
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            updateAspectRatio();
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public void onLayoutChange(
                View view,
                int left,
                int top,
                int right,
                int bottom,
                int oldLeft,
                int oldTop,
                int oldRight,
                int oldBottom) {
            // Registered only while the rotation is non-zero; recomputes the matrix for the new
            // view size.
            applyRotation((TextureView) view, videoRotation);
        }
    }


}
