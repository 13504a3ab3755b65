package unnamed;

/**
 * Told the billing connection state (BillingClient.ConnectionState: 2 is connected) each time it
 * is set up or lost.
 */
public interface BillingStateListener {
    void onStateChanged(int billingState);
}
