/*
 * Banner variant of the native ad view that only overrides the four ad-choices appearance hooks
 * declared by its superclass. The icon sits at the bottom start, has a rounded top-right corner, a
 * translucent black fill and an opaque cyan tint.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

public class BannerAdView extends NativeAdView {

  public BannerAdView(Context context) {
    this(context, null);
  }

  public BannerAdView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected int getAdChoicesGravity() {
    return Gravity.START | Gravity.BOTTOM;
  }

  @Override
  protected boolean[] getAdChoicesCorners() {
    return new boolean[]{false, true, false, false};
  }

  @Override
  protected int getAdChoicesBackgroundColor() {
    // ARGB value with alpha 0xA0 over black, so the ad content behind the icon stays partly
    // visible.
    return 0xA0000000;
  }

  @Override
  protected int getAdChoicesTintColor() {
    return 0xFF00FFFF;
  }
}
