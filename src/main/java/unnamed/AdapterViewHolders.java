package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A RecyclerView adapter over a list of items. Subclasses create and bind the rows; a tap or long
 * press on a row is reported to the ItemClickListener with the row's adapter position.
 */
public abstract class AdapterViewHolders<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<T> items;
    private ItemClickListener listener;

    public AdapterViewHolders(Context context) {
        this(context, new ArrayList<>());
    }

    public AdapterViewHolders(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context context() {
        return context;
    }

    public ArrayList<T> getItemList() {
        return items;
    }

    /** The item at position, or null when position is outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void add(T item) {
        add(item, false);
    }

    /** Appends item; with notify the new row is shown at once. Returns whether the list changed. */
    public boolean add(T item, boolean notify) {
        boolean added = items.add(item);
        if (added && notify) {
            notifyItemInserted(items.size() - 1);
        }
        return added;
    }

    public void addAll(Collection<? extends T> list) {
        items.addAll(list);
    }

    public void removeItem(int position, boolean notify) {
        items.remove(position);
        if (notify) {
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public abstract ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = onItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onInternalItemClicked(holder, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(v, position);
                return true;
            }
            return false;
        });
        return holder;
    }

    /** A tap on the row at position; reports it to the ItemClickListener. */
    public void onInternalItemClicked(RecyclerView.ViewHolder holder, View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onItemBindViewHolder(holder, position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
