/*
 * Maps numeric codes to app resources. Activity ids map to vector drawables. Weather icon codes
 * map to video background asset URLs, to paths of JSON files under weather/, and to notification
 * and widget drawables. Every mapping sends codes it does not list to a default, so no method
 * throws or returns null. The four methods at the end only forward: video source to the background
 * URL, the general icon to the notification drawable, and both daily and hourly icons to the
 * widget drawable.
 */
package unnamed;

import com.live.weather.local.weatherforecast.R;

import java.util.Arrays;
import java.util.List;

public abstract class WeatherResources {
    private static final List<String> VIDEO_BACKGROUNDS = Arrays.asList("asset:///bg/video_bg_sunny.mp4", "asset:///bg/video_bg_snow.mp4", "asset:///bg/video_bg_cloudy.mp4", "asset:///bg/video_bg_cloudy_night.mp4", "asset:///bg/video_bg_foggy.mp4", "asset:///bg/video_bg_foggy_night.mp4", "asset:///bg/video_bg_night.mp4", "asset:///bg/video_bg_overcast.mp4", "asset:///bg/video_bg_overcast_night.mp4", "asset:///bg/video_bg_rainy.mp4", "asset:///bg/video_bg_rainy_night.mp4", "asset:///bg/video_bg_stormy.mp4", "asset:///bg/video_bg_stormy_night.mp4");

    /**
     * Ids without a case fall to the star drawable. These include 0, -1, 22, 26, 31 to 34 and
     * anything above 44. For example, getVectorIconRes(22) returns the star, while
     * getVectorIconRes(-3) returns the flight delays drawable.
     */
    public static int getVectorIconRes(int activityId) {
        int defaultIcon = R.drawable.ic_star_white_24dp;
        switch (activityId) {
            case -3:
                return R.drawable.vector_flight_delays;
            case -2:
                return R.drawable.vector_indoor_activity;
            case 1:
                return R.drawable.vector_running;
            case 2:
                return R.drawable.vector_jogging;
            case 3:
                return R.drawable.vector_hiking;
            case 4:
                return R.drawable.vector_bicycling;
            case 5:
                return R.drawable.vector_golf;
            case 6:
                return R.drawable.vector_tennis;
            case 7:
                return R.drawable.vector_skateboarding;
            case 8:
                return R.drawable.vector_outdoor_concert;
            case 9:
                return R.drawable.vector_kite_flying;
            case 10:
                return R.drawable.vector_beach_pool;
            case 11:
                return R.drawable.vector_sailing;
            case 12:
                return R.drawable.vector_stargazing;
            case 13:
                return R.drawable.vector_fishing;
            case 14:
                return R.drawable.vector_construction;
            case 15:
                return R.drawable.vector_ski;
            case 16:
                return R.drawable.vector_healthy_heart_fitness;
            case 17:
                return R.drawable.vector_mosquito_activity;
            case 18:
                return R.drawable.vector_dust_dander;
            case 19:
                return R.drawable.vector_indices_snow_days;
            case 20:
                return R.drawable.vector_hunting;
            case 21:
                return R.drawable.vector_arthritis_pain;
            case 23:
                return R.drawable.vector_asthma;
            case 24:
                return R.drawable.vector_ourdoor_barbecue;
            case 25:
                return R.drawable.vector_common_cold;
            case 27:
                return R.drawable.vector_migraine_headache;
            case 28:
                return R.drawable.vector_lawn_mowing;
            case 29:
                return R.drawable.vector_outdoor_activity;
            case 30:
                return R.drawable.vector_sinus_headache;
            case 35:
                return R.drawable.vector_morning_school_bus;
            case 36:
                return R.drawable.vector_home_energy;
            case 37:
                return R.drawable.vector_fuel_economy;
            case 38:
                return R.drawable.vector_composting;
            case 39:
                return R.drawable.vector_shopping;
            case 40:
                return R.drawable.vector_driving_travel;
            case 41:
                return R.drawable.vector_thirst;
            case 42:
                return R.drawable.vector_hair_frizz;
            case 43:
                return R.drawable.vector_dog_walking;
            case 44:
                return R.drawable.vector_copd;
            default:
                return defaultIcon;
        }
    }

