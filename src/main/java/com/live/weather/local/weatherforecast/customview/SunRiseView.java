/*
 * Draws a day or night progress arc: a dashed upper half-circle, a shaded wedge behind the part
 * already travelled, a dashed horizon line, a sun or moon bitmap riding the arc, and the rise and
 * set times under its two ends. setSmoothTimes posts setTimes, where updateTimes picks the icon,
 * the texts and targetAngle (0 to 180 degrees) from the current time. startAnimation then drives
 * currentAngle through updateSunPosition, which moves sunX and sunY and redraws. onSizeChanged
 * must run before any drawing, because it builds arcRect and the radius that every draw step
 * reads.
 */
package com.live.weather.local.weatherforecast.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

import unnamed.AnimatorUtil;
import unnamed.DailyTemperature;
import unnamed.DisplayUtil;
import unnamed.DrawableIds;
import unnamed.FontMetricsUtil;
import unnamed.StyleableIds;
import unnamed.UnitPreferences;

public class SunRiseView extends View {
    private int        sunCircleColor;
    private int        sunCircleBgColor;
    private int        horizonPadding;
    private String     startText;
    private String     endText;
    private float      textSize;
    private int        sunIconRes;
    private int        viewWidth;
    private int        viewHeight;
    /**
     * Edge length in pixels of the square box the sun bitmap is scaled down into; it also sets the
     * horizontal padding and the arc's vertical offset.
     */
    private float      sunSize;
    /**
     * Radius of the half-circle path, derived in onSizeChanged as half the width minus
     * horizonPadding.
     */
    private int        sunPathRadius;
    private float      lineStrokeWidth;
    /**
     * Top-left position of the sun bitmap at angle 0, placed so that the icon is centred on the
     * arc's left end and on the horizon line.
     */
    private float      arcCenterX;
    private float      arcCenterY;
    /**
     * Top-left corner of the sun bitmap, recomputed by updateSunPosition and read by drawSunArc
     * for the clip edge.
     */
    private float      sunX;
    private float      sunY;
    /**
     * Both angles are in degrees along the arc, from 0 at the left end to 180 at the right end;
     * targetAngle is the goal and currentAngle is the drawn position.
     */
    private float      targetAngle;
    private float      currentAngle;
    /**
     * Spin of the day icon in degrees; 360 is the resting value that the rotate animator and the
     * fallback paths set.
     */
    private float      sunRotation;
    private RectF      arcRect;
    private Paint      arcPaint;
    private Paint      fillPaint;
    private Paint      linePaint;
    private Paint      textPaint;
    private Paint      bitmapPaint;
    private Matrix     sunMatrix;
    /**
     * Set once both animators have been started for a day icon; startAnimation then only
     * repositions, and onAttachedToWindow restarts the spin.
     */
    private boolean    animated;
    private ValueAnimator progressAnimator;
    private ValueAnimator rotateAnimator;
    /**
     * Held weakly so the decoded icon can be reclaimed; getBitmapSunRise decodes it again when the
     * reference is empty or the bitmap is recycled.
     */
    private WeakReference bitmapRef;

    public SunRiseView(Context context) {
        this(context, null);
    }

