/*
 * Constants created once when the interface initializes: boxed Integer and Float values, shared
 * PointF objects, a value holder, a ColorFilter, an empty array, the default typeface, a one-pixel
 * bitmap and a text value. Because the fields hold boxed objects, every reader gets the same
 * instance each time. Mutable objects here are shared by every user of the interface, so changing
 * one changes it for all.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface RenderDefaults {
    public static final Integer ONE = 1;
    public static final Integer TWO = 2;
    public static final Integer THREE = 3;
    public static final Integer FOUR = 4;
    public static final Integer FIVE = 5;

    /**
     * Each PointF starts at (0, 0) and is mutable, so a caller that sets it alters what every
     * other reader sees.
     */
    public static final PointF FIRST_POINT = new PointF();
    public static final PointF SECOND_POINT = new PointF();

    public static final Float FLOAT_15 = 15f;
    public static final Float FLOAT_16 = 16f;
    public static final Float FLOAT_17 = 17f;

    public static final PointF THIRD_POINT = new PointF();
    public static final PointF FOURTH_POINT = new PointF();

    public static final Float FLOAT_ZERO = 0f;
    public static final PointF FIFTH_POINT = new PointF();

    /**
     * One ValueHolder instance is shared by everything that reads this field.
     */
    public static final ValueHolder VALUE_HOLDER = new ValueHolder();

    public static final Float FLOAT_ONE = 1f;
    /**
     * Both aliases refer to the very Float object held by FLOAT_ZERO, so comparing them by
     * reference holds.
     */
    public static final Float FLOAT_ZERO_ALIAS = FLOAT_ZERO;
    public static final Float FLOAT_ZERO_ALIAS_2 = FLOAT_ZERO_ALIAS;

    public static final Float FLOAT_2 = 2f;
    public static final Float FLOAT_3 = 3f;
    public static final Float FLOAT_4 = 4f;
    public static final Float FLOAT_5 = 5f;
    public static final Float FLOAT_6 = 6f;
    public static final Float FLOAT_7 = 7f;
    public static final Float FLOAT_8 = 8f;
    public static final Float FLOAT_9 = 9f;
    public static final Float FLOAT_10 = 10f;
    public static final Float FLOAT_11 = 11f;
    public static final Float FLOAT_12 = 12f;
    public static final Float FLOAT_12_1 = 12.1f;
    public static final Float FLOAT_13 = 13f;
    public static final Float FLOAT_14 = 14f;
    /**
     * These three refer to the same objects as FLOAT_15, FLOAT_16 and FLOAT_17.
     */
    public static final Float FLOAT_15_ALIAS = FLOAT_15;
    public static final Float FLOAT_16_ALIAS = FLOAT_16;
    public static final Float FLOAT_17_ALIAS = FLOAT_17;

    public static final Float FLOAT_18 = 18f;

    public static final ColorFilter COLOR_FILTER = new ColorFilter();

    /**
     * Has no elements, so sharing one instance exposes no contents to change.
     */
    public static final Integer[] INTEGER_ARRAY = new Integer[0];
    public static final Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;

    /**
     * Built during interface initialization, so the Android graphics runtime must be available
     * then; ALPHA_8 stores only alpha, one byte per pixel.
     */
    public static final Bitmap PLACEHOLDER_BITMAP = Bitmap.createBitmap(
        1, 1, Bitmap.Config.ALPHA_8
    );

    /**
     * Filled by calling createDynamicText while the static fields are set up.
     */
    public static final CharSequence DYNAMIC_TEXT = createDynamicText();

    /**
     * Always returns the same literal.
     */
    static CharSequence createDynamicText() {
        return "dynamic_text";
    }
}
