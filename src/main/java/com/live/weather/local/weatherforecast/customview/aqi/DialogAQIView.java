/*
 * Draws a six-segment horizontal color bar with numeric threshold labels under it and a pointer
 * box above it that slides along the bar and counts up to the reading. setAqi loads the thresholds
 * for a reading type, turns the reading into a pixel offset along the bar and posts
 * startAnimation. startAnimation's two ValueAnimators move animatedOffset and currentAqi up from 0
 * and repaint on each frame. onMeasure stores the size that onSizeChanged uses to redo the offset
 * and label row, and onDraw draws nothing until both dimensions are positive. The animating flag
 * and animationEndCount, shared with AnimationCounterListener, keep a second pair of animators
 * from starting while one pair runs.
 */
package com.live.weather.local.weatherforecast.customview.aqi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.DisplayUtil;
import unnamed.ArrayIds;
import unnamed.FontMetricsUtil;
import unnamed.AqiIndicator;

public class DialogAQIView extends View implements AqiIndicator {
    /**
     * One color per bar segment; getColorIndex indexes into it for the pointer, so it needs at
     * least six entries.
     */
    public int[] segmentColors;
    /**
     * Fractions of the bar's inner width, one per segment; the offset math in setAqi and
     * onSizeChanged reads only segmentWeights[0].
     */
    private float[] segmentWeights;
    private float barStrokeWidth;
    private Paint barPaint;
    private Paint valuePaint;
    private float labelY;
    private float labelMargin;
    private Paint indicatorPaint;
    private Paint aqiTextPaint;
    private float indicatorSize;
    private float indicatorOffset;
    private float indicatorRectWidth;
    private RectF indicatorRect;
    private float indicatorGap;
    private int horizontalPadding;
    /**
     * Pixels from the bar's start where the pointer ends, capped at the inner width.
     */
    private float targetOffset;
    private float animatedOffset;
    /**
     * Boundary values with one label each; the offset math reads levelThresholds[level], so a
     * reading in band 6 needs a seventh entry, which the default array has.
     */
    private int[] levelThresholds;
    private int targetAqi;
    private int currentAqi;
    private boolean animating;
    private int animationEndCount;
    private int viewWidth;
    private int viewHeight;

    public DialogAQIView(Context context) {
        this(context, null);
    }

    public DialogAQIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogAQIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public DialogAQIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void drawIndicator(Canvas canvas) {
        // The anchor x is the left edge of the first round cap (padding minus half the stroke),
        // the same start drawLevelLabels uses, so at offset 0 the pointer lines up with the first
        // label; the anchor y is indicatorGap above the bar's top edge.
        float rx = this.horizontalPadding - this.barStrokeWidth / 2.0f;
        float ry = ((this.viewHeight - this.barStrokeWidth) / 2.0f) - this.indicatorGap;
        // The square is drawn rotated 45 degrees so it shows as a diamond under the box;
        // save/restore keeps the rotation off the box and text.
        canvas.save();
        canvas.rotate(45f, rx + this.animatedOffset, (ry - (this.indicatorSize * 1.414f) / 2f) - this.indicatorOffset);
        float rect_size = this.indicatorSize;
        canvas.drawRect(rx - (rect_size / 2f) + this.animatedOffset, ry - (0.414f * rect_size) / 6f - this.indicatorOffset, (rect_size / 2f) + rx + this.animatedOffset, ry - (0.414f * rect_size) / 6f - this.indicatorOffset - rect_size, this.indicatorPaint);
        canvas.restore();
        // The box is indicatorRectWidth wide and half that tall, and it moves with animatedOffset
        // just like the diamond.
        this.indicatorRect.set(rx - (this.indicatorRectWidth / 2f) + this.animatedOffset, ry - (0.414f * this.indicatorSize) / 2f - this.indicatorRectWidth / 2f - this.indicatorOffset, rx - (this.indicatorRectWidth / 2f) + this.animatedOffset + this.indicatorRectWidth, ry - (0.414f * this.indicatorSize) / 2f - this.indicatorOffset);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(this.indicatorRect, DisplayUtil.toPixels(getContext(), 4f), DisplayUtil.toPixels(getContext(), 4f), this.indicatorPaint);
        String aqi_string = String.valueOf(this.currentAqi);
        // Centered horizontally by measured width; adding a third of the font height to centerY
        // moves the baseline down so the digits sit near the box's middle.
        canvas.drawText(aqi_string, this.indicatorRect.centerX() - this.aqiTextPaint.measureText(aqi_string) / 2f, this.indicatorRect.centerY() + FontMetricsUtil.getFontHeight(this.aqiTextPaint) / 3, this.aqiTextPaint);
    }

