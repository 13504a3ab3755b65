/*
 * Checks that a Play Billing purchase is accepted only when its signature verifies against the
 * manager's licence key. One RSA key pair signs a purchase JSON, and the same purchase goes to two
 * fresh managers. The first is given a key string that is not the signer's public key, and the
 * second is given that public key in Base64. A shared listener records each callback as text, so
 * the single assertion checks, in call order, which callback each manager fired and with what
 * state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The licence check of the Play Billing client: a purchase counts only when signed with its key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {
    /**
     * Shared by both managers' callbacks; the final assertion relies on each onPurchasesUpdated
     * call reaching the listener before it returns.
     */
    private final List<String> events = new ArrayList<>();

    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void onItemsLoaded(Map map) {
        }

        @Override
        public void onPurchaseUpdated(PurchaseResult result) {
            events.add("updated " + result.getState() + " " + result.getPurchase().getProductId());
        }

        @Override
        public void onPurchaseCompleted(PurchaseResult result) {
            events.add("completed " + result.getState() + " " + result.getPurchase().getProductId());
        }
    };

    private static BillingManager manager() {
        return BillingManager.create(Collections.singletonList("iap_lifetime"), Collections.singletonList("sub_year"));
    }

    @Test
    public void purchaseCountsOnlyWhenSignedWithTheLicenceKey() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The exact UTF-8 bytes of this string are signed and then parsed by Purchase, so any edit
        // must stay valid JSON with productId sub_year.
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"sub_year\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 signature on one line with no breaks.
        Purchase purchase = new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        BillingManager app = manager();
        // This is not the public key that signed the purchase, so this manager must report only an
        // update with state 0.
        app.setLicenseKey("YOUR_GOOGLE_PLAY_LICENSE_KEY");
        app.setPurchaseListener(listener);
        app.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        BillingManager keyed = manager();
        // getEncoded gives the X.509 form of the key that signed the purchase; with it this
        // manager must report a completion with state 1.
        keyed.setLicenseKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        keyed.setPurchaseListener(listener);
        keyed.onPurchasesUpdated(ok, Collections.singletonList(purchase));

        assertEquals(List.of("updated 0 sub_year", "completed 1 sub_year"), events);
    }
}
