/*
 * Null-safe emptiness checks for collections, with both answers resting on
 * CollectionUtils.isEmpty.
 */
package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness checks for lists.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return CollectionUtils.isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        // This is the negation of isEmpty, so the two always disagree, null included.
        return !isEmpty(list);
    }
}
