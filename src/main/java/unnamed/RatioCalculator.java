/*
 * Returns byteSize / dataSize capped at 1, or 0 when either is non-positive.
 */
package unnamed;

public class RatioCalculator {
    public float ratio(int byteSize, int dataSize) {
        if (dataSize <= 0 || byteSize <= 0) return 0;

        float temp = (float) byteSize / dataSize;

        return temp > 1f ? 1f : temp;
    }
}
