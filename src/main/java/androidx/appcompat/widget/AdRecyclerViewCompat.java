package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.mad.recycler.AdRecyclerView;

/**
 * The in-house ad list of the drawer and settings screens, under the name their bindings use.
 */
public class AdRecyclerViewCompat extends AdRecyclerView {

    public AdRecyclerViewCompat(Context context) {
        super(context);
    }

    public AdRecyclerViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRecyclerViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
