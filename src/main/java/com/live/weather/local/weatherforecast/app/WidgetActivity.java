/*
 * Lets the user add one of the app's home-screen widgets by tapping a card in a two-column grid. A
 * tap resolves the card's provider class, stores the style index for Widget4x3 cards, and then
 * either asks the launcher to pin the widget, refreshes widgets already placed, or shows a toast
 * saying the widget is already there. When pinning is not possible, reports false, or anything
 * throws, a dialog with four instruction pages is shown instead. The grid adapter is redrawn on
 * every resume.
 */
package com.live.weather.local.weatherforecast.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.weather.local.weatherforecast.appwidget.BaseWidget;
import com.live.weather.local.weatherforecast.appwidget.Widget2x1;
import com.live.weather.local.weatherforecast.appwidget.Widget4x1;
import com.live.weather.local.weatherforecast.appwidget.Widget4x2;
import com.live.weather.local.weatherforecast.appwidget.Widget4x3;
import com.live.weather.local.weatherforecast.customview.WrapGridLayoutManager;
import com.live.weather.local.weatherforecast.receiver.PinnedWidgetReceiver;

import java.util.ArrayList;

import unnamed.ActivityWidgetBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.DeviceChecks;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.PendingIntents;
import unnamed.SettingsStore;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.ToastUtil;
import unnamed.VideoConfig;
import unnamed.ViewIds;
import unnamed.WidgetAdapter;
import unnamed.WidgetItem;

