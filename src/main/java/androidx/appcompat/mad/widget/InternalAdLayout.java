/*
 * Plain FrameLayout that only adds a flag marking the instance as a template holder or not. Every
 * constructor passes straight through to FrameLayout.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InternalAdLayout extends FrameLayout {
  /**
   * False until setTemplateView sets it.
   */
  private boolean templateView;

  public InternalAdLayout(@NonNull Context context) {
    super(context);
  }

  public InternalAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public InternalAdLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public InternalAdLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  protected void setTemplateView(boolean templateView) {
    this.templateView = templateView;
  }
}
