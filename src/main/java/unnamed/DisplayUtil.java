/*
 * Converts density-independent (dp) and scale-independent (sp) sizes to pixels with
 * TypedValue.applyDimension. The display metrics come either from the caller or from a context's
 * resources. Every overload ends in dpToPx or spToPx with explicit metrics, so overloads of the
 * same kind give the same value for the same input; only dpToPxInt and dip2px round to an int.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp and sp sizes to pixels with the display metrics of a context or given metrics.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * The metrics belong to the given context's resources, so two contexts with different
     * configurations can give different results.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getCurrentDisplayMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    /**
     * For dp, applyDimension multiplies by metrics.density; for example, 16 dp at density 2.75
     * gives 44.0 px.
     */
    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float dpToPx(Context context, float dp) {
        return dpToPx(dp, getDisplayMetrics(context));
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPxInt(float dp, DisplayMetrics metrics) {
        // Math.round rounds halves up: 10 dp at density 1.75 is 17.5 px, which becomes 18.
        return Math.round(dpToPx(dp, metrics));
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxInt(dp, getDisplayMetrics(context));
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dipToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dipToPixels(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    public static float toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * sp is scaled by the user's font size setting as well as the density, so the result can
     * differ from dpToPx for the same number.
     */
    public static float spToPx(float sp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public static float spToPx(Context context, float sp) {
        return spToPx(sp, getDisplayMetrics(context));
    }

    public static float spToPixels(float sp, DisplayMetrics metrics) {
        return spToPx(sp, metrics);
    }
}