    public static String getVideoBackgroundUrl(boolean unusedFlag, int weatherIcon, boolean isDaytime) {
        // Cases that do not assign keep the stormy night background.
        String fileName = "video_bg_stormy_night.mp4";
        switch (weatherIcon) {
            // Codes 4 and 6 ignore isDaytime and always give the daytime cloudy video.
            case 4:
            case 6:
                fileName = "video_bg_cloudy.mp4";
                break;
            // Code 7 has a separate night variant, unlike 4 and 6 above.
            case 7:
                fileName = isDaytime ? "video_bg_cloudy.mp4" : "video_bg_cloudy_night.mp4";
                break;
            case 8:
                fileName = isDaytime ? "video_bg_overcast.mp4" : "video_bg_overcast_night.mp4";
                break;
            case 11:
                fileName = isDaytime ? "video_bg_foggy.mp4" : "video_bg_foggy_night.mp4";
                break;
            // Codes 12 and 18 switch on isDaytime, while 13 and 14 below always give the daytime
            // rainy video, even at night.
            case 12:
            case 18:
                fileName = isDaytime ? "video_bg_rainy.mp4" : "video_bg_rainy_night.mp4";
                break;
            case 13:
            case 14:
                fileName = "video_bg_rainy.mp4";
                break;
            case 15:
                // Only daytime overrides the initial value. At night code 15 keeps stormy_night,
                // while 16 and 17 give the daytime stormy video at any hour.
                if (isDaytime) {
                    fileName = "video_bg_stormy.mp4";
                }
                break;
            case 16:
            case 17:
                fileName = "video_bg_stormy.mp4";
                break;
            // Each of these twelve codes gives the snow video whether isDaytime is true or false,
            // because the snow background has no night variant.
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 29:
            case 31:
            case 43:
            case 44:
                fileName = "video_bg_snow.mp4";
                break;
            // These codes always give a night variant, even when isDaytime is true, so code 36 by
            // day still returns cloudy_night.
            case 35:
            case 36:
            case 38:
                fileName = "video_bg_cloudy_night.mp4";
                break;
            case 39:
            case 40:
                fileName = "video_bg_rainy_night.mp4";
                break;
            // No assignment here, so 41 and 42 return the initial stormy_night.
            case 41:
            case 42:
                break;
            // Covers every code not listed, such as 1, 2, 3, 5, 30, 32, 33, 34 and 37, and also
            // unknown values. For example, code 2 by day gives sunny, and code 37 at night gives
            // night.
            default:
                fileName = isDaytime ? "video_bg_sunny.mp4" : "video_bg_night.mp4";
                break;
        }
        return String.format("asset:///bg/%s", fileName);
    }

