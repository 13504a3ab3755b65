package unnamed;

/** A count of ad events. */
final class Counter {
    int count;
}
