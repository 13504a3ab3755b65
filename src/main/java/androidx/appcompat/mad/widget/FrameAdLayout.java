package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Frame layout for ad loaded view */
public class FrameAdLayout extends FrameLayout {

  /**
   * Guards template trimming and foreign-child removal.
   */
  private final Object lock = new Object();
  private final ArrayList<ViewGroup.OnHierarchyChangeListener> childListeners =
      new ArrayList<>();
  private InternalAdLayout templateLayout, monetizeLayout;
  /**
   * Once templateFilled is true, removeForeignChildren does no further cleanup.
   */
  private boolean removeShimmerEnabled, shimmerActive, templateFilled;

  private final Runnable clearChildrenTask = new Runnable() {
    @Override
    public void run() {
      // Checked when the task runs, so disabling removal after scheduling still prevents it.
      if (isRemoveShimmerEnabled()) {
        try {
          removeForeignChildren();
        } catch (Throwable th) {
          /** nothing to do now */
        }
      }
    }
  };

  private final ViewGroup.OnHierarchyChangeListener childChangeListener =
      new ViewGroup.OnHierarchyChangeListener() {
    @Override
    public void onChildViewAdded(View parent, View child) {
      // A real ad child arriving makes the pending timeout unnecessary; cleanup happens now
      // instead.
      if (shimmerActive) cancelShimmerTimeout();
      if (null != templateLayout && null != monetizeLayout) {
        // Placeholders are removed first, then the template is trimmed against the monetize
        // content.
        cleanIfNotEmpty();
        trimTemplateView();
      }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
  };

  private final ViewGroup.OnHierarchyChangeListener dispatchListener = new ViewGroup.OnHierarchyChangeListener() {
    @Override
    public void onChildViewAdded(View parent, View child) {
      // Iterating backwards lets a listener remove itself during dispatch without the next one
      // being skipped.
      for (int i = childListeners.size() - 1; i >= 0; --i) {
        childListeners.get(i).onChildViewAdded(parent, child);
      }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
      for (int i = childListeners.size() - 1; i >= 0; --i) {
        childListeners.get(i).onChildViewRemoved(parent, child);
      }
    }
  };

  public FrameAdLayout(Context context) {
    this(context, null);
  }

  public FrameAdLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FrameAdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayouts(context);
  }

  public FrameAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initLayouts(context);
  }

  /** Trim Template view if Monetize layout have child view */
  private void trimTemplateView() {
    synchronized (lock) {
      try {
        final int templateCount = templateLayout.getChildCount();
        final int monetizeCount = monetizeLayout.getChildCount();
        // Example: template 1 + monetize 1 = 2 > 1, so the template is cleared; template 1 +
        // monetize 0 keeps it.
        if (templateCount > 0 && templateCount + monetizeCount > 1) {
          // template layout have extra child
          final View childView = templateLayout.getChildAt(0);
          if (monetizeCount > 0) {
            templateLayout.removeAllViews();
          } else {
            templateLayout.removeViewAt(0);
          }
          // Only the first child is destroyed; any others are just detached.
          if (childView instanceof NativeAdView) {
            ((NativeAdView) childView).destroy();
          }
        }
      } catch (Throwable th) {
        /** Fail safe */
      }
    }
  }

  /** Initialize Template and Monetize Ad Layout */
  private void initLayouts(Context context) {
    // Remove shimmer layout by default.
    removeShimmerEnabled = true;

    // Initialize Monetize Layout
    monetizeLayout = new InternalAdLayout(context);
    monetizeLayout.setTemplateView(false);
    monetizeLayout.setLayoutParams(createFullLayoutParams());

    // Initialize Template Layout
    templateLayout = new InternalAdLayout(context);
    templateLayout.setTemplateView(true);
    templateLayout.setLayoutParams(createFullLayoutParams());


    // Both inner layouts share one listener, so an add to either triggers cleanup.
    monetizeLayout.setOnHierarchyChangeListener(childChangeListener);
    templateLayout.setOnHierarchyChangeListener(childChangeListener);

    // Add child views
    addView(templateLayout);
    // Added after the template, so monetize content is drawn above it; both fill this frame.
    addView(monetizeLayout);

    // Add global hierarchy change listener
    setOnHierarchyChangeListener(dispatchListener);
  }

  /** Return full size FrameLayout.LayoutParams */
  private LayoutParams createFullLayoutParams() {
    return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
  }

  /** Clean if either layout has child views */
  private void cleanIfNotEmpty() {
    try {
      final int childCount = templateLayout.getChildCount() + monetizeLayout.getChildCount();
      if (childCount > 0) {
        removeForeignChildren();
      }
    } catch (Throwable ex) {
      /** Fail safe */
    }
  }

  private void cancelShimmerTimeout() {
    try {
      removeCallbacks(clearChildrenTask);
      shimmerActive = false;
    } catch (Throwable th) {
      /** Fail Safe */
    }
  }

  /** Remove all children except {@link InternalAdLayout} instances */
  private void removeForeignChildren() {
    synchronized (lock) {
      final int count = getChildCount();
      // Returns if cleanup already finished or there are no children.
      if (templateFilled || count <= 0) return; // do not need to housekeeping
      final List<View> list = new ArrayList<>();
      for (int i = 0; i < count; i++) {
        try {
          final View view = getChildAt(i);
          if (null != view && !(view instanceof InternalAdLayout))
            list.add(view);
        } catch (Throwable th) {
          /** Fail Safe */
        }
      }
      if (list.size() > 0) {
        for (View child : list) {
          try {
            removeView(child);
          } catch (Throwable th) {
            try {
              // hide the child if it can not be removed
              child.setVisibility(GONE);
            } catch (Throwable th2) {
              /** Fail Safe */
            }
          }
        }
        list.clear();
      }
      // A count of 2 means only the two inner layouts remain. A child that was only hidden keeps
      // this false, so later runs retry.
      templateFilled = getChildCount() == 2;
    }
  }

  @NonNull
  public ViewGroup getMonetizeView() {
    return monetizeLayout;
  }

  @NonNull
  public ViewGroup getTemplateView() {
    return templateLayout;
  }

  public boolean isRemoveShimmerEnabled() {
    return removeShimmerEnabled;
  }

  /**
   * Register a callback to be invoked when a child is added to or removed
   * from this ViewGroup.
   *
   * @param listener The callback that will run
   */
  @Override
  @Deprecated
  public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
    // A new listener here replaces dispatchListener, which stops forwarding to childListeners.
    super.setOnHierarchyChangeListener(listener);
  }

  public void setEnableRemoveShimmer(boolean removeShimmerEnabled) {
    this.removeShimmerEnabled = removeShimmerEnabled;
  }

  public void setDefaultShimmerTimeout() {
    // 15000 ms = 15 s.
    setShimmerTimeout(15000L);
  }

  /**
   * Set automatic shimmer remove timeout preference
   *
   * @param delayMills positive number means automatically delay time otherwise call immediately.
   */
  public void setShimmerTimeout(long delayMills) {
    // Cancels first so at most one timed removal is pending.
    cancelShimmerTimeout();
    if (delayMills > 0) {
      shimmerActive = true;
      postDelayed(clearChildrenTask, delayMills);
    } else {
      // A zero or negative delay still posts, running on a later loop turn. shimmerActive stays
      // false, so an arriving child does not cancel it.
      runShimmerRemoval();
    }
  }

  /** Run shimmer remove task immediately */
  public void runShimmerRemoval() {
    post(clearChildrenTask);
  }
}
