/*
 * Holds an enabled flag fixed at construction plus an optional Configuration, which only the
 * two-argument constructor sets and requires to be non-null.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigState {
    private Configuration config;
    private final boolean enabled;

    public ConfigState(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public ConfigState(boolean enabled, Configuration newConfig) {
        this(enabled);
        Preconditions.checkNotNullParameter(newConfig, "newConfig");
        this.config = newConfig;
    }
}
