/*
 * Maps each named color resource to a fixed int identifier, so other code can refer to a color by
 * a constant instead of by a string. The 451 fields are listed in character-code order of their
 * names. Each value is exactly one above the one before it, running from 0x7f060000 to 0x7f0601c2,
 * so every value is distinct and all of them share the high half 0x7f06. The numbers are
 * identifiers, not color values. Nothing here holds state or needs a call order: the class only
 * exposes compile-time constants and cannot be created.
 */
package cn.privabex.trwuliu.driver;

/**
 * The class is final and has a lone private constructor, so it can be neither extended nor
 * instantiated, and its only use is reading the static fields. The dollar sign is a legal
 * identifier character in Java, so R$color is the whole simple name of a top-level class and is
 * written that way wherever it is referenced.
 */
public final class R$color {
  /**
   * Each field is a static final int set from a literal, which makes it a compile-time constant:
   * javac copies the number into every class that reads it. Editing a value here therefore has no
   * effect on classes already compiled against the old number until they are rebuilt. This entry
   * comes first because the underscore, character code 0x5F, sorts before every lowercase letter,
   * and its low half is 0x0000.
   */
  public static final int _xpopup_content_color = 0x7f060000;

  public static final int _xpopup_list_divider = 0x7f060001;

  /**
   * The three underscore-prefixed names take the low halves 0x0000 through 0x0002. The next name,
   * which starts with a lowercase letter, continues at 0x0003 with no gap.
   */
  public static final int _xpopup_title_color = 0x7f060002;

  /**
   * The abc_ names fill the slots from 0x7f060003 to 0x7f06001b. As a count check, 0x1b minus 0x03
   * is 24, and adding one for the first entry gives 25 fields.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060005;

  public static final int abc_btn_colored_text_material = 0x7f060006;

  public static final int abc_color_highlight_material = 0x7f060007;

  public static final int abc_decor_view_status_guard = 0x7f060008;

  public static final int abc_decor_view_status_guard_light = 0x7f060009;

  public static final int abc_hint_foreground_material_dark = 0x7f06000a;

  public static final int abc_hint_foreground_material_light = 0x7f06000b;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;

  public static final int abc_primary_text_material_dark = 0x7f06000e;

  public static final int abc_primary_text_material_light = 0x7f06000f;

  /**
   * Within a shared prefix the shorter name sorts first, because comparison ends at the end of the
   * shorter string. abc_search_url_text is at 0x10, and the longer variants ending in _normal,
   * _pressed and _selected follow at 0x11, 0x12 and 0x13.
   */
  public static final int abc_search_url_text = 0x7f060010;

  public static final int abc_search_url_text_normal = 0x7f060011;

  public static final int abc_search_url_text_pressed = 0x7f060012;

  public static final int abc_search_url_text_selected = 0x7f060013;

  public static final int abc_secondary_text_material_dark = 0x7f060014;

  public static final int abc_secondary_text_material_light = 0x7f060015;

  public static final int abc_tint_btn_checkable = 0x7f060016;

  public static final int abc_tint_default = 0x7f060017;

  public static final int abc_tint_edittext = 0x7f060018;

  public static final int abc_tint_seek_thumb = 0x7f060019;

  public static final int abc_tint_spinner = 0x7f06001a;

  public static final int abc_tint_switch_track = 0x7f06001b;

  public static final int accent_material_dark = 0x7f06001c;

  public static final int accent_material_light = 0x7f06001d;

  /**
   * ai_gray_aaaaaa follows accent_material_light because, at the second character, 'i' (0x69) is
   * above 'c' (0x63). Its low half 0x1e is 30, so it is the 31st field when counting from zero at
   * _xpopup_content_color.
   */
  public static final int ai_gray_aaaaaa = 0x7f06001e;

  public static final int androidx_core_ripple_material_light = 0x7f06001f;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;

  public static final int article_row_text_color = 0x7f060021;

  public static final int articles_divider_color = 0x7f060022;

  public static final int background_floating_material_dark = 0x7f060023;

  public static final int background_floating_material_light = 0x7f060024;

  public static final int background_material_dark = 0x7f060025;

  public static final int background_material_light = 0x7f060026;

  /**
   * black has its own identifier even though other names, such as driver_color_000000 (0x7f060073)
   * and zcamera_000000 (0x7f0601be), carry similar suffixes. Two different identifiers can still
   * resolve to the same color, so comparing these ints tells nothing about whether the colors they
   * name match.
   */
  public static final int black = 0x7f060027;

