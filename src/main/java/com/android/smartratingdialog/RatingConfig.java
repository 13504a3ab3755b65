package com.android.smartratingdialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import unnamed.RatingDialogListener;

/**
 * Rating dialog configuration.
 *
 */
final class RatingConfig {

    /**
     * Also used to open the store or send feedback after the rate button is tapped.
     */
    private final Context context;
    private final int themeResId;

    private boolean hasRateListener;
    private String feedbackEmail;
    private String packageName;
    private RatingDialogListener rateListener;
    private RatingDialogListener feedbackListener;

    private long appId;
    /**
     * 0 by default, which the dialog replaces with 350 ms per star.
     */
    private long animationDuration;

    /**
     * 0 selects the default star images; 1 and 2 select the v2 and v3 sets.
     */
    private int starStyle;
    /**
     * Ratings at or above this open the store. The dialog clamps values outside 1..5 to 5.
     */
    private int maxRating;
    private boolean fullscreen;

    /**
     * Apart from maxRating, fields keep their Java defaults: appId 0, no listeners, not
     * fullscreen.
     */
    RatingConfig(@NonNull Context context, @StyleRes int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
        this.maxRating = 5;
    }

    @Nullable
    String getFeedbackEmail() {
        return feedbackEmail;
    }

    void setFeedbackEmail(@Nullable String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    @Nullable
    RatingDialogListener getFeedbackListener() {
        return feedbackListener;
    }

    void setFeedbackListener(@Nullable RatingDialogListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Nullable
    String getPackageName() {
        return packageName;
    }

    void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns app id.
     *
     * @return Value.
     */
    public long getAppId() {
        return appId;
    }

    /**
     * Sets app id.
     *
     * @param appId Value.
     */
    void setAppId(long appId) {
        this.appId = appId;
    }

    /**
     * Returns max rating.
     *
     * @return Rating.
     */
    public int getMaxRating() {
        return maxRating;
    }

    /**
     * Returns context.
     *
     * @return Context.
     */
    @NonNull
    Context getContext() {
        return context;
    }

    /**
     * Returns animation duration.
     *
     * @return Value.
     */
    public long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * Returns theme resource identifier.
     *
     * @return Resource identifier.
     */
    @StyleRes
    int getThemeResId() {
        return themeResId;
    }

    /**
     * Returns star style id.
     *
     * @return Id.
     */
    int getStarStyle() {
        return starStyle;
    }

    /**
     * Returns rate listener.
     *
     * @return Listener.
     */
    @Nullable
    public RatingDialogListener getRateListener() {
        return rateListener;
    }

    /**
     * Checks whether rate listener is set.
     *
     * @return {@code true} if listener set.
     */
    public boolean hasRateListener() {
        return hasRateListener;
    }

    /**
     * Returns whether dialog shown in fullscreen or not.
     *
     * @return {@code true} if in fullscreen.
     */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Sets rate listener.
     *
     * @param rateListener Listener to set.
     */
    public void setRateListener(@Nullable RatingDialogListener rateListener) {
        // The flag, not the listener value, decides whether the exit button is shown.
        this.hasRateListener = true;
        this.rateListener = rateListener;
    }
}
