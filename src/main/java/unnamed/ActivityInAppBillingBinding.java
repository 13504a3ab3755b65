/*
 * Inflates the purchase screen's layout and looks up each of its views once. It fails at once,
 * naming the resource, when any view is missing. Callers then use the public fields and put the
 * view from getRoot on screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The purchase screen's views: per plan (year, month, lifetime) the button, its card, check mark,
 * price and label; the close button and the subscription terms.
 */
public final class ActivityInAppBillingBinding {
    /**
     * The inflated layout's root, not attached to any parent.
     */
    private final View rootView;
    public final ImageView cancelButton;
    public final View yearButton, monthButton, lifetimeButton;
    public final View yearCard, monthCard, lifetimeCard;
    public final ImageView yearCheck, monthCheck, lifetimeCheck;
    public final TextView yearPrice, monthPrice, lifetimePrice;
    public final TextView yearLabel, monthLabel, lifetimeLabel;
    public final TextView subscriptionInfo;

    /**
     * Every lookup goes through find, so a layout missing any of these ids throws before the
     * binding exists.
     */
    private ActivityInAppBillingBinding(View rootView) {
        this.rootView = rootView;
        cancelButton = find(rootView, ViewIds.imgCancel);
        yearButton = find(rootView, ViewIds.btnSubYear);
        monthButton = find(rootView, ViewIds.btnSubMonth);
        lifetimeButton = find(rootView, ViewIds.btnLifeTime);
        yearCard = find(rootView, ViewIds.bgBtnYear);
        monthCard = find(rootView, ViewIds.bgBtnMonth);
        lifetimeCard = find(rootView, ViewIds.bgBtnLifeTime);
        yearCheck = find(rootView, ViewIds.imgStateYear);
        monthCheck = find(rootView, ViewIds.imgStateMonth);
        lifetimeCheck = find(rootView, ViewIds.imgStateOneTime);
        yearPrice = find(rootView, ViewIds.tvYear);
        monthPrice = find(rootView, ViewIds.tvMonth);
        lifetimePrice = find(rootView, ViewIds.tvOneTime);
        yearLabel = find(rootView, ViewIds.tvSubYear);
        monthLabel = find(rootView, ViewIds.tvSubMonth);
        lifetimeLabel = find(rootView, ViewIds.tvSubOneTime);
        subscriptionInfo = find(rootView, ViewIds.tvTerms);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityInAppBillingBinding inflate(LayoutInflater inflater) {
        // A null parent with false leaves the root unattached, and the root's XML layout params
        // are not applied.
        return new ActivityInAppBillingBinding(inflater.inflate(LayoutIds.activity_inapp_billing, null, false));
    }

    /**
     * The type of the receiving field decides T, so a view of another class fails with a
     * ClassCastException at the assignment.
     */
    static <T extends View> T find(View rootView, int id) {
        T view = ChildViewFinder.find(rootView, id);
        if (view == null) {
            // The message carries the missing id's full resource name from getResourceName.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
