/*
 * Shows a five-star rating dialog on top of AlertDialog, using a RatingConfig that is handed over
 * after construction and may be null, in which case each helper falls back to defaults. onCreate
 * inflates the layout and sends every star and button click through one listener. On show, the
 * stars scale in one after another, each starting when the previous one is 70% through its
 * animation. A star tap stores the rating and updates the text, status image and star levels; the
 * rate button then passes the rating to AppRatingHelper.saveRating, posts the feedback callback,
 * dismisses, and calls AppInfo.openStore for a top rating or AppInfo.sendFeedback otherwise. When
 * the context leads to a FragmentActivity, an observer added in show dismisses the dialog when
 * that activity is destroyed.
 */
package com.android.smartratingdialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AppInfo;
import unnamed.AppRatingHelper;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.RatingDialogListener;
import unnamed.Strings;

/**
 * Showing app rating dialog.
 *
 */
public class SmartAppRatingDialog extends AlertDialog implements RatingDialog {

    /**
     * Slot i holds the view for star i+1. The slots are filled in onCreate and set to null on
     * activity destroy, so code that reads them either checks for null or catches the failure.
     */
    private final ImageView[] stars = new ImageView[5];
    /**
     * Description strings for ratings 1 to 5; showRating reads entry rating - 1.
     */
    private final int[] descriptionIds = new int[] {
            Strings.smd_rate_description_1,
            Strings.smd_rate_description_2,
            Strings.smd_rate_description_3,
            Strings.smd_rate_description_4,
            Strings.smd_rate_description_5
    };

    private TextView descriptionText;
    private TextView rateButton;
    private View closeButton;
    private View exitButton;
    private Interpolator accelerateInterpolator;
    private Interpolator overshootInterpolator;

    /**
     * Volatile because getMainHandler creates it lazily with double-checked locking.
     */
    private volatile Handler mainHandler;

    /**
     * Zero means no star has been chosen yet; otherwise 1 to 5.
     */
    private int rating;
    /**
     * Index of the next star to scale in, shared by the show listener and the per-star update
     * listeners; it counts up to 5 and then the chain stops.
     */
    private int animationIndex;

    @Nullable
    private RatingConfig config;
    @Nullable
    private ImageView statusImage;
    @Nullable
    private Lifecycle lifecycle;

    private final Object lock = new Object();

