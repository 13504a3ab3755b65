package com.android.smartratingdialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import unnamed.RatingDialogListener;

/**
 * Rating dialog interface.
 *
 */
public interface RatingDialog {

    /**
     * Shows dialog.
     */
    void show();

    /**
     * Returns rating.
     *
     * @return Rating.
     */
    int getRating();

    /**
     * RatingDialog builder object.
     */
    class Builder {

        /**
         * Handed to the built dialog without copying, so setter calls after build() are seen by
         * that dialog.
         */
        private final RatingConfig config;

        /**
         * Constructor.
         *
         * @param context Context. Not null.
         */
        public Builder(@NonNull Context context) {
            // Theme 0 lets AlertDialog resolve its dialog theme from the context.
            this(context, 0);
        }

        /**
         * Constructor.
         *
         * @param context Context. Not null.
         * @param themeResId Theme resource identifier.
         */
        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            // Checked explicitly because the annotation alone does not stop a null at runtime.
            if (context == null) {
                throw new NullPointerException("Context must be not null");
            }

            this.config = new RatingConfig(context, themeResId);
        }

        /**
         * Sets app identifier.
         *
         * @param appId Value.
         */
        @NonNull
        public Builder setAppId(long appId) {
            config.setAppId(appId);
            return this;
        }

        /**
         * Sets rate callback.
         * If callback is set, it showing exit button on dialog.
         *
         * @param listener Listener to set.
         */
        @NonNull
        public Builder setRateListener(@Nullable RatingDialogListener listener) {
            // Calling this makes the dialog show its exit button; tapping it dismisses the dialog,
            // then posts this listener.
            config.setRateListener(listener);
            return this;
        }

        /**
         * Sets feedback callback.
         *
         * @param listener Listener to set.
         */
        @NonNull
        public Builder setFeedbackListener(@Nullable RatingDialogListener listener) {
            // Invoked on the main thread after the rate button is tapped with a rating chosen.
            config.setFeedbackListener(listener);
            return this;
        }

        /**
         * Sets feedback email.
         *
         * @param feedbackEmail Email to set.
         */
        @NonNull
        public Builder setFeedbackEmail(@Nullable String feedbackEmail) {
            config.setFeedbackEmail(feedbackEmail);
            return this;
        }

        /**
         * Sets package name used for feedback.
         *
         * @param packageName Package name.
         */
        @NonNull
        public Builder setPackageName(@Nullable String packageName) {
            config.setPackageName(packageName);
            return this;
        }

        /**
         * Builds instance of {@link RatingDialog}.
         *
         * @return Builded instance.
         */
        @NonNull
        public RatingDialog build() {
            // Each call creates a new dialog sharing the same configuration object.
            SmartAppRatingDialog dialog = new SmartAppRatingDialog(config.getContext(), config.getThemeResId());
            dialog.setConfig(config);
            return dialog;
        }

        /**
         * Builds instance of {@link RatingDialog} and shows it.
         */
        public void show() {
            build().show();
        }
    }
}
