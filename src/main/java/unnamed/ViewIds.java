/*
 * Holds a flat table of named int values as public static fields that are not final. Any code can
 * reassign them at run time, and every later read sees the new value. Because they are not
 * constant expressions, Java code cannot use them as switch case labels. The class is abstract and
 * declares no methods, so it is used only through its static fields. Fields appear sorted by name
 * in character order. Checked down the list, each value is larger than the one above it, so no two
 * fields share a value.
 */
package unnamed;

public abstract class ViewIds {
   /**
    * This is the lowest value in the table, 2131361849, and values only rise from here to
    * wind_view at 2131363077, a span of 1228. The table has 427 fields, so neighbouring entries
    * often skip numbers, and no arithmetic on one field reliably yields another.
    */
   public static int actionLayouts = 2131361849;
   public static int adGroup = 2131361870;
   /**
    * adView sorts before ad_recycler_view because uppercase V comes before the underscore in
    * character order. The values follow the same order: 2131361872, then 2131361873.
    */
   public static int adView = 2131361872;
   public static int ad_recycler_view = 2131361873;
   public static int add_location1 = 2131361876;
   public static int add_location2 = 2131361877;
   public static int aiq_condition = 2131361880;
   /**
    * The air_ names take the consecutive values 2131361881 through 2131361886, so within this
    * group source order and numeric order step together one at a time.
    */
   public static int air_circle = 2131361881;
   public static int air_name = 2131361882;
   public static int air_num = 2131361883;
   public static int air_quality_cardview = 2131361884;
   public static int air_quality_text = 2131361885;
   public static int air_view = 2131361886;
   public static int alert_text = 2131361888;
   public static int app_title = 2131361909;
   public static int app_version = 2131361910;
   public static int aqi_content = 2131361911;
   public static int aqi_progress_bar = 2131361912;
   public static int aqi_recycler_view = 2131361913;
   public static int aqi_refresh = 2131361914;
   public static int area = 2131361916;
   public static int area_view = 2131361917;
   public static int auto_refresh = 2131361924;
   public static int banner_layout = 2131361930;
   /**
    * bgBtnLifeTime, bgBtnMonth and bgBtnYear are consecutive, at 2131361939 through 2131361941.
    */
   public static int bgBtnLifeTime = 2131361939;
   public static int bgBtnMonth = 2131361940;
   public static int bgBtnYear = 2131361941;
   public static int bottomView = 2131361946;
   public static int btnLifeTime = 2131361957;
   public static int btnNext = 2131361958;
   public static int btnSubMonth = 2131361959;
   /**
    * btnSubYear at 2131361960 and btn_sub_year at 2131361973 are separate fields with different
    * values. Names that differ only in case style are never interchangeable here.
    */
   public static int btnSubYear = 2131361960;
   /**
    * From btnLifeTime at 2131361957 through btn_upgrade at 2131361975, all 19 values are taken
    * with no number skipped.
    */
   public static int btn_back = 2131361961;
   public static int btn_clear = 2131361962;
   public static int btn_close = 2131361963;
   public static int btn_delete = 2131361964;
   public static int btn_edit = 2131361965;
   public static int btn_exit = 2131361966;
   public static int btn_get_premium = 2131361967;
   public static int btn_location = 2131361968;
   public static int btn_menu = 2131361969;
   public static int btn_off = 2131361970;
   public static int btn_ok = 2131361971;
   public static int btn_retry = 2131361972;
   public static int btn_sub_year = 2131361973;
   public static int btn_top_cities = 2131361974;
   public static int btn_upgrade = 2131361975;
   public static int check = 2131361997;
   public static int checkTextView = 2131361998;
   /**
    * child and child0 are adjacent, at 2131362001 and 2131362002.
    */
   public static int child = 2131362001;
   public static int child0 = 2131362002;
   public static int city_date = 2131362005;
   public static int city_header = 2131362006;
   public static int city_location = 2131362007;
   public static int city_name = 2131362008;
   public static int cloud_over = 2131362014;
   public static int constraintLayoutInfo = 2131362020;
   public static int content = 2131362022;
   public static int contentView = 2131362024;
   public static int content_image = 2131362025;
   public static int current_feel_temp = 2131362033;
   public static int current_max_temp = 2131362034;
   public static int current_min_temp = 2131362035;
   public static int dash_view = 2131362040;
   public static int date = 2131362041;
   public static int date_format1 = 2131362042;
   public static int date_format2 = 2131362043;
   public static int date_view = 2131362045;
   public static int day_weather_info_layout = 2131362046;
   public static int ddd = 2131362047;
   public static int description = 2131362054;
   public static int dew_point = 2131362060;
   public static int dialog_airq_index_view = 2131362061;
   public static int dialog_title = 2131362063;
   public static int divider = 2131362072;
   public static int dots_indicator = 2131362074;
   public static int drag_handle = 2131362083;
   public static int drawer_layout = 2131362084;
   public static int edit1 = 2131362091;
   public static int edit2 = 2131362092;
   public static int edit_text = 2131362094;
   /**
    * The step from edit_text at 2131362094 to exo_player_view at 2131362138 is 44, the widest step
    * in the table up to this point.
    */
   public static int exo_player_view = 2131362138;
   public static int fab = 2131362159;
   public static int fl_loading = 2131362174;
   public static int fl_main_content = 2131362175;
   public static int fl_upgrade = 2131362176;
   public static int frameAdContainer = 2131362182;
   public static int gr_menu = 2131362193;
   public static int guideline1 = 2131362199;
   public static int guideline2 = 2131362200;
   public static int guideline3 = 2131362201;
   public static int header = 2131362203;
   /**
    * hil, hil_more and hil_title are consecutive, starting at 2131362207.
    */
   public static int hil = 2131362207;
   public static int hil_more = 2131362208;
   public static int hil_title = 2131362209;
   public static int hint_layout = 2131362210;
   public static int hint_text = 2131362211;
   public static int hours_view = 2131362217;
   public static int hours_weather_icon = 2131362218;
   public static int humidity = 2131362219;
   public static int icon = 2131362220;
   public static int imgCancel = 2131362232;
   public static int imgStateMonth = 2131362233;
   public static int imgStateOneTime = 2131362234;
   public static int imgStateYear = 2131362235;
   public static int includedAdView = 2131362238;
   public static int includedLocation = 2131362239;
   public static int includedMainContent = 2131362240;
   public static int includedNetwork = 2131362241;
   public static int includedRainFall = 2131362242;
   /**
    * The item_ fields from item_about at 2131362250 through item_time_format at 2131362273 fill
    * all 24 values in that range.
    */
   public static int item_about = 2131362250;
   public static int item_ad_personalization = 2131362251;
   public static int item_auto_refresh = 2131362252;
   public static int item_chart = 2131362253;
   public static int item_cloud_over = 2131362254;
   public static int item_current_weather_view = 2131362255;
   public static int item_date_format = 2131362256;
   public static int item_day_weather_view = 2131362257;
   public static int item_dew_point = 2131362258;
   public static int item_emoji = 2131362259;
   public static int item_feedback = 2131362260;
   public static int item_hours_weather_view = 2131362261;
   public static int item_language = 2131362262;
   public static int item_notification = 2131362263;
   public static int item_ozone = 2131362264;
   public static int item_precipitation = 2131362265;
   public static int item_pressure = 2131362266;
   public static int item_privacy = 2131362267;
   public static int item_radar = 2131362268;
   public static int item_rain_probability = 2131362269;
   public static int item_temp = 2131362270;
   public static int item_temp_feel = 2131362271;
   public static int item_temperature = 2131362272;
   public static int item_time_format = 2131362273;
   /**
    * item_time_format is 2131362273 and item_upgrade is 2131362275, so no field in the table holds
    * 2131362274.
    */
   public static int item_upgrade = 2131362275;
   public static int item_uv_index = 2131362276;
   public static int item_view = 2131362277;
   public static int item_visibility = 2131362278;
   public static int item_weather_alarms = 2131362279;
   public static int item_weather_alerts = 2131362280;
   public static int item_wind_gust = 2131362281;
   public static int item_wind_speed = 2131362282;
   /**
    * The iv fields continue straight on from item_wind_speed at 2131362282, so item_upgrade
    * through iv_weather_alerts form one unbroken run of 20 values, 2131362275 to 2131362294.
    */
   public static int ivDismissDialog = 2131362283;
   public static int ivDone = 2131362284;
   public static int ivIcon = 2131362285;
   public static int ivOnBoarding = 2131362286;
   public static int iv_alert = 2131362287;
   public static int iv_check = 2131362288;
   public static int iv_detail = 2131362289;
   public static int iv_fcm_push_notification = 2131362290;
   public static int iv_image = 2131362291;
   public static int iv_premium = 2131362292;
   public static int iv_radar2 = 2131362293;
   public static int iv_weather_alerts = 2131362294;
   public static int ll_header = 2131362310;
   public static int ll_ice = 2131362311;
   public static int ll_rain = 2131362312;
   public static int ll_rainfall = 2131362313;
   public static int ll_retry = 2131362314;
   public static int ll_upgrade = 2131362315;
   public static int loading_view = 2131362316;
   public static int location = 2131362318;
   public static int location_view = 2131362319;
   public static int long_description = 2131362320;
   /**
    * The mad_ fields are not contiguous. No field holds 2131362329, 2131362332 to 2131362334,
    * 2131362337 to 2131362338, or 2131362341 to 2131362342.
    */
   public static int mad_ad_body = 2131362325;
   public static int mad_ad_cta = 2131362326;
   public static int mad_ad_icon = 2131362327;
   public static int mad_ad_image = 2131362328;
   public static int mad_ad_stars = 2131362330;
   public static int mad_ad_title = 2131362331;
   public static int mad_card_ad_icon = 2131362335;
   public static int mad_child_player_view = 2131362336;
   public static int mad_media_view = 2131362339;
   public static int mad_player_view = 2131362340;
   public static int mad_volume_off = 2131362343;
   public static int mad_volume_up = 2131362344;
   public static int main_editor = 2131362345;
   public static int main_header = 2131362346;
   public static int main_progressbar = 2131362347;
   /**
    * The step from main_progressbar at 2131362347 to menu at 2131362560 is 213, the largest in the
    * table. The 14 menu fields after it take 2131362560 through 2131362573 without a break.
    */
   public static int menu = 2131362560;
   public static int menu_apps = 2131362561;
   public static int menu_container = 2131362562;
   public static int menu_daily = 2131362563;
   public static int menu_hourly = 2131362564;
   public static int menu_indices = 2131362565;
   public static int menu_location = 2131362566;
   public static int menu_minute_cast = 2131362567;
   public static int menu_now = 2131362568;
   public static int menu_rate = 2131362569;
   public static int menu_settings = 2131362570;
   public static int menu_share = 2131362571;
   public static int menu_weather_icon = 2131362572;
   public static int menu_widget = 2131362573;
   public static int minute_view = 2131362579;
   public static int more = 2131362588;
   /**
    * name at 2131362614 and the eleven native_ad_ fields form one run, 2131362614 through
    * 2131362625.
    */
   public static int name = 2131362614;
   public static int native_ad_advertiser = 2131362615;
   public static int native_ad_body = 2131362616;
   public static int native_ad_call_to_action = 2131362617;
   public static int native_ad_headline = 2131362618;
   public static int native_ad_icon = 2131362619;
   public static int native_ad_media = 2131362620;
   public static int native_ad_next = 2131362621;
   public static int native_ad_price = 2131362622;
   public static int native_ad_stars = 2131362623;
   public static int native_ad_store = 2131362624;
   public static int native_ad_view = 2131362625;
   public static int navigation_view = 2131362633;
   public static int network_view = 2131362634;
   public static int notification_alert = 2131362643;
   public static int notification_city = 2131362645;
   /**
    * The suffixes here are single digits, so text order matches numeric order. notification_date1
    * through notification_date6 are 2131362646 through 2131362651.
    */
   public static int notification_date1 = 2131362646;
   public static int notification_date2 = 2131362647;
   public static int notification_date3 = 2131362648;
   public static int notification_date4 = 2131362649;
   public static int notification_date5 = 2131362650;
   public static int notification_date6 = 2131362651;
   /**
    * notification_icon1 follows notification_date6 with no skipped value, at 2131362652 through
    * 2131362657.
    */
   public static int notification_icon1 = 2131362652;
   public static int notification_icon2 = 2131362653;
   public static int notification_icon3 = 2131362654;
   public static int notification_icon4 = 2131362655;
   public static int notification_icon5 = 2131362656;
   public static int notification_icon6 = 2131362657;
   public static int notification_min_max_temp = 2131362660;
   /**
    * From notification_min_max_temp at 2131362660 through notification_weather_icon at 2131362678,
    * every value is taken, and the rain and temp series each step by one.
    */
   public static int notification_rain1 = 2131362661;
   public static int notification_rain2 = 2131362662;
   public static int notification_rain3 = 2131362663;
   public static int notification_rain4 = 2131362664;
   public static int notification_rain5 = 2131362665;
   public static int notification_rain6 = 2131362666;
   public static int notification_rainfall = 2131362667;
   public static int notification_root = 2131362668;
   /**
    * notification_temp1 starts at 2131362669, two above notification_rain6, because
    * notification_rainfall and notification_root sort between them.
    */
   public static int notification_temp1 = 2131362669;
   public static int notification_temp2 = 2131362670;
   public static int notification_temp3 = 2131362671;
   public static int notification_temp4 = 2131362672;
   public static int notification_temp5 = 2131362673;
   public static int notification_temp6 = 2131362674;
   public static int notification_temperature = 2131362675;
   public static int notification_uvi = 2131362676;
   public static int notification_weather = 2131362677;
   public static int notification_weather_icon = 2131362678;
   public static int ok = 2131362683;
   public static int overlay_view = 2131362703;
   public static int pangle_ad_body = 2131362706;
   public static int pangle_ad_choices = 2131362707;
   public static int pangle_ad_cta = 2131362708;
   public static int pangle_ad_icon = 2131362709;
   public static int pangle_ad_media = 2131362710;
   public static int pangle_ad_stars = 2131362711;
   public static int pangle_ad_title = 2131362712;
   public static int parent_ad_view = 2131362717;
   public static int pressure = 2131362732;
   /**
    * progressBar at 2131362734 and progress_bar at 2131362735 are distinct fields, so a lookup by
    * one name never matches the other.
    */
   public static int progressBar = 2131362734;
   public static int progress_bar = 2131362735;
   public static int radio1 = 2131362740;
   public static int radio2 = 2131362741;
   public static int radio_group = 2131362742;
   public static int rainfall = 2131362743;
   /**
    * recyclerView at 2131362746 and recycler_view at 2131362747 are likewise distinct despite the
    * similar names.
    */
   public static int recyclerView = 2131362746;
   public static int recycler_view = 2131362747;
   public static int remove_ads_cta = 2131362748;
   public static int report_drawn = 2131362749;
   public static int retry = 2131362751;
   public static int retry_view = 2131362752;
   public static int rl_bottom = 2131362760;
   public static int rl_header = 2131362761;
   public static int root = 2131362762;
   public static int sc_alert = 2131362769;
   public static int scrim_view = 2131362772;
   public static int search_recycler_view = 2131362786;
   public static int short_description = 2131362798;
   public static int short_view = 2131362799;
   public static int smart_refresh_layout = 2131362808;
   public static int splash_view = 2131362832;
   /**
    * The six srl_classics_ fields take 2131362843 through 2131362848 in order.
    */
   public static int srl_classics_arrow = 2131362843;
   public static int srl_classics_center = 2131362844;
   public static int srl_classics_header = 2131362845;
   public static int srl_classics_progress = 2131362846;
   public static int srl_classics_title = 2131362847;
   public static int srl_classics_update = 2131362848;
   public static int sub_year_price = 2131362860;
   public static int sun_rise_view = 2131362863;
   public static int swipe_refresh = 2131362866;
   public static int tab_layout = 2131362869;
   public static int temp_switch = 2131362883;
   public static int temperature = 2131362884;
   /**
    * temperature2 sorts directly after temperature, one value above it.
    */
   public static int temperature2 = 2131362885;
   public static int text = 2131362886;
   public static int text_adv_sale = 2131362893;
   public static int text_moonrise = 2131362897;
   public static int text_moonset = 2131362898;
   public static int text_percent_sale = 2131362899;
   public static int text_sunrise = 2131362900;
   public static int text_sunset = 2131362901;
   public static int text_target_price = 2131362902;
   public static int texture_view = 2131362909;
   public static int time_format1 = 2131362911;
   public static int time_format2 = 2131362912;
   public static int time_format_switch = 2131362913;
   public static int title = 2131362914;
   public static int toggle_notification = 2131362918;
   public static int toolbar = 2131362919;
   public static int top_recycler_view = 2131362922;
   public static int top_view = 2131362924;
   /**
    * tvYearSale at 2131362949 and tv_alert_desc at 2131362950 meet with no skip, so tvLanguage
    * through txt_rainfall is one unbroken run of 35 values.
    */
   public static int tvLanguage = 2131362937;
   public static int tvMonth = 2131362938;
   public static int tvOnBoardingDetail = 2131362939;
   public static int tvOnBoardingTitle = 2131362940;
   public static int tvOneTime = 2131362941;
   public static int tvSubMonth = 2131362942;
   public static int tvSubOneTime = 2131362943;
   public static int tvSubYear = 2131362944;
   public static int tvTerms = 2131362945;
   public static int tvTitle = 2131362946;
   public static int tvYear = 2131362947;
   public static int tvYearOriginal = 2131362948;
   public static int tvYearSale = 2131362949;
   public static int tv_alert_desc = 2131362950;
   public static int tv_alert_summary = 2131362951;
   public static int tv_alert_time = 2131362952;
   public static int tv_alert_title = 2131362953;
   public static int tv_app_name = 2131362954;
   public static int tv_area_name = 2131362955;
   public static int tv_date = 2131362956;
   public static int tv_day_weather = 2131362957;
   public static int tv_desc = 2131362958;
   public static int tv_end_date = 2131362959;
   public static int tv_full_desc = 2131362960;
   public static int tv_get_premium = 2131362961;
   public static int tv_last_update = 2131362962;
   public static int tv_night_weather = 2131362963;
   public static int tv_phrase = 2131362964;
   public static int tv_premium = 2131362965;
   public static int tv_short_desc = 2131362966;
   public static int tv_start_date = 2131362967;
   public static int tv_title = 2131362968;
   public static int tv_warning = 2131362969;
   public static int tv_wind_direct = 2131362970;
   /**
    * txt_rainfall at 2131362971 closes that run; the next field, unit_dialog_title, is 2131362974.
    */
   public static int txt_rainfall = 2131362971;
   public static int unit_dialog_title = 2131362974;
   public static int uvi_level = 2131362978;
   public static int uvi_tip = 2131362979;
   public static int video_player_view = 2131362984;
   /**
    * viewPager at 2131362985 and view_pager at 2131362987 are separate fields, with no field at
    * 2131362986 between them.
    */
   public static int viewPager = 2131362985;
   public static int view_pager = 2131362987;
   public static int view_tree_on_back_pressed_dispatcher_owner = 2131362990;
   public static int visibility = 2131362993;
   /**
    * The five fields here take 2131362996 through 2131363000, and the weather_ and web fields
    * continue on to week_view at 2131363006.
    */
   public static int vungle_ad_body = 2131362996;
   public static int vungle_ad_cta = 2131362997;
   public static int vungle_ad_icon = 2131362998;
   public static int vungle_ad_media = 2131362999;
   public static int vungle_ad_title = 2131363000;
   public static int weather_alarms = 2131363001;
   public static int weather_desc = 2131363002;
   public static int weather_icon = 2131363003;
   public static int weather_title = 2131363004;
   public static int web_view = 2131363005;
   public static int week_view = 2131363006;
   /**
    * widget_alert at 2131363010 begins the final run. From here to the end, every value is taken,
    * 68 fields in all.
    */
   public static int widget_alert = 2131363010;
   public static int widget_city = 2131363011;
   public static int widget_city_temp_2 = 2131363012;
   public static int widget_city_temp_view = 2131363013;
   public static int widget_data_view = 2131363014;
   public static int widget_date = 2131363015;
   /**
    * Names sort as text, so widget_date sits first and widget_date10 falls between widget_date1
    * and widget_date2. Values follow that text order, not the numeric suffix: widget_date1 is
    * 2131363016, widget_date10 is 2131363017 and widget_date2 is 2131363018. Adding one to
    * widget_date1 gives widget_date10, not widget_date2.
    */
   public static int widget_date1 = 2131363016;
   public static int widget_date10 = 2131363017;
   public static int widget_date2 = 2131363018;
   public static int widget_date20 = 2131363019;
   public static int widget_date3 = 2131363020;
   public static int widget_date30 = 2131363021;
   public static int widget_date4 = 2131363022;
   public static int widget_date40 = 2131363023;
   public static int widget_date5 = 2131363024;
   public static int widget_date50 = 2131363025;
   public static int widget_date6 = 2131363026;
   public static int widget_date60 = 2131363027;
   public static int widget_empty_view = 2131363028;
   public static int widget_fraction = 2131363029;
   public static int widget_humidity = 2131363030;
   /**
    * The icon series interleaves the same way: widget_icon1 is 2131363031, widget_icon10 is
    * 2131363032, widget_icon2 is 2131363033, and so on up to widget_icon60 at 2131363042.
    */
   public static int widget_icon1 = 2131363031;
   public static int widget_icon10 = 2131363032;
   public static int widget_icon2 = 2131363033;
   public static int widget_icon20 = 2131363034;
   public static int widget_icon3 = 2131363035;
   public static int widget_icon30 = 2131363036;
   public static int widget_icon4 = 2131363037;
   public static int widget_icon40 = 2131363038;
   public static int widget_icon5 = 2131363039;
   public static int widget_icon50 = 2131363040;
   public static int widget_icon6 = 2131363041;
   public static int widget_icon60 = 2131363042;
   public static int widget_image = 2131363043;
   public static int widget_image_rtl = 2131363044;
   public static int widget_max_temperature = 2131363045;
   public static int widget_min_temperature = 2131363046;
   public static int widget_progress = 2131363047;
   /**
    * widget_rain1 through widget_rain6 have no two-digit companions, so suffix order and value
    * order agree, at 2131363048 through 2131363053.
    */
   public static int widget_rain1 = 2131363048;
   public static int widget_rain2 = 2131363049;
   public static int widget_rain3 = 2131363050;
   public static int widget_rain4 = 2131363051;
   public static int widget_rain5 = 2131363052;
   public static int widget_rain6 = 2131363053;
   public static int widget_rain_fall = 2131363054;
   public static int widget_refresh = 2131363055;
   public static int widget_style = 2131363056;
   /**
    * widget_temp1 through widget_temp6 are 2131363057 through 2131363062. widget_temperature
    * follows at 2131363063 because digits sort before letters.
    */
   public static int widget_temp1 = 2131363057;
   public static int widget_temp2 = 2131363058;
   public static int widget_temp3 = 2131363059;
   public static int widget_temp4 = 2131363060;
   public static int widget_temp5 = 2131363061;
   public static int widget_temp6 = 2131363062;
   public static int widget_temperature = 2131363063;
   public static int widget_temperature_day_view = 2131363064;
   public static int widget_temperature_view = 2131363065;
   public static int widget_time = 2131363066;
   public static int widget_update_time = 2131363067;
   public static int widget_updated_view = 2131363068;
   public static int widget_uv_index = 2131363069;
   public static int widget_view = 2131363070;
   public static int widget_weather_icon = 2131363071;
   public static int widget_weather_title = 2131363072;
   public static int wind_direct = 2131363073;
   public static int wind_icon = 2131363074;
   public static int wind_speed = 2131363075;
   public static int wind_speed_switch = 2131363076;
   /**
    * This is the highest value in the table, 2131363077, and it closes the gap-free run that began
    * at widget_alert.
    */
   public static int wind_view = 2131363077;

}
