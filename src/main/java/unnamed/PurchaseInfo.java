/*
 * Wraps a Play Billing Purchase; its product id is the first listed product, or null when the list
 * is empty.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

/**
 * One purchase from the store.
 */
public class PurchaseInfo {
    private final Purchase purchase;

    public PurchaseInfo(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getProductId() {
        return purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
    }
}
