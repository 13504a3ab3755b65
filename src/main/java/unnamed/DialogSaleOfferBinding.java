/*
 * Wraps the inflated dialog_single_subscriptions layout, and inflate is its only entry. The
 * constructor looks up the two price texts and the buy and close views once through
 * ActivityInAppBillingBinding.find, so the fields stay fixed for the dialog's life.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * The sale offer dialog's views: the sale price, the struck-through original price, buy and close.
 */
public final class DialogSaleOfferBinding {
    private final View rootView;
    public final TextView txtSalePrice;
    public final TextView txtOriginalPrice;
    public final View btnBuy;
    public final View btnClose;

    private DialogSaleOfferBinding(View rootView) {
        this.rootView = rootView;
        txtSalePrice = ActivityInAppBillingBinding.find(rootView, ViewIds.tvYearSale);
        txtOriginalPrice = ActivityInAppBillingBinding.find(rootView, ViewIds.tvYearOriginal);
        btnBuy = ActivityInAppBillingBinding.find(rootView, ViewIds.btn_sub_year);
        btnClose = ActivityInAppBillingBinding.find(rootView, ViewIds.btn_close);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogSaleOfferBinding inflate(LayoutInflater inflater) {
        // No parent and not attached; the caller sets the returned root as the dialog's content.
        return new DialogSaleOfferBinding(inflater.inflate(LayoutIds.dialog_single_subscriptions, null, false));
    }
}
