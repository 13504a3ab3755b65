/*
 * Offers an exit confirmation that carries a native ad, shown either as an alert dialog or as a
 * bottom sheet, with the style, size and sheet position read from A/B testing keys. Both
 * presentations inflate a layout, wire an exit and a dismiss button, and call loadExitNativeAd.
 * That method fetches from the network only while no load has succeeded, and otherwise reuses
 * cached items or falls back to an in-house ad. The exit button resets analytics, shows the exit
 * interstitial and finishes; dismiss only closes. setHideNavigationBar makes the alert dialog keep
 * immersive flags.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.appcompat.widget.ViewUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.AdAvailability;
import unnamed.AdConfig;
import unnamed.AdNetwork;
import unnamed.AdViewOptions;
import unnamed.AdViewRequest;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.MaterialIds;
import unnamed.NativeAdConfigBuilder;
import unnamed.NativeAdListener;
import unnamed.NativeAdRequestBuilder;
import unnamed.NativeAdViewBinder;
import unnamed.NetAdRequest;
import unnamed.SimpleNativeAdListener;
import unnamed.StreamUtils;
import unnamed.Styles;
import unnamed.WindowUtils;

public class ExitAdActivity extends NativeAdRecyclerActivity {

    /**
     * A/B testing keys and the values compared against them. Any size other than medium selects
     * the large layouts, and any position other than bottom selects the first sheet layout.
     */
    private static final String NATIVE_EXIT_AD_TYPE_DIALOG = "NATIVE_EXIT_AD_TYPE_DIALOG";
    private static final String NATIVE_EXIT_AD_SIZE = "NATIVE_EXIT_AD_SIZE";
    private static final String NATIVE_EXIT_POSITION = "NATIVE_EXIT_POSITION";
    private static final String EVENT_NATIVE_ADS_EXIT_APP = "native_ads_exit_app";
    private static final String SIZE_MEDIUM = "medium";
    private static final String SIZE_LARGE = "large";
    private static final String BOTTOM = "bottom";
    private static final String CENTER = "center";

    /**
     * Set by the network load and cleared only on its error. After a success, and while a load is
     * still pending, every later exit dialog takes the cache or in-house path instead of fetching
     * again.
     */
    private boolean isAdLoading = false;
    /**
     * Only the alert dialog path reads this, in beforeShowing and just after show.
     */
    private boolean isHideNavigationBar = false;

    /**
     * This method action show exit ad as <b>dialog</b> or <b>bottom sheet</b> depending on AB testing
     */
    protected void showExitAdDialog() {
        // show ad depending on type of template (dialog or bottom)
        logEvent(EVENT_NATIVE_ADS_EXIT_APP);
        // true is passed as the default argument, so the alert dialog is the presentation unless
        // the test selects otherwise.
        boolean isNativeStyleDialog = getAbTesting(NATIVE_EXIT_AD_TYPE_DIALOG, true);
        if (isNativeStyleDialog) {
            showDialogExitAd();
        } else {
            showBottomSheetExitAd();
        }
    }

    /**
     * This method action show exit ad with style <b>bottom sheet</b>> on screen
     */
    protected void showExitAdDialogAtBottom() {
        showExitAdDialog(true);
    }

    /**
     * Unlike the no-argument overload, this ignores the dialog-type test: true always gives the
     * bottom sheet and false the alert dialog. The event is logged either way.
     */
    protected void showExitAdDialog(boolean forceBottom) {
        logEvent(EVENT_NATIVE_ADS_EXIT_APP);
        if (forceBottom) {
            showBottomSheetExitAd();
        } else {
            showDialogExitAd();
        }
    }

    private void showDialogExitAd() {
        // Medium hides the shimmer media placeholder and selects the medium layouts and the medium
        // ad id.
        String size = getAbTesting(NATIVE_EXIT_AD_SIZE, SIZE_LARGE);
        boolean isMediumStyle = StreamUtils.isEqual(size, SIZE_MEDIUM);
        View viewRoot = View.inflate(this, Layouts.ap_exit_ad_dialog, null);
        final WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, Styles.AppAdDialog)
                .setView(viewRoot)
                .create();
        // Window flags are applied before show, and focus is given back just after show below.
        beforeShowing(dialog);
        // Both buttons share one listener that always dismisses and finishes only for the exit
        // button.
        View.OnClickListener onOptionsClick = v -> onDialogButtonClick(dialog, v);
        setVisibility(viewRoot.findViewById(Ids.shimmer_media_view), isMediumStyle ? View.GONE : View.VISIBLE);
        final View exitButton = viewRoot.findViewById(Ids.ap_ad_exit);
        ViewUtil.setOnClickListener(exitButton, onOptionsClick);
        final View dismissButton = viewRoot.findViewById(Ids.ap_ad_dismiss);
        ViewUtil.setOnClickListener(dismissButton, onOptionsClick);
        final FrameAdLayout adLayout = viewRoot.findViewById(Ids.ap_ad_layout);
        // No listener is passed, so load results only populate the layout.
        loadExitNativeAd(adLayout, isMediumStyle, null);
        dialog.show();
        // The dialog takes focus again once shown, so back closes it.
        if (isHideNavigationBar && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void showBottomSheetExitAd() {
        String size = getAbTesting(NATIVE_EXIT_AD_SIZE, SIZE_LARGE);
        String position = getAbTesting(NATIVE_EXIT_POSITION, CENTER);
        boolean isMediumStyle = StreamUtils.isEqual(size, SIZE_MEDIUM);
        boolean isBottomStyle = StreamUtils.isEqual(position, BOTTOM);
        View.OnClickListener onOptionClickListener;
        // A bottom position picks the second sheet layout.
        View viewRoot = View.inflate(this, isBottomStyle ?
                Layouts.ap_exit_ad_bottom_sheet_dialog2 : Layouts.ap_exit_ad_bottom_sheet_dialog, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, Styles.AppAdBottomSheetDialog);
        dialog.setContentView(viewRoot);
        // Expanding on show opens the sheet at its full measured height instead of a collapsed
        // peek.
        dialog.setOnShowListener(d -> expandBottomSheet(d));

        onOptionClickListener = view -> onBottomSheetButtonClick(dialog, view);

        // modify visibility item
        setVisibility(viewRoot.findViewById(Ids.shimmer_media_view), (isMediumStyle || isBottomStyle) ? View.GONE : View.VISIBLE);
        final View exitButton = viewRoot.findViewById(Ids.ap_ad_exit);
        ViewUtil.setOnClickListener(exitButton, onOptionClickListener);
        final View dismissButton = viewRoot.findViewById(Ids.ap_ad_dismiss);
        ViewUtil.setOnClickListener(dismissButton, onOptionClickListener);
        // load ad
        final FrameAdLayout adLayout = viewRoot.findViewById(Ids.ap_ad_layout);
        loadExitNativeAd(adLayout, isMediumStyle || isBottomStyle, new SimpleNativeAdListener() {
            @Override
            public void onNAdLoaded(AdNetwork network, ViewGroup ad, Object item) {
                if (isBottomStyle) {
                    // need call again to expand ad size immediately
                    expandBottomSheet(dialog);
                }
            }
        });

        dialog.show();
    }

    /**
     * Dismiss comes first for both buttons. Only exit then resets analytics, shows the exit
     * interstitial and finishes, in that order.
     */
    private void onDialogButtonClick(WeakAlertDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
        if (view.getId() == Ids.ap_ad_exit) {
            resetAnalyticsData(true);
            exitInterstitialAd();
            finish();
        }
    }

    /**
     * Posts to the sheet container so its height is read after layout. A missing container or any
     * exception leaves the sheet unchanged.
     */
    private void expandBottomSheet(DialogInterface dialog) {
        if (dialog instanceof BottomSheetDialog) {
            try {
                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                final BottomSheetBehavior<?> sheetBehavior = bottomSheetDialog.getBehavior();
                final FrameLayout bottomView = bottomSheetDialog.findViewById(MaterialIds.design_bottom_sheet);
                if (bottomView != null) {
                    bottomView.post(() -> expandSheet(sheetBehavior, bottomView));
                }
            } catch (Throwable ignore) {
            }
        }
    }

    private static void expandSheet(BottomSheetBehavior<?> sheetBehavior, FrameLayout bottomView) {
        try {
            // Skipping the collapsed state and peeking at the full height makes the sheet show all
            // its content at once.
            sheetBehavior.setSkipCollapsed(true);
            sheetBehavior.setPeekHeight(bottomView.getHeight());
        } catch (Throwable ignore) {
        }
    }

    private void onBottomSheetButtonClick(BottomSheetDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
        boolean exit = view.getId() == Ids.ap_ad_exit;
        if (exit) {
            resetAnalyticsData(true);
            exitInterstitialAd();
            finish();
        }
    }

    /**
     * This method action load ad when user call exit app in the app
     *
     * @param template      view to display ad
     * @param isMediumStyle use the medium ad layouts instead of the large ones
     * @param adListener    ad listener
     */
    private void loadExitNativeAd(@NonNull FrameAdLayout template, boolean isMediumStyle,
                                  final SimpleNativeAdListener adListener) {
        // Premium users get no ad: the shimmer is removed and nothing is loaded or cached.
        if (isPremiumEnable()) {
            template.runShimmerRemoval();
            return;
        }
        // One layout per network, all medium or all large, bundled into options used both for
        // network results and for the in-house fallback.
        int adMobLayout = isMediumStyle ? Layouts.ap_exit_ad_unified_medium : Layouts.ap_exit_ad_unified_large;
        int pangleLayout = isMediumStyle ? Layouts.ap_exit_ad_pangle_native_medium : Layouts.ap_exit_ad_pangle_native_large;
        int vungleLayout = isMediumStyle ? Layouts.ap_exit_ad_vungle_native_medium : Layouts.ap_exit_ad_vungle_native_large;
        int madLayout = isMediumStyle ? Layouts.ap_exit_ad_mad_native_medium : Layouts.ap_exit_ad_mad_native_large;
        final AdViewOptions nativeOption = new NativeAdConfigBuilder()
                .setUnifiedLayout(adMobLayout)
                .setPangleLayout(pangleLayout)
                .setVungleLayout(vungleLayout)
                .setMadLayout(madLayout)
                .setMediumStyle(isMediumStyle);
        if (!isAdLoading) {
            isAdLoading = true;
            // Medium and large styles request different ad unit ids from AdConfig.
            AdViewOptions loader = new NativeAdRequestBuilder()
                    .setAdId(isMediumStyle ? AdConfig.nativeExitMediumAdId : AdConfig.nativeExitLargeAdId);
            displayCustomNativeAdToView(template.getMonetizeView(), loader, new NativeAdListener() {
                @Override
                public void onNAdError(AdNetwork network, ViewGroup ad, String message) {
                    isAdLoading = false;
                    if (adListener != null) {
                        adListener.onNAdError(network, ad, message);
                    }
                }

                @Override
                public void onNAdLoaded(final AdNetwork network, final ViewGroup ad, final Object item) {
                    // When AdAvailability.canShow rejects this activity, the loaded ad is neither
                    // stored nor bound, and the caller's listener is not told.
                    if (AdAvailability.canShow(ExitAdActivity.this)) {
                        // Stored so that later exit dialogs can populate from the cache branch
                        // below.
                        putAdItem(item);
                        populateNativeAdsManager(ad, NativeAdViewBinder.NATIVE_LARGE, nativeOption);
                        if (adListener != null) {
                            adListener.onNAdLoaded(network, ad, item);
                        }
                    }
                }
            });
        } else {
            // check cached native ads exist
            if (getNativeAdSize() > 0) {
                boolean result = populateNativeAdsManager(template.getMonetizeView(), NativeAdViewBinder.NATIVE_LARGE, nativeOption);
                if (!result) {
                    // populate in house native type
                    loadInHouseAd(template, nativeOption);
                }
            } else {
                // populate in house native type
                loadInHouseAd(template, nativeOption);
            }
        }
    }

    /**
     * This method action load in house ad from cache
     *
     * @param template     Frame Ad Layout view
     * @param nativeOption custom options
     */
    private void loadInHouseAd(FrameAdLayout template, @NonNull AdViewOptions nativeOption) {
        // isRemoveShimmer decides whether the placeholder goes now or waits for the default
        // timeout while the in-house ad loads.
        if (isRemoveShimmer()) {
            // remove shimmer
            template.runShimmerRemoval();
        } else {
            // keep display shimmer view until the default timeout
            template.setDefaultShimmerTimeout();
        }

        // load and display in house ad
        loadInHouseAdFromCache(NetAdRequest.Format.NATIVE_LARGE, template.getTemplateView(),
                new AdViewRequest.Builder().setOptions(nativeOption).build());
    }

    public void setHideNavigationBar(boolean hideNavigationBar) {
        this.isHideNavigationBar = hideNavigationBar;
    }

    private void beforeShowing(WeakAlertDialog dialog) {
        // Applies only below API R and only when hiding was requested. On newer versions the
        // dialog shows without these system UI flags.
        if (isHideNavigationBar && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // hide navigation bar
            Window window = dialog.getWindow();
            if (window != null) {
                // The window starts not focusable while the immersive sticky and hide-navigation
                // flags are applied and kept. showDialogExitAd clears the not-focusable flag right
                // after show.
                WindowUtils.applyWindowFlags(window, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                WindowUtils.applySystemUiFlags(window, flag);
                WindowUtils.keepSystemUiFlags(window, flag);
            }
        }
    }
}
