package unnamed;

/**
 * Results of restoring the owned purchases: onItemsLoaded gets the owned purchases (product id to
 * PurchaseInfo), onPurchaseUpdated the state they give.
 */
public interface RestoreListener extends PurchaseListener {
}
