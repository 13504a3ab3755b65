/*
 * Closeable resource that exposes a primary and a secondary resource supplied by subclasses; close
 * closes only the primary. Its Builder takes a Context before build.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

abstract class ClosableResource implements Closeable {
    abstract PrimaryResource getPrimary();

    abstract SecondaryResource getSecondary();

    @Override
    public void close() throws IOException {
        this.getPrimary().close();
    }

    interface Builder {
        ClosableResource build();

        Builder setContext(Context context);
    }
}
