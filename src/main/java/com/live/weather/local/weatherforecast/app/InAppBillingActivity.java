/*
 * Shows a premium-upgrade screen that lists yearly, monthly and lifetime plan prices and starts a
 * purchase when a plan card is tapped. The BillingManager built in onCreate reports back through
 * three listeners. The state listener sets billingReady, the items-loaded callbacks trigger a
 * price refresh, and the purchase and restore callbacks both go to handlePurchaseResult with
 * different flags. Prices and the sale offer are read only once billingReady is true, so the
 * labels keep their layout values until the connection reports ready and items load. Closing
 * through the cancel icon or back press finishes at once when isPremiumEnable() is true, and
 * otherwise first tries to show a sale-offer dialog.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.core.text.HtmlCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ActivityInAppBillingBinding;
import unnamed.AdConfig;
import unnamed.AppDrawables;
import unnamed.AppIds;
import unnamed.AppStrings;
import unnamed.AppStyles;
import unnamed.BillingManager;
import unnamed.BillingStateListener;
import unnamed.CoreStrings;
import unnamed.DialogSaleOfferBinding;
import unnamed.AdPreferences;
import unnamed.CurrencyFormatter;
import unnamed.ProductInfo;
import unnamed.PurchaseInfo;
import unnamed.PurchaseListener;
import unnamed.PurchaseResult;
import unnamed.RestoreListener;
import android.text.TextUtils;
import unnamed.ToastUtil;

public class InAppBillingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * handlePurchaseResult grants premium only for IDs in these two lists, so the sale ID counts
     * as a subscription here.
     */
    private static final List lifetimeProductIds = Collections.singletonList("iap_lifetime");
    private static final List subscriptionProductIds = Arrays.asList(
            "sub_year", "sub_month", "sub_year_sale_50");
    private ActivityInAppBillingBinding binding;
    /**
     * Latched: set once by onBillingStateChanged and never cleared afterwards.
     */
    protected boolean billingReady;
    /**
     * Summed over every items-loaded callback from both listeners and never reset, so two loads of
     * 3 items give 6.
     */
    protected int ownedItemCount;
    private BillingManager billingManager;
    private final BillingStateListener billingStateListener = new BillingStateListener() {
        @Override
        public void onStateChanged(int billingState) {
            InAppBillingActivity.this.onBillingStateChanged(billingState);
        }
    };
    /**
     * Passes true as pendingPurchaseSuccess, so a pending result from this flow can open the
     * subscription page from the dialog.
     */
    private final PurchaseListener purchaseListener = new PurchaseListener() {

        @Override
        public void onItemsLoaded(Map map) {
            InAppBillingActivity.this.onPurchasesLoaded(map);
        }

        @Override
        public void onPurchaseUpdated(PurchaseResult billingResult) {
            InAppBillingActivity.this.handlePurchaseResult(billingResult, true, false);
        }

        // Only this callback passes success=true, so only a completed purchase can show the
        // premium dialog; an updated result still writes the premium flag.
        @Override
        public void onPurchaseCompleted(PurchaseResult billingResult) {
            InAppBillingActivity.this.handlePurchaseResult(billingResult, true, true);
        }
    };
    /**
     * Same routing as purchaseListener but with pendingPurchaseSuccess=false, so a pending
     * restored item shows the dialog without opening the subscription page.
     */
    private final RestoreListener restoreListener = new RestoreListener() {

        @Override
        public void onItemsLoaded(Map map) {
            InAppBillingActivity.this.onPurchasesLoaded(map);
        }

        @Override
        public void onPurchaseUpdated(PurchaseResult billingResult) {
            InAppBillingActivity.this.handlePurchaseResult(billingResult, false, false);
        }

        @Override
        public void onPurchaseCompleted(PurchaseResult billingResult) {
            InAppBillingActivity.this.handlePurchaseResult(billingResult, false, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInAppBillingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // All listeners are attached here before onResume first calls resume(this), so no callback
        // arrives without a listener.
        billingManager = BillingManager.create(lifetimeProductIds, subscriptionProductIds);
        billingManager.setLicenseKey("YOUR_GOOGLE_PLAY_LICENSE_KEY");
        billingManager.setStateListener(billingStateListener);
        billingManager.setPurchaseListener(purchaseListener);
        billingManager.setRestoreListener(restoreListener);

        binding.cancelButton.setOnClickListener(this);
        binding.yearButton.setOnClickListener(this);
        binding.monthButton.setOnClickListener(this);
        binding.lifetimeButton.setOnClickListener(this);

        // Back press goes through the same close logic as the cancel icon, so it may show the sale
        // offer instead of leaving.
        addBackPressCallback(this::handleClose);
    }

    @Override
    protected void onDestroy() {
        // Billing is released before the superclass teardown, while the activity is still valid.
        releaseBilling();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (billingManager != null) {
            billingManager.resume(this);
        }
    }

    protected boolean isBillingReady() {
        return billingReady;
    }

    protected void releaseBilling() {
        if (billingManager != null) {
            billingManager.release();
        }
    }

    protected void onBillingStateChanged(int billingState) {
        // After the first ready state, later states are ignored, so a later disconnect does not
        // make isBillingReady() false.
        if (!billingReady) {
            // state 2 means the billing connection is ready
            billingReady = billingState == 2;
        }
    }

    protected void onPurchasesLoaded(Map map) {
        if (map != null) {
            ownedItemCount += map.size();
        }
        // The refresh is posted instead of run inline because the callback may not arrive on the
        // UI thread; refreshPricing swallows any Throwable, so a failure leaves the old labels.
        postSync(this::refreshPricing);
    }

    private void refreshPricing() {
        try {
            updatePriceLabels();
        } catch (Throwable ignored) {
        }
    }

    /**
     * All three products must resolve, or nothing changes. Example: before billing is ready all
     * three stay null and the method returns without touching the labels.
     */
    protected synchronized void updatePriceLabels() {
        ProductInfo subscriptionYearly = null;
        ProductInfo subscriptionMonthly = null;
        ProductInfo lifetimePlan = null;
        if (isBillingReady() && billingManager != null) {
            subscriptionYearly = billingManager.getProductDetails("sub_year");
            subscriptionMonthly = billingManager.getProductDetails("sub_month");
            lifetimePlan = billingManager.getProductDetails("iap_lifetime");
        }
        if (subscriptionYearly == null || subscriptionMonthly == null || lifetimePlan == null) {
            return;
        }
        binding.yearPrice.setText(subscriptionYearly.getPrice() + "/" + getString(AppStrings.iap_sub_yearly));
        binding.monthPrice.setText(subscriptionMonthly.getPrice() + "/" + getString(AppStrings.iap_sub_month));
        binding.lifetimePrice.setText(lifetimePlan.getPrice() + "/" + getString(CoreStrings.iap_sub_btn_life_time));
        // The string resource is formatted with the yearly price, the monthly price and the
        // privacy policy URL, then parsed as HTML; LinkMovementMethod makes its links tappable.
        String html = getString(AppStrings.str_sub_info, subscriptionYearly.getPrice(), subscriptionMonthly.getPrice(), AdConfig.PRIVACY_POLICY_URL);
        Spanned s = HtmlCompat.fromHtml(html, 0);
        binding.subscriptionInfo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.subscriptionInfo.setText(s);
    }

    @Override
    public void onClick(View v) {
        // Each plan button marks its own card selected and the other two unselected, highlights
        // its price and label colors, then starts the purchase for the matching product ID.
        int viewId = v.getId();
        if (viewId == AppIds.imgCancel) {
            handleClose();
            return;
        }
        if (viewId == AppIds.btnSubYear) {
            updatePlanSelection(binding.yearCard, binding.yearCheck, true);
            updatePlanSelection(binding.monthCard, binding.monthCheck, false);
            updatePlanSelection(binding.lifetimeCard, binding.lifetimeCheck, false);
            binding.yearPrice.setTextColor(0xFF0080FF);
            binding.monthPrice.setTextColor(0xFFFFFFFF);
            binding.lifetimePrice.setTextColor(0xFFFFFFFF);
            binding.yearLabel.setTextColor(0xFF444444);
            binding.monthLabel.setTextColor(0xFFFFFFFF);
            binding.lifetimeLabel.setTextColor(0xFFFFFFFF);
            startPurchase("sub_year");
            return;
        }
        if (viewId == AppIds.btnSubMonth) {
            updatePlanSelection(binding.yearCard, binding.yearCheck, false);
            updatePlanSelection(binding.monthCard, binding.monthCheck, true);
            updatePlanSelection(binding.lifetimeCard, binding.lifetimeCheck, false);
            binding.monthPrice.setTextColor(0xFF0080FF);
            binding.yearPrice.setTextColor(0xFFFFFFFF);
            binding.lifetimePrice.setTextColor(0xFFFFFFFF);
            binding.yearLabel.setTextColor(0xFFFFFFFF);
            binding.monthLabel.setTextColor(0xFF444444);
            binding.lifetimeLabel.setTextColor(0xFFFFFFFF);
            startPurchase("sub_month");
            return;
        }
        if (viewId == AppIds.btnLifeTime) {
            updatePlanSelection(binding.yearCard, binding.yearCheck, false);
            updatePlanSelection(binding.monthCard, binding.monthCheck, false);
            updatePlanSelection(binding.lifetimeCard, binding.lifetimeCheck, true);
            binding.lifetimePrice.setTextColor(0xFF0080FF);
            binding.yearPrice.setTextColor(0xFFFFFFFF);
            binding.monthPrice.setTextColor(0xFFFFFFFF);
            binding.yearLabel.setTextColor(0xFFFFFFFF);
            binding.monthLabel.setTextColor(0xFFFFFFFF);
            binding.lifetimeLabel.setTextColor(0xFF444444);
            startPurchase("iap_lifetime");
        }
    }

    /**
     * A selected card gets the selected background and the check icon; an unselected one gets the
     * plain background and an empty circle.
     */
    private void updatePlanSelection(View card, ImageView selectedIcon, boolean selected) {
        card.setBackgroundResource(selected
                ? AppDrawables.background_btn_sub
                : AppDrawables.background_btn_sub_unselect);
        selectedIcon.setImageResource(selected
                ? AppDrawables.ic_check_iap_18dp
                : AppDrawables.circle_background_unselected);
    }

    private void handlePurchaseResult(PurchaseResult billingResult, boolean pendingPurchaseSuccess, boolean success) {
        // A null result leaves state 0, which is neither completed nor pending, so the only effect
        // is clearing the premium flag.
        int state = 0;
        if (billingResult != null) {
            state = billingResult.getState();
        }
        Bundle purchaseResult = billingResult != null ? billingResult.getExtras() : null;
        PurchaseInfo purchase = billingResult != null ? billingResult.getPurchase() : null;
        String productId = purchase != null ? purchase.getProductId() : null;
        // state 1 is a completed purchase, state 2 a pending one
        boolean premiumPurchased = state == 1
                && (productId != null && productId.length() > 0)
                && (subscriptionProductIds.contains(productId) || lifetimeProductIds.contains(productId));
        // The flag is overwritten on every callback, so a pending result, an unknown product or a
        // null result sets it to false.
        AdPreferences.setPremium(this, premiumPurchased);
        // Updates and restores that succeed only store the flag; logging and the premium dialog
        // need a completed purchase.
        if (premiumPurchased && success) {
            logEventPurchased(purchaseResult);
            logEvent("app_premium_upgraded");
            showPremiumDialog();
            return;
        }
        // The dialog cannot be cancelled by tapping outside; the exit button has no listener and
        // only dismisses it.
        if (state == 2) {
            logEvent("app_purchase_pending");
            new WeakAlertDialog.Builder(this)
                    .setTitle(AppStrings.iap_title_pending_purchase)
                    .setMessage(AppStrings.iap_message_pending_purchase)
                    .setCancelable(false)
                    .setNegativeButton(CoreStrings.dialog_button_exit, null)
                    .setPositiveButton(CoreStrings.dialog_button_ok, (dialog, which) ->
                            onPendingPurchaseConfirmed(pendingPurchaseSuccess, productId, dialog, which))
                    .show();
        }
    }

    /**
     * Opens the store subscription page only for the purchase flow and only when the pending
     * result named a non-empty product.
     */
    private void onPendingPurchaseConfirmed(boolean pendingPurchaseSuccess, String productId, DialogInterface dialog, int which) {
        if (!pendingPurchaseSuccess) {
            return;
        }
        if (productId == null || productId.length() <= 0) {
            return;
        }
        BillingManager.openSubscription(this, productId);
    }

    private void startPurchase(String productId) {
        // A missing manager or empty ID shows the same billing-error toast as a failed launch.
        if (TextUtils.isEmpty(productId) || billingManager == null) {
            ToastUtil.show(this, CoreStrings.iap_billing_error);
            return;
        }
        int billingResponse = billingManager.launchPurchase(this, productId);
        // 0 = launched, 7 = already owned
        if (billingResponse != 0 && billingResponse != 7) {
            ToastUtil.show(this, CoreStrings.iap_billing_error);
        }
    }

    private void handleClose() {
        if (isPremiumEnable()) {
            finish();
        } else {
            showSaleDialog();
        }
    }

    /**
     * When billing is not ready or the sale product did not load, closing just finishes without an
     * offer.
     */
    private void showSaleDialog() {
        ProductInfo oldSkuDetails = null;
        if (isBillingReady() && billingManager != null) {
            oldSkuDetails = billingManager.getProductDetails("sub_year_sale_50");
        }
        if (oldSkuDetails == null) {
            finish();
            return;
        }
        DialogSaleOfferBinding dialogBinding = DialogSaleOfferBinding.inflate(getLayoutInflater());
        // The sale price uses the default format; the struck-through price is formatted from the
        // same product with a factor of 0.5f.
        dialogBinding.txtSalePrice.setText(CurrencyFormatter.formatPriceDefault(oldSkuDetails));
        dialogBinding.txtOriginalPrice.setText(CurrencyFormatter.formatPrice(oldSkuDetails, 0.5f));
        // anti-alias + strike-through
        dialogBinding.txtOriginalPrice.setPaintFlags(17);
        WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, AppStyles.CustomAlertDialogTheme)
                .setView(dialogBinding.getRoot())
                .create();
        // Both buttons dismiss the dialog; only the close button also finishes the activity.
        dialogBinding.btnBuy.setOnClickListener(view -> onSaleBuyClicked(dialog, view));
        dialogBinding.btnClose.setOnClickListener(view -> onSaleDismissClicked(dialog, view));
        dialog.show();
    }

    private void onSaleBuyClicked(WeakAlertDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
        if (billingManager != null) {
            // The activity stays open after buying so purchase callbacks can still reach this
            // screen; a launch error shows a toast and leaves the dialog dismissed.
            int result = billingManager.launchPurchase(this, "sub_year_sale_50");
            if (result != 0 && result != 7) {
                ToastUtil.show(this, CoreStrings.iap_billing_error);
            }
        }
    }

    private void onSaleDismissClicked(WeakAlertDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
        finish();
    }
}
