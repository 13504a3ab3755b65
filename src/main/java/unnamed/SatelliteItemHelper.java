package unnamed;

public final class SatelliteItemHelper {
    private SatelliteItemHelper() {
    }

    /** The time label of one SatelliteView item: the item's own text, or null for none. */
    public static String readItem(Object item) {
        return item != null ? item.toString() : null;
    }
}
