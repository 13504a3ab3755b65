/*
 * Callback receiving the previous and the new item lists, plus a name.
 */
package unnamed;

import java.util.List;

public interface ItemsChangeCallback {
    void onItemsChanged(List oldItems, List newItems);

    String getName();
}
