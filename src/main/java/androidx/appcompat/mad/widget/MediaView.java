/*
 * Ad media slot that inflates a layout, either the default or one named by the
 * ad_media_view_layout_id attribute, and shows either a still image or a muted ExoPlayer video.
 * bindBitmap and bindAd choose between them based on whether an image is present or the ad is a
 * template, whether the ad has video, and a coin flip made once per instance. Video runs through
 * startPlayback, and playback errors fall back to the image. The lazily built player is reused
 * across binds and, on detach, is released or only paused depending on setAdRecycler.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.mad.ads.ImageLoadTask;
import androidx.appcompat.mad.model.NativeMAdDetails;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Random;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StyleableRes;

public class MediaView extends FrameLayout {

  private NativeMAdDetails adDetails;
  private ExoPlayer player;
  private ImageView adImage;
  private PlayerView playerView;
  private View childPlayerView, volumeOffView, volumeUpView;
  /**
   * autoPlay is fixed at construction. adRecycler defaults to false, so detaching releases the
   * player unless setAdRecycler(true) was called.
   */
  private boolean autoPlay, adRecycler;

  public MediaView(@NonNull Context context) {
    this(context, null);
  }

  public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout(context, attrs);
  }

  public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                   int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inflateLayout(context, attrs);
  }

  private void inflateLayout(Context context, AttributeSet attrs) {
    // Set default layout
    int layoutId = LayoutRes.mad_media_view;

    if (null != attrs) {
      final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.MediaView);
      try {
        // Keeps the default layout when the attribute is absent.
        layoutId = typedArray.getResourceId(StyleableRes.MediaView_ad_media_view_layout_id, layoutId);
      } catch (Throwable th) {
        // fail safe
      }
      // Sits outside the try so the TypedArray is still recycled when reading the attribute
      // throws.
      typedArray.recycle();
    }

    // Inflate view
    inflate(context, layoutId, this);

    // Randomly decide whether to play video when an image is available too
    autoPlay = new Random().nextBoolean();
  }

  /** Start video player */
  private void startPlayback() {
    try {
      final Context context = getContext();
      // The player is built once and kept across binds until releasePlayer clears it; the listener
      // is attached only at creation, so reuse does not add duplicates.
      if (null == player) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new PlayerListener());
      }
      playerView.setKeepContentOnPlayerReset(true);
      playerView.setPlayer(player);
      // A null adDetails or a missing player view throws here or just above, and the catch
      // switches to the image fallback.
      player.setMediaItem(MediaItem.fromUri(adDetails.getVideoUrl()));
      // Playback starts muted; the volume-off view's listener sets the volume back to 1.
      player.setVolume(0);
      player.prepare();
      player.setPlayWhenReady(true);
    } catch (Throwable th) {
      showImageFallback();
    }
  }

  /** Show image fallback */
  private void showImageFallback() {
    // Does nothing unless a bind method has already looked up both views.
    if (null != adImage && null != childPlayerView) {
      try {
        adImage.setVisibility(View.VISIBLE);
        childPlayerView.setVisibility(View.GONE);
      } catch (Throwable th) {
        /** fail safe */
      }
    }
  }

  /**
   * Attached to the volume-up view, which is shown while sound is on: it mutes, hides that view
   * and shows the volume-off one.
   */
  private final View.OnClickListener muteListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (null != player) {
        try {
          player.setVolume(0);
          v.setVisibility(View.GONE);
          volumeOffView.setVisibility(View.VISIBLE);
        } catch (Throwable th) {
          /** fail safe */
        }
      }
    }
  };
  /**
   * Mirror of muteListener, attached to the volume-off view.
   */
  private final View.OnClickListener unmuteListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (null != player) {
        try {
          player.setVolume(1);
          v.setVisibility(View.GONE);
          volumeUpView.setVisibility(View.VISIBLE);
        } catch (Throwable th) {
          /** fail safe */
        }
      }
    }
  };

  /** Pause ongoing playback */
  void pausePlayback() {
    try {
      // Keeps the player and its position, unlike releasePlayer.
      if (null != player && player.getPlayWhenReady()) {
        player.setPlayWhenReady(false);
      }
    } catch (Throwable ignore) {
      /** fail safe */
    }
  }

  /** Return the current player position */
  long getPositionMs() {
    try {
      if (null != player) {
        return player.getCurrentPosition();
      }
    } catch (Throwable ignore) {
      /** fail safe */
    }
    // Also returned when there is no player or the position query throws.
    return 0; // default position 0
  }

  /** Release player resources */
  void releasePlayer() {
    if (null != player) {
      try {
        player.release();
      } catch (Throwable ignore) {
        /** fail safe */
      }
      // Cleared so the next startPlayback builds a fresh player.
      player = null;
    }
  }

  /** Bind loaded bitmap to ImageView */
  void bindBitmap(Bitmap bitmap, NativeMAdDetails details) {
    this.adDetails = details;

    adImage = findViewById(IdRes.mad_ad_image);
    childPlayerView = findViewById(IdRes.mad_child_player_view);

    // Video wins when there is no bitmap, or when there is one and this instance's coin flip chose
    // autoplay; for example, bitmap present, video present and autoPlay false gives the image.
    // details must be non-null, and the layout must contain the image and player container ids.
    if ((null != bitmap && details.hasVideo() && autoPlay)
        || (null == bitmap && details.hasVideo())) {

      // Initialize PlayerView
      playerView = findViewById(IdRes.mad_player_view);
      volumeUpView = findViewById(IdRes.mad_volume_up);
      volumeOffView = findViewById(IdRes.mad_volume_off);
      volumeUpView.setOnClickListener(muteListener);
      volumeOffView.setOnClickListener(unmuteListener);

      adImage.setVisibility(View.GONE);
      childPlayerView.setVisibility(View.VISIBLE);

      // Start video player
      startPlayback();
    } else {
      childPlayerView.setVisibility(View.GONE);
      adImage.setVisibility(View.VISIBLE);
    }

    // With no bitmap the image is hidden even if the branch above showed it, so an ad with neither
    // a bitmap nor video shows no media.
    if (null != bitmap) {
      adImage.setImageBitmap(bitmap);
    } else {
      adImage.setVisibility(View.GONE);
    }
  }

  /** Bind available ad details and load cover if available */
  void bindAd(boolean isTemplate, NativeMAdDetails details) {
    this.adDetails = details;

    adImage = findViewById(IdRes.mad_ad_image);
    childPlayerView = findViewById(IdRes.mad_child_player_view);

    // Same choice as bindBitmap, with the template flag standing in for having an image: templates
    // play video only on the coin flip, non-templates whenever the ad has video.
    if ((isTemplate && details.hasVideo() && autoPlay)
        || (!isTemplate && details.hasVideo())) {

      // Initialize PlayerView
      playerView = findViewById(IdRes.mad_player_view);
      volumeUpView = findViewById(IdRes.mad_volume_up);
      volumeOffView = findViewById(IdRes.mad_volume_off);
      volumeUpView.setOnClickListener(muteListener);
      volumeOffView.setOnClickListener(unmuteListener);

      adImage.setVisibility(View.GONE);
      childPlayerView.setVisibility(View.VISIBLE);

      // Start video player
      startPlayback();
    } else {
      childPlayerView.setVisibility(View.GONE);
      adImage.setVisibility(View.VISIBLE);
    }

    // Only templates pass the image URL and adImage to ImageLoadTask.start; non-templates hide the
    // image, so one without video shows no media.
    if (isTemplate) {
      // add image if available
      ImageLoadTask.start(details.getImageUrl(), adImage);
    } else {
      adImage.setVisibility(View.GONE);
    }
  }

  class PlayerListener implements Player.Listener {

    @Override
    public void onPlayerError(PlaybackException error) {
      showImageFallback();
    }

    @Override
    public void onPlaybackStateChanged(int reason) {
      // 4 equals Player.STATE_ENDED; despite its name, the parameter is the new playback state.
      // When the video ends it is paused and rewound to the start, so it does not play again by
      // itself.
      if (4 == reason) {
        try {
          player.setPlayWhenReady(false);
          player.seekTo(0);
        } catch (Throwable th) {
          /** fail safe */
        }
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Release player resources, or only pause when the view is recycled
    if (!adRecycler) {
      releasePlayer();
    } else {
      pausePlayback();
    }
  }

  /**
   * Indicate view recycler feature is using
   *
   * @param use true if recycler feature use otherwise false
   */
  public void setAdRecycler(boolean use) {
    this.adRecycler = use;
  }

  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    // Only the image receives the listener, never the MediaView itself. A listener set before a
    // bind method runs is dropped, because adImage is still null.
    if (null != adImage) {
      adImage.setOnClickListener(l);
    }
  }
}
