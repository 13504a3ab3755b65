package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The list adapter of AdapterViewHolders under another name.
 */
public abstract class BaseItemAdapter<T> extends AdapterViewHolders<T> {
    public BaseItemAdapter(Context context) {
        super(context);
    }

    public BaseItemAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }
}
