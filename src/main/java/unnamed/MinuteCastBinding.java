/*
 * Holds the views of the minute-by-minute forecast screen. The root SwipeRefreshLayout also serves
 * as swipeRefresh, each child is found once through AdSectionBinding.require, the included daily
 * card is wrapped in DaysSection, and the ad section is bound from the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.live.weather.local.weatherforecast.customview.MinuteDashView;
import com.live.weather.local.weatherforecast.customview.item.DaysWeatherItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

/**
 * Views of activity_minutecast (MinuteCastActivity).
 */
public final class MinuteCastBinding {
    /**
     * rootView and swipeRefresh are the same object, because the layout's root is itself the
     * refresh container.
     */
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageView backButton;
    public final TextView headerTitle;
    public final TextView summaryText;
    public final View loadingView;
    public final LottieAnimationView animationView;
    public final TextView timeText;
    public final TextView conditionText;
    public final TextView feelsLikeText;
    public final TextView currentTempText;
    public final RecyclerView forecastRecycler;
    public final MinuteDashView timeline;
    public final DaysSection weatherSection;
    public final AdSectionBinding adSection;

    private MinuteCastBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        this.swipeRefresh = rootView;
        this.backButton = AdSectionBinding.require(rootView, ViewIds.btn_back);
        this.headerTitle = AdSectionBinding.require(rootView, ViewIds.title);
        this.summaryText = AdSectionBinding.require(rootView, ViewIds.tv_phrase);
        this.loadingView = AdSectionBinding.require(rootView, ViewIds.loading_view);
        // Several fields differ from their ids: animationView is weather_icon, timeText is
        // tv_date, conditionText is weather_desc and summaryText is tv_phrase, so a renamed id
        // must be changed in both places.
        this.animationView = AdSectionBinding.require(rootView, ViewIds.weather_icon);
        this.timeText = AdSectionBinding.require(rootView, ViewIds.tv_date);
        this.conditionText = AdSectionBinding.require(rootView, ViewIds.weather_desc);
        this.feelsLikeText = AdSectionBinding.require(rootView, ViewIds.current_feel_temp);
        this.currentTempText = AdSectionBinding.require(rootView, ViewIds.temperature);
        this.forecastRecycler = AdSectionBinding.require(rootView, ViewIds.recycler_view);
        this.timeline = AdSectionBinding.require(rootView, ViewIds.dash_view);
        // The daily card is found first, and DaysSection then looks up its header starting from
        // the card rather than from the screen root.
        this.weatherSection = new DaysSection(AdSectionBinding.require(rootView, ViewIds.item_day_weather_view));
        this.adSection = AdSectionBinding.bind(rootView);
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static MinuteCastBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the root of activity_minutecast is not a
        // SwipeRefreshLayout. Inflating with a null parent gives the root no layout params from
        // its XML attributes.
        return new MinuteCastBinding((SwipeRefreshLayout) inflater.inflate(LayoutIds.activity_minutecast, null, false));
    }

    /** The included daily card (layout_days_weather): the card and its header. */
    public static final class DaysSection {
        public final DaysWeatherItemView weatherList;
        public final HeaderItemLayout weatherCard;

        /**
         * The constructor is package-private, so a DaysSection is built only here, from the card
         * view.
         */
        DaysSection(DaysWeatherItemView card) {
            this.weatherList = card;
            this.weatherCard = AdSectionBinding.require(card, ViewIds.hil);
        }
    }
}
