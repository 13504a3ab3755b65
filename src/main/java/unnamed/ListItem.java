package unnamed;

/**
 * A row of the home screen's card list; the type tells the card.
 */
public class ListItem {
    private final int type;

    public ListItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
