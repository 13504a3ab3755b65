/*
 * Checks the premium purchase screen by reading InAppBillingActivity's private purchaseListener
 * through reflection and feeding it PurchaseResult objects built in the test, then reading
 * AdPreferences and AdRequestChecker to see whether premium was granted and ads were turned off. A
 * purchase started from the screen's own button gets no store answer, so only its error path shows
 * there.
 */
package com.live.weather.local.weatherforecast.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import unnamed.AdPreferences;
import unnamed.AdRequestChecker;
import unnamed.AppIds;
import unnamed.CoreStrings;
import unnamed.PurchaseInfo;
import unnamed.PurchaseListener;
import unnamed.PurchaseResult;

/** The premium screen on Play Billing; no store answers here, so only a test's own result pays. */
@RunWith(RobolectricTestRunner.class)
@Config
public class PremiumScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static InAppBillingActivity open() {
        InAppBillingActivity activity = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        // Idle after setup so work posted during start-up has run before the test touches the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PurchaseListener purchaseListener(InAppBillingActivity activity) throws Exception {
        // The field is looked up by name, so renaming it in the activity makes these tests fail
        // with NoSuchFieldException.
        Field field = InAppBillingActivity.class.getDeclaredField("purchaseListener");
        field.setAccessible(true);
        return (PurchaseListener) field.get(activity);
    }

    private static PurchaseResult result(int state, String productId) throws Exception {
        // The purchase JSON holds only productId and a token, with an empty signature; the tests
        // pass state 1 for a paid result and 2 for a pending one.
        Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"t\"}", "");
        return new PurchaseResult(state, new PurchaseInfo(purchase), new Bundle());
    }

    @Test
    public void paidResultForEachPlanSetsPremiumAndRemovesAds() throws Exception {
        // Each plan runs on a fresh screen with premium cleared first, and each assertion carries
        // the plan id so a failure names it.
        for (String plan : new String[]{"sub_year", "sub_month", "iap_lifetime"}) {
            AdPreferences.setPremium(app, false);
            InAppBillingActivity activity = open();
            assertFalse(plan, AdRequestChecker.isInvalid(activity));
            purchaseListener(activity).onPurchaseCompleted(result(1, plan));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(plan, AdPreferences.isPremium(app));
            assertTrue(plan, AdRequestChecker.isInvalid(activity));
            // A dialog is showing after the payment is handled.
            assertTrue(plan, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void pendingOrForeignProductIsNotPremium() throws Exception {
        // Premium starts on, so the assertions show that a pending update turns it off rather than
        // merely not granting it; a dialog is shown for the pending state.
        AdPreferences.setPremium(app, true);
        InAppBillingActivity activity = open();
        purchaseListener(activity).onPurchaseUpdated(result(2, "sub_year"));
        assertFalse(AdPreferences.isPremium(app));
        AlertDialog pending = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());

        // A completed purchase whose product id is not one of this app's plans leaves premium off
        // and ads on.
        purchaseListener(activity).onPurchaseCompleted(result(1, "another_app_premium"));
        assertFalse(AdPreferences.isPremium(app));
        assertFalse(AdRequestChecker.isInvalid(activity));
    }

    @Test
    public void withoutAStoreAPurchaseEndsUnpaidAndCloseLeaves() {
        AdPreferences.setPremium(app, false);
        InAppBillingActivity activity = open();
        // With no store answering, the purchase flow ends in the billing error toast and premium
        // stays off.
        activity.findViewById(AppIds.btnSubYear).performClick();

        assertEquals(app.getString(CoreStrings.iap_billing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AdPreferences.isPremium(app));
        activity.findViewById(AppIds.imgCancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
