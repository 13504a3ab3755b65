package com.live.weather.local.weatherforecast.plableview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Background video (job 18): the ExoPlayer path sets up, reports a
 * source it cannot play to the listener, and pauses and releases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerViewTest {
    @Test
    public void playsBackgroundVideoAndReleases() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView view = new VideoPlayerView(activity);
        activity.setContentView(view);
        final Exception[] error = new Exception[1];
        view.setOnVideoPlayerListener(new BaseVideoPlayerListener() {
            @Override
            public void onError(Exception e) {
                error[0] = e;
            }
        });
        assertTrue(view.shouldUseExoPlayer());
        // No decoder and no asset here: the player reports the failure to the listener.
        assertTrue(view.play(false, "asset:///bg/video_bg_sunny.mp4"));
        for (int i = 0; i < 100 && error[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(error[0]);
        view.pause();
        view.resume();
        view.release();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
