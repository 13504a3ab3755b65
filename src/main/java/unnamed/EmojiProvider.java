/*
 * Exposes the emoji list from EmojiCatalog through one static accessor, returned as a raw List.
 */
package unnamed;

import java.util.List;

public abstract class EmojiProvider {
    public static List getEmojis() {
        return EmojiCatalog.getAll();
    }
}