    /**
     * Ignores the time of day. Listed codes map to files whose names carry the same two-digit
     * number, while codes 1, 9, 10, 27 and 28, and any unknown value, fall back to the 01 file.
     */
    public static String getWeatherAnimationPath(int weatherIcon) {
        switch (weatherIcon) {
            case 2:
                return "weather/ic_weather02_mostly_sunny.json";
            case 3:
                return "weather/ic_weather03_partly_sunny.json";
            case 4:
                return "weather/ic_weather04_intermittent_clouds.json";
            case 5:
                return "weather/ic_weather05_hazy_sunshine.json";
            case 6:
                return "weather/ic_weather06_mostly_cloudy.json";
            case 7:
                return "weather/ic_weather07_cloudy.json";
            case 8:
                return "weather/ic_weather08_overcast.json";
            case 11:
                return "weather/ic_weather11_fog.json";
            case 12:
                return "weather/ic_weather12_showers.json";
            case 13:
                return "weather/ic_weather13_mostly_cloudy_showers.json";
            case 14:
                return "weather/ic_weather14_partly_sunny_showers.json";
            case 15:
                return "weather/ic_weather15_storms.json";
            case 16:
                return "weather/ic_weather16_mostly_cloudy_storms.json";
            case 17:
                return "weather/ic_weather17_partly_sunny_storms.json";
            case 18:
                return "weather/ic_weather18_rain.json";
            case 19:
                return "weather/ic_weather19_flurries.json";
            case 20:
                return "weather/ic_weather20_mostly_cloudy_flurries.json";
            case 21:
                return "weather/ic_weather21_partly_sunny_flurries.json";
            case 22:
                return "weather/ic_weather22_snow.json";
            case 23:
                return "weather/ic_weather23_mostly_cloudy_snow.json";
            case 24:
                return "weather/ic_weather24_ice.json";
            case 25:
                return "weather/ic_weather25_sleet.json";
            case 26:
                return "weather/ic_weather26_freezing_rain.json";
            case 29:
                return "weather/ic_weather29_rain_and_snow.json";
            case 30:
                return "weather/ic_weather30_hot.json";
            case 31:
                return "weather/ic_weather31_cold.json";
            case 32:
                return "weather/ic_weather32_windy.json";
            case 33:
                return "weather/ic_weather33_clear.json";
            case 34:
                return "weather/ic_weather34_mostly_clear.json";
            case 35:
                return "weather/ic_weather35_partly_cloudy.json";
            case 36:
                return "weather/ic_weather36_intermittent_clouds.json";
            case 37:
                return "weather/ic_weather37_hazy_moonlight.json";
            case 38:
                return "weather/ic_weather38_mostly_cloudy.json";
            case 39:
                return "weather/ic_weather39_partly_cloudy_showers.json";
            case 40:
                return "weather/ic_weather40_mostly_cloudy_showers.json";
            case 41:
                return "weather/ic_weather41_partly_cloudy_storms.json";
            case 42:
                return "weather/ic_weather42_mostly_cloudy_storms.json";
            case 43:
                return "weather/ic_weather43_mostly_cloudy_flurries.json";
            case 44:
                return "weather/ic_weather44_mostly_cloudy_snow.json";
            default:
                return "weather/ic_weather01_sunny.json";
        }
    }

    /**
     * Codes 2 to 8, 11 to 26 and 29 to 44 each map to the notification drawable with the same
     * three-digit number. Every other value, including 1, 9, 10, 27 and 28, returns the 001
     * drawable.
     */
    public static int getNotificationIconRes(int weatherIcon) {
        switch (weatherIcon) {
            case 2:
                return R.drawable.ic_weather_notification_002;
            case 3:
                return R.drawable.ic_weather_notification_003;
            case 4:
                return R.drawable.ic_weather_notification_004;
            case 5:
                return R.drawable.ic_weather_notification_005;
            case 6:
                return R.drawable.ic_weather_notification_006;
            case 7:
                return R.drawable.ic_weather_notification_007;
            case 8:
                return R.drawable.ic_weather_notification_008;
            case 11:
                return R.drawable.ic_weather_notification_011;
            case 12:
                return R.drawable.ic_weather_notification_012;
            case 13:
                return R.drawable.ic_weather_notification_013;
            case 14:
                return R.drawable.ic_weather_notification_014;
            case 15:
                return R.drawable.ic_weather_notification_015;
            case 16:
                return R.drawable.ic_weather_notification_016;
            case 17:
                return R.drawable.ic_weather_notification_017;
            case 18:
                return R.drawable.ic_weather_notification_018;
            case 19:
                return R.drawable.ic_weather_notification_019;
            case 20:
                return R.drawable.ic_weather_notification_020;
            case 21:
                return R.drawable.ic_weather_notification_021;
            case 22:
                return R.drawable.ic_weather_notification_022;
            case 23:
                return R.drawable.ic_weather_notification_023;
            case 24:
                return R.drawable.ic_weather_notification_024;
            case 25:
                return R.drawable.ic_weather_notification_025;
            case 26:
                return R.drawable.ic_weather_notification_026;
            case 29:
                return R.drawable.ic_weather_notification_029;
            case 30:
                return R.drawable.ic_weather_notification_030;
            case 31:
                return R.drawable.ic_weather_notification_031;
            case 32:
                return R.drawable.ic_weather_notification_032;
            case 33:
                return R.drawable.ic_weather_notification_033;
            case 34:
                return R.drawable.ic_weather_notification_034;
            case 35:
                return R.drawable.ic_weather_notification_035;
            case 36:
                return R.drawable.ic_weather_notification_036;
            case 37:
                return R.drawable.ic_weather_notification_037;
            case 38:
                return R.drawable.ic_weather_notification_038;
            case 39:
                return R.drawable.ic_weather_notification_039;
            case 40:
                return R.drawable.ic_weather_notification_040;
            case 41:
                return R.drawable.ic_weather_notification_041;
            case 42:
                return R.drawable.ic_weather_notification_042;
            case 43:
                return R.drawable.ic_weather_notification_043;
            case 44:
                return R.drawable.ic_weather_notification_044;
            default:
                return R.drawable.ic_weather_notification_001;
        }
    }

