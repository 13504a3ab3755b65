package unnamed;

import android.graphics.Paint;

/**
 * Text measurements from a paint's font metrics.
 */
public final class FontMetricsUtil {
    private FontMetricsUtil() {
    }

    /** Height of a line of text: descent minus ascent. */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static float getTextHeight(Paint paint) {
        return getFontHeight(paint);
    }

    public static float textHeight(Paint paint) {
        return getFontHeight(paint);
    }

    /** Baseline that centres the text vertically on centerY. */
    public static float getBaseline(Paint paint, float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    public static float centeredBaseline(Paint paint, float centerY) {
        return getBaseline(paint, centerY);
    }
}
