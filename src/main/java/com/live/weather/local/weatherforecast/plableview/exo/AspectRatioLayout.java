/*
 * Measures its children as an ordinary FrameLayout does, then, once a positive width-to-height
 * ratio is set, changes one measured dimension to match that ratio according to the resize mode
 * and measures again with exact sizes. Each measurement also hands the target and measured ratios
 * to a runnable that is posted at most once until it runs.
 */
package com.live.weather.local.weatherforecast.plableview.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public final class AspectRatioLayout extends FrameLayout {

    /**
     * Width divided by height; zero or below turns off the adjustment in onMeasure.
     */
    private float aspectRatio;
    private int resizeMode = 1;
    private final LayoutUpdater updater = new LayoutUpdater();

    /**
     * Keeps the latest ratios from onMeasure; the pending flag makes repeated requests before the
     * next run share one post to the view's message queue.
     */
    private final class LayoutUpdater implements Runnable {

        private boolean pending;
        private float targetAspectRatio;
        private float currentAspectRatio;
        private boolean forceLayout;

        public void request(float targetAspectRatio, float currentAspectRatio, boolean forceLayout) {
            this.targetAspectRatio = targetAspectRatio;
            this.currentAspectRatio = currentAspectRatio;
            this.forceLayout = forceLayout;
            if (!pending) {
                pending = true;
                post(this);
            }
        }

        @Override
        public void run() {
            // Clearing the flag lets the next request post again.
            pending = false;
        }
    }

    public AspectRatioLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatioListener(@Nullable AspectRatioListener listener) {
    }

    public int getResizeMode() {
        return resizeMode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio <= 0) {
            // Aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Positive when the wanted shape is wider than the measured one. Example: ratio 1.778 in a
        // 1000x1000 box gives 1.778 / 1 - 1 = 0.778, far past the 1% tolerance.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;

        if (Math.abs(aspectDeformation) <= 0.01f) {
            // We're within the allowed tolerance.
            updater.request(aspectRatio, viewAspectRatio, false);
            return;
        }

        // We're not within the allowed tolerance.
        switch (resizeMode) {
            case 1 -> {
                height = (int) (width / aspectRatio);
            }
            case 2 -> {
                width = (int) (height * aspectRatio);
            }
            case 4 -> {
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
            }
            case 0 -> {
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
            }
        }
        updater.request(aspectRatio, viewAspectRatio, true);
        // The second measure pins the children to the adjusted size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Only a changed value triggers a new layout pass.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public interface AspectRatioListener {

    }
}