  public static final int blue_pale = 0x7f060028;

  public static final int bottom_customer_text_color = 0x7f060029;

  public static final int bottom_text_color = 0x7f06002a;

  public static final int bright_foreground_disabled_material_dark = 0x7f06002b;

  public static final int bright_foreground_disabled_material_light = 0x7f06002c;

  public static final int bright_foreground_inverse_material_dark = 0x7f06002d;

  public static final int bright_foreground_inverse_material_light = 0x7f06002e;

  public static final int bright_foreground_material_dark = 0x7f06002f;

  public static final int bright_foreground_material_light = 0x7f060030;

  public static final int btn_blue_normal = 0x7f060031;

  public static final int btn_blue_pressed = 0x7f060032;

  public static final int btn_gray_normal = 0x7f060033;

  public static final int btn_gray_pressed_status = 0x7f060034;

  public static final int button_material_dark = 0x7f060035;

  public static final int button_material_light = 0x7f060036;

  public static final int cardview_dark_background = 0x7f060037;

  public static final int cardview_light_background = 0x7f060038;

  public static final int cardview_shadow_end_color = 0x7f060039;

  public static final int cardview_shadow_start_color = 0x7f06003a;

  /**
   * colorAccent and the two names after it come before color_0d000000 because uppercase 'A' and
   * 'P' (0x41, 0x50) sort below the underscore (0x5F). The ordering is by raw character code and
   * is not case-insensitive.
   */
  public static final int colorAccent = 0x7f06003b;

  public static final int colorPrimary = 0x7f06003c;

  public static final int colorPrimaryDark = 0x7f06003d;

  /**
   * color_0d000000 (0x7f06003e) and driver_color_0d000000 (0x7f06007c) are separate fields with
   * separate values, and the same holds for color_1a000000 and driver_color_1a000000. Swapping one
   * name for the other in calling code therefore changes which resource is looked up.
   */
  public static final int color_0d000000 = 0x7f06003e;

  public static final int color_1a000000 = 0x7f06003f;

  public static final int color_23b600 = 0x7f060040;

  public static final int color_2e6bff = 0x7f060041;

  public static final int color_32282b = 0x7f060042;

  public static final int color_7e7e7e = 0x7f060043;

  public static final int color_99000000 = 0x7f060044;

  public static final int color_dbeffa = 0x7f060045;

  public static final int color_dcdcdc = 0x7f060046;

  public static final int color_ececec = 0x7f060047;

  public static final int color_ededed = 0x7f060048;

  public static final int color_f10022 = 0x7f060049;

  public static final int color_f8d200 = 0x7f06004a;

  /**
   * color_gray_25 comes before color_gray_5 because order is by character, not by number: '2'
   * (0x32) is below '5' (0x35), so the numeric size of the suffix plays no part.
   */
  public static final int color_gray_25 = 0x7f06004b;

  public static final int color_gray_5 = 0x7f06004c;

  public static final int comment_text_color = 0x7f06004d;

  public static final int common_bg = 0x7f06004e;

  public static final int common_botton_bar_blue = 0x7f06004f;

  public static final int common_google_signin_btn_text_dark = 0x7f060050;

  public static final int common_google_signin_btn_text_dark_default = 0x7f060051;

  public static final int common_google_signin_btn_text_dark_disabled = 0x7f060052;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f060053;

  public static final int common_google_signin_btn_text_dark_pressed = 0x7f060054;

  public static final int common_google_signin_btn_text_light = 0x7f060055;

  public static final int common_google_signin_btn_text_light_default = 0x7f060056;

  public static final int common_google_signin_btn_text_light_disabled = 0x7f060057;

  public static final int common_google_signin_btn_text_light_focused = 0x7f060058;

  public static final int common_google_signin_btn_text_light_pressed = 0x7f060059;

  public static final int common_google_signin_btn_tint = 0x7f06005a;

  /**
   * cyan at 0x5b comes just before cyan_pale at 0x5c because cyan is a prefix of the longer name.
   * The same rule places pink before pink_pale and yellow before yellow_pale further down.
   */
  public static final int cyan = 0x7f06005b;

  public static final int cyan_pale = 0x7f06005c;

  public static final int dashgap = 0x7f06005d;

  public static final int default_star_backgroud_color = 0x7f06005e;

  public static final int default_star_cover_color = 0x7f06005f;

  public static final int design_bottom_navigation_shadow_color = 0x7f060060;

