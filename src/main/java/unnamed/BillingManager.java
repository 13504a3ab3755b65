/*
 * Control runs from resume, which builds the BillingClient once with this object as both purchase
 * and connection listener, to onBillingSetupFinished, which fills the products map for both
 * product types and then restores. The client field is the shared state: release ends and clears
 * it, so the next resume builds a new one, and launchPurchase refuses to start while it is null or
 * not ready. The purchase-update and restore paths both run each Purchase through toResult, which
 * checks the signature and acknowledges new paid purchases. Listeners therefore only see states
 * that have passed that check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The purchase screen's Play Billing client. It connects on resume, loads the products' details,
 * restores the owned purchases and launches purchases. A purchase counts only when its signature
 * verifies against the licence key (the app's Base64 RSA public key from Play Console); without a
 * valid key no purchase counts.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Product ids queried as one-time products; a null or empty list sends no query.
     */
    private final List<String> inAppIds;
    /**
     * Subscription product ids, queried the same way after a successful setup.
     */
    private final List<String> subsIds;
    /**
     * Details by product id, written from the details query callbacks and read by launchPurchase
     * and getProductDetails, so it is a concurrent map; entries are added or replaced, never
     * removed.
     */
    private final Map<String, ProductInfo> products = new ConcurrentHashMap<>();
    /**
     * Base64 of an X.509 RSA public key; while it is null or cannot be parsed, isSigned returns
     * false and every purchase gets state 0.
     */
    private String licenseKey;
    /**
     * Null until the first resume and again after release; every method that touches it checks for
     * null first, except restore, which is only reached once the client exists.
     */
    private BillingClient client;
    private BillingStateListener stateListener;
    private PurchaseListener purchaseListener;
    private RestoreListener restoreListener;

    /**
     * Instances come only from create; the two lists are kept as given, not copied.
     */
    private BillingManager(List<String> inAppIds, List<String> subsIds) {
        this.inAppIds = inAppIds;
        this.subsIds = subsIds;
    }

    public static BillingManager create(List inAppIds, List subsIds) {
        return new BillingManager(inAppIds, subsIds);
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setStateListener(BillingStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public void setRestoreListener(RestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    /** Connects when not connected, else restores the owned purchases. */
    public void resume(Activity activity) {
        // The application context is used so the client does not hold the activity; later resumes
        // reuse this client.
        if (client == null) {
            client = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener(this).enablePendingPurchases().build();
        }
        // A ready client only needs a fresh restore, and a disconnected one is reconnected; any
        // other state, such as connecting or closed, is left alone so startConnection is not
        // called twice.
        if (client.isReady()) {
            restore();
        } else if (client.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            client.startConnection(this);
        }
    }

    public void release() {
        if (client != null) {
            client.endConnection();
            // Clearing the field makes the next resume build a new client instead of reusing the
            // ended one.
            client = null;
        }
    }

    /**
     * Null until the details query for that id has answered OK.
     */
    public ProductInfo getProductDetails(String productId) {
        return products.get(productId);
    }

    /** The store's response code: 0 when the purchase flow opened, 7 when the product is owned. */
    public int launchPurchase(Activity activity, String productId) {
        // Connection is checked before the product, so a disconnected client reports
        // SERVICE_DISCONNECTED even for an unknown id; a connected client with an unknown id
        // reports ITEM_UNAVAILABLE.
        ProductInfo info = products.get(productId);
        if (client == null || !client.isReady()) {
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        }
        if (info == null) {
            return BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
        }
        BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(info.getDetails());
        // A null offer token is left unset on the product parameters.
        if (info.getOfferToken() != null) {
            product.setOfferToken(info.getOfferToken());
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(product.build())).build();
        // The purchase outcome arrives later through onPurchasesUpdated; this code only says
        // whether the flow opened.
        return client.launchBillingFlow(activity, params).getResponseCode();
    }

    /** Opens the store's page for managing the subscription. */
    public static void openSubscription(Context context, String productId) {
        LinkOpener.open(context, "https://play.google.com/store/account/subscriptions?sku=" + productId
                + "&package=" + context.getPackageName());
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The state listener hears about the setup even when it failed.
        notifyState();
        // On any other response code nothing is queried, and nothing is restored until a later
        // resume finds the client disconnected and reconnects.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryProducts(BillingClient.ProductType.INAPP, inAppIds);
            queryProducts(BillingClient.ProductType.SUBS, subsIds);
            restore();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // No reconnect happens here; the next resume reconnects because the state is then
        // DISCONNECTED.
        notifyState();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // An already-owned answer re-runs restore, so the restore listener still learns the owned
        // state; the purchase listener gets nothing, because the code is not OK.
        if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && client != null && client.isReady()) {
            restore();
        }
        // User cancellations, errors and a missing purchase listener all end here.
        if (code != BillingClient.BillingResponseCode.OK || purchases == null || purchaseListener == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            PurchaseResult result = toResult(purchase);
            // PURCHASED here means the signature verified; pending purchases and those whose
            // signature failed (state 0) go to onPurchaseUpdated instead.
            if (result.getState() == Purchase.PurchaseState.PURCHASED) {
                purchaseListener.onPurchaseCompleted(result);
            } else {
                purchaseListener.onPurchaseUpdated(result);
            }
        }
    }

    private void notifyState() {
        // Before the first resume there is no client, so nothing is reported.
        if (stateListener != null && client != null) {
            stateListener.onStateChanged(client.getConnectionState());
        }
    }

    private void queryProducts(String type, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        for (String id : ids) {
            list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(list).build(),
                (result, detailsList) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList == null) {
                        return;
                    }
                    // A fresh map, so onItemsLoaded gets only this query's products of one type
                    // while the shared map keeps both types.
                    Map<String, ProductInfo> loaded = new HashMap<>();
                    for (ProductDetails details : detailsList) {
                        loaded.put(details.getProductId(), new ProductInfo(details));
                    }
                    products.putAll(loaded);
                    if (purchaseListener != null) {
                        purchaseListener.onItemsLoaded(loaded);
                    }
                });
    }

    /**
     * Reports the owned purchases of both types together: the paid one if any, else a pending
     * one, else none (state 0), so the premium flag follows what the store holds.
     */
    private void restore() {
        // Captured once, so both nested queries use the same client even if release clears the
        // field in between.
        BillingClient c = client;
        c.queryPurchasesAsync(purchasesParams(BillingClient.ProductType.INAPP), (r1, inApp) ->
                c.queryPurchasesAsync(purchasesParams(BillingClient.ProductType.SUBS), (r2, subs) -> {
                    // Either query failing, or no restore listener, drops the whole result, so the
                    // listener never sees one product type alone.
                    if (r1.getResponseCode() != BillingClient.BillingResponseCode.OK
                            || r2.getResponseCode() != BillingClient.BillingResponseCode.OK || restoreListener == null) {
                        return;
                    }
                    List<Purchase> all = new ArrayList<>(inApp);
                    all.addAll(subs);
                    Map<String, PurchaseInfo> owned = new HashMap<>();
                    // State 0 with no purchase is what gets reported when nothing is owned or
                    // every signature failed.
                    PurchaseResult best = new PurchaseResult(0, null, null);
                    for (Purchase purchase : all) {
                        PurchaseResult result = toResult(purchase);
                        if (result.getState() == Purchase.PurchaseState.PURCHASED) {
                            owned.put(result.getPurchase().getProductId(), result.getPurchase());
                        }
                        // The first paid purchase wins and is kept; before that, each nonzero
                        // result replaces the last. Example: pending A then paid B gives B; paid B
                        // then pending A keeps B; pending A then pending C gives C.
                        if (best.getState() != Purchase.PurchaseState.PURCHASED && result.getState() != 0) {
                            best = result;
                        }
                    }
                    restoreListener.onItemsLoaded(owned);
                    restoreListener.onPurchaseUpdated(best);
                }));
    }

    private static QueryPurchasesParams purchasesParams(String type) {
        return QueryPurchasesParams.newBuilder().setProductType(type).build();
    }

    /** A paid purchase is acknowledged once; one whose signature fails gets state 0. */
    private PurchaseResult toResult(Purchase purchase) {
        PurchaseInfo info = new PurchaseInfo(purchase);
        // A purchase that fails verification collapses to state 0, so it is neither reported as
        // paid nor acknowledged.
        int state = isSigned(purchase) ? purchase.getPurchaseState() : 0;
        // The acknowledge answer is ignored; if it fails, the purchase stays unacknowledged and is
        // sent again the next time toResult sees it.
        if (state == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged() && client != null) {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
        }
        Bundle extras = new Bundle();
        extras.putString("product_id", info.getProductId());
        extras.putString("order_id", purchase.getOrderId());
        return new PurchaseResult(state, info, extras);
    }

    private boolean isSigned(Purchase purchase) {
        try {
            // The key is parsed again on every call; any exception, such as a null key, bad Base64
            // or a malformed signature, makes the purchase count as unsigned.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            // Verifies an SHA1withRSA signature over the UTF-8 bytes of the purchase's original
            // JSON.
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
