/*
 * Declares a task that can also report the CancellationException describing its cancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Cancellable extends Task {
    CancellationException getCancellation();
}