  public static final int design_default_color_primary = 0x7f060061;

  public static final int design_default_color_primary_dark = 0x7f060062;

  public static final int design_error = 0x7f060063;

  public static final int design_fab_shadow_end_color = 0x7f060064;

  public static final int design_fab_shadow_mid_color = 0x7f060065;

  public static final int design_fab_shadow_start_color = 0x7f060066;

  public static final int design_fab_stroke_end_inner_color = 0x7f060067;

  public static final int design_fab_stroke_end_outer_color = 0x7f060068;

  public static final int design_fab_stroke_top_inner_color = 0x7f060069;

  public static final int design_fab_stroke_top_outer_color = 0x7f06006a;

  public static final int design_snackbar_background_color = 0x7f06006b;

  public static final int design_tint_password_toggle = 0x7f06006c;

  public static final int dim_foreground_disabled_material_dark = 0x7f06006d;

  public static final int dim_foreground_disabled_material_light = 0x7f06006e;

  public static final int dim_foreground_material_dark = 0x7f06006f;

  public static final int dim_foreground_material_light = 0x7f060070;

  public static final int divider_color = 0x7f060071;

  /**
   * driver_414141 sits ahead of all driver_color_ names because, after driver_, the digit '4'
   * (0x34) is below 'c' (0x63). The 157 driver_color_ fields that follow run without a break from
   * 0x7f060073 to 0x7f06010f.
   */
  public static final int driver_414141 = 0x7f060072;

  public static final int driver_color_000000 = 0x7f060073;

  public static final int driver_color_00000000 = 0x7f060074;

  public static final int driver_color_004364 = 0x7f060075;

  public static final int driver_color_0066ff = 0x7f060076;

  public static final int driver_color_008edd = 0x7f060077;

  public static final int driver_color_00ffffff = 0x7f060078;

  public static final int driver_color_01000000 = 0x7f060079;

  public static final int driver_color_07d04c = 0x7f06007a;

  public static final int driver_color_08000000 = 0x7f06007b;

  public static final int driver_color_0d000000 = 0x7f06007c;

  public static final int driver_color_0d008edd = 0x7f06007d;

  public static final int driver_color_0d383d4f = 0x7f06007e;

  public static final int driver_color_0de02020 = 0x7f06007f;

  public static final int driver_color_0f000000 = 0x7f060080;

  public static final int driver_color_0f0e0e = 0x7f060081;

  public static final int driver_color_0f3f9bed = 0x7f060082;

  public static final int driver_color_14000000 = 0x7f060083;

  public static final int driver_color_14008edd = 0x7f060084;

  public static final int driver_color_1a000000 = 0x7f060085;

  public static final int driver_color_1a008edd = 0x7f060086;

  public static final int driver_color_1af10022 = 0x7f060087;

  public static final int driver_color_1affffff = 0x7f060088;

  public static final int driver_color_1b910d = 0x7f060089;

  public static final int driver_color_1b9e0d = 0x7f06008a;

  public static final int driver_color_1c2434 = 0x7f06008b;

  public static final int driver_color_20a712 = 0x7f06008c;

  public static final int driver_color_26ffffff = 0x7f06008d;

  public static final int driver_color_2d3245 = 0x7f06008e;

  public static final int driver_color_333333 = 0x7f06008f;

  public static final int driver_color_37a800 = 0x7f060090;

  public static final int driver_color_3f8bfd = 0x7f060091;

  public static final int driver_color_40000000 = 0x7f060092;

  public static final int driver_color_403f3e = 0x7f060093;

  public static final int driver_color_40aae5 = 0x7f060094;

  public static final int driver_color_454545 = 0x7f060095;

  public static final int driver_color_4c5b6c = 0x7f060096;

  public static final int driver_color_4d000000 = 0x7f060097;

  public static final int driver_color_50000000 = 0x7f060098;

  public static final int driver_color_53b7ef = 0x7f060099;

  public static final int driver_color_555555 = 0x7f06009a;

  public static final int driver_color_66000000 = 0x7f06009b;

  public static final int driver_color_666666 = 0x7f06009c;

  public static final int driver_color_66ffffff = 0x7f06009d;

  public static final int driver_color_6d7278 = 0x7f06009e;

  public static final int driver_color_746cc6 = 0x7f06009f;

  public static final int driver_color_777777 = 0x7f0600a0;

  public static final int driver_color_7e7e7e = 0x7f0600a1;

