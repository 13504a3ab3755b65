package unnamed;

/** The ad log under the name the bridges use. */
public final class DebugLog extends AdLogger {
}
