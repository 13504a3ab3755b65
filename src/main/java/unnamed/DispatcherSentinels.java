/*
 * Shares two marker symbols for dispatcher state and converts millisecond delays to nanoseconds
 * with clamping.
 */
package unnamed;

public abstract class DispatcherSentinels {
    
    final private static Symbol removedTask = new Symbol("REMOVED_TASK");
    
    final private static Symbol closedEmpty = new Symbol("CLOSED_EMPTY");


    final public static long delayToNanos(long j) {
		if (j <= 0) {
			return 0;
		}
		// The bound keeps the multiplication from overflowing: 5 becomes 5,000,000, non-positive
		// input gives 0, and any value at or above Long.MAX_VALUE / 1,000,000 saturates to
		// Long.MAX_VALUE.
		if (j < Long.MAX_VALUE / 1000000L ) {
			return 1000000 * j;
		}
		return Long.MAX_VALUE;
	}

    final public static Symbol getClosedEmpty() {
		return closedEmpty;
	}

    final public static Symbol getRemovedTask() {
		return removedTask;
	}
}
