package unnamed;

/**
 * The rows of the daily and hourly detail lists: an icon, a title and a value, under a day or a
 * night header.
 */
public class DetailItems {
    private final int icon;
    private final String title;
    private final String value;

    private DetailItems(int icon, String title, String value) {
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    public static DetailItems createItem(int icon, String title, String value) {
        return new DetailItems(icon, title, value);
    }

    public int getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getValue() { return value; }

    public static class DayHeader {
        public static DayHeader createHeader() {
            return new DayHeader();
        }
    }

    public static class NightHeader {
        public static NightHeader createHeader() {
            return new NightHeader();
        }
    }
}
