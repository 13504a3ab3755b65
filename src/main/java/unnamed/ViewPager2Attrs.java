/*
 * Styleable array holding android's orientation attribute; the index field names its slot, 0.
 */
package unnamed;

public abstract class ViewPager2Attrs {
    public static int ViewPager2_android_orientation = 0;

    public static int[] ViewPager2 = new int[] { android.R.attr.orientation };
}
