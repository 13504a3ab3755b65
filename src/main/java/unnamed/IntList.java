/*
 * Keeps ints in a growable array that holds more slots than size reports, and it counts every slot
 * of the array passed to the constructor as content. The constructor then grows the storage to at
 * least 10 slots. add appends one value after a capacity check, and toArray copies out exactly
 * size values.
 */
package unnamed;

import java.util.Arrays;

public final class IntList extends GrowableArray {

    private int[] data;
    private int size;

    public IntList(int[] bufferWithData) {
        this.data = bufferWithData;
        this.size = bufferWithData.length;
        ensureCapacity(10);
    }

    @Override // unnamed.GrowableArray
    public void ensureCapacity(int requiredCapacity) {
        int[] current = this.data;
        if (current.length < requiredCapacity) {
            // The new length comes from RangeUtils.coerceAtLeast applied to the required capacity
            // and twice the current length. Arrays.copyOf keeps the existing values and fills the
            // new slots with zero.
            int newSize = RangeUtils.coerceAtLeast(requiredCapacity, current.length * 2);
            int[] copy = Arrays.copyOf(this.data, newSize);
            this.data = copy;
        }
    }

    @Override // unnamed.GrowableArray
    public int size() {
        return this.size;
    }

    public final void add(int value) {
        // The capacity check has to come before this.data is read, because growing replaces the
        // array, and a reference taken earlier would point at the old, full one.
        GrowableArray.ensureCapacityDefault(this, 0, 1, null);
        int[] current = this.data;
        int index = size();
        this.size = index + 1;
        current[index] = value;
    }

    @Override // unnamed.GrowableArray
    public int[] toArray() {
        int[] current = this.data;
        int count = size();
        // Trimming to size keeps spare capacity, which holds zeros or old values, out of the
        // result.
        int[] copy = Arrays.copyOf(current, count);
        return copy;
    }
}