    /**
     * Segments are drawn left to right as thick lines, each starting where the previous one ended
     * and running totalWidth * weight; with six weights of 1/6 and totalWidth 600, each segment is
     * 100 px. The int casts can leave the last end slightly short of the full width.
     */
    private void drawColorBar(Canvas canvas) {
        int startX = this.horizontalPadding;
        float startY = this.viewHeight / 2.0F;
        int endX;
        float totalWidth = this.viewWidth - this.horizontalPadding * 2;
        int length = this.segmentColors.length;

        for (int i = 0; i < length; ++i) {
            this.barPaint.setColor(this.segmentColors[i]);
            // The first segment's round cap rounds the bar's left end. Middle segments use square
            // caps, whose overhang the next segment paints over. The last segment uses DST_OVER so
            // it lands beneath what is already drawn: its left round cap stays hidden behind the
            // previous segment while its right cap rounds the bar's right end.
            if (i == 0) {
                this.barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                this.barPaint.setStrokeCap(Paint.Cap.ROUND);
            } else if (i == length - 1) {
                this.barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                this.barPaint.setStrokeCap(Paint.Cap.ROUND);
            } else {
                this.barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                this.barPaint.setStrokeCap(Paint.Cap.SQUARE);
            }

            endX = (int) ((float) startX + totalWidth * this.segmentWeights[i]);
            canvas.drawLine((float) startX, startY, (float) endX, startY, this.barPaint);
            startX = endX;
        }

    }

    /**
     * Draws one label per threshold, centered on a segment boundary. Label i sits at the first
     * label's x plus the widths of segments 0 to i-1, each step truncated to int; e.g. a first x
     * of 81 and totalWidth 600 give 81, 181, 281 and so on.
     */
    private void drawLevelLabels(Canvas canvas) {
        float startX = (float) this.horizontalPadding - this.barStrokeWidth / 2.0F;
        float totalWidth = this.viewWidth - this.horizontalPadding * 2;
        float offsetX = 0.0F;
        int i = 0;

        float endX;
        for (int length = this.levelThresholds.length; i < length; startX = endX) {
            if (i > 0) {
                offsetX = totalWidth * this.segmentWeights[i - 1];
            }

            endX = (int) (startX + offsetX);
            String valueText = String.valueOf(this.levelThresholds[i]);
            float textWidth = this.valuePaint.measureText(valueText);
            canvas.drawText(valueText, endX - textWidth / 2.0F, this.labelY, this.valuePaint);
            ++i;
        }

    }

    /**
     * Returns a 1-based band whose lower bound is levelThresholds[level - 1]. Band 5 includes its
     * upper bound, so a reading equal to levelThresholds[5] is 5 and anything above it is 6;
     * readings below levelThresholds[0] fall back to 1. With the default thresholds, 120 is 3 and
     * 250 is 5.
     */
    private int getLevelIndex(int aqi) {
        if (aqi >= this.levelThresholds[0] && aqi < this.levelThresholds[1]) {
            return 1;
        } else if (aqi >= this.levelThresholds[1] && aqi < this.levelThresholds[2]) {
            return 2;
        } else if (aqi >= this.levelThresholds[2] && aqi < this.levelThresholds[3]) {
            return 3;
        } else if (aqi >= this.levelThresholds[3] && aqi < this.levelThresholds[4]) {
            return 4;
        } else if (aqi >= this.levelThresholds[4] && aqi <= this.levelThresholds[5]) {
            return 5;
        } else {
            return aqi >= this.levelThresholds[5] ? 6 : 1;
        }
    }

    /**
     * Types 0 to 5 each replace the array from resources; any other type keeps the array already
     * loaded, which on first use is the default.
     */
    private void loadThresholds(int type) {
        if (type == 0) {
            this.levelThresholds = getResources().getIntArray(ArrayIds.pm25_value);
        } else if (type == 1) {
            this.levelThresholds = getResources().getIntArray(ArrayIds.pm10_value);
        } else if (type == 2) {
            this.levelThresholds = getResources().getIntArray(ArrayIds.so2_value);
        } else if (type == 3) {
            this.levelThresholds = getResources().getIntArray(ArrayIds.no2_value);
        } else if (type == 4) {
            this.levelThresholds = getResources().getIntArray(ArrayIds.o3_value);
        } else if (type == 5) {
            this.levelThresholds = getResources().getIntArray(ArrayIds.co_value);
        }

    }

