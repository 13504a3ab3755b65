/*
 * Shows a full-screen interstitial for the ad passed in the launching intent under "data", with a
 * skip countdown that keeps back presses disabled until it reaches zero. onCreate uses a simple
 * layout when the image URL is not a valid cached image, and otherwise picks one of two richer
 * layouts at random, sometimes playing the ad video with ExoPlayer. Setup forwards onReset, clicks
 * open the ad link and forward onStart, and closing forwards onStop, each posted to the
 * main-thread handler. The static flags record a click or a close for other code to poll and
 * reset.
 */
package androidx.appcompat.mad.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.NativeAdView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Random;

import unnamed.LayoutRes;
import unnamed.StreamUtils;
import unnamed.IdRes;
import unnamed.AdAvailability;

public class MAdActivity extends AppCompatActivity {

  /**
   * Static, so they outlive the activity and are shared by every instance; they are set here and
   * cleared only through resetClickFlag and resetClosedFlag.
   */
  private static boolean clickHandled, adClosed;

  /**
   * Set by a click so that onResume, when the user comes back from the opened link, tries to close
   * the activity through onBackPressed.
   */
  private boolean adClicked;

  private TextView skipTextView;

  private View backView, volumeUpView, volumeOffView, childPlayerView;

  private ImageView adImageView;

  private NativeMAdDetails adDetails;

  private PlayerView playerView;

  private ExoPlayer player;

  /**
   * Seconds left before the ad can be closed; onCreate replaces it with the intent's "delay"
   * extra, which defaults to 3.
   */
  private int skipCountdown = 3;

