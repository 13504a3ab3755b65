package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall in sections under header rows; StickyRecyclerView keeps the header of
 * the first visible row pinned on top of the list.
 */
public interface StickyAdapter {
    /** Adapter position of the header row for the row at position, or -1 when it has none. */
    int getHeaderPosition(int position);

    /** Creates the holder of the pinned header; it is bound through onBindViewHolder. */
    RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