  public static final int driver_color_80000000 = 0x7f0600a2;

  public static final int driver_color_80ffffff = 0x7f0600a3;

  public static final int driver_color_99000000 = 0x7f0600a4;

  public static final int driver_color_99545454 = 0x7f0600a5;

  public static final int driver_color_999999 = 0x7f0600a6;

  public static final int driver_color_9a000000 = 0x7f0600a7;

  public static final int driver_color_a97c00 = 0x7f0600a8;

  /**
   * driver_color_a97coo follows driver_color_a97c00 because the two names first differ right after
   * a97c, where the digit '0' (0x30) sorts below the letter 'o' (0x6F).
   */
  public static final int driver_color_a97coo = 0x7f0600a9;

  public static final int driver_color_b3e02020 = 0x7f0600aa;

  public static final int driver_color_b3ffffff = 0x7f0600ab;

  public static final int driver_color_b7b7b7 = 0x7f0600ac;

  public static final int driver_color_bb000000 = 0x7f0600ad;

  public static final int driver_color_bfffffff = 0x7f0600ae;

  public static final int driver_color_c48806 = 0x7f0600af;

  public static final int driver_color_ccc6ab = 0x7f0600b0;

  public static final int driver_color_cccccc = 0x7f0600b1;

  public static final int driver_color_ce372e = 0x7f0600b2;

  /**
   * driver_color_charging_link takes its place purely by character order, like every other field.
   * It comes after driver_color_ce372e because, at the second letter of the suffix, 'h' (0x68) is
   * above 'e' (0x65).
   */
  public static final int driver_color_charging_link = 0x7f0600b3;

  public static final int driver_color_d00008 = 0x7f0600b4;

  public static final int driver_color_d30000 = 0x7f0600b5;

  public static final int driver_color_d3d3d3 = 0x7f0600b6;

  public static final int driver_color_d6edfa = 0x7f0600b7;

  public static final int driver_color_d9000000 = 0x7f0600b8;

  public static final int driver_color_d9d9d9 = 0x7f0600b9;

  public static final int driver_color_daf1cf = 0x7f0600ba;

  public static final int driver_color_dcedff = 0x7f0600bb;

  public static final int driver_color_dddddd = 0x7f0600bc;

  public static final int driver_color_e02020 = 0x7f0600bd;

  public static final int driver_color_e0e0e0 = 0x7f0600be;

  public static final int driver_color_e4e4e4 = 0x7f0600bf;

  public static final int driver_color_e4f1ff = 0x7f0600c0;

  public static final int driver_color_e5e5e5 = 0x7f0600c1;

  public static final int driver_color_e64c26 = 0x7f0600c2;

  public static final int driver_color_e6f7de = 0x7f0600c3;

  public static final int driver_color_e6ffffff = 0x7f0600c4;

  public static final int driver_color_e7f7ff = 0x7f0600c5;

  public static final int driver_color_e8e8e8 = 0x7f0600c6;

  public static final int driver_color_e92f2f = 0x7f0600c7;

  public static final int driver_color_e96235 = 0x7f0600c8;

  public static final int driver_color_e9e8f8 = 0x7f0600c9;

  public static final int driver_color_eba307 = 0x7f0600ca;

  public static final int driver_color_ececec = 0x7f0600cb;

  public static final int driver_color_ed7171 = 0x7f0600cc;

  public static final int driver_color_ededed = 0x7f0600cd;

  public static final int driver_color_eebe40 = 0x7f0600ce;

  public static final int driver_color_eeeeee = 0x7f0600cf;

  public static final int driver_color_eff6ff = 0x7f0600d0;

  public static final int driver_color_f05b5b = 0x7f0600d1;

  public static final int driver_color_f06e6e = 0x7f0600d2;

  public static final int driver_color_f10022 = 0x7f0600d3;

  public static final int driver_color_f2e0e0 = 0x7f0600d4;

  public static final int driver_color_f2f2f2 = 0x7f0600d5;

  public static final int driver_color_f3e04a = 0x7f0600d6;

  public static final int driver_color_f4f4f4 = 0x7f0600d7;

  public static final int driver_color_f5f5f5 = 0x7f0600d8;

  public static final int driver_color_f6eac8 = 0x7f0600d9;

  public static final int driver_color_f7a200 = 0x7f0600da;

  public static final int driver_color_f7b500 = 0x7f0600db;

