/*
 * Callback receiving an attached fragment together with its FragmentManager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentCallback {
    void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment);
}