    /**
     * Uses exactly the same codes as getNotificationIconRes, with widget drawables instead. For
     * example, 33 gives widget_033, and 27 falls back to widget_001.
     */
    public static int getWidgetIconRes(int weatherIcon) {
        switch (weatherIcon) {
            case 2:
                return R.drawable.ic_weather_widget_002;
            case 3:
                return R.drawable.ic_weather_widget_003;
            case 4:
                return R.drawable.ic_weather_widget_004;
            case 5:
                return R.drawable.ic_weather_widget_005;
            case 6:
                return R.drawable.ic_weather_widget_006;
            case 7:
                return R.drawable.ic_weather_widget_007;
            case 8:
                return R.drawable.ic_weather_widget_008;
            case 11:
                return R.drawable.ic_weather_widget_011;
            case 12:
                return R.drawable.ic_weather_widget_012;
            case 13:
                return R.drawable.ic_weather_widget_013;
            case 14:
                return R.drawable.ic_weather_widget_014;
            case 15:
                return R.drawable.ic_weather_widget_015;
            case 16:
                return R.drawable.ic_weather_widget_016;
            case 17:
                return R.drawable.ic_weather_widget_017;
            case 18:
                return R.drawable.ic_weather_widget_018;
            case 19:
                return R.drawable.ic_weather_widget_019;
            case 20:
                return R.drawable.ic_weather_widget_020;
            case 21:
                return R.drawable.ic_weather_widget_021;
            case 22:
                return R.drawable.ic_weather_widget_022;
            case 23:
                return R.drawable.ic_weather_widget_023;
            case 24:
                return R.drawable.ic_weather_widget_024;
            case 25:
                return R.drawable.ic_weather_widget_025;
            case 26:
                return R.drawable.ic_weather_widget_026;
            case 29:
                return R.drawable.ic_weather_widget_029;
            case 30:
                return R.drawable.ic_weather_widget_030;
            case 31:
                return R.drawable.ic_weather_widget_031;
            case 32:
                return R.drawable.ic_weather_widget_032;
            case 33:
                return R.drawable.ic_weather_widget_033;
            case 34:
                return R.drawable.ic_weather_widget_034;
            case 35:
                return R.drawable.ic_weather_widget_035;
            case 36:
                return R.drawable.ic_weather_widget_036;
            case 37:
                return R.drawable.ic_weather_widget_037;
            case 38:
                return R.drawable.ic_weather_widget_038;
            case 39:
                return R.drawable.ic_weather_widget_039;
            case 40:
                return R.drawable.ic_weather_widget_040;
            case 41:
                return R.drawable.ic_weather_widget_041;
            case 42:
                return R.drawable.ic_weather_widget_042;
            case 43:
                return R.drawable.ic_weather_widget_043;
            case 44:
                return R.drawable.ic_weather_widget_044;
            default:
                return R.drawable.ic_weather_widget_001;
        }
    }

    /**
     * Forwards all three arguments unchanged, so it returns the same URL as getVideoBackgroundUrl
     * for every input.
     */
    public static String getVideoSource(boolean unusedFlag, int weatherIcon, boolean isDaytime) {
        return getVideoBackgroundUrl(unusedFlag, weatherIcon, isDaytime);
    }

    /**
     * Returns the notification drawable, not the widget drawable.
     */
    public static int getIconResource(int weatherIcon) {
        return getNotificationIconRes(weatherIcon);
    }

    /**
     * Daily and hourly icons both use the widget drawables, so they always match for the same
     * code.
     */
    public static int getDailyIconRes(int weatherIcon) {
        return getWidgetIconRes(weatherIcon);
    }

    public static int getHourlyIconRes(int weatherIcon) {
        return getWidgetIconRes(weatherIcon);
    }
}