  /**
   * driver_color_f7bb00 (0xdc) comes after driver_color_f7b500 (0xdb) because, at the fifth
   * character of the suffix, the digit '5' is below the letter 'b'.
   */
  public static final int driver_color_f7bb00 = 0x7f0600dc;

  public static final int driver_color_f7df00 = 0x7f0600dd;

  public static final int driver_color_f8b06d = 0x7f0600de;

  public static final int driver_color_fa3a00 = 0x7f0600df;

  public static final int driver_color_fa6400 = 0x7f0600e0;

  public static final int driver_color_fb5b10 = 0x7f0600e1;

  public static final int driver_color_fc8867 = 0x7f0600e2;

  public static final int driver_color_fc984b = 0x7f0600e3;

  public static final int driver_color_fceaea = 0x7f0600e4;

  public static final int driver_color_fdf7e9 = 0x7f0600e5;

  public static final int driver_color_fee7e7 = 0x7f0600e6;

  public static final int driver_color_fef4d9 = 0x7f0600e7;

  public static final int driver_color_fef7e6 = 0x7f0600e8;

  /**
   * Names whose suffix begins with ff follow those beginning with fe. Inside the ff group the next
   * characters decide the order, so ff000000 at 0xe9 comes before ff008edd at 0xea.
   */
  public static final int driver_color_ff000000 = 0x7f0600e9;

  public static final int driver_color_ff008edd = 0x7f0600ea;

  public static final int driver_color_ff00a100 = 0x7f0600eb;

  public static final int driver_color_ff02b9b1 = 0x7f0600ec;

  public static final int driver_color_ff333333 = 0x7f0600ed;

  public static final int driver_color_ff3582f6 = 0x7f0600ee;

  public static final int driver_color_ff5925 = 0x7f0600ef;

  public static final int driver_color_ff666666 = 0x7f0600f0;

  public static final int driver_color_ff999999 = 0x7f0600f1;

  public static final int driver_color_ffcccccc = 0x7f0600f2;

  public static final int driver_color_ffd1eefd = 0x7f0600f3;

  public static final int driver_color_ffd8d8d8 = 0x7f0600f4;

  public static final int driver_color_ffd8f1ff = 0x7f0600f5;

  public static final int driver_color_ffdada = 0x7f0600f6;

  public static final int driver_color_ffdaf1cf = 0x7f0600f7;

  public static final int driver_color_ffe02020 = 0x7f0600f8;

  public static final int driver_color_ffe5e5e5 = 0x7f0600f9;

  public static final int driver_color_ffe5f2ff = 0x7f0600fa;

  public static final int driver_color_ffebebeb = 0x7f0600fb;

  public static final int driver_color_ffeeeeee = 0x7f0600fc;

  public static final int driver_color_fff2f2f2 = 0x7f0600fd;

  public static final int driver_color_fff3ef = 0x7f0600fe;

  public static final int driver_color_fff3f3 = 0x7f0600ff;

  /**
   * Here the low half passes from 0x00ff to 0x0100: 255 plus one is 256, so the third hex digit
   * becomes 1 while the shared high half 0x7f06 stays the same. The one-per-field increment holds
   * across the carry.
   */
  public static final int driver_color_fff5f5f5 = 0x7f060100;

  public static final int driver_color_fff7b500 = 0x7f060101;

  public static final int driver_color_fff7bb00 = 0x7f060102;

  public static final int driver_color_fff7dc = 0x7f060103;

  public static final int driver_color_fff7df00 = 0x7f060104;

  public static final int driver_color_fff7e0 = 0x7f060105;

  public static final int driver_color_fff8e4 = 0x7f060106;

  public static final int driver_color_fff8e6 = 0x7f060107;

  public static final int driver_color_fffbeb = 0x7f060108;

  public static final int driver_color_fffc5f40 = 0x7f060109;

  public static final int driver_color_fffd9e00 = 0x7f06010a;

  public static final int driver_color_fffee7e7 = 0x7f06010b;

  public static final int driver_color_fffff6d9 = 0x7f06010c;

  public static final int driver_color_fffffdf5 = 0x7f06010d;

  /**
   * driver_color_ffffff (0x10e) comes before driver_color_ffffffff (0x10f) because it is a prefix
   * of the longer name. The two are still distinct identifiers.
   */
  public static final int driver_color_ffffff = 0x7f06010e;

  public static final int driver_color_ffffffff = 0x7f06010f;