    public SunRiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunRiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    public SunRiseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }

    /**
     * Fraction of the measured width that onMeasure keeps; subclasses override it.
     */
    protected float getRatioX() {
        return 0.8f;
    }

    /**
     * Returns the cached icon, decoding sunIconRes on a miss, and swaps to the sunset icon when
     * the sun sits at the arc's right end.
     */
    private Bitmap getBitmapSunRise() {
        Bitmap bitmap = null;
        if (bitmapRef != null) {
            bitmap = (Bitmap) bitmapRef.get();
        }
        if ((bitmap == null || bitmap.isRecycled()) && sunIconRes != 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), sunIconRes);
            if (bitmap != null) {
                bitmapRef = new WeakReference<>(bitmap);
            }
        }

        // Once the sun reaches the right end of the arc, switch to the sunset icon and stop rotating
        if (arcRect.right == sunX + sunSize / 2) {
            // The check holds when updateSunPosition has placed the sun at 180 degrees, where sunX
            // + sunSize/2 equals arcRect.right. From here on isSunny() is false, so the attribute
            // colours are used and the icon no longer rotates.
            sunIconRes = DrawableIds.ic_sunset;
            bitmap = BitmapFactory.decodeResource(getResources(), sunIconRes);
            if (bitmap != null) {
                bitmapRef = new WeakReference<>(bitmap);
            }
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                try {
                    rotateAnimator.cancel();
                } catch (Throwable ignore) {
                    // ignore
                }
            }
        }
        return bitmap;
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.SunRiseView);
        sunCircleColor = ta.getColor(StyleableIds.SunRiseView_sun_circle_color, 0XFFFFFFFF);
        sunCircleBgColor = ta.getColor(StyleableIds.SunRiseView_sun_circle_bg_color, 0X40FFFFFF);
        int sunFontColor = ta.getColor(StyleableIds.SunRiseView_sun_font_color, 0XFFFFFFFF);
        textSize = ta.getDimension(StyleableIds.SunRiseView_sun_font_size, DisplayUtil.spToPx(context, 12));
        float progressWidth = ta.getDimension(StyleableIds.SunRiseView_sun_progress_width, 1);
        // The fallback is 40 raw pixels; it is not converted from dp.
        float lineBeyondWidth = ta.getDimension(StyleableIds.SunRiseView_sun_line_beyond_size, 40);
        ta.recycle();
        startText = "";
        endText = "";
        lineStrokeWidth = 1;
        animated = false;
        sunSize = DisplayUtil.spToPx(context, 24);
        // Keeps at least half the sun inside the view at each arc end; for example, a sunSize of
        // 72 gives max(36, 40) = 40.
        horizonPadding = (int) Math.max(sunSize / 2, lineBeyondWidth);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(progressWidth);
        arcPaint.setDither(true);
        // Dashes of 5 pixels separated by 5-pixel gaps; the progress arc drawn with arcPaint is
        // dashed as well.
        arcPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        arcPaint.setColor(sunCircleColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setDither(true);
        fillPaint.setColor(sunCircleBgColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        linePaint.setColor(sunCircleColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(lineStrokeWidth);
        textPaint.setColor(sunFontColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * Keeps getRatioX() of the offered width and forces a 16:9 box; for example, a measured width
     * of 1000 gives 800 × 450.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float retioX = getRatioX();
        int width = (int) (getMeasuredWidth() * retioX);
        int height = (int) (width * 9 / 16f);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // For example, a width of 800 and a padding of 40 give a radius of 360, so arcRect runs
        // from x 40 to x 760.
        sunPathRadius = w / 2 - horizonPadding;
        // The arc's top is shifted by half the difference between sunSize and textSize; the
        // horizon line sits at arcRect.bottom - sunPathRadius, the circle's centre height.
        float top = (sunSize - textSize) / 2.0f;
        arcRect = new RectF(horizonPadding, top, horizonPadding + sunPathRadius * 2, sunPathRadius * 2 + top);
        arcCenterX = horizonPadding - sunSize / 2;
        arcCenterY = arcRect.bottom - sunPathRadius - sunSize / 2;
        sunX = arcCenterX;
        sunY = arcCenterY;
    }

    private boolean isSunny() {
        return sunIconRes == DrawableIds.ic_sunny_day;
    }

    /**
     * If a run is already in progress, the sun jumps straight to targetAngle instead of restarting
     * the sweep.
     */
    private void startProgressAnimator() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            currentAngle = targetAngle;
            updateSunPosition();
            return;
        }
        progressAnimator = ValueAnimator.ofFloat(0.0f, targetAngle);
        progressAnimator.setDuration(1200);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(this::onProgressUpdate);
        // Cancel is routed into end, so a cancelled sweep still leaves currentAngle at targetAngle
        // with the sun placed there.
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAngle = targetAngle;
                updateSunPosition();
            }
        });
        progressAnimator.start();
    }

    private void onProgressUpdate(ValueAnimator anim) {
        // The frame value is read through AnimatorUtil.getAnimatedFloat, with targetAngle passed
        // as its second argument.
        currentAngle = AnimatorUtil.getAnimatedFloat(anim, targetAngle);
        updateSunPosition();
    }

    /**
     * Night and sunset icons reset the state and cancel both animators, so every call replays the
     * sweep for them. A day icon that is already animated is only repositioned.
     */
    public synchronized void startAnimation() {

        if (!isSunny()) {
            animated = false;
            cancelAnimators();
        }

        if (!animated) {
            try {
                startProgressAnimator();
                startRotateAnimator();
                animated = true;
            } catch (Throwable ignore) {
                animated = false;
                sunRotation = 360;
                currentAngle = targetAngle;
                updateSunPosition();
            }
        } else {
            updateSunPosition();
        }
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Only the spin restarts on reattach; currentAngle already holds its target, because a
     * cancelled progress run snaps to it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animated) {
            startRotateAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimators();
        super.onDetachedFromWindow();
    }

    /**
     * An already running spin is kept; the call only sets sunRotation to 360 and redraws.
     */
    private void startRotateAnimator() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            sunRotation = 360;
            postInvalidate();
            return;
        }
        // One full turn every 2500 ms, repeated without end after a 300 ms delay, until
        // cancelAnimators or the sunset switch cancels it.
        rotateAnimator = ValueAnimator.ofFloat(0, 360).setDuration(2500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setStartDelay(300);
        rotateAnimator.addUpdateListener(this::onRotateUpdate);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sunRotation = 360;
                postInvalidate();
            }
        });
        rotateAnimator.start();
    }

    private void cancelAnimators() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            try {
                progressAnimator.cancel();
            } catch (Throwable ignored) {
                // ignored
            }
        }

        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            try {
                rotateAnimator.cancel();
            } catch (Throwable ignored) {
                // ignored
            }
        }
    }

    private void onRotateUpdate(ValueAnimator anim) {
        try {
            sunRotation = AnimatorUtil.getAnimatedFloat(anim, 360);
            postInvalidate();
        } catch (Throwable ignored) {
            // ignored
        }
    }

    /**
     * The amber translucent colour replaces the attribute colours only while the day icon is
     * shown.
     */
    private void drawSunArc(Canvas canvas) {
        final int saved = canvas.save();
        final boolean isSunny = isSunny();
        final int arcColor = isSunny ? 0X80FFC600 : sunCircleColor;
        final int bgColor = isSunny ? 0X80FFC600 : sunCircleBgColor;
        arcPaint.setColor(arcColor);
        linePaint.setColor(arcColor);

        fillPaint.setColor(bgColor);
        // Starts at 180 degrees (the left end) and sweeps 180 degrees clockwise over the top to
        // the right end.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        // Fill only the part of the arc the sun has already passed
        canvas.clipRect(arcRect.left, arcRect.top, sunX + sunSize / 2, arcRect.bottom, Region.Op.INTERSECT);

        // With useCenter true this fills the half-disc as a wedge, and the clip keeps only the
        // part left of the sun's centre.
        canvas.drawArc(arcRect, 180, 180, true, fillPaint);
        canvas.drawArc(arcRect, 180, currentAngle, false, arcPaint);
        // The clip is restored first so that the horizon line spans the whole width.
        canvas.restoreToCount(saved);
        canvas.drawLine(0, arcRect.bottom - sunPathRadius, viewWidth, arcRect.bottom - sunPathRadius, linePaint);
    }

    private void drawSunBitmap(Canvas canvas) {
        Bitmap bitmap = getBitmapSunRise();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        float bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) return;

        Matrix matrix = this.sunMatrix;
        if (matrix == null) {
            this.sunMatrix = matrix = new Matrix();
        } else {
            matrix.reset();
        }
        // The bitmap is only ever scaled down to fit sunSize; for example, 96×96 with a sunSize of
        // 72 gives 0.75, while smaller bitmaps keep their size.
        float scale = Math.min(sunSize / bitmapWidth, sunSize / bitmapHeight);
        if (scale < 1) matrix.postScale(scale, scale);
        // Spins about the centre of the sunSize box after scaling and before the move to the
        // bitmap's top-left at sunX, sunY.
        if (isSunny()) matrix.postRotate(sunRotation, sunSize / 2, sunSize / 2);
        matrix.postTranslate(sunX, sunY);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    /**
     * Maps the angle onto the circle. With a radius of 360, 0 degrees gives arcCenterX, 90 degrees
     * gives arcCenterX + 360 and arcCenterY - 360 (the top), and 180 degrees gives arcCenterX +
     * 720 (the right end).
     */
    private void updateSunPosition() {
        double px = arcCenterX + sunPathRadius - sunPathRadius * Math.cos(currentAngle * Math.PI / 180);
        double py = arcCenterY - sunPathRadius * Math.sin(currentAngle * Math.PI / 180);
        sunX = (float) px;
        sunY = (float) py;
        postInvalidate();
    }

    private void drawTimeTexts(Canvas canvas) {
        float pos1 = 0, pos2;
        // Holds half the text width, so each label is centred under its arc end when it fits.
        final float startTextWidth = textPaint.measureText(startText) / 2f;
        // For example, a padding of 40 and a text 60 wide start the text at x 10; a text 100 wide
        // (half 50) starts at x 0 instead.
        if (horizonPadding > startTextWidth) {
            pos1 = horizonPadding - startTextWidth;
        }
        // The baseline comes from FontMetricsUtil, applied to the horizon y plus textSize.
        float textY = FontMetricsUtil.getBaseline(textPaint, (arcRect.bottom - sunPathRadius + textSize));
        canvas.drawText(startText, pos1, textY, textPaint);
        final float endTextWidth = textPaint.measureText(endText) / 2f;
        if (horizonPadding > endTextWidth) {
            pos2 = (viewWidth - horizonPadding - endTextWidth);
        } else {
            // Text too wide to centre is right-aligned against the view's right edge.
            pos2 = (viewWidth - endTextWidth * 2);
        }
        canvas.drawText(endText, pos2, textY, textPaint);
    }


    @Override
    public void onDraw(Canvas canvas) {
        drawSunArc(canvas);
        drawSunBitmap(canvas);
        drawTimeTexts(canvas);
    }

    /**
     * Deferred onto the view's message queue, so the update and the animation start run later on
     * the UI thread.
     */
    public void setSmoothTimes(DailyTemperature dailyTemperature) {
        post(() -> setTimes(dailyTemperature));
    }

    private void setTimes(DailyTemperature dailyTemperature) {
        updateTimes(dailyTemperature);
        startAnimation();
        postInvalidate();
    }

    private void updateTimes(DailyTemperature dailyTemperature) {
        Context context = getContext();
        // Drops the cached icon so that the newly chosen resource is decoded on the next draw.
        bitmapRef = null;
        long n = System.currentTimeMillis();
        float percent;
        // Night applies when now lies between sunset and a later moonset, or before sunrise when a
        // nonzero moonrise comes before sunrise.
        if ((dailyTemperature.getMoonSet() > dailyTemperature.getSunSet() && n > dailyTemperature
                .getSunSet() && n < dailyTemperature.getMoonSet()) ||
                (dailyTemperature.getMoonRise() < dailyTemperature.getSunRise() && n < dailyTemperature
                        .getSunRise() && dailyTemperature.getMoonRise() != 0)) {
            sunIconRes = DrawableIds.ic_sunny_night;
            startText = UnitPreferences.formatTime(context, dailyTemperature.getMoonRise(), dailyTemperature.getTimeZone());
            endText = UnitPreferences.formatTime(context, dailyTemperature.getMoonSet(), dailyTemperature.getTimeZone());
            // The long division truncates to whole minutes before the float conversion. Progress
            // below zero becomes 0 and progress above the span is capped at 1.
            float all = ((dailyTemperature.getMoonSet() - dailyTemperature.getMoonRise()) / 60 / 1000);
            float next = ((n - dailyTemperature.getMoonRise()) / 60 / 1000);
            percent = (all == 0 || next < 0) ? 0 : Math.min(1f, next / all);
        } else {
            sunIconRes = DrawableIds.ic_sunny_day;
            startText = UnitPreferences.formatTime(context, dailyTemperature.getSunRise(), dailyTemperature.getTimeZone());
            endText = UnitPreferences.formatTime(context, dailyTemperature.getSunSet(), dailyTemperature.getTimeZone());
            // Now is clamped into [sunRise, sunSet], so the day percent stays within 0 to 1 when
            // sunset follows sunrise.
            if (n < dailyTemperature.getSunRise()) {
                n = dailyTemperature.getSunRise();
            }
            if (n > dailyTemperature.getSunSet()) {
                n = dailyTemperature.getSunSet();
            }
            // For example, a 06:00 rise and an 18:00 set give 720 minutes; at 09:00 next is 180,
            // so percent is 0.25.
            float all = (dailyTemperature.getSunSet() - dailyTemperature.getSunRise()) / 60 / 1000;
            float next = (n - dailyTemperature.getSunRise()) / 60 / 1000;
            percent = (all == 0 || next < 0) ? 0 : next / all;
        }
        // Maps progress onto the half-circle; 0.25 gives 45 degrees. A day at or past sunset
        // reaches 180, which triggers the sunset icon swap.
        currentAngle = targetAngle = percent * 180;
    }
}