    /**
     * Returns a 0-based index into segmentColors. Unlike getLevelIndex, everything at or above
     * levelThresholds[5] maps to 5, and the final else covers readings from levelThresholds[4] up
     * to just below levelThresholds[5].
     */
    private int getColorIndex(float aqi) {
        int colorIndex = 0;
        if (aqi >= (float) this.levelThresholds[0] && aqi < (float) this.levelThresholds[1]) {
            colorIndex = 0;
        } else if (aqi >= (float) this.levelThresholds[1] && aqi < (float) this.levelThresholds[2]) {
            colorIndex = 1;
        } else if (aqi >= (float) this.levelThresholds[2] && aqi < (float) this.levelThresholds[3]) {
            colorIndex = 2;
        } else if (aqi >= (float) this.levelThresholds[3] && aqi < (float) this.levelThresholds[4]) {
            colorIndex = 3;
        } else if (aqi >= (float) this.levelThresholds[5]) {
            colorIndex = 5;
        } else {
            colorIndex = 4;
        }

        return colorIndex;
    }

    /**
     * Both constructor chains call this, so every instance has six equal-weight segments, the
     * default thresholds and all paints before any measure or setAqi call.
     */
    private void initPaints(Context context) {
        // Gives the view its own hardware layer, which the DST_OVER segment in drawColorBar is
        // composited into.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.segmentColors = new int[]{-16724992, -8683, -26317, -3407821, -10092391, -8519645};
        this.segmentWeights = new float[]{0.16666667F, 0.16666667F, 0.16666667F, 0.16666667F, 0.16666667F, 0.16666667F};
        this.levelThresholds = new int[]{0, 50, 100, 150, 200, 250, 300};
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(context);
        // Falls back to the Context's own resources when the helper returns no metrics.
        if (dm == null) {
            dm = context.getResources().getDisplayMetrics();
        }

        this.barStrokeWidth = DisplayUtil.dpToPx(10.0F, dm);
        this.horizontalPadding = DisplayUtil.dpToPxInt(32.0F, dm);
        this.labelMargin = DisplayUtil.dpToPx(22.0F, dm);
        this.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.barPaint.setStrokeCap(Paint.Cap.ROUND);
        this.barPaint.setStyle(Paint.Style.FILL);
        this.barPaint.setStrokeWidth(this.barStrokeWidth);
        this.valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.valuePaint.setColor(-1862270977);
        this.valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.valuePaint.setStrokeWidth(4.0F);
        this.valuePaint.setTextSize(DisplayUtil.spToPx(10.0F, dm));
        this.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.indicatorPaint.setColor(this.segmentColors[0]);
        this.indicatorPaint.setStrokeWidth(3.0F);
        this.indicatorSize = DisplayUtil.dpToPx(16.0F, dm);
        // The box is 2 * 1.414 * indicatorSize wide, twice the diagonal of the diamond's square.
        this.indicatorRectWidth = (float) ((double) this.indicatorSize * 1.414D * 2.0D);
        this.indicatorGap = DisplayUtil.dpToPx(4.0F, dm);
        this.indicatorRect = new RectF();
        this.indicatorOffset = 0.0F;
        this.aqiTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.aqiTextPaint.setColor(-1);
        this.aqiTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.aqiTextPaint.setStrokeWidth(4.0F);
        this.aqiTextPaint.setTextSize(DisplayUtil.spToPx(12.0F, dm));
    }

