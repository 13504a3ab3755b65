/*
 * FrameLayout base for ad containers that, after XML inflation, adds a small ad-choices info icon
 * above its children; tapping the icon opens a centred, untitled dialog that its OK button
 * dismisses. Subclasses shape the icon through four protected hooks (gravity, rounded corners,
 * background and tint colour), which addInfoIcon reads once while building it. The icon is a
 * CornerIconView that fills a rounded-rect path sized in onSizeChanged and draws its image over
 * it, mirroring corners when the view was judged right-to-left at construction. Every failure is
 * swallowed, so a broken resource leaves no icon or dialog instead of crashing.
 */
package androidx.appcompat.mad.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import java.util.Locale;

import unnamed.ColorRes;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutDirectionUtil;
import unnamed.LayoutRes;
import unnamed.ViewUtils;

public class BaseAdView extends FrameLayout {
  /**
   * Computed once in the constructor, so a later change of layout direction or default locale does
   * not update it; CornerIconView reads it on every size change.
   */
  private boolean isRtl;
  /**
   * Builds a fresh Dialog on each tap. If the inflated layout lacks the OK button id, findViewById
   * returns null, setOnClickListener throws, and the catch swallows it before show(), so nothing
   * appears.
   */
  private final OnClickListener infoClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        final View dialogView = LayoutInflater.from(getContext()).inflate(LayoutRes.mad_dialog_adchoice_view, null);
        final View okBtn = dialogView.findViewById(IdRes.mad_ad_cta);
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        final Window window = dialog.getWindow();
        if (null != window) {
          // Fully transparent window background, so only the inflated layout's own background is
          // visible.
          window.setBackgroundDrawable(new ColorDrawable(0));
          window.setGravity(Gravity.CENTER);
        }

        okBtn.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              dialog.dismiss();
            } catch (Throwable ex) {
              /* FailSafe */
            }
          }
        });

        dialog.show();
      } catch (Throwable ex) {
        /** Fail Safe for Dialog methods */
      }
    }
  };

  public BaseAdView(Context context) {
    this(context, null);
  }

  public BaseAdView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    updateRtl(context);
  }

  public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    updateRtl(context);
  }

  private void updateRtl(Context context) {
    // Treated as RTL if either the view itself or the default locale reports right-to-left.
    isRtl = ViewUtils.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
        || LayoutDirectionUtil.getLayoutDirectionFromLocale(Locale.getDefault())
        == View.LAYOUT_DIRECTION_RTL;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The framework calls this only after inflating the view from XML, so the icon is added after
    // the inflated children and draws above them; a view built purely in code gets no icon through
    // this path.
    addInfoIcon();
  }

  private void addInfoIcon() {
    try {
      final CornerIconView infoView = new CornerIconView(getContext());
      infoView.setBackgroundColor(getAdChoicesBackgroundColor());
      infoView.setCorners(getAdChoicesCorners());
      final int tintColor = getAdChoicesTintColor();
      // A tint of 0 means no tint, which is also what getAdChoicesTintColor returns when the
      // colour resource cannot be read.
      if (0 != tintColor) {
        ImageViewCompat.setImageTintList(infoView, ColorStateList.valueOf(tintColor));
      }
      infoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      infoView.setImageResource(DrawableRes.mad_ic_info_outline_black_24dp);
      infoView.setOnClickListener(infoClickListener);
      final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
      // The gravity hooks use relative START/END values, so FrameLayout positions the icon by the
      // resolved layout direction.
      layoutParams.gravity = getAdChoicesGravity();
      addView(infoView, layoutParams);
    } catch (Throwable th) {
      /** Fail safe */
    }
  }

  protected boolean[] getAdChoicesCorners() {
    // Order is top-left, top-right, bottom-right, bottom-left; the default rounds only the
    // bottom-left corner, the one facing into the ad from the top-end position.
    return new boolean[]{false, false, false, true};
  }

  protected int getAdChoicesTintColor() {
    try {
      return ContextCompat.getColor(getContext(), ColorRes.mad_color_tint_ad_choices);
    } catch (Throwable th) {
      return 0; // Default Tint; None.
    }
  }

  protected int getAdChoicesBackgroundColor() {
    try {
      return ContextCompat.getColor(getContext(), ColorRes.mad_color_bg_ad_choices);
    } catch (Throwable ex) {
      // ARGB fallback used when the colour resource lookup throws.
      return 0xA0E3E3E3; // Default Background Color.
    }
  }

  protected int getAdChoicesGravity() {
    return Gravity.TOP | Gravity.END;
  }

  /**
   * Non-static inner class so that onSizeChanged can read the outer isRtl.
   */
  class CornerIconView extends AppCompatImageView {
    private final Paint paint = new Paint();
    private final Path clipPath = new Path();
    private boolean cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;

    public CornerIconView(Context context) {
      this(context, null);
    }

    public CornerIconView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public CornerIconView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initPaint();
    }

    /** Initiate color paint */
    private void initPaint() {
      paint.setAntiAlias(true);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(0xFFE3E3E3);
    }

    /**
     * A null array or one with fewer than four entries leaves the previous flags unchanged (all
     * false at first); extra entries are ignored. Index 2 is bottom-right and 3 is bottom-left,
     * which is clockwise order.
     */
    void setCorners(boolean[] corners) {
      if (null == corners || corners.length < 4) return;
      cornerTopLeft = corners[0];
      cornerTopRight = corners[1];
      cornerBottomRight = corners[2];
      cornerBottomLeft = corners[3];
    }

    @Override
    protected void onDraw(Canvas canvas) {
      try {
        // Fills the rounded path as the background first; super.onDraw then paints the image over
        // it. Before the first size change the path is empty, so nothing is filled.
        canvas.drawPath(clipPath, paint);
      } catch (Throwable th) {
        /** Fail Safe */
      }
      super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      try {
        final int width = w;
        final int height = h;
        // Radius is half the shorter side, making each rounded corner a quarter circle; for
        // example, 48x40 gives 20.
        final float mirror = Math.min(width, height) / 2f;

        // Pairs of x/y radii in the clockwise corner order that Path.addRoundRect expects.
        final float[] radius = new float[]{
            0f, 0f, // top left
            0f, 0f, // top right
            0f, 0f, // bottom right
            0f, 0f // bottom left
        };
        // In RTL layouts the left and right corners are swapped
        if (cornerTopLeft) {
          // In RTL the top-left flag lands on the top-right pair (indices 2 and 3), mirroring the
          // icon shape; the other three flags swap the same way.
          radius[isRtl ? 2 : 0] = mirror;
          radius[isRtl ? 3 : 1] = mirror;
        }
        if (cornerTopRight) {
          radius[isRtl ? 0 : 2] = mirror;
          radius[isRtl ? 1 : 3] = mirror;
        }
        if (cornerBottomRight) {
          radius[isRtl ? 6 : 4] = mirror;
          radius[isRtl ? 7 : 5] = mirror;
        }
        if (cornerBottomLeft) {
          radius[isRtl ? 4 : 6] = mirror;
          radius[isRtl ? 5 : 7] = mirror;
        }

        // Reset before adding so repeated size changes do not stack shapes.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, width, height), radius, Path.Direction.CW);
      } catch (Throwable th) {
        /** Fail Safe */
      }
    }

    @Override
    public void setBackgroundColor(int color) {
      // Not forwarded to super: the colour goes into the paint that onDraw fills, so the view
      // keeps no ordinary background drawable.
      paint.setColor(color);
    }
  }
}
