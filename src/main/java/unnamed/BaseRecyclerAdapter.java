/*
 * Passes the context and an optional starting item list straight to AdapterViewHolders, and names
 * ItemClickListener again as a nested OnItemClickListener that adds no methods.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The list adapter of AdapterViewHolders under another name.
 */
public abstract class BaseRecyclerAdapter<T> extends AdapterViewHolders<T> {
    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public BaseRecyclerAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }

    public interface OnItemClickListener extends ItemClickListener {
    }
}
