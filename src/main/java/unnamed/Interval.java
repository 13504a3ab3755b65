package unnamed;

public interface Interval extends TimePoint, Comparable {

    // Difference between this point and the other one, as a packed duration value
    long elapsedSince(Interval other);

    // Shared compareTo logic for implementers: orders by the sign of the difference
    abstract class ComparatorHelper {

        /**
         * other must be non-null. The two points are ordered by comparing their difference with
         * zero.
         */
        public static int compareTo(Interval interval, Interval other) {
            Preconditions.checkNotNullParameter(other, "other");
            return TimeSpan.compare(interval.elapsedSince(other), TimeSpan.Companion.getZero());
        }
    }
}
