package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds back reloads of an ad unit that keeps failing: after the first failure in a row a new
 * load waits 5 s, after the second 30 s, after more 60 s. A success clears the history.
 */
public final class AdRequestTracker {
    private static final long[] WAIT_MILLIS = {5000L, 30000L, 60000L};
    private final Map<String, long[]> failures = new HashMap<>();

    private static String key(AdNetwork network, String unitId) {
        return network + ":" + unitId;
    }

    public synchronized boolean allowLoad(AdNetwork network, String unitId) {
        long[] entry = failures.get(key(network, unitId));
        if (entry == null) return true;
        long wait = WAIT_MILLIS[(int) Math.min(entry[0], WAIT_MILLIS.length) - 1];
        return System.currentTimeMillis() - entry[1] >= wait;
    }

    public boolean isRequestAllowed(AdNetwork network, String unitId) {
        return allowLoad(network, unitId);
    }

    public synchronized void recordFailure(AdNetwork network, String unitId) {
        long[] entry = failures.get(key(network, unitId));
        failures.put(key(network, unitId), new long[]{entry == null ? 1 : entry[0] + 1, System.currentTimeMillis()});
    }

    public void recordFailed(AdNetwork network, String unitId) {
        recordFailure(network, unitId);
    }

    public synchronized void recordSuccess(AdNetwork network, String unitId) {
        failures.remove(key(network, unitId));
    }

    public void recordLoaded(AdNetwork network, String unitId) {
        recordSuccess(network, unitId);
    }

    public synchronized void reset() {
        failures.clear();
    }
}