  /**
   * driver_main_tab_text_frd comes after every driver_color_ name because, after driver_, 'm'
   * (0x6D) is above 'c' (0x63). It takes the slot 0x110, right after the last driver_color_ value
   * 0x10f.
   */
  public static final int driver_main_tab_text_frd = 0x7f060110;

  public static final int emoji_send_btn_disable_bg_color = 0x7f060111;

  public static final int emoji_send_btn_enable_bg_color = 0x7f060112;

  public static final int emojicon_tab_nomal = 0x7f060113;

  public static final int emojicon_tab_selected = 0x7f060114;

  public static final int error_color_material_dark = 0x7f060115;

  public static final int error_color_material_light = 0x7f060116;

  /**
   * ffffff75 is an ordinary field name despite its hex look, because it begins with a letter. It
   * sorts after error_color_material_light because 'f' is above 'e'.
   */
  public static final int ffffff75 = 0x7f060117;

  public static final int flat_icon_color_default = 0x7f060118;

  public static final int foreground_material_dark = 0x7f060119;

  public static final int foreground_material_light = 0x7f06011a;

  public static final int gray = 0x7f06011b;

  public static final int gray_normal = 0x7f06011c;

  public static final int gray_pressed = 0x7f06011d;

  public static final int green = 0x7f06011e;

  public static final int green_pale = 0x7f06011f;

  public static final int green_two = 0x7f060120;

  public static final int grid_state_focused = 0x7f060121;

  public static final int grid_state_pressed = 0x7f060122;

  public static final int hd_menu_msg_text_color = 0x7f060123;

  public static final int highlighted_text_material_dark = 0x7f060124;

  public static final int highlighted_text_material_light = 0x7f060125;

  public static final int holo_blue_bright = 0x7f060126;

  public static final int holo_green_light = 0x7f060127;

  public static final int holo_orange_light = 0x7f060128;

  public static final int holo_red_light = 0x7f060129;

  public static final int ic_launcher_background = 0x7f06012a;

  public static final int line_color = 0x7f06012b;

  public static final int main_bg_color = 0x7f06012c;

  public static final int main_tab_text = 0x7f06012d;

  public static final int main_text_color = 0x7f06012e;

  public static final int material_blue_grey_800 = 0x7f06012f;

  public static final int material_blue_grey_900 = 0x7f060130;

  public static final int material_blue_grey_950 = 0x7f060131;

  public static final int material_deep_teal_200 = 0x7f060132;

  public static final int material_deep_teal_500 = 0x7f060133;

  public static final int material_grey_100 = 0x7f060134;

  public static final int material_grey_300 = 0x7f060135;

  public static final int material_grey_50 = 0x7f060136;

  public static final int material_grey_600 = 0x7f060137;

  public static final int material_grey_800 = 0x7f060138;

  public static final int material_grey_850 = 0x7f060139;

  public static final int material_grey_900 = 0x7f06013a;

  /**
   * The mtrl_ names occupy 0x13b through 0x154. Since 0x154 minus 0x13b is 0x19, or 25, adding one
   * gives 26 fields.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06013b;

  public static final int mtrl_bottom_nav_item_tint = 0x7f06013c;

  public static final int mtrl_btn_bg_color_disabled = 0x7f06013d;

  public static final int mtrl_btn_bg_color_selector = 0x7f06013e;

  public static final int mtrl_btn_ripple_color = 0x7f06013f;

  public static final int mtrl_btn_stroke_color_selector = 0x7f060140;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060141;

  public static final int mtrl_btn_text_color_disabled = 0x7f060142;

  public static final int mtrl_btn_text_color_selector = 0x7f060143;

  public static final int mtrl_btn_transparent_bg_color = 0x7f060144;

  public static final int mtrl_chip_background_color = 0x7f060145;

  public static final int mtrl_chip_close_icon_tint = 0x7f060146;

  public static final int mtrl_chip_ripple_color = 0x7f060147;

  public static final int mtrl_chip_text_color = 0x7f060148;

  public static final int mtrl_fab_ripple_color = 0x7f060149;

  public static final int mtrl_scrim_color = 0x7f06014a;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f06014b;

  public static final int mtrl_tabs_icon_color_selector = 0x7f06014c;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06014d;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06014e;

  public static final int mtrl_tabs_ripple_color = 0x7f06014f;

  public static final int mtrl_text_btn_text_color_selector = 0x7f060150;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f060151;

  public static final int mtrl_textinput_disabled_color = 0x7f060152;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060153;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060154;

  /**
   * new_leave_hint_text_color comes before new_leave_text_color because, after new_leave_, 'h'
   * (0x68) is below 't' (0x74). The two are unrelated values that happen to be neighbours.
   */
  public static final int new_leave_hint_text_color = 0x7f060155;

