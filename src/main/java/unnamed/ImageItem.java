/*
 * Holds one image entry: index, size, title, subtitle and url are fixed by the constructor, while
 * the bitmap is filled in later through setBitmap. url has no getter here.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageItem {
    /**
     * Null until setBitmap is called, so callers of getBitmap must handle null.
     */
    private Bitmap bitmap;
    private final int index;
    private final int size;
    private final String title;
    private final String subtitle;
    private final String url;

    public ImageItem(int index, int size, String title, String subtitle, String url) {
        this.index = index;
        this.size = size;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public int getIndex() {
        return this.index;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
