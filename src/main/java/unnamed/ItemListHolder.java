/*
 * DataSource over a caller-supplied list of ItemEntry objects whose first entry decides the config
 * type.
 */
package unnamed;

import java.util.List;

public class ItemListHolder implements DataSource {
    private final List items;

    public ItemListHolder(List items) {
        this.items = items;
    }

    @Override
    public ItemConfig getConfig() {
        // Reads only the first entry, so an empty list throws IndexOutOfBoundsException.
        if (((ItemEntry) this.items.get(0)).isExclusive()) {
            return new ExclusiveItemConfig(this.items);
        }
        return new MultiItemConfig(this.items);
    }

    @Override
    public List getItems() {
        return this.items;
    }

    @Override
    public boolean isReady() {
        // The size check runs first, so an empty list gives false instead of throwing.
        return this.items.size() == 1 && ((ItemEntry) this.items.get(0)).isExclusive();
    }
}
