package unnamed;

/**
 * A cell of NowWeatherActivity's grid: an icon, a name and a formatted value, or the header (no
 * name). The index is the cell's position in the grid, which NowWeatherAdapter sets; CIActivity
 * takes it as the indices group.
 */
public class NowWeatherItem {
    /** Makes the header row. */
    public static final NowWeatherItem factory = new NowWeatherItem(0, null, null);

    final int icon;
    final String title;
    final String value;
    String index;

    NowWeatherItem(int icon, String title, String value) {
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    public static NowWeatherItem create(int icon, String title, String value) {
        return new NowWeatherItem(icon, title, value);
    }

    public NowWeatherItem createHeader() {
        return new NowWeatherItem(0, null, null);
    }

    public boolean isHeader() {
        return title == null;
    }

    public String getIndex() {
        return index;
    }
}
