package unnamed;

import android.content.Context;

import com.live.weather.local.weatherforecast.R;

/**
 * Settings of the in-house ("MAd") ads: the ad-list server of each kind of ad (string resources,
 * resolved by AdListFetcher) and the key this app asks the server with.
 */
public abstract class MadConfig {

    public static int getNativeServerUrl() {
        return R.string.mad_native_server_url;
    }

    public static int getBannerServerUrl() {
        return R.string.mad_banner_server_url;
    }

    public static String getNativeAdKey(Context context) {
        return context.getString(R.string.mad_native_ad_key);
    }

    public static String getBannerAdKey(Context context) {
        return context.getString(R.string.mad_banner_ad_key);
    }
}