  public static final int new_leave_text_color = 0x7f060156;

  public static final int normal_bg_color = 0x7f060157;

  public static final int notification_action_color_filter = 0x7f060158;

  public static final int notification_icon_bg_color = 0x7f060159;

  public static final int orange = 0x7f06015a;

  public static final int pink = 0x7f06015b;

  public static final int pink_pale = 0x7f06015c;

  public static final int plan_msg_toast = 0x7f06015d;

  public static final int primaryTextColor = 0x7f06015e;

  public static final int primary_dark_material_dark = 0x7f06015f;

  public static final int primary_dark_material_light = 0x7f060160;

  public static final int primary_material_dark = 0x7f060161;

  public static final int primary_material_light = 0x7f060162;

  public static final int primary_text_default_material_dark = 0x7f060163;

  public static final int primary_text_default_material_light = 0x7f060164;

  public static final int primary_text_disabled_material_dark = 0x7f060165;

  public static final int primary_text_disabled_material_light = 0x7f060166;

  public static final int purple = 0x7f060167;

  public static final int purple_pale = 0x7f060168;

  public static final int read = 0x7f060169;

  public static final int red_pale = 0x7f06016a;

  public static final int ripple_material_dark = 0x7f06016b;

  public static final int ripple_material_light = 0x7f06016c;

  public static final int secondaryTextColor = 0x7f06016d;

  public static final int secondary_text_default_material_dark = 0x7f06016e;

  public static final int secondary_text_default_material_light = 0x7f06016f;

  public static final int secondary_text_disabled_material_dark = 0x7f060170;

  public static final int secondary_text_disabled_material_light = 0x7f060171;

  public static final int sub_page_title_bg_color = 0x7f060172;

  public static final int switch_thumb_disabled_material_dark = 0x7f060173;

  public static final int switch_thumb_disabled_material_light = 0x7f060174;

  public static final int switch_thumb_material_dark = 0x7f060175;

  public static final int switch_thumb_material_light = 0x7f060176;

  public static final int switch_thumb_normal_material_dark = 0x7f060177;

  public static final int switch_thumb_normal_material_light = 0x7f060178;

  /**
   * text_50ff, text_666666, text_99ff, text_F7DF00 and text_blue show the full order used
   * throughout. Digits (0x30 to 0x39) come first, then uppercase letters (0x41 to 0x5A), then
   * lowercase letters (0x61 to 0x7A), with names compared one character at a time.
   */
  public static final int text_50ff = 0x7f060179;

  public static final int text_666666 = 0x7f06017a;

  public static final int text_99ff = 0x7f06017b;

  public static final int text_F7DF00 = 0x7f06017c;

  public static final int text_blue = 0x7f06017d;

  public static final int text_blue_pale = 0x7f06017e;

  public static final int text_normal = 0x7f06017f;

  public static final int text_yellow = 0x7f060180;

  public static final int title_bg_color = 0x7f060181;

  public static final int tooltip_background_dark = 0x7f060182;

  public static final int tooltip_background_light = 0x7f060183;

  public static final int top_bar_normal_bg = 0x7f060184;

  public static final int upush_notification_content_color = 0x7f060185;

  public static final int upush_notification_title_color = 0x7f060186;

  public static final int water_green = 0x7f060187;

  /**
   * The wbcf_ names run from 0x188 to 0x1ba, a span of 0x32, or 50, which gives 51 fields once the
   * first is counted. Names that differ only in a trailing word are still separate constants; for
   * example, wbcf_custom_auth_btn_text_checked and wbcf_custom_auth_btn_text_unchecked hold the
   * adjacent values 0x18f and 0x190.
   */
  public static final int wbcf_50_black = 0x7f060188;

  public static final int wbcf_80_black = 0x7f060189;

  public static final int wbcf_black = 0x7f06018a;

  public static final int wbcf_black_text = 0x7f06018b;

  public static final int wbcf_custom_auth_back_tint = 0x7f06018c;

  public static final int wbcf_custom_auth_bg = 0x7f06018d;

  public static final int wbcf_custom_auth_btn_checked_bg = 0x7f06018e;

  public static final int wbcf_custom_auth_btn_text_checked = 0x7f06018f;

  public static final int wbcf_custom_auth_btn_text_unchecked = 0x7f060190;

