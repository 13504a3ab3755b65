package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

import static org.robolectric.Shadows.shadowOf;

/** The purchase checks of the Play Billing client (no store here: the real BillingClient can't bind). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {
    private final List<String> events = new ArrayList<>();

    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void onItemsLoaded(Map map) {
            events.add("loaded");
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
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"sub_year\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        Purchase purchase = new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        BillingManager app = manager();
        app.setLicenseKey("YOUR_GOOGLE_PLAY_LICENSE_KEY");
        app.setPurchaseListener(listener);
        app.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        BillingManager keyed = manager();
        keyed.setLicenseKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        keyed.setPurchaseListener(listener);
        keyed.onPurchasesUpdated(ok, Collections.singletonList(purchase));

        assertEquals(List.of("updated 0 sub_year", "completed 1 sub_year"), events);
    }

    @Test
    public void withoutAStoreNothingConnectsAndNoPurchaseLaunches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = manager();
        billing.setStateListener(state -> events.add("state " + state));
        billing.setPurchaseListener(listener);
        billing.resume(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("state 0"), events);
        assertNotEquals(BillingClient.BillingResponseCode.OK, billing.launchPurchase(activity, "sub_year"));
        billing.release();
    }
}
