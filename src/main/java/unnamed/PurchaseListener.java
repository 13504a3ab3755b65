package unnamed;

import java.util.Map;

/**
 * Results of the purchase flow: onItemsLoaded gets the product details loaded (product id to
 * ProductInfo), onPurchaseUpdated a pending or refused purchase, onPurchaseCompleted a purchase
 * that is paid and signed with the licence key.
 */
public interface PurchaseListener {
    void onItemsLoaded(Map map);

    void onPurchaseUpdated(PurchaseResult billingResult);

    void onPurchaseCompleted(PurchaseResult billingResult);
}