    private final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // Stars are cleared before dismissing, so the pulse listener and any chained animation
            // find null views instead of touching destroyed ones.
            clearStars();
            removeObserver();
            dismissSafely();
        }

        private void clearStars() {
            final ImageView[] stars = SmartAppRatingDialog.this.stars;
            final int length = stars.length;
            for (int i = 0; i < length; i++) {
                stars[i] = null;
            }
        }
    };

    private final DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            animationIndex = 0;
            // The post-increment leaves animationIndex at 1, so the chain started here continues
            // with stars[1].
            animateStarIn(stars[animationIndex++]);
        }
    };

    private final View.OnClickListener starClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The local rating stays 0 for button clicks, so the update block at the end only runs
            // for star taps.
            int rating = 0;
            if (view == stars[0]) {
                rating = 1;
            } else if (view == stars[1]) {
                rating = 2;
            } else if (view == stars[2]) {
                rating = 3;
            } else if (view == stars[3]) {
                rating = 4;
            } else if (view == stars[4]) {
                rating = 5;
            } else if (view == closeButton) {
                dismissSafely();
            } else if (view == rateButton) {
                // With no star chosen, the rate button only pulses the fifth star and does not
                // submit.
                if (SmartAppRatingDialog.this.rating == 0) {
                    pulseFifthStar();
                } else {
                    // The feedback callback is posted to the main handler, so it runs after this
                    // click handler has dismissed the dialog and handed off to AppInfo.
                    logRating();
                    postFeedbackCallback();
                    dismissSafely();
                    if (config != null) {
                        final Context context = config.getContext();
                        // getMaxRating is clamped to 1..5; with the default of 5, only rating 5
                        // goes to openStore, and ratings 1 to 4 go to sendFeedback.
                        if (SmartAppRatingDialog.this.rating >= getMaxRating()) {
                            AppInfo.openStore(context);
                        } else {
                            AppInfo.sendFeedback(context, config.getPackageName(), config.getFeedbackEmail());
                        }
                    }
                }
            } else if (view == exitButton) {
                // The exit button is shown only when a rate listener was set, so this path is what
                // delivers the rate callback.
                dismissSafely();
                postRateCallback();
            }

            // Example: tapping the third star with rating 0 stores 3, shows descriptionIds[2] and
            // lights stars 0 to 2. Tapping the same star again changes nothing.
            if (rating > 0 && SmartAppRatingDialog.this.rating != rating) {
                SmartAppRatingDialog.this.rating = rating;
                showRating();
                updateStarLevels();
            }
        }
    };

    /**
     * Lights the fifth star for the length of the pulse. At the end the star takes the level the
     * current rating gives it, since a star may be tapped while the pulse runs.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            ImageView starView = stars[4];
            if (starView != null) {
                starView.setImageLevel(1);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ImageView starView = stars[4];
            if (starView != null) {
                starView.setImageLevel(SmartAppRatingDialog.this.rating >= 5 ? 1 : 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // ignoring event
        }
    };

    protected SmartAppRatingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs after super so the lifecycle is resolved before show can register the observer.
        init(context);
    }

    /**
     * Must be called before onCreate, as Builder.build does, because onCreate reads it for the
     * exit button and star style.
     */
    protected void setConfig(@Nullable RatingConfig config) {
        this.config = config;
    }

    @Override
    public int getRating() {
        return rating;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate installs any content, or
        // the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            try {
                // A transparent window background leaves only the inflated layout visible; window
                // errors are swallowed so the dialog still opens.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                if (config != null && config.isFullscreen()) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            } catch (Throwable ignored) {
            }
        }

        setContentView(Layouts.smd_dialog_app_rating);

        statusImage = findViewById(Ids.smd_img_status);

        descriptionText = findViewById(Ids.smd_desc);
        rateButton = findViewById(Ids.smd_btn_rate);

        closeButton = findViewById(Ids.smd_btn_close);
        exitButton = findViewById(Ids.smd_btn_exit);

        stars[0] = findViewById(Ids.smd_star_1);
        stars[1] = findViewById(Ids.smd_star_2);
        stars[2] = findViewById(Ids.smd_star_3);
        stars[3] = findViewById(Ids.smd_star_4);
        stars[4] = findViewById(Ids.smd_star_5);

        stars[0].setOnClickListener(starClickListener);
        stars[1].setOnClickListener(starClickListener);
        stars[2].setOnClickListener(starClickListener);
        stars[3].setOnClickListener(starClickListener);
        stars[4].setOnClickListener(starClickListener);

        rateButton.setOnClickListener(starClickListener);
        closeButton.setOnClickListener(starClickListener);
        exitButton.setOnClickListener(starClickListener);

        // hasRateListener becomes true on any setRateListener call, even with null, so the button
        // can show with no listener behind it.
        exitButton.setVisibility((config != null && config.hasRateListener()) ? View.VISIBLE : View.GONE);

        // In right-to-left layouts, a horizontal scale of -1 mirrors the plus-star and arrow
        // images.
        if (AppInfo.isRtl(getContext())) {
            try {
                View plusStar = findViewById(Ids.smd_plus_star);
                View arrow = findViewById(Ids.smd_arrow);
                plusStar.setScaleX(-1);
                arrow.setScaleX(-1);
            } catch (Throwable ignored) {
                // ignoring exception
            }
        }

        // Each creation starts unrated, with the neutral star image for the configured style and
        // every star unlit.
        rating = 0;
        animationIndex = 0;
        rateButton.setText(Strings.smd_rate);
        descriptionText.setText(Strings.smd_rate_description_0);
        int starStyle = config != null ? config.getStarStyle() : 0;
        statusImage.setImageResource(StarResources.getNormalStarRes(starStyle));
        updateStarLevels();
        setOnShowListener(showListener);
    }

    @Override
    public void show() {
        // The observer is registered before showing, so an activity destroyed while the dialog is
        // up dismisses it.
        addObserver();
        super.show();
    }

    /**
     * Each star starts at scale 0, becomes visible when its animator starts, and grows to full
     * size with an overshoot over getAnimationDuration.
     */
    @UiThread
    private void animateStarIn(@Nullable final View view) {
        if (view != null) {
            try {
                view.setScaleX(0);
                view.setScaleY(0);

                ViewPropertyAnimator animator = view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(getAnimationDuration())
                        .setInterpolator(overshootInterpolator)
                        .withStartAction(() -> showView(view));

                animator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Update events arrive every frame; this flag limits each animator to
                    // launching one successor.
                    private boolean started;

                    private void animateNext(@Nullable View nextView) {
                        animateStarIn(nextView);
                    }

                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        final float fractionIndex = 0.7f;
                        float fraction = animation.getAnimatedFraction();
                        if (!started && fraction >= fractionIndex) {
                            started = true;
                            // The next star is taken only while animationIndex is below 5, so the
                            // fifth star ends the chain. A star cleared on destroy is null and is
                            // skipped.
                            final View nextView = animationIndex < 5 ? stars[animationIndex++] : null;
                            if (nextView != null) {
                                nextView.post(() -> animateNext(nextView));
                            }
                        }
                    }
                });
                animator.start();
            } catch (Throwable ignored) {
                // ignoring exception
            }
        }
    }

    /**
     * The lifecycle is found when the context is a FragmentActivity, or a ContextThemeWrapper
     * whose base context is one. Otherwise it stays null and no destroy hook is added.
     */
    private void init(@NonNull Context context) {
        accelerateInterpolator = new AccelerateInterpolator();
        overshootInterpolator = new OvershootInterpolator();

        if (context instanceof FragmentActivity) {
            lifecycle = ((FragmentActivity) context).getLifecycle();
        } else if (context instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext instanceof FragmentActivity) {
                lifecycle = ((FragmentActivity) baseContext).getLifecycle();
            }
        }
    }

    private void addObserver() {
        if (lifecycle != null) {
            try {
                lifecycle.addObserver(lifecycleObserver);
            } catch (Throwable ignored) {
            }
        }
    }

    private void removeObserver() {
        if (lifecycle != null) {
            try {
                lifecycle.removeObserver(lifecycleObserver);
            } catch (Throwable ignored) {
            }
            // Clearing the reference makes later removals do nothing.
            lifecycle = null;
        }
    }

    /**
     * Level 1 draws a lit star and level 0 an unlit one. Example: rating 3 gives the bound 2,
     * lighting stars 0 to 2; rating 0 gives -1, so none are lit.
     */
    @UiThread
    private void updateStarLevels() {
        final ImageView[] stars = this.stars;
        int length = stars.length;
        int rating = this.rating - 1;
        for (int i = 0; i < length; i++) {
            try {
                stars[i].setImageLevel(i <= rating ? 1 : 0);
            } catch (Throwable ignored) {
                // ignoring exception
            }
        }
    }

    /**
     * Scales the fifth star to 1.2 times its size around its center for 250 ms.
     */
    @UiThread
    private void pulseFifthStar() {
        ImageView star = stars[4];
        if (star != null) {
            Animation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                    star.getWidth() / 2.0f, star.getHeight() / 2.0f);
            animation.setDuration(250);
            animation.setInterpolator(overshootInterpolator);
            animation.setAnimationListener(animationListener);

            star.startAnimation(animation);
        }
    }

    /**
     * Requires rating 1 to 5, since it indexes rating - 1. The status image is reset to
     * transparent and zero scale and then grows in. cancel stops any earlier run if the user taps
     * quickly.
     */
    @UiThread
    private void showRating() {
        try {
            descriptionText.setText(descriptionIds[rating - 1]);
            rateButton.setText(rating >= getMaxRating() ? Strings.smd_rate_on_google_play : Strings.smd_feedback);

            statusImage.setImageResource(getStarDrawable(rating - 1));
            statusImage.setAlpha(0f);
            statusImage.setScaleX(0f);
            statusImage.setScaleY(0f);

            ViewPropertyAnimator animator = statusImage.animate();
            animator.cancel();
            animator.alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(250)
                    .setInterpolator(accelerateInterpolator)
                    .start();
        } catch (Throwable ignored) {
            // ignoring exception
        }
    }

    /**
     * A missing config or a non-positive duration falls back to 350 ms per star.
     */
    private long getAnimationDuration() {
        long result = config != null ? config.getAnimationDuration() : 0;
        return result > 0 ? result : 350;
    }

    @UiThread
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Throwable ignored) {
            // ignoring exception
        }
    }

    /**
     * Posting defers the listener to the main thread, after the current click handling and dismiss
     * have finished.
     */
    @AnyThread
    private void postRateCallback() {
        SmartAppRatingDialog ref = this;
        getMainHandler().post(() -> ref.notifyRateCallback());
    }

    @UiThread
    private void notifyRateCallback() {
        if (config != null) {
            RatingDialogListener rateListener = config.getRateListener();
            if (rateListener != null) {
                rateListener.onEvent(this);
            }
        }
    }

    @AnyThread
    private void postFeedbackCallback() {
        SmartAppRatingDialog ref = this;
        getMainHandler().post(() -> ref.notifyFeedbackCallback());
    }

    @UiThread
    private void notifyFeedbackCallback() {
        if (config != null) {
            RatingDialogListener feedbackListener = config.getFeedbackListener();
            if (feedbackListener != null) {
                feedbackListener.onEvent(this);
            }
        }
    }

    /**
     * Double-checked locking creates one handler on the main looper; the volatile field makes the
     * finished handler visible to other threads.
     */
    @AnyThread
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Takes a zero-based index; StarResources maps an index outside 0 to 4 to the first drawable.
     */
    @DrawableRes
    private int getStarDrawable(int rating) {
        int starStyle = config != null ? config.getStarStyle() : 0;
        return StarResources.getStarRes(rating, starStyle);
    }

    /**
     * A missing config or a value outside 1 to 5 gives 5.
     */
    private int getMaxRating() {
        int rating = config != null ? config.getMaxRating() : 5;
        return (rating > 0 && rating <= 5) ? rating : 5;
    }

    @AnyThread
    private static void showView(@NonNull View view) {
        try {
            view.setVisibility(View.VISIBLE);
        } catch (Throwable ignored) {
            // ignoring exception
        }
    }

    /**
     * Saves under app id 0 when there is no config.
     */
    private void logRating() {
        long appId = config != null ? config.getAppId() : 0;
        AppRatingHelper.saveRating(getContext(), appId, rating);
    }
}
