package unnamed;

import android.os.Bundle;

/**
 * What a purchase came to: state 1 paid, 2 pending, 0 neither (none, or not signed with the
 * licence key); the purchase, and the values logged with it.
 */
public class PurchaseResult {
    private final int state;
    private final PurchaseInfo purchase;
    private final Bundle extras;

    public PurchaseResult(int state, PurchaseInfo purchase, Bundle extras) {
        this.state = state;
        this.purchase = purchase;
        this.extras = extras;
    }

    public int getState() {
        return state;
    }

    public PurchaseInfo getPurchase() {
        return purchase;
    }

    public Bundle getExtras() {
        return extras;
    }
}
