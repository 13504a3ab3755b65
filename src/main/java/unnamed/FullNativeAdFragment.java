/*
 * A fragment that inflates the full-page native ad layout. Once its view exists, it asks the
 * hosting AdActivity to render a native ad into that view, with a separate layout for each ad
 * network and the intro placement.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AdActivity;
import androidx.fragment.app.Fragment;

/** An intro page holding a full-page native ad (layout app_fragment_full_native_ad). */
public class FullNativeAdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.app_fragment_full_native_ad, container, false);
    }

    /**
     * This runs in onViewCreated because the ad needs the inflated root as its container. A host
     * activity that is not an AdActivity makes the cast throw a ClassCastException.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((AdActivity) requireActivity()).displayCustomNativeAdToView((ViewGroup) view, new NativeAdConfigBuilder()
                .setUnifiedLayout(LayoutIds.app_unified_full_native_ad)
                .setPangleLayout(LayoutIds.app_pangle_full_native_ad)
                .setVungleLayout(LayoutIds.app_vungle_full_native_ad)
                .setMadLayout(LayoutIds.app_mad_full_native_ad)
                .setPlacement(AdConfig.INTRO_STYLE));
    }
}
