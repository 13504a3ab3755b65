/*
 * Draws a horizontal UV index scale: five colored segments in one thick stroke, a pin-shaped
 * marker below them and value labels under that. setUVIndex stores the index and computes the
 * marker's target offset, and onSizeChanged recomputes it once the width is known; both then call
 * animateIndicator, which runs a position animator and a color animator together. animatedX, the
 * marker paint's color and the animating flag are shared between those animators and onDraw, which
 * paints bars, then marker, then labels.
 */
package com.live.weather.local.weatherforecast.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.DisplayUtil;

public class UVIView extends View {

    private Paint textPaint;
    private Paint linePaint;
    private Paint indicatorPaint;
    private String[] labels;
    private int padding;
    public int[] colors;
    /**
     * Fraction of the usable width (view width minus padding on both sides) per segment; they sum
     * to 1 and are close to 3, 3, 2, 3 and 1 twelfths, matching the gaps between the labels.
     */
    private float[] weights;
    private float barHeight;
    private int uvIndex;
    private float barWidth;
    private float indicatorSize;
    private float indicatorX;
    private float indicatorGap;
    private float animatedX;
    private float baselineY;
    private boolean animating;
    private int viewWidth;
    private int viewHeight;
    private int animationEndCount;
    private int[] levels;

    public UVIView(Context context) {
        this(context, null);
    }

    public UVIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UVIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public UVIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    /**
     * Tells drawLabels whether the index already has a printed label. Values outside 0 to 12 count
     * as labelled, and the fraction is dropped before matching: 6 matches the "6" label, 5 does
     * not.
     */
    private boolean isLabelLevel(float currentUvIndex) {
        if (currentUvIndex < 0 || currentUvIndex > 12) {
            return true;
        }
        if (levels != null && levels.length > 0) {
            int indexInt = (int) currentUvIndex;
            for (int index : levels) {
                if (index == indexInt) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        drawBars(canvas);
        drawIndicator(canvas);
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        // Labels are centred on segment boundaries measured from the left end of the rounded cap,
        // half a stroke left of padding. With usable width 300 they land at 0, 75, 150, 201 and
        // 276, and the last gets an extra barWidth to sit at the right cap, ending at 300 plus
        // barWidth.
        float startX = padding - barWidth / 2f;
        float next = 0f;
        float previous = startX;
        for (int i = 0, length = labels.length; i < length; i++) {
            if (i > 0) {
                next = weights[i - 1] * (viewWidth - padding * 2f);
            }
            if (i == (length - 1)) {
                previous = previous + barWidth;
            }
            previous = previous + next;
            String label = labels[i];
            canvas.drawText(label, previous - textPaint.measureText(label) / 2f, baselineY, textPaint);
        }
        // Placed at the final offset, not animatedX, so the number stays put during the animation.
        if (!isLabelLevel(uvIndex)) {
            canvas.drawText("" + uvIndex, startX + indicatorX - (textPaint.measureText("" + uvIndex) / 2f), baselineY, textPaint);
        }
    }

    private void drawBars(Canvas canvas) {
        // Segments run end to end from padding with stroke width barWidth; middle ones use square
        // caps that reach half a stroke past each end and are painted over by the next segment.
        float startX = padding;
        float startY = viewHeight / 2f;
        float length = viewWidth - padding * 2f;
        for (int i = 0, count = colors.length; i < count; i++) {
            linePaint.setColor(colors[i]);
            if (i == 0) {
                linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                linePaint.setStrokeCap(Paint.Cap.ROUND);
            } else if (i == count - 1) {
                // DST_OVER puts the last segment behind what is already drawn, so its rounded left
                // cap hides under the previous segment and only its rounded right end shows.
                linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                linePaint.setStrokeCap(Paint.Cap.ROUND);
            } else {
                linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                linePaint.setStrokeCap(Paint.Cap.SQUARE);
            }
            float lineWidth = length * weights[i];
            // Shifting one barWidth from the fourth segment to the last keeps the total at the
            // usable width; with usable width 300 and barWidth 48 px they become 27 and 72.
            if (i == count - 2) {
                lineWidth -= barWidth;
            } else if (i == count - 1) {
                lineWidth += barWidth;
            }
            float endX = startX + lineWidth;
            canvas.drawLine(startX, startY, endX, startY, linePaint);
            startX = endX;
        }
    }

    private void drawIndicator(Canvas canvas) {
        // The square is rotated 45 degrees about its centre into a diamond whose half-diagonal is
        // about 0.707 sizes; offsetting its top by 0.207 sizes puts the upper point exactly on
        // startY, indicatorGap below the bar. The circle is centred on the diamond's lower point,
        // about 1.414 sizes down, forming a pin.
        float startX = padding - barWidth / 2f;
        float startY = viewHeight / 2f + barWidth / 2f + indicatorGap;
        canvas.save();
        canvas.rotate(45, startX + animatedX, startY + indicatorSize * 1.414f / 2f);
        canvas.drawRect(startX + animatedX - indicatorSize / 2f,
                startY + 0.414f * indicatorSize / 2f,
                startX + animatedX + indicatorSize / 2f,
                startY + 0.414f * indicatorSize / 2f + indicatorSize, indicatorPaint);
        canvas.restore();
        indicatorPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(startX + animatedX, startY + 0.707f * 2f * indicatorSize, indicatorSize, indicatorPaint);
    }

    /**
     * Bands are 0–2, 3–5, 6–7 and 8–10; everything else, including negatives and 11 or more, maps
     * to the last band.
     */
    private int getLevelIndex(int uv) {
        if (uv >= 0 && uv < 3) {
            return 0;
        } else if (uv >= 3 && uv < 6) {
            return 1;
        } else if (uv >= 6 && uv < 8) {
            return 2;
        } else if (uv >= 8 && uv < 11) {
            return 3;
        } else {
            return 4;
        }
    }

    private void initPaints(Context context) {
        // Gives the view its own layer, so the DST_OVER segment composes only against the bar, not
        // whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        colors = new int[]{0xFF75C349, 0xFFF1BB34, 0xFFFF9C50, 0xFFAB3F56, 0xFF7B1A39};
        weights = new float[]{0.25f, 0.25f, 0.17f, 0.25f, 0.08f};
        labels = new String[]{"0", "3", "6", "8", "11", "12+"};
        levels = new int[]{0, 3, 6, 8, 11, 12};
        animating = false;
        // Falls back to the context's metrics when the helper returns none; every size below is
        // converted with them.
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(context);
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        barWidth = DisplayUtil.dpToPx(16f, metrics);
        padding = DisplayUtil.dpToPxInt(32f, metrics);
        indicatorSize = DisplayUtil.dpToPx(10f, metrics);
        indicatorGap = DisplayUtil.dpToPx(4f, metrics);
        barHeight = DisplayUtil.dpToPx(30f, metrics);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(barWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtil.spToPx(10.0f, metrics));
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(colors[0]);
        indicatorPaint.setStrokeWidth(3f);
    }

    private void updateIndicatorColor(ValueAnimator animator) {
        try {
            int animateValue = (Integer) animator.getAnimatedValue();
            indicatorPaint.setColor(colors[getLevelIndex(animateValue)]);
            postInvalidate();
        } catch (Throwable e) {}
    }

    private void animateIndicator() {
        // Starts only when no run is active and the marker is off target; otherwise it just
        // redraws, and a running animation keeps heading to the offset captured at its start.
        if (!animating && animatedX != indicatorX) {
            ValueAnimator animator = ValueAnimator.ofFloat(animatedX, indicatorX);
            animator.setDuration(450);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        animatedX = (float) animation.getAnimatedValue();
                        postInvalidate();
                    } catch (Throwable ignore) {
                    }
                }
            });
            animator.addListener(new AnimationEndListener());
            animator.start();

