/*
 * Keeps the IUnusedAppRestrictionsBackportCallback passed to its constructor in a private field.
 */
package unnamed;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;

public class UnusedAppRestrictionsHolder {

    private IUnusedAppRestrictionsBackportCallback callback;

    public UnusedAppRestrictionsHolder(
            IUnusedAppRestrictionsBackportCallback callback) {
        this.callback = callback;
    }

}
