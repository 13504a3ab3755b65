/*
 * Interstitial variant of BaseAdView that moves the ad-choices icon to the bottom end and rounds
 * its top-left corner, the one facing into the ad. Colours, the info dialog and the corner drawing
 * all come from BaseAdView.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

public class InterstitialAdView extends BaseAdView {

  public InterstitialAdView(Context context) {
    this(context, null);
  }

  public InterstitialAdView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InterstitialAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public InterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected int getAdChoicesGravity() {
    return Gravity.BOTTOM | Gravity.END;
  }

  @Override
  protected boolean[] getAdChoicesCorners() {
    // Order matches CornerIconView.setCorners: top-left, top-right, bottom-right, bottom-left.
    return new boolean[]{true, false, false, false};
  }
}