            // Whole numbers from 0 to uvIndex, so the marker passes through each band color on the
            // way: for 9 it changes at 3, 6 and 8.
            ValueAnimator colorAnimator = ValueAnimator.ofInt(0, uvIndex);
            colorAnimator.setDuration(450);
            colorAnimator.addUpdateListener(UVIView.this::updateIndicatorColor);

            colorAnimator.addListener(new AnimationEndListener());
            colorAnimator.start();
            animating = true;
        } else {
            postInvalidate();
        }
    }

    public int getUVColor() {
        return getColorForUVIndex(uvIndex);
    }

    /**
     * colors is public, so the bounds check returns white if a shorter array has been assigned.
     */
    public int getColorForUVIndex(int uvi) {
        int index = getLevelIndex(uvi);
        if (index >= 0 && index < colors.length) {
            return colors[index];
        }
        return Color.WHITE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed here because it depends on the measured width. Example: usable width 300,
        // index 6 gives 150. Index 12 or more adds barWidth to reach the end of the right cap.
        indicatorX = Math.min(uvIndex, 12) * (viewWidth - padding * 2f) / 12f;
        // Labels sit barHeight below the bar's centre line.
        baselineY = h / 2f + barHeight;
        if (uvIndex >= 12) {
            indicatorX += barWidth;
        }
        animateIndicator();
    }

    public void setUVIndex(int uvIndex) {
        // Calls from other threads are re-posted to the UI thread before any field changes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> setUVIndex(uvIndex));
            return;
        }
        this.uvIndex = uvIndex;
        // viewWidth is 0 before measuring, giving 0 here; onSizeChanged recomputes the offset
        // later.
        indicatorX = Math.min(uvIndex, 12) * (viewWidth - padding * 2f) / 12f;
        if (uvIndex >= 12) {
            indicatorX += barWidth;
        }
        post(new Runnable() {
            @Override
            public void run() {
                animateIndicator();
            }
        });
    }

    // Resets the animating flag once both the position and color animators have finished
    private class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel clears the flag at once, without waiting for the other animator.
            animating = false;
            animationEndCount = 0;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animationEndCount++;
            if (animationEndCount == 2) {
                animating = false;
                animationEndCount = 0;
            }
        }
    }
}
