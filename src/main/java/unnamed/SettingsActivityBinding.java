/*
 * Binds the settings screen layout to typed view references. inflate builds the view tree from
 * LayoutIds.activity_settings and passes its root to bind. bind looks up each required child by
 * id, casts it to its expected widget type and throws as soon as one is absent. The private
 * constructor runs only after every lookup succeeds, so a binding holds only views that were
 * found. The nested ad area is bound separately through IncludedAdViewBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AdRecyclerViewCompat;

import com.live.weather.local.weatherforecast.customview.ToggleButtonView;

public final class SettingsActivityBinding {
    /**
     * Top view of the layout. bind casts the given root to LinearLayout, so the layout's root must
     * be one, or binding ends in a ClassCastException.
     */
    private final LinearLayout rootView;
    /**
     * Typed as the app's AdRecyclerViewCompat. The layout must declare that class, or a subclass,
     * for this id, because bind casts to it.
     */
    public final AdRecyclerViewCompat adRecyclerView;
    public final TextView autoRefresh;
    public final ImageView btnBack;
    public final TextView dateFormat1;
    public final TextView dateFormat2;
    /**
     * Not a view but a nested binding, built by IncludedAdViewBinding.bind from the included
     * layout's root.
     */
    public final IncludedAdViewBinding includedAdView;
    /**
     * The item* fields are row containers whose types differ: about, feedback, language and
     * privacy are FrameLayouts, and the rest are LinearLayouts. Changing a row's type in the
     * layout needs the matching change here and in bind.
     */
    public final FrameLayout itemAbout;
    public final LinearLayout itemAdPersonalization;
    public final LinearLayout itemAutoRefresh;
    public final LinearLayout itemDateFormat;
    public final FrameLayout itemFeedback;
    public final FrameLayout itemLanguage;
    public final LinearLayout itemNotification;
    public final LinearLayout itemPressure;
    public final FrameLayout itemPrivacy;
    public final LinearLayout itemRainProbability;
    public final LinearLayout itemTemperature;
    public final LinearLayout itemTimeFormat;
    public final LinearLayout itemUpgrade;
    public final LinearLayout itemVisibility;
    public final LinearLayout itemWeatherAlarms;
    public final LinearLayout itemWeatherAlerts;
    public final LinearLayout itemWindSpeed;
    /**
     * Value TextViews such as pressure are separate views from the rows of similar name, such as
     * itemPressure; each has its own id.
     */
    public final TextView pressure;
    public final TextView rainfall;
    /**
     * The platform android.widget.Switch, so the sc_alert view in the layout must be that widget
     * or a subclass.
     */
    public final Switch scAlert;
    public final TextView temperature;
    public final TextView timeFormat1;
    public final TextView timeFormat2;
    public final TextView title;
    /**
     * The app's own toggle view, cast directly in bind; it is the only field of that type.
     */
    public final ToggleButtonView toggleNotification;
    public final TextView tvGetPremium;
    public final TextView tvLanguage;
    public final TextView visibility;
    public final TextView weatherAlarms;
    public final TextView windSpeed;

    /**
     * Only bind calls this, after all lookups succeed. The parameter order must match the argument
     * order in bind, because many neighbouring parameters share a type and a swapped pair would
     * still compile.
     */
    private SettingsActivityBinding(LinearLayout rootView, AdRecyclerViewCompat adRecyclerView,
            TextView autoRefresh, ImageView btnBack, TextView dateFormat1, TextView dateFormat2,
            IncludedAdViewBinding includedAdView, FrameLayout itemAbout, LinearLayout itemAdPersonalization,
            LinearLayout itemAutoRefresh, LinearLayout itemDateFormat,
            FrameLayout itemFeedback, FrameLayout itemLanguage, LinearLayout itemNotification,
            LinearLayout itemPressure, FrameLayout itemPrivacy, LinearLayout itemRainProbability,
            LinearLayout itemTemperature, LinearLayout itemTimeFormat, LinearLayout itemUpgrade,
            LinearLayout itemVisibility, LinearLayout itemWeatherAlarms,
            LinearLayout itemWeatherAlerts, LinearLayout itemWindSpeed, TextView pressure,
            TextView rainfall, Switch scAlert, TextView temperature, TextView timeFormat1,
            TextView timeFormat2, TextView title, ToggleButtonView toggleNotification,
            TextView tvGetPremium, TextView tvLanguage, TextView visibility, TextView weatherAlarms,
            TextView windSpeed) {
        this.rootView = rootView;
        this.adRecyclerView = adRecyclerView;
        this.autoRefresh = autoRefresh;
        this.btnBack = btnBack;
        this.dateFormat1 = dateFormat1;
        this.dateFormat2 = dateFormat2;
        this.includedAdView = includedAdView;
        this.itemAbout = itemAbout;
        this.itemAdPersonalization = itemAdPersonalization;
        this.itemAutoRefresh = itemAutoRefresh;
        this.itemDateFormat = itemDateFormat;
        this.itemFeedback = itemFeedback;
        this.itemLanguage = itemLanguage;
        this.itemNotification = itemNotification;
        this.itemPressure = itemPressure;
        this.itemPrivacy = itemPrivacy;
        this.itemRainProbability = itemRainProbability;
        this.itemTemperature = itemTemperature;
        this.itemTimeFormat = itemTimeFormat;
        this.itemUpgrade = itemUpgrade;
        this.itemVisibility = itemVisibility;
        this.itemWeatherAlarms = itemWeatherAlarms;
        this.itemWeatherAlerts = itemWeatherAlerts;
        this.itemWindSpeed = itemWindSpeed;
        this.pressure = pressure;
        this.rainfall = rainfall;
        this.scAlert = scAlert;
        this.temperature = temperature;
        this.timeFormat1 = timeFormat1;
        this.timeFormat2 = timeFormat2;
        this.title = title;
        this.toggleNotification = toggleNotification;
        this.tvGetPremium = tvGetPremium;
        this.tvLanguage = tvLanguage;
        this.visibility = visibility;
        this.weatherAlarms = weatherAlarms;
        this.windSpeed = windSpeed;
    }

    /**
     * Returns the inflated layout root; even when inflate attached it to a parent, this is the
     * inflated view, not the parent.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout params are not resolved
     * against any container.
     */
    public static SettingsActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root
        // rather than parent. Attaching by hand afterwards keeps bind working on that root.
        View root = inflater.inflate(LayoutIds.activity_settings, parent, false);
        // A null parent with attachToParent true fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup below follows one pattern: find the child by id under rootView, cast it, and
     * throw the exception from missing if it is absent. The order only decides which missing view
     * gets reported first.
     */
    public static SettingsActivityBinding bind(View rootView) {
        // id is reused for every lookup, so each throw site passes the id that just failed.
        int id = ViewIds.ad_recycler_view;
        // The cast runs before the null check. A missing view (null) passes the cast, but a view
        // of the wrong type throws ClassCastException instead of the missing-view error.
        AdRecyclerViewCompat adRecyclerView = (AdRecyclerViewCompat) ChildViewFinder.find(rootView, id);
        if (adRecyclerView == null) {
            throw missing(rootView, id);
        }

        // auto_refresh is a TextView, while its row item_auto_refresh is looked up later as a
        // LinearLayout.
        id = ViewIds.auto_refresh;
        TextView autoRefresh = (TextView) ChildViewFinder.find(rootView, id);
        if (autoRefresh == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.btn_back;
        ImageView btnBack = (ImageView) ChildViewFinder.find(rootView, id);
        if (btnBack == null) {
            throw missing(rootView, id);
        }

        // The two date-format labels are separate views, and each is checked on its own.
        id = ViewIds.date_format1;
        TextView dateFormat1 = (TextView) ChildViewFinder.find(rootView, id);
        if (dateFormat1 == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.date_format2;
        TextView dateFormat2 = (TextView) ChildViewFinder.find(rootView, id);
        if (dateFormat2 == null) {
            throw missing(rootView, id);
        }

        // The included layout is found as a plain View with no cast; its children are resolved
        // afterwards by IncludedAdViewBinding.bind.
        id = ViewIds.includedAdView;
        View includedAdViewRootView = ChildViewFinder.find(rootView, id);
        if (includedAdViewRootView == null) {
            throw missing(rootView, id);
        }
        // Any failure inside the nested bind propagates from here, before the remaining lookups
        // run.
        IncludedAdViewBinding includedAdView = IncludedAdViewBinding.bind(includedAdViewRootView);

        // First of the row lookups; about, feedback, language and privacy are cast to FrameLayout.
        id = ViewIds.item_about;
        FrameLayout itemAbout = (FrameLayout) ChildViewFinder.find(rootView, id);
        if (itemAbout == null) {
            throw missing(rootView, id);
        }

        // The LinearLayout rows start here; a row changed to another container in the layout would
        // fail this cast.
        id = ViewIds.item_ad_personalization;
        LinearLayout itemAdPersonalization = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemAdPersonalization == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_auto_refresh;
        LinearLayout itemAutoRefresh = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemAutoRefresh == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_date_format;
        LinearLayout itemDateFormat = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemDateFormat == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_feedback;
        FrameLayout itemFeedback = (FrameLayout) ChildViewFinder.find(rootView, id);
        if (itemFeedback == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_language;
        FrameLayout itemLanguage = (FrameLayout) ChildViewFinder.find(rootView, id);
        if (itemLanguage == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_notification;
        LinearLayout itemNotification = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemNotification == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_pressure;
        LinearLayout itemPressure = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemPressure == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_privacy;
        FrameLayout itemPrivacy = (FrameLayout) ChildViewFinder.find(rootView, id);
        if (itemPrivacy == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_rain_probability;
        LinearLayout itemRainProbability = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemRainProbability == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_temperature;
        LinearLayout itemTemperature = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemTemperature == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_time_format;
        LinearLayout itemTimeFormat = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemTimeFormat == null) {
            throw missing(rootView, id);
        }

        // Like the other rows, item_upgrade is required, so the layout must always contain it even
        // if the code hides it.
        id = ViewIds.item_upgrade;
        LinearLayout itemUpgrade = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemUpgrade == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_visibility;
        LinearLayout itemVisibility = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemVisibility == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_weather_alarms;
        LinearLayout itemWeatherAlarms = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemWeatherAlarms == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_weather_alerts;
        LinearLayout itemWeatherAlerts = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemWeatherAlerts == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.item_wind_speed;
        LinearLayout itemWindSpeed = (LinearLayout) ChildViewFinder.find(rootView, id);
        if (itemWindSpeed == null) {
            throw missing(rootView, id);
        }

        // From here the lookups fetch value views whose ids lack the item_ prefix, for example
        // pressure as opposed to item_pressure.
        id = ViewIds.pressure;
        TextView pressure = (TextView) ChildViewFinder.find(rootView, id);
        if (pressure == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.rainfall;
        TextView rainfall = (TextView) ChildViewFinder.find(rootView, id);
        if (rainfall == null) {
            throw missing(rootView, id);
        }

        // The only lookup cast to Switch.
        id = ViewIds.sc_alert;
        Switch scAlert = (Switch) ChildViewFinder.find(rootView, id);
        if (scAlert == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.temperature;
        TextView temperature = (TextView) ChildViewFinder.find(rootView, id);
        if (temperature == null) {
            throw missing(rootView, id);
        }

        // The time-format labels mirror date_format1 and date_format2: two separate TextViews.
        id = ViewIds.time_format1;
        TextView timeFormat1 = (TextView) ChildViewFinder.find(rootView, id);
        if (timeFormat1 == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.time_format2;
        TextView timeFormat2 = (TextView) ChildViewFinder.find(rootView, id);
        if (timeFormat2 == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.title;
        TextView title = (TextView) ChildViewFinder.find(rootView, id);
        if (title == null) {
            throw missing(rootView, id);
        }

        // The only lookup of the custom toggle view.
        id = ViewIds.toggle_notification;
        ToggleButtonView toggleNotification = (ToggleButtonView) ChildViewFinder.find(rootView, id);
        if (toggleNotification == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.tv_get_premium;
        TextView tvGetPremium = (TextView) ChildViewFinder.find(rootView, id);
        if (tvGetPremium == null) {
            throw missing(rootView, id);
        }

        // This id is camelCase (tvLanguage), unlike the underscored ids around it, so renaming it
        // in the layout means renaming the constant used here.
        id = ViewIds.tvLanguage;
        TextView tvLanguage = (TextView) ChildViewFinder.find(rootView, id);
        if (tvLanguage == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.visibility;
        TextView visibility = (TextView) ChildViewFinder.find(rootView, id);
        if (visibility == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.weather_alarms;
        TextView weatherAlarms = (TextView) ChildViewFinder.find(rootView, id);
        if (weatherAlarms == null) {
            throw missing(rootView, id);
        }

        id = ViewIds.wind_speed;
        TextView windSpeed = (TextView) ChildViewFinder.find(rootView, id);
        if (windSpeed == null) {
            throw missing(rootView, id);
        }

        // rootView is cast only here, so a root of the wrong type is reported only after every
        // child lookup has succeeded.
        return new SettingsActivityBinding((LinearLayout) rootView, adRecyclerView, autoRefresh,
                btnBack, dateFormat1, dateFormat2, includedAdView, itemAbout, itemAdPersonalization,
                itemAutoRefresh, itemDateFormat, itemFeedback, itemLanguage, itemNotification,
                itemPressure, itemPrivacy, itemRainProbability, itemTemperature, itemTimeFormat,
                itemUpgrade, itemVisibility, itemWeatherAlarms, itemWeatherAlerts, itemWindSpeed,
                pressure, rainfall, scAlert, temperature, timeFormat1, timeFormat2, title,
                toggleNotification, tvGetPremium, tvLanguage, visibility, weatherAlarms, windSpeed);
    }

    /**
     * Builds the exception instead of throwing it, so each call site can write throw missing(...)
     * and the compiler sees that branch ends.
     */
    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full package:type/entry form, so for btn_back the message ends
        // in something like <package>:id/btn_back. It throws Resources.NotFoundException for an
        // unknown id.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