  public static final int wbcf_custom_auth_btn_unchecked_bg = 0x7f060191;

  public static final int wbcf_custom_auth_detail_text = 0x7f060192;

  public static final int wbcf_custom_auth_name_text = 0x7f060193;

  public static final int wbcf_custom_auth_text = 0x7f060194;

  public static final int wbcf_custom_auth_title = 0x7f060195;

  public static final int wbcf_custom_auth_title_bar = 0x7f060196;

  public static final int wbcf_custom_border = 0x7f060197;

  public static final int wbcf_custom_border_error = 0x7f060198;

  public static final int wbcf_custom_customer_tip_text = 0x7f060199;

  public static final int wbcf_custom_dialog_bg = 0x7f06019a;

  public static final int wbcf_custom_dialog_left_text = 0x7f06019b;

  public static final int wbcf_custom_dialog_right_text = 0x7f06019c;

  public static final int wbcf_custom_dialog_text = 0x7f06019d;

  public static final int wbcf_custom_dialog_title_text = 0x7f06019e;

  public static final int wbcf_custom_initial_border = 0x7f06019f;

  public static final int wbcf_custom_long_tip_bg = 0x7f0601a0;

  public static final int wbcf_custom_long_tip_text = 0x7f0601a1;

  public static final int wbcf_custom_tips_text = 0x7f0601a2;

  public static final int wbcf_custom_tips_text_error = 0x7f0601a3;

  public static final int wbcf_custom_verify_back_tint = 0x7f0601a4;

  public static final int wbcf_custom_verify_bg = 0x7f0601a5;

  public static final int wbcf_customer_long_tip_bg_black = 0x7f0601a6;

  public static final int wbcf_customer_long_tip_bg_white = 0x7f0601a7;

  public static final int wbcf_customer_tip_white = 0x7f0601a8;

  public static final int wbcf_gray_gap = 0x7f0601a9;

  public static final int wbcf_guide_black_bg = 0x7f0601aa;

  public static final int wbcf_guide_text = 0x7f0601ab;

  public static final int wbcf_guide_text_black = 0x7f0601ac;

  public static final int wbcf_guide_text_title = 0x7f0601ad;

  public static final int wbcf_initial_border = 0x7f0601ae;

  public static final int wbcf_permission_tip_bg = 0x7f0601af;

  public static final int wbcf_protocol_bg_blue = 0x7f0601b0;

  public static final int wbcf_protocol_bg_blue_white = 0x7f0601b1;

  public static final int wbcf_protocol_title_text_blue = 0x7f0601b2;

  public static final int wbcf_protocol_title_text_blue_white = 0x7f0601b3;

  public static final int wbcf_protocol_unchecked = 0x7f0601b4;

  public static final int wbcf_red = 0x7f0601b5;

  public static final int wbcf_red_white = 0x7f0601b6;

  public static final int wbcf_sdk_base_blue = 0x7f0601b7;

  public static final int wbcf_sdk_light_blue = 0x7f0601b8;

  public static final int wbcf_translucent_background = 0x7f0601b9;

  public static final int wbcf_white = 0x7f0601ba;

  /**
   * white at 0x1bb and wbcf_white at 0x1ba are neighbours only because of sort order. At the
   * second character 'h' is above 'b', so the wbcf_ names end just before white, and the two
   * values have no other link.
   */
  public static final int white = 0x7f0601bb;

  public static final int yellow = 0x7f0601bc;

  public static final int yellow_pale = 0x7f0601bd;

  /**
   * The five zcamera_ names close the list because 'z' (0x7A) is the highest lowercase letter.
   * Among them, the digit-led suffixes 000000, 33000000 and 666666 come before cc000000 and
   * ffffff.
   */
  public static final int zcamera_000000 = 0x7f0601be;

  public static final int zcamera_33000000 = 0x7f0601bf;

  public static final int zcamera_666666 = 0x7f0601c0;

  public static final int zcamera_cc000000 = 0x7f0601c1;

  /**
   * This last value has the low half 0x1c2, which is 450. Since numbering starts at 0, the class
   * holds 451 constants, and every field's value lies between 0x7f060000 and 0x7f0601c2 inclusive.
   */
  public static final int zcamera_ffffff = 0x7f0601c2;

  /**
   * The empty private constructor blocks instantiation from other classes. With no instance fields
   * an object of this type would carry nothing, so all access goes through the class name.
   */
  private R$color() {
  }
}
