package com.live.weather.local.weatherforecast.plableview;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Background video (job 18): the ExoPlayer path sets up, loads a clip
 * from assets/bg without an error, and pauses and releases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerViewTest {
    @Test
    public void playsBackgroundVideoAndReleases() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView view = new VideoPlayerView(activity);
        activity.setContentView(view);
        final Exception[] error = new Exception[1];
        final boolean[] prepared = new boolean[1];
        view.setOnVideoPlayerListener(new BaseVideoPlayerListener() {
            @Override
            public void onError(Exception e) {
                error[0] = e;
            }

            @Override
            public void onPrepared() {
                prepared[0] = true;
            }
        });
        assertTrue(view.shouldUseExoPlayer());
        // The clip is a placeholder under src/main/assets/bg: the player loads it.
        assertTrue(view.play(false, "asset:///bg/video_bg_sunny.mp4"));
        // The player's own threads wait on the clock, so the clock moves on with each step.
        for (int i = 0; i < 400 && error[0] == null && !prepared[0]; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(error[0]);
        assertTrue(prepared[0]);
        view.pause();
        view.resume();
        view.release();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
