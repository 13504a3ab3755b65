/*
 * Both touch hooks return false while swipeLocked is true, so the pager neither takes a drag from
 * its pages nor scrolls on one itself. Paging set from code is not affected.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be locked; setCurrentItem still moves it. */
public class SwipeLockViewPager extends ViewPager {
    private boolean swipeLocked;

    public SwipeLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the pager is locked, the && skips the super call entirely.
        return !swipeLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeLocked && super.onTouchEvent(ev);
    }
}