    /**
     * Animates the marker position and the displayed number together from 0 to the target. Nothing
     * happens for a target of 0 or below. A call while already animating only redraws, and the
     * running animators carry on toward the latest target.
     */
    private void startAnimation() {
        if (this.targetAqi <= 0) {
            return;
        } else {
            if (!this.animating) {
                long duration = 2000L;
                // The shorter duration applies to small targets.
                if (this.targetAqi <= 20) {
                    duration = 1000L;
                }

                ValueAnimator offsetAnim = ValueAnimator.ofFloat(0.0F, this.targetOffset);
                offsetAnim.setDuration(duration);
                offsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // Any Throwable raised while applying a frame is swallowed, and the
                        // animator keeps running.
                        try {
                            DialogAQIView.this.animatedOffset = animator.getAnimatedFraction() * DialogAQIView.this.targetOffset;
                            DialogAQIView.this.postInvalidate();
                        } catch (Throwable ignored) {
                        }

                    }
                });
                offsetAnim.addListener(new AnimationCounterListener());
                offsetAnim.start();
                ValueAnimator aqiAnim = ValueAnimator.ofInt(0, this.targetAqi);
                aqiAnim.setDuration(duration);
                aqiAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        try {
                            DialogAQIView.this.currentAqi = (int) (animator.getAnimatedFraction() * DialogAQIView.this.targetAqi);
                            // The pointer color is recomputed from the counted value on each
                            // frame, so it changes band as the count passes a threshold; with the
                            // default thresholds the index steps from 0 to 1 at 50.
                            DialogAQIView.this.indicatorPaint.setColor(DialogAQIView.this.segmentColors[DialogAQIView.this.getColorIndex((float) DialogAQIView.this.currentAqi)]);
                            DialogAQIView.this.postInvalidate();
                        } catch (Throwable ignored) {
                        }

                    }
                });
                aqiAnim.addListener(new AnimationCounterListener());
                aqiAnim.start();
                // Set only after both animators have started; it stays true until
                // AnimationCounterListener sees two ends or a cancel.
                this.animating = true;
            } else {
                this.postInvalidate();
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both sizes come from onMeasure. The indicator is drawn first, then the bar, then the
        // labels.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            this.drawIndicator(canvas);
            this.drawColorBar(canvas);
            this.drawLevelLabels(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Repeats setAqi's offset math with the measured width, because setAqi can run before
        // measurement, when viewWidth is still 0; it also places the label row labelMargin below
        // the bar's center line.
        int level = this.getLevelIndex(this.targetAqi);
        int levelIndex = level - 1;
        float totalWidth = (float) (this.viewWidth - this.horizontalPadding * 2);
        float levelWidth = totalWidth * this.segmentWeights[0];
        this.labelY = (float) h / 2.0F + this.labelMargin;
        this.targetOffset = (float) levelIndex * levelWidth + (float) (this.targetAqi - this.levelThresholds[levelIndex]) * (levelWidth / (float) (this.levelThresholds[level] - this.levelThresholds[levelIndex]));
        if (this.targetOffset > totalWidth) {
            this.targetOffset = totalWidth;
        }

    }

    @Override
    public void setAqi(final int type, double value) {
        // The reading is truncated, so 87.9 becomes 87 for both the offset and the label.
        this.targetAqi = (int) value;
        this.loadThresholds(type);
        int level = this.getLevelIndex(this.targetAqi);
        int levelIndex = level - 1;
        float totalWidth = (float) (this.viewWidth - this.horizontalPadding * 2);
        float levelWidth = totalWidth * this.segmentWeights[0];
        // The offset is the full bands below the reading plus the covered fraction of its own
        // band. With the default thresholds and totalWidth 600, a reading of 120 is level 3 with
        // levelWidth 100, giving 2 * 100 + (120 - 100) * 100 / 50 = 240. A reading of 400 is level
        // 6, giving 500 + 150 * 2 = 800, which is capped to 600.
        this.targetOffset = (float) levelIndex * levelWidth + (float) (this.targetAqi - this.levelThresholds[levelIndex]) * (levelWidth / (float) (this.levelThresholds[level] - this.levelThresholds[levelIndex]));
        if (this.targetOffset > totalWidth) {
            this.targetOffset = totalWidth;
        }
        // Posted to the view's message queue so startAnimation runs on the UI thread, where the
        // animators are created and started.
        DialogAQIView.this.post(new Runnable() {
            @Override
            public void run() {
                DialogAQIView.this.startAnimation();
            }
        });

    }

    // Resets the animating flag once both animators have finished
    private class AnimationCounterListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel of either animator clears the flag and the count at once, so the next
            // setAqi can start a new pair.
            DialogAQIView.this.animating = false;
            DialogAQIView.this.animationEndCount = 0;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            DialogAQIView.this.animationEndCount++;
            if (DialogAQIView.this.animationEndCount == 2) {
                DialogAQIView.this.animating = false;
                DialogAQIView.this.animationEndCount = 0;
            }

        }
    }
}
