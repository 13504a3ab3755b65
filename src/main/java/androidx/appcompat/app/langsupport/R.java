package androidx.appcompat.app.langsupport;

public final class R {
  private R() {}

  public static final class array {
    public static int language_code = 2130903046;

    public static int language_display = 2130903047;

    private array() {}
  }

  public static final class color {
    public static int ap_language_background = 2131099705;

    private color() {}
  }

  public static final class dimen {
    public static int ap_lang_height_media_view = 2131165931;

    private dimen() {}
  }

  public static final class drawable {
    public static int ap_ad_ic_choose_language = 2131230843;

    public static int ap_ad_ic_done_language = 2131230844;

    public static int ic_flag_ar = 2131231043;

    public static int ic_flag_auto = 2131231044;

    public static int ic_flag_cn = 2131231045;

    public static int ic_flag_cn_hk = 2131231046;

    public static int ic_flag_cn_tw = 2131231047;

    public static int ic_flag_cs = 2131231048;

    public static int ic_flag_da = 2131231049;

    public static int ic_flag_de = 2131231050;

    public static int ic_flag_en_gb = 2131231051;

    public static int ic_flag_es = 2131231052;

    public static int ic_flag_fa = 2131231053;

    public static int ic_flag_fi = 2131231054;

    public static int ic_flag_fr = 2131231055;

    public static int ic_flag_hi = 2131231056;

    public static int ic_flag_hu = 2131231057;

    public static int ic_flag_id = 2131231058;

    public static int ic_flag_it = 2131231059;

    public static int ic_flag_ja = 2131231060;

    public static int ic_flag_ko = 2131231061;

    public static int ic_flag_nl = 2131231062;

    public static int ic_flag_no = 2131231063;

    public static int ic_flag_pl = 2131231064;

    public static int ic_flag_pt = 2131231065;

    public static int ic_flag_pt_br = 2131231066;

    public static int ic_flag_ro = 2131231067;

    public static int ic_flag_ru = 2131231068;

    public static int ic_flag_sv = 2131231069;

    public static int ic_flag_th = 2131231070;

    public static int ic_flag_tl = 2131231071;

    public static int ic_flag_tr = 2131231072;

    public static int ic_flag_uk = 2131231073;

    public static int ic_flag_vi = 2131231074;

    private drawable() {}
  }

  public static final class id {
    public static int adGroup = 2131361870;

    public static int adLangContainer = 2131361871;

    public static int checkTextView = 2131361998;

    public static int ivDone = 2131362284;

    public static int ivIcon = 2131362285;

    public static int langProgressBar = 2131362298;

    public static int mad_ad_body = 2131362325;

    public static int mad_ad_cta = 2131362326;

    public static int mad_ad_icon = 2131362327;

    public static int mad_ad_image = 2131362328;

    public static int mad_ad_title = 2131362331;

    public static int mad_child_player_view = 2131362336;

    public static int mad_media_view = 2131362339;

    public static int mad_player_view = 2131362340;

    public static int mad_volume_off = 2131362343;

    public static int mad_volume_up = 2131362344;

    public static int native_ad_advertiser = 2131362615;

    public static int native_ad_body = 2131362616;

    public static int native_ad_call_to_action = 2131362617;

    public static int native_ad_headline = 2131362618;

    public static int native_ad_icon = 2131362619;

    public static int native_ad_media = 2131362620;

    public static int pangle_ad_body = 2131362706;

    public static int pangle_ad_choices = 2131362707;

    public static int pangle_ad_cta = 2131362708;

    public static int pangle_ad_icon = 2131362709;

    public static int pangle_ad_media = 2131362710;

    public static int pangle_ad_title = 2131362712;

    public static int recyclerView = 2131362746;

    public static int toolbar = 2131362919;

    public static int tvTitle = 2131362946;

    public static int vungle_ad_body = 2131362996;

    public static int vungle_ad_cta = 2131362997;

    public static int vungle_ad_icon = 2131362998;

    public static int vungle_ad_media = 2131362999;

    public static int vungle_ad_title = 2131363000;

    private id() {}
  }

  public static final class layout {
    public static int ap_activity_lang_support = 2131558448;

    public static int ap_ad_language_item = 2131558459;

    public static int ap_ad_language_mad_media_view = 2131558460;

    public static int ap_ad_language_mad_native_large = 2131558461;

    public static int ap_ad_language_mad_native_medium = 2131558462;

    public static int ap_ad_language_pangle_native_large = 2131558463;

    public static int ap_ad_language_pangle_native_medium = 2131558464;

    public static int ap_ad_language_unified_large = 2131558465;

    public static int ap_ad_language_unified_medium = 2131558466;

    public static int ap_ad_language_vungle_medium = 2131558467;

    public static int ap_ad_language_vungle_native_large = 2131558468;

    public static int ap_language_shimmer_native_large = 2131558499;

    public static int ap_language_shimmer_native_medium = 2131558500;

    public static int ap_layout_native_language_large = 2131558501;

    public static int ap_layout_native_language_medium = 2131558502;

    private layout() {}
  }

  public static final class string {
    public static int ap_label_language = 2131886201;

    public static int ap_label_language_auto = 2131886202;

    private string() {}
  }

  public static final class style {
    public static int AppAdLanguageTheme = 2131951634;

    public static int AppAdProgressBarWhite = 2131951635;

    private style() {}
  }
}
