/*
 * Runs the intro pager with three onboarding pages. When an A/B flag is on and shimmer is not
 * removed, two full-screen native ad pages are inserted at positions 1 and 3, for five pages.
 * Swiping and dot clicks stay locked until the medium native ad below the pager loads or fails;
 * nativeAdListener then unlocks them and flags the first fragment. onNextPressed advances pages.
 * On the last page it shows an interstitial whose close callback, OpenHomeListener, calls openHome
 * to forward the original intent's action and extras to HomeActivity and finish. Back steps to the
 * previous page.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdNetwork;
import unnamed.FullNativeAdFragment;
import unnamed.IntentUtils;
import unnamed.LayoutIds;
import unnamed.NativeAdListener;
import unnamed.OnboardBinding;
import unnamed.OnboardFragment;

public class OnboardActivity extends BaseActivity {
    private OnboardBinding binding;

    private PagesAdapter pagerAdapter;
    /**
     * Chooses between the regular and the forced interstitial on the last page.
     */
    private boolean adShowed = false;
    /**
     * Must be set before PagesAdapter is built, because its constructor reads it to decide whether
     * to insert the ad pages.
     */
    private boolean fullNativeAdEnabled = false;
    private boolean adReady = false;
    /**
     * Updated only in onPageSelected and starts at 0; both onNextPressed and the idle dots check
     * read it.
     */
    private int currentPage = 0;

    private final ViewPager.OnPageChangeListener pageListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {
                    if (fullNativeAdEnabled) {
                        boolean fullNativePage = pagerAdapter.isFullNativeAdPage(currentPage);
                        // State 0 is the idle state, so the dots disappear while dragging and
                        // return only when the pager settles on a content page.
                        boolean showDotsIndicator = i == 0 && !fullNativePage;
                        setVisibility(binding.dotsIndicator, showDotsIndicator ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // nth
                }

                @Override
                public void onPageSelected(int i) {
                    currentPage = i;
                    if (fullNativeAdEnabled) {
                        boolean fullNativePage = pagerAdapter.isFullNativeAdPage(i);
                        setVisibility(binding.dotsIndicator, fullNativePage ? View.GONE : View.VISIBLE);
                        // On full ad pages the dots and the medium banner are both hidden, so only
                        // the full ad shows.
                        setVisibility(binding.adContainer, fullNativePage ? View.GONE : View.VISIBLE);
                    }
                }
            };

    private final NativeAdListener nativeAdListener = new NativeAdListener() {

        // Load and error both unlock the pager, so a failed ad never leaves the first page locked.
        private void scheduleEnable() {
            postSync(this::enableControls);
        }

        private void enableControls() {
            adReady = true;

            binding.dotsIndicator.setDotsClickable(true);
            binding.viewPager.setSwipeLocked(false);

            // Only the first fragment in the manager's list is told that the ad is ready.
            List fragments = getSupportFragmentManager().getFragments();
            Fragment fragment = fragments.isEmpty() ? null : (Fragment) fragments.get(0);
            if (fragment instanceof OnboardFragment) {
                ((OnboardFragment) fragment).setAdReady(true);
            }
        }

        @Override
        public void onNAdError(AdNetwork network, ViewGroup parent, String error) {
            scheduleEnable();
        }

        @Override
        public void onNAdLoaded(AdNetwork network, ViewGroup parent, Object viewGroup) {
            scheduleEnable();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = OnboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        adShowed = intent.getBooleanExtra("EXTRA_AD_SHOWED", false);
        fullNativeAdEnabled = !isRemoveShimmer() && getAbTesting("INTRO_SCREEN_FULL_NATIVE", false);

        pagerAdapter = new PagesAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // Starts locked and with dots not clickable; enableControls is the only code that unlocks
        // them.
        binding.viewPager.setSwipeLocked(true);
        binding.viewPager.addOnPageChangeListener(pageListener);
        binding.dotsIndicator.setDotsClickable(false);
        binding.dotsIndicator.setViewPager(binding.viewPager);

        // show native ad
        displayNativeMediumAdToView(binding.adContainer,
                buildNativeMediumStyle(AdConfig.INTRO_STYLE),
                nativeAdListener);

        // when user press back then open previous intro screen
        addBackPressCallback(this::goToPreviousPage);
    }

    private void goToPreviousPage() {
        // On the first page target is -1 and nothing happens.
        int target = binding.viewPager.getCurrentItem() - 1;
        if (target >= 0) {
            binding.viewPager.setCurrentItem(target);
        }
    }

    /**
     * Calls setIntroScreen, then copies the old intent's action, "fm_data" bundle and city into a
     * HomeActivity intent; each may be null when the old intent lacks it. The activity finishes so
     * back does not return to the intro.
     */
    final void openHome() {
        setIntroScreen();

        Intent oldIntent = getIntent();
        String oldAction = oldIntent != null ? oldIntent.getAction() : null;
        Bundle oldHosted = oldIntent != null ? oldIntent.getBundleExtra("fm_data") : null;
        LocationCity oldData = oldIntent != null ? IntentUtils.getParcelable(oldIntent, "LOCATION_CITY", LocationCity.class) : null;
        Intent intent = new Intent(OnboardActivity.this, HomeActivity.class)
                .setAction(oldAction)
                .putExtra("fm_data", oldHosted)
                .putExtra("LOCATION_CITY", oldData);
        startActivity(intent);
        finish();
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void onNextPressed() {
        if (pagerAdapter.isLastPage(currentPage)) {
            // open home
            OpenHomeListener listener = new OpenHomeListener(this);
            // If an ad was already shown before this screen, the regular interstitial is used;
            // otherwise the forced one.
            if (adShowed) {
                showInterstitialAd(listener);
            } else {
                showForceInterstitialAd(listener);
            }
        } else {
            binding.viewPager.setCurrentItem(currentPage + 1);
        }
    }

    /**
     * Builds pages from a list of layout ids; the full-ad id marks ad pages.
     */
    private class PagesAdapter extends FragmentPagerAdapter {
        private final ArrayList<Integer> pageLayouts = new ArrayList<>();

        PagesAdapter(FragmentManager fm) {
            super(fm);

            pageLayouts.add(LayoutIds.onboard_layout_1);
            pageLayouts.add(LayoutIds.onboard_layout_2);
            pageLayouts.add(LayoutIds.onboard_layout_3);

            if (fullNativeAdEnabled) {
                // Inserting at 1 gives [1, ad, 2, 3], and inserting at 3 then gives [1, ad, 2, ad,
                // 3].
                pageLayouts.add(1, LayoutIds.app_fragment_full_native_ad);
                pageLayouts.add(3, LayoutIds.app_fragment_full_native_ad);
            }
        }

        @Override
        public int getCount() {
            return pageLayouts.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Ad pages get a FullNativeAdFragment; every other page gets an OnboardFragment built
            // from its layout id.
            if (isFullNativeAdPage(i)) {
                return new FullNativeAdFragment();
            } else {
                return OnboardFragment.newInstance(pageLayouts.get(i));
            }
        }

        boolean isFullNativeAdPage(int index) {
            return pageLayouts.get(index) == LayoutIds.app_fragment_full_native_ad;
        }

        boolean isLastPage(int index) {
            // The last index is 4 with ad pages and 2 without.
            return index == getCount() - 1;
        }
    }
}