public class WidgetActivity extends BaseActivity
        implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Holds the ten cards built in onCreate; onItemClick reads them back by position.
     */
    private WidgetAdapter widgetAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityWidgetBinding binding = ActivityWidgetBinding.inflate(
                getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);

        // recycler view setup
        binding.recyclerView.setHasFixedSize(true);
        final int spanCount = 2;
        binding.recyclerView
                .setLayoutManager(
                        new WrapGridLayoutManager(
                                this, spanCount));
        // The first three cards use their own provider classes; the other seven all use Widget4x3
        // and differ only in the style index 0 to 6 that onItemClick stores.
        final ArrayList widgetTypes = new ArrayList<>();
        widgetTypes.add(new WidgetItem(
                DrawableIds.widget2x1_img,
                getString(
                        StringResources.label_widget_2x1),
                Widget2x1.class));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widget4x1_img,
                getString(
                        StringResources.label_widget_4x1),
                Widget4x1.class));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widget4x2_img,
                getString(
                        StringResources.label_widget_4x2),
                Widget4x2.class));

        // The plain 4x3 card is style 0; the dark, mountain, sea, wood, sunset and tropical cards
        // below reuse the same provider with styles 1 to 6.
        widgetTypes.add(new WidgetItem(
                DrawableIds.widget4x3_img,
                getString(
                        StringResources.label_widget_4x3),
                Widget4x3.class, 0));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widge_dark_img,
                getString(
                        StringResources.label_widget_dark),
                Widget4x3.class, 1));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widge_mountain_img,
                getString(
                        StringResources.label_widget_mountain),
                Widget4x3.class, 2));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widge_sea_img,
                getString(
                        StringResources.label_widget_sea),
                Widget4x3.class, 3));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widge_wood_img,
                getString(
                        StringResources.label_widget_wood),
                Widget4x3.class, 4));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widge_sunset_img,
                getString(
                        StringResources.label_widget_sunset),
                Widget4x3.class, 5));

        widgetTypes.add(new WidgetItem(
                DrawableIds.widge_tropical_img,
                getString(
                        StringResources.label_widget_tropical),
                Widget4x3.class, 6));

        widgetAdapter = new WidgetAdapter(this,
                widgetTypes);
        widgetAdapter.setOnItemClickListener(this);
        binding.recyclerView
                .setAdapter(widgetAdapter);
        setupBackPress();
        displayAdaptiveNativeAdToView(binding.adLayout.adContainer);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // In single-location mode no widget can be added: a toast is shown and nothing else runs.
        if (VideoConfig.instance.isSingleLocationMode()) {
            ToastUtil.showResource(this,
                    StringResources.toast_one_location);
            return;
        }

        try {
            WidgetItem entry = null;
            if (widgetAdapter != null) {
                entry = (WidgetItem) widgetAdapter
                        .getItem(position);
            }
            final Class providerClass = entry != null ? entry.getWidgetClass() : null;
            if (providerClass != null) {
                // The style index is stored before counting or pinning, so a later pin or refresh
                // happens after the choice has been saved.
                if (providerClass == Widget4x3.class) {
                    SettingsStore.setWidgetIndex(this,
                            entry.getStyleIndex());
                }

                final int count = BaseWidget.countAppWidgets(
                        this, providerClass);
                // A count of 0 or less means none is placed yet, so a pin is requested; if
                // requestPinWidget returns false the manual tips dialog is shown.
                if (count <= 0) {
                    final boolean added = requestPinWidget(providerClass);
                    if (!added) {
                        showWidgetTipsDialog();
                    }
                } else if (providerClass != Widget4x3.class) {
                    final String toastMessage = getString(
                            StringResources.toast_widget_had_add,
                            getString(
                                    StringResources.toast_widget_try_again));
                    ToastUtil.showText(this, toastMessage);
                } else {
                    BaseWidget.refreshWidgets(this);
                    reloadAdapter();
                }
            } else {
                showWidgetTipsDialog();
            }
        } catch (Throwable e) {
            showWidgetTipsDialog();
        }
    }

    /**
     * Returns true only on Android 8.0 (API 26) or later, when the launcher supports pin requests,
     * the request call does not throw, and neither DeviceChecks.isRestrictedRom nor
     * isRestrictedLauncher is true; every other path returns false so the caller shows the tips
     * dialog.
     */
    private boolean requestPinWidget(final Class providerClass) {
        boolean added = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AppWidgetManager manager = AppWidgetManager.getInstance(this);
            if (manager != null) {
                try {
                    // Called before the support check, so it runs even when the launcher turns out
                    // not to support pinning.
                    skipAppOpenAdComeback();
                    if (manager.isRequestPinAppWidgetSupported()) {
                        final ComponentName provider = new ComponentName(
                                this, providerClass);
                        // broadcast called when pin requested is accepted
                        final Intent successIntent = new Intent(this,
                                PinnedWidgetReceiver.class);
                        // PinnedWidgetReceiver is addressed by class; the action is the package
                        // name followed by a fixed suffix.
                        successIntent.setAction(getPackageName() + ".action.APPWIDGET_PINNED");
                        // need to get a PendingIntent from the system
                        PendingIntent successCallback = PendingIntent
                                .getBroadcast(this,
                                        0, successIntent,
                                        PendingIntents.getPendingIntentFlags());
                        manager.requestPinAppWidget(
                                provider, null, successCallback);
                        // Success is taken from the two DeviceChecks flags rather than from the
                        // call itself; a flagged ROM or launcher gives false and so the tips
                        // dialog.
                        added = !DeviceChecks.isRestrictedRom() && !DeviceChecks.isRestrictedLauncher();
                    }
                } catch (Throwable e) {
                }
            }
        }
        return added;
    }

    @Override
    public void onItemLongClick(final View view, final int position) {
    }

    /**
     * The dialog is inflated fresh on each call; its pager gets the four tip pages and the tab
     * layout shows one tab per page, titled by getPageTitle.
     */
    private void showWidgetTipsDialog() {
        final View dialogView = getLayoutInflater().inflate(
                LayoutIds.dialog_widget_tips, null);
        final ViewPager viewPager = dialogView
                .findViewById(ViewIds.view_pager);
        final TabLayout pageIndicator = dialogView
                .findViewById(ViewIds.tab_layout);
        viewPager.setAdapter(new WidgetActivity.WidgetTipsAdapter());
        pageIndicator.setupWithViewPager(viewPager);
        new WeakAlertDialog.Builder(this,
                StyleIds.CustomThemeDialog)
                .setView(dialogView)
                .show();
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == ViewIds.btn_back) {
            finishActivityOnBackButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshWidgets();
    }

    private void refreshWidgets() {
        if (widgetAdapter != null) {
            // The redraw is queued through postSync; before onCreate has built the adapter nothing
            // is queued.
            postSync(this::refreshAdapter);
        }
    }

    private void refreshAdapter() {
        if (widgetAdapter != null) {
            try {
                widgetAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Same redraw as refreshAdapter but run at once; onItemClick calls it after refreshing an
     * already placed Widget4x3.
     */
    protected void reloadAdapter() {
        if (widgetAdapter != null) {
            try {
                widgetAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Pager adapter for the four tip pages; each page is a newly inflated view added to the
     * container in instantiateItem and removed again in destroyItem.
     */
    private class WidgetTipsAdapter extends PagerAdapter {

        private final ArrayList tips = new ArrayList<>();

        /**
         * The constructor uses the outer activity's getString, so it needs a live WidgetActivity
         * to be created.
         */
        private WidgetTipsAdapter() {
            tips.add(new WidgetItem(
                    DrawableIds.widget_tips_01,
                    getString(StringResources.dlg_add_widget_tips_1)));
            tips.add(new WidgetItem(
                    DrawableIds.widget_tips_02,
                    getString(StringResources.dlg_add_widget_tips_2)));
            tips.add(new WidgetItem(
                    DrawableIds.widget_tips_03,
                    getString(StringResources.dlg_add_widget_tips_3)));
            tips.add(new WidgetItem(
                    DrawableIds.widget_tips_04,
                    getString(StringResources.dlg_add_widget_tips_4)));
        }

        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            // A page is identified by its own root view, which is the object instantiateItem
            // returns.
            return view == o;
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Titles are 1-based, so page 0 gets the tab "1" and page 3 the tab "4".
            return String.valueOf(position + 1);
        }

        @Override
        public Object instantiateItem(
                final ViewGroup container, final int position) {
            // The page is inflated without attaching and then added once with addView, because the
            // pager expects instantiateItem itself to add the page it returns.
            final LayoutInflater inflater = LayoutInflater.from(
                    WidgetActivity.this);
            final View view = inflater.inflate(
                    LayoutIds.item_widget_tips_info,
                    container, false);
            final ImageView weatherIconView = view.findViewById(
                    ViewIds.widget_weather_icon);
            final TextView weatherTitleView = view.findViewById(
                    ViewIds.widget_weather_title);

            final WidgetItem item = (WidgetItem) tips.get(
                    position);
            weatherIconView.setImageResource(item.getImageRes());
            weatherTitleView.setText(item.getTitle());
            container.addView(view);
            return view;
        }
    }
}
