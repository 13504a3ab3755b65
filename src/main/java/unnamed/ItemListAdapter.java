package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The list adapter of AdapterViewHolders under another name.
 */
public abstract class ItemListAdapter<T> extends AdapterViewHolders<T> {
    public ItemListAdapter(Context context) {
        super(context);
    }

    public ItemListAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }
}
