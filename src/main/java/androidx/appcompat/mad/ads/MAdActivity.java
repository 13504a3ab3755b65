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

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.c1;
import com.google.android.exoplayer2.d1;
import com.google.android.exoplayer2.j;
import com.google.android.exoplayer2.k;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.n1;
import com.google.android.exoplayer2.o1;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.r0;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;
import java.util.Random;

import unnamed.LayoutRes;
import unnamed.StreamUtils;
import unnamed.IdRes;
import unnamed.nh4;
import unnamed.AdAvailability;
import unnamed.q23;
import unnamed.r23;
import unnamed.th4;
import unnamed.vs4;
import unnamed.yh4;

public class MAdActivity extends AppCompatActivity {

  /**
   * Static, so the flags outlive this activity and are shared by every instance. Callers poll them
   * with isClickHandled and isClosed and must clear them with resetClickFlag and resetClosedFlag
   * before the next show.
   */
  private static boolean clickHandled, adClosed;

  private boolean adClicked;

  private TextView skipTextView;

  private View backView, volumeUpView, volumeOffView, childPlayerView;

  private ImageView adImageView;

  private NativeMAdDetails adDetails;

  private PlayerView playerView;

  private k player;

  private int skipCountdown = 3;

  private final View.OnClickListener backClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (skipCountdown <= 0) onBackPressed();
        }
      };

  private final View.OnClickListener adClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            NativeAdView.openAdLink(MAdActivity.this, adDetails.getClickUrl());
            // Flags and the click callback are set only if opening the link did not throw.
            adClicked = true;
            clickHandled = true;
            handler.post(startRunnable);
          } catch (Throwable ignored) {
            // 忽略
          }
        }
      };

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

  private final Handler handler = new Handler(Looper.getMainLooper());

  private void initPlayer() {
    try {
      // The player and its listener are created once. Later calls reuse them, so the listener is
      // never added twice.
      if (player == null) {
        player = new k.b(this).f();
        player.w(new PlayerEventListener());
      }
      playerView.setKeepContentOnPlayerReset(true);
      playerView.setPlayer(player);
      player.r(q0.e(adDetails.getVideoUrl()));
      // Playback starts muted and plays as soon as it is ready.
      player.setVolume(0);
      player.prepare();
      player.setPlayWhenReady(true);
    } catch (Throwable ignored) {
      // Any failure while setting up the player falls back to the static image.
      showFallbackImage();
    }
  }

  /**
   * Only D (playback error) and m (state change) act on the activity. Every other callback is
   * handed on unchanged to the r23 and q23 helpers.
   */
  class PlayerEventListener implements d1.e {

    @Override
    public void N(q0 item, int reason) {
      r23.h(this, item, reason);
    }

    @Override
    public void b0(boolean value) {
      r23.g(this, value);
    }

    @Override
    public void e(vs4 value) {
      r23.y(this, value);
    }

    @Override
    public void j(o1 value) {
      r23.x(this, value);
    }

    @Override
    public void A(PlaybackException error) {
      r23.p(this, error);
    }

    @Override
    public void B(yh4 value) {
      q23.r(this, value);
    }

    @Override
    public void C(boolean value) {
      r23.f(this, value);
    }

    @Override
    public void D(PlaybackException error) {
      // A playback error swaps the player for the static image.
      showFallbackImage();
    }

    @Override
    public void G(float value) {
      r23.z(this, value);
    }

    @Override
    public void J(d1 source, d1.d events) {
      r23.e(this, source, events);
    }

    @Override
    public void O(nh4 groups, th4 selections) {
      q23.s(this, groups, selections);
    }

    @Override
    public void U(boolean value, int reason) {
      r23.k(this, value, reason);
    }

    @Override
    public void a(boolean value) {
      r23.u(this, value);
    }

    @Override
    public void b(Metadata metadata) {
      r23.j(this, metadata);
    }

    @Override
    public void d(c1 parameters) {
      r23.l(this, parameters);
    }

    @Override
    public void f(d1.f previous, d1.f current, int reason) {
      r23.q(this, previous, current, reason);
    }

    @Override
    public void g(int value) {
      r23.n(this, value);
    }

    @Override
    public void k(d1.b commands) {
      r23.a(this, commands);
    }

    @Override
    public void l(n1 timeline, int reason) {
      r23.w(this, timeline, reason);
    }

    @Override
    public void m(int state) {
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

    @Override
    public void n(j info) {
      r23.c(this, info);
    }

    @Override
    public void o(r0 metadata) {
      r23.i(this, metadata);
    }

    @Override
    public void onCues(List cues) {
      r23.b(this, cues);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
      q23.d(this, isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      q23.k(this, playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      q23.l(this, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
      r23.r(this);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
      r23.s(this, repeatMode);
    }

    @Override
    public void onSeekProcessed() {
      q23.o(this);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
      r23.t(this, enabled);
    }

    @Override
    public void r(int value, boolean flag) {
      r23.d(this, value, flag);
    }

    @Override
    public void z(int first, int second) {
      r23.v(this, first, second);
    }
  }

  private final Runnable countdownRunnable =
      new Runnable() {
        @Override
        public void run() {
          try {
            // Ticks once a second. With the default 3 the label shows 3, 2, 1 and the back view
            // replaces it after 3 seconds. A delay of 1 or less swaps them on the first tick, but
            // back is accepted at once when the delay is 0 or negative.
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
          // The forwarder callbacks run on the main looper through handler. They are serialised on
          // the forwarder itself, and any exception from them is swallowed.
          synchronized (NativeMAdLoader.forwarder) {
            try {
              NativeMAdLoader.forwarder.onAdClosed();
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
              NativeMAdLoader.forwarder.onAdClicked();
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
              NativeMAdLoader.forwarder.onAdShown();
            } catch (Throwable ignored) {
              // 忽略
            }
          }
        }
      };

  private final View.OnClickListener muteClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Does nothing when no player was created, e.g. on the image-only path.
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
      // Only pauses. Nothing in onResume restarts playback.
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
      // Drops callbacks that are still queued, so no countdown tick or forwarder callback runs
      // after destroy.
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
      // The swap is skipped whenever AdAvailability.isUnavailable is true for this context.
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
    // Both the system back and the back view end up here. Nothing happens until the countdown
    // reaches zero; then the close callback is posted before the activity finishes.
    if (skipCountdown <= 0) {
      closeAd();
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Intent intent = getIntent();
    adDetails = intent != null ? (NativeMAdDetails) intent.getParcelableExtra("data") : null;
    skipCountdown = intent != null ? intent.getIntExtra("delay", 3) : 3;
    // No ad data means nothing to show. The closed flag and close callback still fire, so the
    // caller is not left waiting.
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
    // Without a valid cached image, the simple layout is used. It has no large image or player, so
    // adImageView, playerView and childPlayerView stay null.
    if (!AdImageCache.isValidImage(this, adDetails.getImageUrl())) {
      setContentView(LayoutRes.mad_layout_simple_interstitial);
      skipTextView = (TextView) findViewById(IdRes.mad_skip_ad);
      backView = findViewById(IdRes.mad_back);
      ImageView adIconImageView = (ImageView) findViewById(IdRes.mad_ad_icon);
      TextView adTitleTextView = (TextView) findViewById(IdRes.mad_ad_title);
      TextView adBodyTextView = (TextView) findViewById(IdRes.mad_ad_body);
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
      handler.post(attachRunnable);
    } else {
      // The layout is a coin flip. Video is only tried on the second layout with hasVideo and a
      // second coin flip, so roughly a quarter of video-capable ads with a cached image play
      // video.
      boolean isUnifiedMAd = random.nextBoolean();
      setContentView(
          isUnifiedMAd ? LayoutRes.mad_layout_interstitial2 : LayoutRes.mad_layout_interstitial);
      skipTextView = (TextView) findViewById(IdRes.mad_skip_ad);
      backView = findViewById(IdRes.mad_back);
      adImageView = (ImageView) findViewById(IdRes.mad_ad_image);
      ImageView adIconImageView = (ImageView) findViewById(IdRes.mad_ad_icon);
      TextView adTitleTextView = (TextView) findViewById(IdRes.mad_ad_title);
      TextView adTitleTextView2 = (TextView) findViewById(IdRes.mad_ad_title2);
      TextView adBodyTextView = (TextView) findViewById(IdRes.mad_ad_body);
      TextView adSponsoredTextView = (TextView) findViewById(IdRes.mad_ad_sponsored);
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
      boolean useVideo = isUnifiedMAd && adDetails.hasVideo() && random.nextBoolean();
      if (useVideo) {
        playerView = (PlayerView) findViewById(IdRes.mad_player_view);
        volumeUpView = findViewById(IdRes.mad_volume_up);
        volumeOffView = findViewById(IdRes.mad_volume_off);
        View view = volumeUpView;
        if (view != null) view.setOnClickListener(muteClickListener);
        View view2 = volumeOffView;
        if (view2 != null) view2.setOnClickListener(unmuteClickListener);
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
    pausePlayer();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // After a click opens the ad link, coming back closes the ad. onBackPressed still ignores this
    // until the countdown is over, and adClicked is already cleared, so a return during the
    // countdown leaves the ad open.
    if (adClicked) {
      adClicked = false;
      onBackPressed();
    }
  }
}
