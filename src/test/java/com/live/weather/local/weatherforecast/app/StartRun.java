/*
 * Starts the local weather server and the ad server, optionally seeds a returning user's
 * preferences and the language A/B default, then drives the launcher activity under Robolectric
 * until the app goes quiet. run() is the loop: on each clock step it checks, in order, for a newly
 * started activity, an open dialog with a Close button and a screen waiting on the user, and it
 * saves the last screen and returns only after none of these has happened for SETTLE_MS. launch,
 * save and the shots counter are shared across the loop, so PNG names are numbered in capture
 * order. step and closeFullScreenAd are static so StartTest reuses them.
 */
package com.live.weather.local.weatherforecast.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.langsupport.AppLanguageActivity;
import androidx.appcompat.app.langsupport.AppLanguageUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.LocationCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;

import stubs.MadAdServer;
import unnamed.CityLocationRepository;
import unnamed.PrefUtils;
import unnamed.VideoConfig;
import unnamed.ViewIds;
import weatherserver.WeatherServer;

/**
 * The README's start command (not one of the tests): starts the stand-in servers, then cold-starts
 * the app from its launcher activity under Robolectric. The app runs on Robolectric's clock; the
 * run acts as the user only where a screen waits for one (language: Done, intro: Next, a stand-in
 * full-screen ad: Close), prints each activity reached and saves a PNG of each screen under
 * target/start/. Options: -Dstart=fresh (default) or returning (intro done, a language and a city, London, saved);
 * -Dstart.language=on turns the language screen's A/B flag on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartRun {
    /**
     * Clock time advanced per loop pass, and the unit by which quiet, total and sinceAction grow.
     */
    static final long STEP_MS = 100;
    /**
     * With 100 ms steps, SETTLE_MS is 80 quiet steps and LIMIT_MS caps the run at 3_000 steps.
     */
    private static final long SETTLE_MS = 8_000, LIMIT_MS = 300_000;
    private final File out = new File("target/start");
    /**
     * Screens saved so far; save pre-increments it, so the first file is 01-<ActivityName>.png and
     * names sort in capture order.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Stopped in the outer finally, so it is shut down even when the ad server fails to start.
        com.sun.net.httpserver.HttpServer weather = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            // Its try/finally sits inside the weather server's, so the two stop in reverse order
            // of starting.
            MadAdServer mad = new MadAdServer(8765, MadAdServer.plainAds()).start();
            try {
                Context app = RuntimeEnvironment.getApplication();
                // Returning mode writes what an earlier session would have left: intro marked
                // done, English chosen, and the first London search result added as a saved city
                // after VideoConfig is loaded.
                if ("returning".equals(System.getProperty("start"))) {
                    PrefUtils.putString(app, "INTRO_SCREEN", "true");
                    AppLanguageUtil.setLanguage(app, "en");
                    VideoConfig.instance.load(app);
                    VideoConfig.instance.addCity(LocationCity.fromCity((City) CityLocationRepository.instance.searchCities(app, "London", true, false).get(0)));
                }
                // Only the default for LANGUAGE_AB_TESTING is set, so it holds wherever no fetched
                // value replaces it.
                if ("on".equals(System.getProperty("start.language"))) {
                    FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("LANGUAGE_AB_TESTING", true));
                }
                out.mkdirs();
                // The launcher intent is the same entry point a cold start from the home screen
                // uses.
                run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            } finally {
                mad.stop();
            }
        } finally {
            weather.stop(0);
        }
    }

    private void run(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = launch(intent);
        // quiet is clock time since anything last happened, total bounds the whole run, and
        // sinceAction keeps user actions at least 1_000 ms apart so a screen can react between
        // them.
        long quiet = 0, total = 0, sinceAction = 0;
        while (total < LIMIT_MS) {
            Activity activity = controller.get();
            // getNextStartedActivity consumes the intent, so each started screen is handled once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The outgoing screen is saved first, then paused and stopped; it is destroyed
                // only if it called finish(), so a screen left in the back stack is just stopped.
                save(activity);
                controller.pause().stop();
                if (activity.isFinishing()) {
                    controller.destroy();
                }
                controller = launch(next);
                quiet = 0;
                sinceAction = 0;
            } else if (closeFullScreenAd()) {
                quiet = 0;
            } else if (sinceAction >= 1_000 && actAsUser(activity)) {
                quiet = 0;
                sinceAction = 0;
            } else if (quiet >= SETTLE_MS) {
                save(activity);
                return;
            }
            // Each branch except the settled return falls through to one clock step, so every pass
            // moves time on.
            step();
            quiet += STEP_MS;
            total += STEP_MS;
            sinceAction += STEP_MS;
        }
        throw new AssertionError("the app did not settle within " + LIMIT_MS + " ms of its clock");
    }

    private ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        // The started intent is explicit; its component's class is loaded by name and built as a
        // new activity, and setup() takes it through create, start, resume and visible.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Activity reached: " + screen.getName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Advances the app's clock one step, giving its background threads a moment of real time. */
    static void step() throws InterruptedException {
        // The real 10 ms sleep lets worker threads post results before main-looper tasks due
        // within the next STEP_MS are run.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
    }

    /** Closes a stand-in full-screen ad that is showing; true if one was. */
    static boolean closeFullScreenAd() {
        // Only the most recently created dialog is checked; a showing dialog without a TextView
        // reading exactly Close is left alone and false is returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog != null && dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), "Close") : null;
        if (close == null) {
            return false;
        }
        close.performClick();
        System.out.println("  stand-in full-screen ad closed");
        return true;
    }

    /**
     * Depth-first search, parent before children, for the first TextView (buttons included) whose
     * text equals the string exactly; null if none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a user does on a screen that waits: picks English and Done, or Next on the intro. */
    private boolean actAsUser(Activity activity) throws Exception {
        if (activity instanceof AppLanguageActivity) {
            // Adapter position 1 is picked as English, as StartTest asserts by reading back en;
            // the holder is null until that row is laid out, and run then retries on a later step.
            RecyclerView.ViewHolder english = ((RecyclerView) activity.findViewById(ViewIds.recyclerView)).findViewHolderForAdapterPosition(1);
            if (english == null) {
                return false;
            }
            english.itemView.performClick();
            // Saved after the pick and before Done, so the chosen row's state is in the PNG.
            save(activity);
            activity.findViewById(androidx.appcompat.app.langsupport.R.id.ivDone).performClick();
            return true;
        }
        if (activity instanceof FragmentActivity) {
            // Only fragments whose menu is visible are checked, and only a visible btnNext is
            // pressed; otherwise false is returned and run keeps stepping.
            for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                View next = page.isMenuVisible() && page.getView() != null ? page.getView().findViewById(ViewIds.btnNext) : null;
                if (next != null && next.getVisibility() == View.VISIBLE) {
                    save(activity);
                    next.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with the w360dp-h720dp-xhdpi qualifiers
        // that is 720x1440 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The host renders no video: a playing background video leaves its area transparent, shown on black.
        Bitmap shot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // For example the third capture on HomeActivity becomes 03-HomeActivity.png.
        File file = new File(out, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream stream = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screen saved: " + file);
    }
}
