/*
 * Feeds the root views of visible ad views to a traversal callback. getRootViews takes the root
 * view of each visible ad view from every session in AdSessionRegistry, keeps each root once and
 * sorts them by z-order. traverse hands each root to the callback together with the wrapped
 * delegate provider. getViewInfo ignores its view and returns a zero rectangle tagged with the
 * OMID version.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ViewTreeWalker implements ViewInfoProvider {
    private final ViewInfoProvider delegate;

    public ViewTreeWalker(ViewInfoProvider viewInfoProvider) {
        this.delegate = viewInfoProvider;
    }

    @Override
    public JSONObject getViewInfo(View view) {
        JSONObject info = OmidJsonUtils.createRect(0, 0, 0, 0);
        OmidJsonUtils.putVersion(info, OmidInfo.getVersion());
        return info;
    }

    // Collects the distinct root views of all visible ad views, ordered by ascending z-order.
    ArrayList getRootViews() {
        byte extraCapacity = 3;
        ArrayList rootViews = new ArrayList();
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            Collection sessions = registry.getSessions();
            // An identity map, so roots are compared as objects rather than by equals; it is sized
            // at twice the session count plus three.
            IdentityHashMap seenRoots = new IdentityHashMap(sessions.size() * 2 + extraCapacity);
            Iterator iterator = sessions.iterator();

            while (iterator.hasNext()) {
                View adView = ((AdSession) iterator.next()).getAdView();
                if (adView != null && ViewUtils.isVisible(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !seenRoots.containsKey(rootView)) {
                        seenRoots.put(rootView, rootView);
                        float zOrder = ViewUtils.getZOrder(rootView);
                        int index;
                        // Insertion sort that walks back while the previous root has a higher
                        // z-order. Example: roots at z 1 and 3 and a new root at z 2: the index
                        // starts at 2 and stops at 1, giving 1, 2, 3. Roots with equal z-order
                        // keep their arrival order.
                        for (index = rootViews.size(); index > 0 && ViewUtils.getZOrder((View) rootViews.get(index - 1)) > zOrder; --index) {
                        }

                        rootViews.add(index, rootView);
                    }
                }
            }
        }

        return rootViews;
    }

    @Override
    public void traverse(View nativeAdView, JSONObject object, ViewInfoProvider.ViewTraversalCallback viewTraversalCallback, boolean isNativeView,
                                      boolean isWebView) {
        // nativeAdView and isNativeView are not used; every root is visited, lowest z-order first.
        Iterator iterator = this.getRootViews().iterator();

        while (iterator.hasNext()) {
            viewTraversalCallback.onView((View) iterator.next(), this.delegate, object, isWebView);
        }

    }

}
