package unnamed;

/**
 * One entry of the widget gallery (preview image, label, provider class and, for the 4x3 styles,
 * the style index) or one page of the adding tips (image and text).
 */
public class WidgetItem {
    private final int imageRes;
    private final String title;
    private final Class widgetClass;
    private final int styleIndex;

    public WidgetItem(int imageRes, String title) {
        this(imageRes, title, null, -1);
    }

    public WidgetItem(int imageRes, String title, Class widgetClass) {
        this(imageRes, title, widgetClass, -1);
    }

    public WidgetItem(int imageRes, String title, Class widgetClass, int styleIndex) {
        this.imageRes = imageRes;
        this.title = title;
        this.widgetClass = widgetClass;
        this.styleIndex = styleIndex;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public Class getWidgetClass() {
        return widgetClass;
    }

    public int getStyleIndex() {
        return styleIndex;
    }
}
