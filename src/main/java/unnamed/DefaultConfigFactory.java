/*
 * Supplies a fixed default SyncConfig; parseConfig ignores the JSON it is given and returns that
 * default.
 */
package unnamed;

import org.json.JSONObject;

class DefaultConfigFactory implements ConfigFactory {
    /**
     * A new config is built on every call, so its first field always moves with timeSource.now()
     * at call time.
     */
    static SyncConfig createDefaultConfig(TimeSource timeSource) {
        return new SyncConfig(
                timeSource.now() + 3600000,
                new SyncConfig.Limits(
                        8,
                        4
                ),
                new SyncConfig.Flags(
                        true,
                        false,
                        false
                ),
                0,
                3600,
                10.0,
                1.2,
                60
        );
    }

    @Override
    public SyncConfig parseConfig(TimeSource timeSource, JSONObject json) {
        return createDefaultConfig(timeSource);
    }
}