  private final View.OnClickListener backClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Ignored while the countdown is still running, the same gate that onBackPressed
          // applies.
          if (skipCountdown <= 0) onBackPressed();
        }
      };

  private final View.OnClickListener adClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            // If opening the link throws, the rest of the block is skipped, so no flag is set and
            // no start is forwarded.
            NativeAdView.openAdLink(MAdActivity.this, adDetails.getClickUrl());
            adClicked = true;
            clickHandled = true;
            handler.post(startRunnable);
          } catch (Throwable ignored) {
            // 忽略
          }
        }
      };

  /**
   * Sets the static closed flag before posting, so isClosed already reports true even while the
   * posted stop is still waiting to run.
   */
  private void closeAd() {
    adClosed = true;
    handler.post(stopRunnable);
  }

  public static void resetClickFlag() {
    clickHandled = false;
  }

  public static void resetClosedFlag() {
    adClosed = false;
  }

  /**
   * Bound to the main looper, so every posted runnable and every countdown tick runs on the UI
   * thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Reuses an existing player and adds the listener only when it creates one. Playback starts
   * muted, and any failure falls back to the static image.
   */
  private void initPlayer() {
    try {
      if (player == null) {
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new PlayerEventListener());
      }
      playerView.setKeepContentOnPlayerReset(true);
      playerView.setPlayer(player);
      player.setMediaItem(MediaItem.fromUri(adDetails.getVideoUrl()));
      player.setVolume(0);
      player.prepare();
      player.setPlayWhenReady(true);
    } catch (Throwable ignored) {
      showFallbackImage();
    }
  }

  /**
   * Only a playback error and a state change act on the activity.
   */
  class PlayerEventListener implements Player.Listener {

    @Override
    public void onPlayerError(PlaybackException error) {
      showFallbackImage();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
      // 4: playback ended, rewind and stop
      if (4 == state) {
        try {
          player.setPlayWhenReady(false);
          player.seekTo(0);
        } catch (Throwable ignored) {
          // 忽略
        }
      }
    }
  }

  /**
   * Runs once per second. With the default of 3, the text reads 3, then 2, then 1. On the third
   * tick the count reaches 0, the text hides and the back view appears, and it stops rescheduling
   * itself.
   */
  private final Runnable countdownRunnable =
      new Runnable() {
        @Override
        public void run() {
          try {
            skipCountdown--;
            if (skipCountdown <= 0) {
              skipTextView.setVisibility(View.GONE);
              backView.setVisibility(View.VISIBLE);
            } else {
              skipTextView.setText(String.valueOf(skipCountdown));
              handler.postDelayed(this, 1000);
            }
          } catch (Throwable ignored) {
            // 忽略
          }
        }
      };

  private final Runnable stopRunnable =
      new Runnable() {
        @Override
        public void run() {
          // Holds the forwarder's lock so this call never overlaps other code that synchronizes on
          // the same object.
          synchronized (NativeMAdLoader.forwarder) {
            try {
              NativeMAdLoader.forwarder.onStop();
            } catch (Throwable ignored) {
              // 忽略
            }
          }
        }
      };

  private final Runnable startRunnable =
      new Runnable() {
        @Override
        public void run() {
          synchronized (NativeMAdLoader.forwarder) {
            try {
              NativeMAdLoader.forwarder.onStart();
            } catch (Throwable ignored) {
              // 忽略
            }
          }
        }
      };

  private final Runnable attachRunnable =
      new Runnable() {
        @Override
        public void run() {
          synchronized (NativeMAdLoader.forwarder) {
            try {
              NativeMAdLoader.forwarder.onReset();
            } catch (Throwable ignored) {
              // 忽略
            }
          }
        }
      };

  /**
   * Attached to the volume-up view: it mutes, hides that view and shows the volume-off view;
   * unmuteClickListener does the reverse.
   */
  private final View.OnClickListener muteClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (player != null) {
            try {
              player.setVolume(0);
              view.setVisibility(View.GONE);
              volumeOffView.setVisibility(View.VISIBLE);
            } catch (Throwable ignored) {
              // 忽略
            }
          }
        }
      };

  private final View.OnClickListener unmuteClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (player != null) {
            try {
              player.setVolume(1);
              view.setVisibility(View.GONE);
              volumeUpView.setVisibility(View.VISIBLE);
            } catch (Throwable ignored) {
              // 忽略
            }
          }
        }
      };

  public static boolean isClickHandled() {
    return clickHandled;
  }

  public static boolean isClosed() {
    return adClosed;
  }

  private void pausePlayer() {
    try {
      if (player != null && player.getPlayWhenReady()) {
        player.setPlayWhenReady(false);
      }
    } catch (Throwable ignored) {
      // 忽略
    }
  }

  private void releasePlayer() {
    if (player != null) {
      try {
        player.release();
      } catch (Throwable ignored) {
        // 忽略
      }
      player = null;
    }
    try {
      // Removing the posted runnables stops the countdown from touching views after the activity
      // is destroyed.
      handler.removeCallbacks(countdownRunnable);
      handler.removeCallbacks(stopRunnable);
      handler.removeCallbacks(startRunnable);
      handler.removeCallbacks(attachRunnable);
    } catch (Throwable ignored) {
      // 忽略
    }
  }

  private void showFallbackImage() {
    try {
      // The image is shown and the player view hidden only when AdAvailability.isUnavailable is
      // false; otherwise the views stay as they are.
      if (!AdAvailability.isUnavailable(this)) {
        if (adImageView != null) {
          adImageView.setVisibility(View.VISIBLE);
        }
        if (childPlayerView != null) {
          childPlayerView.setVisibility(View.GONE);
        }
      }
    } catch (Throwable ignored) {
      // 忽略
    }
  }

  @Override
  public void onBackPressed() {
    // Back is swallowed until the countdown ends; after that, the close is reported before the
    // activity finishes.
    if (skipCountdown <= 0) {
      closeAd();
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Intent intent = getIntent();
    // A missing intent or a missing "data" extra reports a close and finishes before any layout is
    // set.
    adDetails = intent != null ? (NativeMAdDetails) intent.getParcelableExtra("data") : null;
    skipCountdown = intent != null ? intent.getIntExtra("delay", 3) : 3;
    if (adDetails == null) {
      closeAd();
      finish();
      return;
    }
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    if (window != null) {
      window.setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    Random random = new Random();
    // The simple layout has no large image and no video; it shows only the icon, title and body.
    if (!AdImageCache.isValidImage(this, adDetails.getImageUrl())) {
      setContentView(LayoutRes.mad_layout_simple_interstitial);
      skipTextView = findViewById(IdRes.mad_skip_ad);
      backView = findViewById(IdRes.mad_back);
      ImageView adIconImageView = findViewById(IdRes.mad_ad_icon);
      TextView adTitleTextView = findViewById(IdRes.mad_ad_title);
      TextView adBodyTextView = findViewById(IdRes.mad_ad_body);
      backView.setOnClickListener(backClickListener);
      adIconImageView.setOnClickListener(adClickListener);
      adTitleTextView.setOnClickListener(adClickListener);
      findViewById(IdRes.mad_get_app).setOnClickListener(adClickListener);
      findViewById(IdRes.mad_ad_cta).setOnClickListener(adClickListener);
      ImageLoadTask.start(adDetails.getIconUrl(), adIconImageView);
      adTitleTextView.setText(
          adDetails.hasTitle() ? StreamUtils.toDisplayText(adDetails.getTitle()) : "");
      adBodyTextView.setText(
          adDetails.hasBody() ? StreamUtils.toDisplayText(adDetails.getBody()) : "");
      skipTextView.setText(String.valueOf(skipCountdown));
      skipTextView.setVisibility(View.VISIBLE);
      backView.setVisibility(View.GONE);
      handler.postDelayed(countdownRunnable, 1000);
      // Posted with no delay, so onReset is forwarded before the first countdown tick a second
      // later.
      handler.post(attachRunnable);
    } else {
      // The layout is picked at random, and only interstitial2 can go on to play video.
      boolean isUnifiedMAd = random.nextBoolean();
      setContentView(
          isUnifiedMAd ? LayoutRes.mad_layout_interstitial2 : LayoutRes.mad_layout_interstitial);
      skipTextView = findViewById(IdRes.mad_skip_ad);
      backView = findViewById(IdRes.mad_back);
      adImageView = findViewById(IdRes.mad_ad_image);
      ImageView adIconImageView = findViewById(IdRes.mad_ad_icon);
      TextView adTitleTextView = findViewById(IdRes.mad_ad_title);
      TextView adTitleTextView2 = findViewById(IdRes.mad_ad_title2);
      TextView adBodyTextView = findViewById(IdRes.mad_ad_body);
      TextView adSponsoredTextView = findViewById(IdRes.mad_ad_sponsored);
      backView.setOnClickListener(backClickListener);
      adImageView.setOnClickListener(adClickListener);
      adIconImageView.setOnClickListener(adClickListener);
      adTitleTextView.setOnClickListener(adClickListener);
      findViewById(IdRes.mad_get_app).setOnClickListener(adClickListener);
      findViewById(IdRes.mad_ad_cta).setOnClickListener(adClickListener);
      CharSequence title =
          adDetails.hasTitle() ? StreamUtils.toDisplayText(adDetails.getTitle()) : "";
      if (adTitleTextView2 != null) {
        adTitleTextView2.setText(title);
        adTitleTextView2.setOnClickListener(adClickListener);
      }
      if (adSponsoredTextView != null) {
        adSponsoredTextView.setText(
            adDetails.hasSponsoredText() ? adDetails.getSponsoredText() : "");
        adSponsoredTextView.setVisibility(
            adDetails.hasSponsoredText() ? View.VISIBLE : View.GONE);
      }
      adTitleTextView.setText(title);
      adBodyTextView.setText(
          adDetails.hasBody() ? StreamUtils.toDisplayText(adDetails.getBody()) : "");
      ImageLoadTask.start(adDetails.getIconUrl(), adIconImageView);
      ImageLoadTask.start(adDetails.getImageUrl(), adImageView);
      skipTextView.setText(String.valueOf(skipCountdown));
      skipTextView.setVisibility(View.VISIBLE);
      backView.setVisibility(View.GONE);
      handler.postDelayed(countdownRunnable, 1000);
      handler.post(attachRunnable);
      childPlayerView = findViewById(IdRes.mad_child_player_view);
      // Video needs the interstitial2 layout, a video in the ad and a second random true, so an ad
      // with a video plays it about one time in four.
      boolean useVideo = isUnifiedMAd && adDetails.hasVideo() && random.nextBoolean();
      if (useVideo) {
        playerView = findViewById(IdRes.mad_player_view);
        volumeUpView = findViewById(IdRes.mad_volume_up);
        volumeOffView = findViewById(IdRes.mad_volume_off);
        if (volumeUpView != null) volumeUpView.setOnClickListener(muteClickListener);
        if (volumeOffView != null) volumeOffView.setOnClickListener(unmuteClickListener);
        if (adImageView != null) {
          adImageView.setVisibility(View.GONE);
        }
        if (childPlayerView != null) {
          childPlayerView.setVisibility(View.VISIBLE);
        }
        initPlayer();
      } else {
        if (adImageView != null) {
          adImageView.setVisibility(View.VISIBLE);
        }
        if (childPlayerView != null) {
          childPlayerView.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    releasePlayer();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Only clears play-when-ready; onResume does not restart playback, so the video stays paused
    // after the user returns.
    pausePlayer();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A return after a click closes the activity only if the countdown has already reached zero,
    // because onBackPressed does nothing before that. The flag is cleared either way.
    if (adClicked) {
      adClicked = false;
      onBackPressed();
    }
  }
}
