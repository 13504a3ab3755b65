/*
 * A flat table of public static int fields, one per named image or selector, that other code reads
 * by field name. There are no methods and no computation. The fields are declared in ascending
 * name order, and their values rise strictly in that same order, with gaps between some
 * neighbours. None of the fields is final, so Java does not inline them as compile-time constants:
 * readers fetch the current value at run time, and an assignment anywhere changes what every later
 * reader sees.
 */
package unnamed;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly and
 * every access goes through the class name, as in DrawableIds.radar.
 */
public abstract class DrawableIds {
   /**
    * This is the lowest value in the table, 2131230771. Subtracting it does not give a dense
    * index: ap_cta_selector, only the second field, would land at 80.
    */
   public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
   public static int ap_cta_selector = 2131230851;
   public static int ap_large_cta_selector = 2131230852;
   /**
    * From background_btn_sub through bg_widget_wood, the 24 fields take the unbroken run
    * 2131230857 to 2131230880. Adding a name here while keeping the ascending-order rule would
    * mean shifting every later value in the run.
    */
   public static int background_btn_sub = 2131230857;
   public static int background_btn_sub_unselect = 2131230858;
   public static int bg_animated_radar = 2131230859;
   public static int bg_btn_start_selector = 2131230860;
   public static int bg_day_night_weather = 2131230861;
   public static int bg_day_weather_selector = 2131230862;
   public static int bg_language_item = 2131230863;
   public static int bg_night_weather_selector = 2131230864;
   public static int bg_onboard_1 = 2131230865;
   public static int bg_onboard_2 = 2131230866;
   public static int bg_onboard_3 = 2131230867;
   /**
    * bg_radar sorts before bg_radar_1 because the shorter prefix comes first, so its value
    * 2131230868 is one below bg_radar_1 at 2131230869.
    */
   public static int bg_radar = 2131230868;
   public static int bg_radar_1 = 2131230869;
   public static int bg_radar_2 = 2131230870;
   public static int bg_radar_item = 2131230871;
   public static int bg_splash_1 = 2131230872;
   public static int bg_weather_item = 2131230873;
   /**
    * The six suffixes dark, mountain, sea, sunset, tropical and wood also appear in the widge_
    * fields further down, so a suffix taken from one group has a counterpart in the other.
    * hourly_item is the only bg_widget_ suffix without one.
    */
   public static int bg_widget_dark = 2131230874;
   public static int bg_widget_hourly_item = 2131230875;
   public static int bg_widget_mountain = 2131230876;
   public static int bg_widget_sea = 2131230877;
   public static int bg_widget_sunset = 2131230878;
   public static int bg_widget_tropical = 2131230879;
   public static int bg_widget_wood = 2131230880;
   /**
    * The btn_ values are not consecutive: 2131230886 and 2131230887 are followed by 2131230892 and
    * 2131230893. This leaves four unused values between btn_get_premium_selector and
    * btn_rate_selector.
    */
   public static int btn_exit_selector = 2131230886;
   public static int btn_get_premium_selector = 2131230887;
   public static int btn_rate_selector = 2131230892;
   public static int btn_remove_ads_selector = 2131230893;
   public static int circle_background_unselected = 2131230894;
   /**
    * The ic_ group starts at 2131231002, which is 108 above circle_background_unselected, and runs
    * to ic_widgets_black_24dp at 2131231209.
    */
   public static int ic_24hours_white_24dp = 2131231002;
   public static int ic_access_time_white_24dp = 2131231003;
   public static int ic_ad_personalization = 2131231004;
   public static int ic_add_circle_outline_black_24dp = 2131231005;
   public static int ic_add_location_white_24dp = 2131231006;
   public static int ic_add_white_24dp = 2131231007;
   public static int ic_apps_white_24dp = 2131231008;
   /**
    * Single-value gaps fall on either side of this field, at 2131231009 and 2131231011, so
    * neighbouring ic_ names do not always differ by one.
    */
   public static int ic_arrow_back_white_24dp = 2131231010;
   public static int ic_arrow_downward_white_24dp = 2131231012;
   public static int ic_arrow_right_white = 2131231013;
   public static int ic_arrow_right_white_80 = 2131231014;
   public static int ic_art_track_black_24dp = 2131231015;
   public static int ic_assignment_white_24dp = 2131231016;
   public static int ic_autorenew_white_24dp = 2131231017;
   public static int ic_baseline_layers_24 = 2131231018;
   public static int ic_baseline_map_24 = 2131231019;
   /**
    * Six values, 2131231020 to 2131231025, are skipped before this field. Further single gaps
    * follow at 2131231028 and 2131231030.
    */
   public static int ic_check_circle_white_24dp = 2131231026;
   public static int ic_check_iap_18dp = 2131231027;
   public static int ic_clear_white_24dp = 2131231029;
   public static int ic_close_black_24dp = 2131231031;
   public static int ic_cloud_black_48dp = 2131231032;
   public static int ic_comprass_free = 2131231033;
   public static int ic_copyright_white_24dp = 2131231034;
   public static int ic_date_range_white_24dp = 2131231035;
   public static int ic_days_white_24dp = 2131231036;
   public static int ic_delete_white_24dp = 2131231037;
   public static int ic_drag_handle_black_24dp = 2131231038;
   public static int ic_edit_white_24dp = 2131231039;
   public static int ic_event_note_black_24dp = 2131231040;
   public static int ic_fcm_push_notification = 2131231041;
   public static int ic_feedback_white_24dp = 2131231042;
   /**
    * Thirty-two values, 2131231043 to 2131231074, are skipped after ic_feedback_white_24dp before
    * this field.
    */
   public static int ic_info_outline_2 = 2131231075;
   public static int ic_info_outline_black_24dp = 2131231076;
   public static int ic_information_aqi = 2131231077;
   public static int ic_location_city_white_24dp = 2131231079;
   public static int ic_location_off_white_24dp = 2131231080;
   public static int ic_location_on_off_white_24dp = 2131231081;
   public static int ic_location_on_white_24dp = 2131231082;
   public static int ic_menu_black_24dp = 2131231086;
   public static int ic_no_wifi_white_24dp = 2131231091;
   public static int ic_notification_60 = 2131231092;
   public static int ic_notification_weather_alerts = 2131231093;
   public static int ic_notification_white_24dp = 2131231094;
   public static int ic_pause_black_24dp = 2131231095;
   public static int ic_play_arrow_black_24dp = 2131231096;
   public static int ic_premium_quality = 2131231097;
   /**
    * The nine ic_radar_ fields occupy 2131231098 to 2131231106 in name order, so ic_radar_radar
    * sits sixth at 2131231103.
    */
   public static int ic_radar_cloud_over = 2131231098;
   public static int ic_radar_dew_point = 2131231099;
   public static int ic_radar_emoji_emotions = 2131231100;
   public static int ic_radar_ozone = 2131231101;
   public static int ic_radar_pressure = 2131231102;
   public static int ic_radar_radar = 2131231103;
   public static int ic_radar_temperature = 2131231104;
   public static int ic_radar_wind_gust = 2131231105;
   public static int ic_radar_wind_speed = 2131231106;
   public static int ic_radio_button_unchecked_white_24dp = 2131231107;
   public static int ic_refresh_white = 2131231108;
   /**
    * From here through ic_widgets_black_24dp, the 100 fields are consecutive, covering 2131231110
    * to 2131231209 with no holes.
    */
   public static int ic_search_white_24dp = 2131231110;
   public static int ic_settings_white_24dp = 2131231111;
   public static int ic_share_white_24dp = 2131231112;
   /**
    * The three ic_shortcut_ fields run current, daily, hourly in name order at 2131231113 to
    * 2131231115.
    */
   public static int ic_shortcut_current_weather_24dp = 2131231113;
   public static int ic_shortcut_daily_weather_24dp = 2131231114;
   public static int ic_shortcut_hourly_weather_24dp = 2131231115;
   public static int ic_show_chart_black_24dp = 2131231116;
   public static int ic_splash = 2131231117;
   public static int ic_star_iap = 2131231118;
   public static int ic_star_white_24dp = 2131231119;
   public static int ic_sunny_day = 2131231120;
   public static int ic_sunny_night = 2131231121;
   public static int ic_sunrise = 2131231122;
   public static int ic_sunset = 2131231123;
   public static int ic_theme_white_24dp = 2131231124;
   public static int ic_tick_24dp = 2131231125;
   public static int ic_warning_white_24dp = 2131231126;
   public static int ic_wb_sunny_white_24dp = 2131231127;
   public static int ic_weather_alerts = 2131231128;
   /**
    * The ic_weather_notification_ series has 40 fields with consecutive values 2131231129 to
    * 2131231168, while the suffixes go 001 to 008, 011 to 026 and 029 to 044. A value therefore
    * cannot be found by adding the suffix number to a base: 011 is 2131231137, only one above 008
    * at 2131231136.
    */
   public static int ic_weather_notification_001 = 2131231129;
   public static int ic_weather_notification_002 = 2131231130;
   public static int ic_weather_notification_003 = 2131231131;
   public static int ic_weather_notification_004 = 2131231132;
   public static int ic_weather_notification_005 = 2131231133;
   public static int ic_weather_notification_006 = 2131231134;
   public static int ic_weather_notification_007 = 2131231135;
   public static int ic_weather_notification_008 = 2131231136;
   /**
    * Suffixes 009 and 010 are absent here and in the ic_weather_widget_ series, so a
    * number-to-field lookup has no entry for them.
    */
   public static int ic_weather_notification_011 = 2131231137;
   public static int ic_weather_notification_012 = 2131231138;
   public static int ic_weather_notification_013 = 2131231139;
   public static int ic_weather_notification_014 = 2131231140;
   public static int ic_weather_notification_015 = 2131231141;
   public static int ic_weather_notification_016 = 2131231142;
   public static int ic_weather_notification_017 = 2131231143;
   public static int ic_weather_notification_018 = 2131231144;
   public static int ic_weather_notification_019 = 2131231145;
   public static int ic_weather_notification_020 = 2131231146;
   public static int ic_weather_notification_021 = 2131231147;
   public static int ic_weather_notification_022 = 2131231148;
   public static int ic_weather_notification_023 = 2131231149;
   public static int ic_weather_notification_024 = 2131231150;
   public static int ic_weather_notification_025 = 2131231151;
   public static int ic_weather_notification_026 = 2131231152;
   /**
    * Suffixes 027 and 028 are likewise absent, and 029 directly follows 026 with the consecutive
    * values 2131231152 and 2131231153.
    */
   public static int ic_weather_notification_029 = 2131231153;
   public static int ic_weather_notification_030 = 2131231154;
   public static int ic_weather_notification_031 = 2131231155;
   public static int ic_weather_notification_032 = 2131231156;
   public static int ic_weather_notification_033 = 2131231157;
   public static int ic_weather_notification_034 = 2131231158;
   public static int ic_weather_notification_035 = 2131231159;
   public static int ic_weather_notification_036 = 2131231160;
   public static int ic_weather_notification_037 = 2131231161;
   public static int ic_weather_notification_038 = 2131231162;
   public static int ic_weather_notification_039 = 2131231163;
   public static int ic_weather_notification_040 = 2131231164;
   public static int ic_weather_notification_041 = 2131231165;
   public static int ic_weather_notification_042 = 2131231166;
   public static int ic_weather_notification_043 = 2131231167;
   public static int ic_weather_notification_044 = 2131231168;
   /**
    * The ic_weather_widget_ series repeats the same 40 suffixes in the same order over 2131231169
    * to 2131231208. Each widget value is therefore exactly 40 above the notification value with
    * the same suffix: 001 is 2131231129 + 40 = 2131231169, and 044 is 2131231168 + 40 =
    * 2131231208. Adding or dropping a suffix in only one series would break that offset.
    */
   public static int ic_weather_widget_001 = 2131231169;
   public static int ic_weather_widget_002 = 2131231170;
   public static int ic_weather_widget_003 = 2131231171;
   public static int ic_weather_widget_004 = 2131231172;
   public static int ic_weather_widget_005 = 2131231173;
   public static int ic_weather_widget_006 = 2131231174;
   public static int ic_weather_widget_007 = 2131231175;
   public static int ic_weather_widget_008 = 2131231176;
   public static int ic_weather_widget_011 = 2131231177;
   public static int ic_weather_widget_012 = 2131231178;
   public static int ic_weather_widget_013 = 2131231179;
   public static int ic_weather_widget_014 = 2131231180;
   public static int ic_weather_widget_015 = 2131231181;
   public static int ic_weather_widget_016 = 2131231182;
   public static int ic_weather_widget_017 = 2131231183;
   public static int ic_weather_widget_018 = 2131231184;
   public static int ic_weather_widget_019 = 2131231185;
   public static int ic_weather_widget_020 = 2131231186;
   public static int ic_weather_widget_021 = 2131231187;
   public static int ic_weather_widget_022 = 2131231188;
   public static int ic_weather_widget_023 = 2131231189;
   public static int ic_weather_widget_024 = 2131231190;
   public static int ic_weather_widget_025 = 2131231191;
   public static int ic_weather_widget_026 = 2131231192;
   public static int ic_weather_widget_029 = 2131231193;
   public static int ic_weather_widget_030 = 2131231194;
   public static int ic_weather_widget_031 = 2131231195;
   public static int ic_weather_widget_032 = 2131231196;
   public static int ic_weather_widget_033 = 2131231197;
   public static int ic_weather_widget_034 = 2131231198;
   public static int ic_weather_widget_035 = 2131231199;
   public static int ic_weather_widget_036 = 2131231200;
   public static int ic_weather_widget_037 = 2131231201;
   public static int ic_weather_widget_038 = 2131231202;
   public static int ic_weather_widget_039 = 2131231203;
   public static int ic_weather_widget_040 = 2131231204;
   public static int ic_weather_widget_041 = 2131231205;
   public static int ic_weather_widget_042 = 2131231206;
   public static int ic_weather_widget_043 = 2131231207;
   public static int ic_weather_widget_044 = 2131231208;
   public static int ic_widgets_black_24dp = 2131231209;
   /**
    * One value, 2131231210, is skipped after the ic_ group ends.
    */
   public static int img_sale_50 = 2131231211;
   /**
    * index 01 is 2131231213 and each later index adds one, so item_map_index_06 is 2131231213 + 5
    * = 2131231218. Unlike the weather series, these suffixes have no holes.
    */
   public static int item_map_index_01 = 2131231213;
   public static int item_map_index_02 = 2131231214;
   public static int item_map_index_03 = 2131231215;
   public static int item_map_index_04 = 2131231216;
   public static int item_map_index_05 = 2131231217;
   public static int item_map_index_06 = 2131231218;
   /**
    * The gaps widen here: 13 values after item_map_index_06, 18 after mad_cta_selector, and 217
    * between map_index_bg and radar.
    */
   public static int mad_cta_selector = 2131231232;
   public static int map_index_bg = 2131231251;
   public static int radar = 2131231469;
   /**
    * After one skipped value following radar, the ten shape_ fields run unbroken from 2131231471
    * to 2131231480.
    */
   public static int shape_background_purchase = 2131231471;
   public static int shape_button_bg = 2131231472;
   public static int shape_circle_left_bg = 2131231473;
   public static int shape_circle_right_bg = 2131231474;
   public static int shape_fangda_bg = 2131231475;
   public static int shape_radsat_bg = 2131231476;
   public static int shape_search_view_bg = 2131231477;
   public static int shape_unit_settings_bg = 2131231478;
   public static int shape_widget_bg = 2131231479;
   public static int shape_widget_bg_white = 2131231480;
   /**
    * A single value separates tab_circle_selector from toggle_button_selector. Then 95 values,
    * 2131231515 to 2131231609, are skipped before the vector_ group.
    */
   public static int tab_circle_selector = 2131231512;
   public static int toggle_button_selector = 2131231514;
   /**
    * From vector_air_quality through widget_tips_04, the 100 fields are consecutive, covering
    * 2131231610 to 2131231709.
    */
   public static int vector_air_quality = 2131231610;
   public static int vector_aqi_fullscreen = 2131231611;
   public static int vector_arthritis_pain = 2131231612;
   public static int vector_asthma = 2131231613;
   public static int vector_beach_pool = 2131231614;
   public static int vector_bicycling = 2131231615;
   public static int vector_common_cold = 2131231616;
   public static int vector_composting = 2131231617;
   public static int vector_construction = 2131231618;
   public static int vector_copd = 2131231619;
   /**
    * The six vector_days_ fields take 2131231620 to 2131231625. They are separate from ic_sunrise
    * and ic_sunset, which hold 2131231122 and 2131231123.
    */
   public static int vector_days_max_temperature = 2131231620;
   public static int vector_days_min_temperature = 2131231621;
   public static int vector_days_moonrise = 2131231622;
   public static int vector_days_moonset = 2131231623;
   public static int vector_days_sunrise = 2131231624;
   public static int vector_days_sunset = 2131231625;
   public static int vector_dew_point = 2131231626;
   public static int vector_dog_walking = 2131231627;
   public static int vector_driving_travel = 2131231628;
   public static int vector_dust_dander = 2131231629;
   public static int vector_fishing = 2131231630;
   public static int vector_flight_delays = 2131231631;
   public static int vector_fuel_economy = 2131231632;
   public static int vector_golf = 2131231633;
   public static int vector_hair_frizz = 2131231634;
   public static int vector_healthy_heart_fitness = 2131231635;
   public static int vector_high_temperature = 2131231636;
   public static int vector_hiking = 2131231637;
   public static int vector_home_energy = 2131231638;
   /**
    * The twenty vector_hours_ fields span 2131231639 to 2131231658. Some share a tail with an
    * ungrouped field yet hold different values, for example vector_hours_dew_point at 2131231641
    * and vector_dew_point at 2131231626.
    */
   public static int vector_hours_cloud_ceiling = 2131231639;
   public static int vector_hours_cloud_over = 2131231640;
   public static int vector_hours_dew_point = 2131231641;
   public static int vector_hours_feel_temperature = 2131231642;
   public static int vector_hours_humidity = 2131231643;
   public static int vector_hours_ice = 2131231644;
   public static int vector_hours_ice_probability = 2131231645;
   public static int vector_hours_rain = 2131231646;
   public static int vector_hours_rain_navigation = 2131231647;
   public static int vector_hours_rain_probability = 2131231648;
   public static int vector_hours_snow = 2131231649;
   public static int vector_hours_snow_probability = 2131231650;
   public static int vector_hours_thunderstorm_probability = 2131231651;
   public static int vector_hours_uitraviolet = 2131231652;
   public static int vector_hours_uitraviolet_description = 2131231653;
   public static int vector_hours_visibility = 2131231654;
   public static int vector_hours_wet_bulb_temperature = 2131231655;
   public static int vector_hours_wind_direct = 2131231656;
   public static int vector_hours_wind_gust = 2131231657;
   public static int vector_hours_wind_speed = 2131231658;
   public static int vector_humidity = 2131231659;
   public static int vector_hunting = 2131231660;
   public static int vector_indices_all = 2131231661;
   public static int vector_indices_snow_days = 2131231662;
   public static int vector_indoor_activity = 2131231663;
   public static int vector_jogging = 2131231664;
   public static int vector_kite_flying = 2131231665;
   public static int vector_lawn_mowing = 2131231666;
   public static int vector_low_temperature = 2131231667;
   public static int vector_main_rainfall = 2131231668;
   public static int vector_migraine_headache = 2131231669;
   public static int vector_morning_school_bus = 2131231670;
   public static int vector_mosquito_activity = 2131231671;
   public static int vector_ourdoor_barbecue = 2131231672;
   public static int vector_outdoor_activity = 2131231673;
   public static int vector_outdoor_concert = 2131231674;
   public static int vector_pressure = 2131231675;
   /**
    * The order here follows spelling rather than any size meaning the words carry, so heavy gets
    * the lowest of the three values, 2131231676.
    */
   public static int vector_rain_heavy = 2131231676;
   public static int vector_rain_medium = 2131231677;
   public static int vector_rain_small = 2131231678;
   public static int vector_rainfall = 2131231679;
   public static int vector_rainfall_blue = 2131231680;
   public static int vector_running = 2131231681;
   public static int vector_sailing = 2131231682;
   public static int vector_shopping = 2131231683;
   public static int vector_sinus_headache = 2131231684;
   public static int vector_skateboarding = 2131231685;
   public static int vector_ski = 2131231686;
   public static int vector_stargazing = 2131231687;
   public static int vector_tennis = 2131231688;
   public static int vector_thirst = 2131231689;
   public static int vector_uv_index = 2131231690;
   public static int vector_visibility = 2131231691;
   public static int vector_visibility_small = 2131231692;
   public static int vector_wind_fan_normal = 2131231693;
   public static int vector_wind_fan_speed = 2131231694;
   /**
    * widge_ sorts before widget because the underscore precedes the letter t in character order.
    * This places these six fields at 2131231695 to 2131231700.
    */
   public static int widge_dark_img = 2131231695;
   public static int widge_mountain_img = 2131231696;
   public static int widge_sea_img = 2131231697;
   public static int widge_sunset_img = 2131231698;
   public static int widge_tropical_img = 2131231699;
   public static int widge_wood_img = 2131231700;
   /**
    * widget2x1_img comes before widget_custom4x3_img because the digit 2 precedes the underscore,
    * which gives the run 2131231701 to 2131231705.
    */
   public static int widget2x1_img = 2131231701;
   public static int widget4x1_img = 2131231702;
   public static int widget4x2_img = 2131231703;
   public static int widget4x3_img = 2131231704;
   public static int widget_custom4x3_img = 2131231705;
   /**
    * widget_tips_04 holds the highest value, 2131231709, which is 938 above the lowest field,
    * abc_btn_radio_to_on_mtrl_000.
    */
   public static int widget_tips_01 = 2131231706;
   public static int widget_tips_02 = 2131231707;
   public static int widget_tips_03 = 2131231708;
   public static int widget_tips_04 = 2131231709;
}
