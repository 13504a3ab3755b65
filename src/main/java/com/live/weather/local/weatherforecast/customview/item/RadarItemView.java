/*
 * Radar card view that spins its scan image continuously while it is attached to a window and
 * forwards clicks to the shared item listener. onFinishInflate binds the layout, sends clicks on
 * both the content area and the header "more" button to onClick, and builds and starts a rotation
 * animator that repeats without end. Detaching cancels that animator and reattaching starts it
 * again, so the spin runs only while the view is on screen.
 */
package com.live.weather.local.weatherforecast.customview.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AnimatorUtil;
import unnamed.RadarItemBinding;

public class RadarItemView extends WeatherItemView implements View.OnClickListener {
    private RadarItemBinding binding;
    private ValueAnimator animator;

    public RadarItemView(@NonNull Context context) {
        this(context, null);
    }

    public RadarItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RadarItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onMoreClick(this, v);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = RadarItemBinding.bind(this);
        binding.contentView.setOnClickListener(this);
        binding.headerLayout.setMoreOnClick(this);

        // One full turn from 0 to 360 degrees every 3000 ms; with a linear interpolator and
        // RESTART mode the speed stays constant and each turn jumps from 360 back to 0 instead of
        // reversing.
        animator = ValueAnimator.ofFloat(0.0F, 360.0F)
                .setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::updateRotation);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted keeps the animator from being started twice, since onFinishInflate already
        // started it before the first attach.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before the superclass detach stops update callbacks, so the detached scanView
        // is no longer rotated.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void updateRotation(ValueAnimator valueAnimator) {
        // Any failure while reading or applying the angle is swallowed, so one bad frame never
        // stops the repeating animation.
        try {
            float angle = AnimatorUtil.getAnimatedFloat(valueAnimator, 360.0f);
            binding.scanView.setRotation(angle);
        } catch (Throwable ignored) {
            //ignored
        }
    }
}
