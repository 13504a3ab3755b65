/*
 * Draws a pill-shaped two-option switch by hand: a rounded background, a round thumb at one end
 * and the on and off texts over both ends. Every touch goes to a GestureDetector, whose single tap
 * flips the checked state unless confirmFromUser is set, then calls the listener kept by
 * setOnClickListener. Sizes come from onSizeChanged, which must run before onDraw paints anything.
 * Right-to-left locales mirror the thumb side and swap the two texts.
 */
package com.live.weather.local.weatherforecast.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;

import java.util.Locale;

import unnamed.DisplayUtil;
import unnamed.LayoutDirectionUtil;
import unnamed.StyleableIds;

public class ToggleButtonView extends AppCompatToggleButton {
    private float viewHeight;
    private float viewWidth;
    private float cornerRadius;
    private float thumbPadding;
    private RectF backgroundRect;
    private RectF thumbRect;
    private Paint paint;
    private int checkedTextColor;
    private int uncheckedTextColor;
    private int thumbColor;
    private int checkedBgColor;
    private boolean isRtl;
    private GestureDetector gestureDetector;
    /**
     * When true, a tap leaves the checked state alone and only reports the click, so any state
     * change is left to the caller.
     */
    private boolean confirmFromUser;
    private OnClickListener clickListener;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture; without it the detector would not go on to report
            // onSingleTapUp.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A disabled toggle neither flips nor reports the tap.
            if (!isEnabled()) {
                return false;
            }
            if (!confirmFromUser) {
                setChecked(!isChecked());
                invalidate();
            }
            if (clickListener != null) {
                clickListener.onClick(ToggleButtonView.this);
            }
            return true;
        }
    };

    public ToggleButtonView(Context context) {
        this(context, null);
    }

    public ToggleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Only a ColorDrawable background supplies the colour; a fully transparent one or any other
     * drawable falls back to defaultColor.
     */
    private int resolveBackgroundColor(int defaultColor) {
        Drawable viewBg = getBackground();
        if (viewBg instanceof ColorDrawable) {
            int bg = ((ColorDrawable) viewBg).getColor();
            return bg == 0 ? defaultColor : bg;
        }
        return defaultColor;
    }

    private void initView(Context context, AttributeSet attrs) {
        gestureDetector = new GestureDetector(context, gestureListener);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DisplayUtil.spToPx(context, 13));
        thumbPadding = DisplayUtil.dpToPx(context, 3);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.ToggleButtonView);
        int[] unchecked = new int[0];
        int[] checked = {android.R.attr.state_checked};
        ColorStateList textColors = getTextColors();
        // checkedTextColor is read for the empty state set and uncheckedTextColor for
        // state_checked, with white and red as the fallbacks.
        checkedTextColor = textColors.getColorForState(unchecked, 0XFFFFFFFF);
        uncheckedTextColor = textColors.getColorForState(checked, 0XFFFF0000);
        thumbColor = styledAttributes.getColor(StyleableIds.ToggleButtonView_toggle_thumb_color, 0XFFFFFFFF);
        checkedBgColor = resolveBackgroundColor(0X20000000);
        // This value only lasts until onSizeChanged, which replaces it with half the shorter side.
        cornerRadius = styledAttributes.getDimension(StyleableIds.ToggleButtonView_toggle_radius, DisplayUtil.dp2px(context, 8));
        styledAttributes.recycle();
        // The direction is read once from the default locale at construction.
        isRtl = LayoutDirectionUtil.getLayoutDirection(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // For example, a 120×40 view gets a radius of 20, which makes both ends fully round.
        cornerRadius = Math.min(viewWidth, viewHeight) / 2f;
        backgroundRect = new RectF(0, 0, viewWidth, viewHeight);
        thumbRect = new RectF(0, 0, viewWidth / 2f, viewHeight);
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until onSizeChanged has supplied a size, since backgroundRect and
        // thumbRect are null before then.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        paint.setColor(checkedBgColor);

        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        boolean isStartState = isChecked();
        if (isRtl) {
            // The thumb sits at the right end when checked in left-to-right layouts and when
            // unchecked in right-to-left ones.
            isStartState = !isChecked();
        }
        float rectLeft = isStartState ? viewWidth / 2.0f : 0;
        thumbRect.left = rectLeft;
        thumbRect.right = rectLeft + viewWidth / 2.0f;

        paint.setColor(thumbColor);
        // The thumb's centre is one radius in from the chosen end, inset by thumbPadding (3dp)
        // from the pill's edge.
        canvas.drawCircle(isStartState ? viewWidth - cornerRadius : cornerRadius, viewHeight / 2.0f,
                cornerRadius - thumbPadding, paint);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHalfHeight = (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading) / 2.0f;

        // The right-hand label is textOn in left-to-right layouts and textOff in right-to-left
        // ones, centred at the thumb's right-end centre.
        CharSequence textOff = isRtl ? getTextOff() : getTextOn();
        if (null != textOff) {
            // The label under the thumb uses uncheckedTextColor; the other label uses
            // checkedTextColor.
            paint.setColor(isStartState ? uncheckedTextColor : checkedTextColor);
            canvas.drawText(textOff.toString(), viewWidth - cornerRadius
                    , (viewHeight + textHalfHeight) / 2.0f, paint);
        }

        textOff = isRtl ? getTextOn() : getTextOff();
        if (null != textOff) {
            paint.setColor(!isStartState ? uncheckedTextColor : checkedTextColor);
            canvas.drawText(textOff.toString(), cornerRadius, (viewHeight + textHalfHeight) / 2.0f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result replaces the base handling, so taps act only through
        // gestureListener.
        return gestureDetector.onTouchEvent(event);
    }

    public void setConfirmFromUser(boolean confirmFromUser) {
        this.confirmFromUser = confirmFromUser;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The framework gets no listener; this one is stored and called only from onSingleTapUp,
        // and only while the view is enabled.
        super.setOnClickListener(null);
        this.clickListener = l;
    }
}
