/*
 * Maps each drawable resource name to a fixed int identifier, held as a public static final int
 * with no logic beside it. The class has no behaviour and no state that changes: callers read a
 * field by name and pass the int to a platform lookup that turns it into a drawable. Every value
 * shares the upper bits 0x7f08 and differs only in the low 16 bits, which rise by one from field
 * to field. Field order, and so each index, follows a character-by-character comparison of the
 * names rather than any grouping by meaning.
 */
package cn.privabex.trwuliu.driver;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside; every member is a static constant read as R$drawable.name. Because each field is a
 * static final int with a constant initializer, the Java compiler copies its value into any class
 * that reads it, so a value changed here reaches other classes only after they are recompiled.
 */
public final class R$drawable {
    /**
     * Private and empty, so outside code cannot instantiate the class with new; there is no
     * instance state to set up, and the class exists only to carry the static constants below.
     */
    private R$drawable() {}

    /**
     * First and lowest value in the class. Read in the platform's package-type-entry layout,
     * 0x7f080006 splits into package byte 0x7f, type byte 0x08 and entry index 0x0006, which is 6;
     * as a decimal int it is 2131230726. It sorts ahead of the abc_ entries because the underscore
     * is code point 0x5F and a lowercase a is 0x61, so a name with a leading underscore compares
     * lower.
     */
    public static final int _xpopup_round3_bg=0x7f080006;

    /**
     * Entry index 7. The only difference from the field above is the _dark part before _bg, so the
     * shorter name _xpopup_round3_bg takes the lower index and this one follows it directly.
     */
    public static final int _xpopup_round3_dark_bg=0x7f080007;

    /**
     * Entry index 8, the last of the three names that start with an underscore. The next field
     * begins the abc_ names at index 9, so the first ascii letter after the underscore is what
     * moves every later field one step up.
     */
    public static final int _xpopup_shadow=0x7f080008;

    /**
     * Index 0x0009, which is 9. The abc_ prefix runs without a break from here to abc_vector_test
     * at 0x57, so adding or removing any name in this block shifts the index of every field after
     * it by one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f080009;

    public static final int abc_action_bar_item_background_material=0x7f08000a;

    public static final int abc_btn_borderless_material=0x7f08000b;

    public static final int abc_btn_check_material=0x7f08000c;

    public static final int abc_btn_check_material_anim=0x7f08000d;

    /**
     * The _000 and _015 suffixes are compared as characters, not as numbers: at the first digit
     * that differs, '0' (0x30) is lower than '1' (0x31), so _000 gets 0x0e and _015 gets 0x0f. The
     * number inside the name plays no part in the value beyond that ordering.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f08000e;

    public static final int abc_btn_check_to_on_mtrl_015=0x7f08000f;

    public static final int abc_btn_colored_material=0x7f080010;

    public static final int abc_btn_default_mtrl_shape=0x7f080011;

    public static final int abc_btn_radio_material=0x7f080012;

    public static final int abc_btn_radio_material_anim=0x7f080013;

    public static final int abc_btn_radio_to_on_mtrl_000=0x7f080014;

    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080015;

    /**
     * The _00001 and _00012 suffixes follow the same character rule as the check and radio pairs
     * above: at the fourth digit, '0' comes before '1', so _00001 takes 0x16 and _00012 takes
     * 0x17, one step apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080016;

    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080017;

    public static final int abc_cab_background_internal_bg=0x7f080018;

    public static final int abc_cab_background_top_material=0x7f080019;

    public static final int abc_cab_background_top_mtrl_alpha=0x7f08001a;

    public static final int abc_control_background_material=0x7f08001b;

    public static final int abc_dialog_material_background=0x7f08001c;

    /**
     * abc_edit_text_material sorts before abc_ic_ because 'e' is lower than 'i'. Its value,
     * 0x7f08001d, is index 29, and the abc_ic_ names that follow continue from 0x1e with no gap.
     */
    public static final int abc_edit_text_material=0x7f08001d;

    public static final int abc_ic_ab_back_material=0x7f08001e;

    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001f;

    public static final int abc_ic_clear_material=0x7f080020;

    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080021;

    public static final int abc_ic_go_search_api_material=0x7f080022;

    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080023;

    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080024;

    public static final int abc_ic_menu_overflow_material=0x7f080025;

    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080026;

    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080027;

    public static final int abc_ic_menu_share_mtrl_alpha=0x7f080028;

    public static final int abc_ic_search_api_material=0x7f080029;

    public static final int abc_ic_voice_search_api_material=0x7f08002a;

    public static final int abc_item_background_holo_dark=0x7f08002b;

    public static final int abc_item_background_holo_light=0x7f08002c;

    public static final int abc_list_divider_material=0x7f08002d;

    public static final int abc_list_divider_mtrl_alpha=0x7f08002e;

    public static final int abc_list_focused_holo=0x7f08002f;

    public static final int abc_list_longpressed_holo=0x7f080030;

    public static final int abc_list_pressed_holo_dark=0x7f080031;

    public static final int abc_list_pressed_holo_light=0x7f080032;

    /**
     * A long name carries no more weight than a short one: it still maps to a single entry index,
     * here 0x33, which is 51. The _dark and _light pair differs only in its last word, and 'd'
     * comes before 'l', so the dark variant is always one lower.
     */
    public static final int abc_list_selector_background_transition_holo_dark=0x7f080033;

    public static final int abc_list_selector_background_transition_holo_light=0x7f080034;

    public static final int abc_list_selector_disabled_holo_dark=0x7f080035;

    public static final int abc_list_selector_disabled_holo_light=0x7f080036;

    public static final int abc_list_selector_holo_dark=0x7f080037;

    public static final int abc_list_selector_holo_light=0x7f080038;

    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080039;

    public static final int abc_popup_background_mtrl_mult=0x7f08003a;

    public static final int abc_ratingbar_indicator_material=0x7f08003b;

    public static final int abc_ratingbar_material=0x7f08003c;

    public static final int abc_ratingbar_small_material=0x7f08003d;

    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003e;

    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08003f;

    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080040;

    public static final int abc_scrubber_primary_mtrl_alpha=0x7f080041;

    public static final int abc_scrubber_track_mtrl_alpha=0x7f080042;

    public static final int abc_seekbar_thumb_material=0x7f080043;

    public static final int abc_seekbar_tick_mark_material=0x7f080044;

    public static final int abc_seekbar_track_material=0x7f080045;

    public static final int abc_spinner_mtrl_am_alpha=0x7f080046;

    public static final int abc_spinner_textfield_background_material=0x7f080047;

    public static final int abc_star_black_48dp=0x7f080048;

    public static final int abc_star_half_black_48dp=0x7f080049;

    public static final int abc_switch_thumb_material=0x7f08004a;

    public static final int abc_switch_track_mtrl_alpha=0x7f08004b;

    public static final int abc_tab_indicator_material=0x7f08004c;

    public static final int abc_tab_indicator_mtrl_alpha=0x7f08004d;

    /**
     * abc_text_cursor_material and the abc_text_select_handle_ names come before abc_textfield_
     * because, after the shared abc_text, the underscore (0x5F) is lower than 'f' (0x66). The
     * handle names then sort left, middle, right by their first letters.
     */
    public static final int abc_text_cursor_material=0x7f08004e;

    public static final int abc_text_select_handle_left_mtrl=0x7f08004f;

    public static final int abc_text_select_handle_middle_mtrl=0x7f080050;

    public static final int abc_text_select_handle_right_mtrl=0x7f080051;

    public static final int abc_textfield_activated_mtrl_alpha=0x7f080052;

    public static final int abc_textfield_default_mtrl_alpha=0x7f080053;

    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080054;

    public static final int abc_textfield_search_default_mtrl_alpha=0x7f080055;

    public static final int abc_textfield_search_material=0x7f080056;

    /**
     * Last of the abc_ block at index 0x57, which is 87. The next field starts amap_ at 0x58, so
     * the abc_ names hold indexes 9 through 87, 79 slots in a row with no gaps.
     */
    public static final int abc_vector_test=0x7f080057;

    /**
     * Start of the amap_ names at index 0x58, which is 88. After the shared amap_ prefix, b1 and
     * b2 sort before bus because, at the second character, the digits '1' and '2' are lower than
     * the letter 'u'.
     */
    public static final int amap_b1=0x7f080058;

    public static final int amap_b2=0x7f080059;

    public static final int amap_bus=0x7f08005a;

    public static final int amap_car=0x7f08005b;

    public static final int amap_end=0x7f08005c;

    public static final int amap_man=0x7f08005d;

    public static final int amap_r1=0x7f08005e;

    public static final int amap_ride=0x7f08005f;

    /**
     * The digits in the amap_route_color_texture_N_arrow names do not map to their values: _0, _2,
     * _3, _4, _6 and _9 take the six indexes 0x60 to 0x65 in a row. For example, _9 is 0x65, which
     * is 101, not 9 or any multiple of it; only the names' order decides each index.
     */
    public static final int amap_route_color_texture_0_arrow=0x7f080060;

    public static final int amap_route_color_texture_2_arrow=0x7f080061;

    public static final int amap_route_color_texture_3_arrow=0x7f080062;

    public static final int amap_route_color_texture_4_arrow=0x7f080063;

    public static final int amap_route_color_texture_6_arrow=0x7f080064;

    public static final int amap_route_color_texture_9_arrow=0x7f080065;

    /**
     * amap_start and amap_through close the amap_ block at 0x66 and 0x67. Between the two, 's'
     * sorts before 't'; earlier, amap_ride sorted before the amap_route_ names because 'i' is
     * lower than 'o'.
     */
    public static final int amap_start=0x7f080066;

    public static final int amap_through=0x7f080067;

    public static final int arrow_status_black_right=0x7f080068;

    public static final int auth_pic_btn=0x7f080069;

    /**
     * avd_hide_password and avd_show_password sort 'h' before 's', giving 0x6a and 0x6b. Code that
     * reads one of these fields gets an int with the compiler-inlined value, not a reference to
     * any loaded drawable.
     */
    public static final int avd_hide_password=0x7f08006a;

    public static final int avd_show_password=0x7f08006b;

    /**
     * The background_ names run in letter order from bank_card to transparent, 0x6c to 0x74.
     * background_round (0x72) comes before background_top (0x73) only because 'r' is lower than
     * 't'.
     */
    public static final int background_bank_card=0x7f08006c;

    public static final int background_bottom_bg=0x7f08006d;

    public static final int background_center=0x7f08006e;

    public static final int background_left=0x7f08006f;

    public static final int background_normal=0x7f080070;

    public static final int background_right=0x7f080071;

    public static final int background_round=0x7f080072;

    public static final int background_top=0x7f080073;

    public static final int background_transparent=0x7f080074;

    public static final int barcode_line=0x7f080075;

    /**
     * The bg_ names that hold hex-looking text and suffixes are still just ordered strings:
     * bg_0d000000_c_25_a (0x76) comes before bg_0d000000_c_5_a (0x77) because, at the first
     * differing character, '2' is lower than '5'. Those characters in a name never feed into its
     * int.
     */
    public static final int bg_0d000000_c_25_a=0x7f080076;

    public static final int bg_0d000000_c_5_a=0x7f080077;

    /**
     * bg_button at 0x78 sits between the digit-led bg_0d names and bg_d1eefd because a digit sorts
     * below any lowercase letter, and 'b' is below 'd'.
     */
    public static final int bg_button=0x7f080078;

    public static final int bg_d1eefd_c_2_a=0x7f080079;

    public static final int bg_d4f2f1_c_2_a=0x7f08007a;

    public static final int bg_daf1cf_c_2_a=0x7f08007b;

    public static final int bg_e1def6_c_2_a=0x7f08007c;

    public static final int bg_ececec_c_2_a=0x7f08007d;

    public static final int bg_eeeeee_c_2_a=0x7f08007e;

    public static final int bg_f5dcea_c_2_a=0x7f08007f;

    public static final int bg_f5f5f5_c_14_ltrt=0x7f080080;

    public static final int bg_f7df00_c_5_a=0x7f080081;

    public static final int bg_f8d1d1_c_2_a=0x7f080082;

    public static final int bg_ffffff_c_14_a=0x7f080083;

    public static final int bg_ffffff_c_5_a=0x7f080084;

    /**
     * bg_limitnum_edittext, bg_s_ffffff_c_15_a and bg_white_radius_6 follow the hex-led bg_ names
     * in letter order ('l', 's', 'w'). The value 0x85 is 133.
     */
    public static final int bg_limitnum_edittext=0x7f080085;

    public static final int bg_s_ffffff_c_15_a=0x7f080086;

    public static final int bg_white_radius_6=0x7f080087;

    public static final int black_background=0x7f080088;

    public static final int bottom_chamfer_shape=0x7f080089;

    /**
     * The btn_checkbox_ and btn_radio_ pairs each mix a state name with a transition name. Sorting
     * places btn_checkbox_checked_mtrl (0x8a) before
     * btn_checkbox_checked_to_unchecked_mtrl_animation (0x8b) because the shorter prefix _mtrl
     * compares against _to_ and 'm' is lower than 't'.
     */
    public static final int btn_checkbox_checked_mtrl=0x7f08008a;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08008b;

    public static final int btn_checkbox_unchecked_mtrl=0x7f08008c;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08008d;

    public static final int btn_radio_off_mtrl=0x7f08008e;

    public static final int btn_radio_off_to_on_mtrl_animation=0x7f08008f;

    public static final int btn_radio_on_mtrl=0x7f080090;

    public static final int btn_radio_on_to_off_mtrl_animation=0x7f080091;

    /**
     * btn_record_cancle, play, play_n, play_p and sumbit sit in this order; play comes before
     * play_n because a name that is a prefix of another always compares lower. Both names are used
     * exactly as spelled.
     */
    public static final int btn_record_cancle=0x7f080092;

    public static final int btn_record_play=0x7f080093;

    public static final int btn_record_play_n=0x7f080094;

    public static final int btn_record_play_p=0x7f080095;

    public static final int btn_record_sumbit=0x7f080096;

    public static final int btn_video_record=0x7f080097;

    public static final int btn_video_record_n=0x7f080098;

    public static final int btn_video_record_p=0x7f080099;

    /**
     * call_whiteboard_def at 0x9a opens the c section. It comes before the common_ names because,
     * after the 'c', 'a' is lower than 'o'.
     */
    public static final int call_whiteboard_def=0x7f08009a;

    public static final int common_full_open_on_phone=0x7f08009b;

    /**
     * The common_ sign-in icon and text names take 0x9c to 0xad. Within each dark and light set,
     * the bare name sorts first, then _focused, _normal, then _normal_background, because each
     * later name extends or exceeds the earlier one character by character.
     */
    public static final int common_google_signin_btn_icon_dark=0x7f08009c;

    public static final int common_google_signin_btn_icon_dark_focused=0x7f08009d;

    public static final int common_google_signin_btn_icon_dark_normal=0x7f08009e;

    public static final int common_google_signin_btn_icon_dark_normal_background=0x7f08009f;

    public static final int common_google_signin_btn_icon_disabled=0x7f0800a0;

    public static final int common_google_signin_btn_icon_light=0x7f0800a1;

    public static final int common_google_signin_btn_icon_light_focused=0x7f0800a2;

    public static final int common_google_signin_btn_icon_light_normal=0x7f0800a3;

    public static final int common_google_signin_btn_icon_light_normal_background=0x7f0800a4;

    public static final int common_google_signin_btn_text_dark=0x7f0800a5;

    public static final int common_google_signin_btn_text_dark_focused=0x7f0800a6;

    public static final int common_google_signin_btn_text_dark_normal=0x7f0800a7;

    public static final int common_google_signin_btn_text_dark_normal_background=0x7f0800a8;

    public static final int common_google_signin_btn_text_disabled=0x7f0800a9;

    public static final int common_google_signin_btn_text_light=0x7f0800aa;

    public static final int common_google_signin_btn_text_light_focused=0x7f0800ab;

    public static final int common_google_signin_btn_text_light_normal=0x7f0800ac;

    public static final int common_google_signin_btn_text_light_normal_background=0x7f0800ad;

    /**
     * common_selector_key and the two common_shape_key_ names close the common_ prefix at 0xae to
     * 0xb0; 'se' sorts before 'sh' because 'e' is lower than 'h'.
     */
    public static final int common_selector_key=0x7f0800ae;

    public static final int common_shape_key_normal=0x7f0800af;

    public static final int common_shape_key_pressed=0x7f0800b0;

    /**
     * dayi_write_off_tab_bg and dayi_write_off_tag_bg differ only in 'b' against 'g', so the tab
     * name takes 0xb1 and the tag name 0xb2.
     */
    public static final int dayi_write_off_tab_bg=0x7f0800b1;

    public static final int dayi_write_off_tag_bg=0x7f0800b2;

    /**
     * The design_ names take 0xb3 to 0xb8 in letter order. design_ic_visibility comes before
     * design_ic_visibility_off because a full prefix of another name is always lower.
     */
    public static final int design_bottom_navigation_item_background=0x7f0800b3;

    public static final int design_fab_background=0x7f0800b4;

    public static final int design_ic_visibility=0x7f0800b5;

    public static final int design_ic_visibility_off=0x7f0800b6;

    public static final int design_password_eye=0x7f0800b7;

    public static final int design_snackbar_background=0x7f0800b8;

    public static final int dialog_bg=0x7f0800b9;

    /**
     * The dir names show that numbers inside names are compared as text: the order is dir1, dir10,
     * dir11, dir13, dir2 and so on, so dir10 is 0xbb while dir2 is 0xbe. Code that steps through
     * these values expecting dir1, dir2, dir3 in order would get them in this order instead.
     */
    public static final int dir1=0x7f0800ba;

    public static final int dir10=0x7f0800bb;

    public static final int dir11=0x7f0800bc;

    public static final int dir13=0x7f0800bd;

    public static final int dir2=0x7f0800be;

    public static final int dir3=0x7f0800bf;

    public static final int dir4=0x7f0800c0;

    public static final int dir5=0x7f0800c1;

    public static final int dir6=0x7f0800c2;

    public static final int dir7=0x7f0800c3;

    public static final int dir8=0x7f0800c4;

    public static final int dir9=0x7f0800c5;

    /**
     * The drawable_ names span 0xc6 to 0xdc. drawable_c_4_a (0xc9) falls between drawable_3f8bfd
     * and drawable_d3d3d3 because 'c' is above the digits and below 'd', showing that text after
     * the prefix is sorted, not read as a colour.
     */
    public static final int drawable_000000_c_5_a=0x7f0800c6;

    public static final int drawable_0f000000_c_5_a=0x7f0800c7;

    public static final int drawable_3f8bfd_c_2_a=0x7f0800c8;

    public static final int drawable_c_4_a=0x7f0800c9;

    public static final int drawable_d3d3d3_c_15_a=0x7f0800ca;

    public static final int drawable_e02020_12_radius=0x7f0800cb;

    public static final int drawable_e4f1ff_c_2_a=0x7f0800cc;

    public static final int drawable_e8e8e8_3_radius=0x7f0800cd;

    public static final int drawable_e8e8e8_5_radius=0x7f0800ce;

    public static final int drawable_eeeeee_c_2_a=0x7f0800cf;

    public static final int drawable_eeeeee_c_5_a=0x7f0800d0;

    public static final int drawable_f06e6e_c_28_a=0x7f0800d1;

    public static final int drawable_f10022_5_radius=0x7f0800d2;

    public static final int drawable_f10022_c_10_a=0x7f0800d3;

    public static final int drawable_f2f2f2_c_5_a=0x7f0800d4;

    public static final int drawable_f6eac8_3_radius=0x7f0800d5;

    public static final int drawable_f6eac8_5_radius=0x7f0800d6;

    public static final int drawable_f7bb00_c_10_a=0x7f0800d7;

    public static final int drawable_f7bb00_c_5_a=0x7f0800d8;

    public static final int drawable_f8b06d_c_28_a=0x7f0800d9;

    public static final int drawable_fc8867_c_28_a=0x7f0800da;

    public static final int drawable_fee7e7_5_radius=0x7f0800db;

    public static final int drawable_ffffff_12_radius=0x7f0800dc;

    /**
     * The driver_ names start here at 0xdd, which is index 221, and run to driver_tip_layout_shape
     * at 0x1ca. driver_0066ff_background precedes driver_bg_ because the digit '0' sorts below
     * 'b'.
     */
    public static final int driver_0066ff_background=0x7f0800dd;

    public static final int driver_bg_000000_10_radius=0x7f0800de;

    public static final int driver_bg_0066ff_c_5_a=0x7f0800df;

    /**
     * driver_bg_008edd_5 comes before driver_bg_008edd_c_5_a because at the first differing
     * character '5' (0x35) is lower than 'c' (0x63). The _c_5_a_2 variant then follows _c_5_a as
     * its longer extension.
     */
    public static final int driver_bg_008edd_5=0x7f0800e0;

    public static final int driver_bg_008edd_c_5_a=0x7f0800e1;

    public static final int driver_bg_008edd_c_5_a_2=0x7f0800e2;

    public static final int driver_bg_008edd_c_6_a=0x7f0800e3;

    public static final int driver_bg_08000000_c_5_a=0x7f0800e4;

    public static final int driver_bg_0d000000_c_6_a=0x7f0800e5;

    public static final int driver_bg_0d000000_lbrb_15=0x7f0800e6;

    public static final int driver_bg_0de02020_c_lbrb_5=0x7f0800e7;

    public static final int driver_bg_0f3f9bed_c_5_a=0x7f0800e8;

    public static final int driver_bg_14000000_c_5_a=0x7f0800e9;

    public static final int driver_bg_14008edd_c_5_a=0x7f0800ea;

    public static final int driver_bg_1a000000_c_6_a=0x7f0800eb;

    public static final int driver_bg_1a008edd_c_3_a=0x7f0800ec;

    public static final int driver_bg_1a008edd_c_5_a=0x7f0800ed;

    public static final int driver_bg_1d000000_ffffff_c_3_a=0x7f0800ee;

    public static final int driver_bg_1d000000_ffffff_c_5_a=0x7f0800ef;

    public static final int driver_bg_33000000_c_6_a=0x7f0800f0;

    public static final int driver_bg_333333_c_12_a=0x7f0800f1;

    public static final int driver_bg_333333_c_5_a=0x7f0800f2;

    public static final int driver_bg_333333_ltlb_5=0x7f0800f3;

    public static final int driver_bg_333333_rtrb_5=0x7f0800f4;

    public static final int driver_bg_37a800_c_6_a=0x7f0800f5;

    public static final int driver_bg_454545_c_4_a=0x7f0800f6;

    public static final int driver_bg_4d000000_c_5_a=0x7f0800f7;

    public static final int driver_bg_53b7ef_c_2_a=0x7f0800f8;

    public static final int driver_bg_80000000_c_11_a=0x7f0800f9;

    public static final int driver_bg_80000000_c_24_a=0x7f0800fa;

    public static final int driver_bg_cccccc_c_3_a=0x7f0800fb;

    /**
     * Selector-style names such as driver_bg_check_selector sit among colour-led names purely by
     * spelling: 'ch' follows the 'cc' of driver_bg_cccccc_c_3_a, so it takes 0xfc right after that
     * field at 0xfb.
     */
    public static final int driver_bg_check_selector=0x7f0800fc;

    public static final int driver_bg_circle_white_ripple=0x7f0800fd;

    public static final int driver_bg_d9000000_c_20_a=0x7f0800fe;

    public static final int driver_bg_dash_line_gray=0x7f0800ff;

    public static final int driver_bg_dcedff_c_3_a=0x7f080100;

    public static final int driver_bg_dcedff_d_5_c_5_a=0x7f080101;

    public static final int driver_bg_dddddd_c_6_a=0x7f080102;

    public static final int driver_bg_e02020_c_2_a=0x7f080103;

    public static final int driver_bg_e0e0e0_c_2_a=0x7f080104;

    public static final int driver_bg_e1e9ef_c_4_a=0x7f080105;

    public static final int driver_bg_e4f1ff_c_2_a=0x7f080106;

    public static final int driver_bg_e6f7de_c_3_a=0x7f080107;

    public static final int driver_bg_e7f7ff_c_5_a=0x7f080108;

    public static final int driver_bg_e8e8e8_c_3_a=0x7f080109;

    public static final int driver_bg_e8e8e8_c_5_a=0x7f08010a;

    public static final int driver_bg_ededed_c_3_a=0x7f08010b;

    public static final int driver_bg_eeeeee_c_2_a=0x7f08010c;

    public static final int driver_bg_eff6ff_c_5_a=0x7f08010d;

    public static final int driver_bg_f2dfdf_c_5_a=0x7f08010e;

    public static final int driver_bg_f2f2f2_c_5_a=0x7f08010f;

    /**
     * driver_bg_f5f5f5_a_5, _ltlb_5, _rtrb_5 and _w_1_c_5_a sort as a, l, r, w. Their ints 0x110
     * to 0x113 are 272 to 275, and adding a name that sorts between them would move all the later
     * ones up by one.
     */
    public static final int driver_bg_f5f5f5_a_5=0x7f080110;

    public static final int driver_bg_f5f5f5_ltlb_5=0x7f080111;

    public static final int driver_bg_f5f5f5_rtrb_5=0x7f080112;

    public static final int driver_bg_f5f5f5_w_1_c_5_a=0x7f080113;

    public static final int driver_bg_f7b500_c_2_a=0x7f080114;

    public static final int driver_bg_f7b500_c_3_a=0x7f080115;

    public static final int driver_bg_f7b500_c_6_a=0x7f080116;

    public static final int driver_bg_f7df00_c_5_a=0x7f080117;

    public static final int driver_bg_f7df00_c_ltrt_10=0x7f080118;

    public static final int driver_bg_fa3a00_3=0x7f080119;

    public static final int driver_bg_fa3a00_5=0x7f08011a;

    public static final int driver_bg_fceaea_c_5_a=0x7f08011b;

    public static final int driver_bg_fdf7e9_c_4_a=0x7f08011c;

    public static final int driver_bg_fef4d9_c_5_a=0x7f08011d;

    public static final int driver_bg_fef7e6_c_12_a=0x7f08011e;

    public static final int driver_bg_ff02b9b1_c_2_a=0x7f08011f;

    public static final int driver_bg_ff3582f6_c_2_a=0x7f080120;

    public static final int driver_bg_ffcccccc_c_2_a=0x7f080121;

    public static final int driver_bg_ffd8f1ff_c_2_a=0x7f080122;

    public static final int driver_bg_ffeeeeee_c_2_a=0x7f080123;

    public static final int driver_bg_fff3f3_c_3_a=0x7f080124;

    /**
     * driver_bg_fff5f5f5_008edd_c_5_a_l_2 comes before driver_bg_fff5f5f5_c_3_a because after the
     * shared text '0' is lower than 'c'. The eight-digit hex-looking part is only text here and
     * has no effect on the value.
     */
    public static final int driver_bg_fff5f5f5_008edd_c_5_a_l_2=0x7f080125;

    public static final int driver_bg_fff5f5f5_c_3_a=0x7f080126;

    public static final int driver_bg_fff5f5f5_c_5_a=0x7f080127;

    public static final int driver_bg_fff5f5f5_g_6_g_4=0x7f080128;

    public static final int driver_bg_fff7dc_3=0x7f080129;

    public static final int driver_bg_fff7e0_c_3_a=0x7f08012a;

    public static final int driver_bg_fff7e0_c_5_a=0x7f08012b;

    public static final int driver_bg_fff8e6_c_6_a=0x7f08012c;

    public static final int driver_bg_fffbeb_tltr_5=0x7f08012d;

    public static final int driver_bg_fffc5f40_c_2_a=0x7f08012e;

    public static final int driver_bg_fffd9e00_c_2_a=0x7f08012f;

    /**
     * driver_bg_ffffff at 0x130 comes before every driver_bg_ffffff_ variant because a name that
     * is a prefix of another always compares lower, so the bare name gets the smallest index of
     * the set.
     */
    public static final int driver_bg_ffffff=0x7f080130;

    public static final int driver_bg_ffffff_008edd_c_3_a=0x7f080131;

    public static final int driver_bg_ffffff_c_10_a=0x7f080132;

    public static final int driver_bg_ffffff_c_12_a=0x7f080133;

    public static final int driver_bg_ffffff_c_14_a=0x7f080134;

    public static final int driver_bg_ffffff_c_23_a=0x7f080135;

    public static final int driver_bg_ffffff_c_3_a=0x7f080136;

    public static final int driver_bg_ffffff_c_5_a=0x7f080137;

    public static final int driver_bg_ffffff_c_lbrb_10=0x7f080138;

    public static final int driver_bg_ffffff_c_ltlb_4=0x7f080139;

    public static final int driver_bg_ffffff_c_ltrt_15=0x7f08013a;

    public static final int driver_bg_ffffff_c_rtrb_4=0x7f08013b;

    public static final int driver_bg_ffffff_e5e5e5_c_6_a=0x7f08013c;

    public static final int driver_bg_ffffff_tf_tr_0_bl_br_10=0x7f08013d;

    /**
     * driver_bg_ffffffff_ names follow all driver_bg_ffffff_ names: at the seventh hex-like
     * character, the underscore of ffffff_ (0x5F) is lower than 'f' (0x66). So
     * driver_bg_ffffff_tf_tr_0_bl_br_10 is 0x13d and driver_bg_ffffffff_c_14_a is 0x13e.
     */
    public static final int driver_bg_ffffffff_c_14_a=0x7f08013e;

    public static final int driver_bg_ffffffff_c_14_ltrt=0x7f08013f;

    public static final int driver_bg_ffffffff_c_5_a=0x7f080140;

    /**
     * The driver_bg_g_ names, 0x141 to 0x14a, sort after all hex-led driver_bg_ names because 'g'
     * lies above the hex letters a to f.
     */
    public static final int driver_bg_g_s_0d008edd_e_0d008edd_c_5_a=0x7f080141;

    public static final int driver_bg_g_s_383d4f_c_5_a=0x7f080142;

    public static final int driver_bg_g_s_f3e04a_eebe40=0x7f080143;

    public static final int driver_bg_g_s_f7df00_e_f7bb00_c_5_a=0x7f080144;

    public static final int driver_bg_g_s_ff333333_e_ff000000_c_5_a=0x7f080145;

    public static final int driver_bg_g_s_ff5925_e_d30000_c_5_a=0x7f080146;

    public static final int driver_bg_g_s_fff2f2f2_e_ffffffff=0x7f080147;

    public static final int driver_bg_g_s_fff7df00_e_fff7bb00_c_5_a=0x7f080148;

    public static final int driver_bg_g_s_fffffdf5_e_fffff6d9_c_5_a=0x7f080149;

    public static final int driver_bg_g_s_ffffffff_e_fff2f2f2=0x7f08014a;

    /**
     * The driver_bg_oil_ names come after driver_bg_g_ because 'o' is above 'g'. Within them,
     * max_save, model_selector and subsidy_tag sort by 'a', 'o' and 's' after the 'm' and 's'
     * starts.
     */
    public static final int driver_bg_oil_max_save=0x7f08014b;

    public static final int driver_bg_oil_model_selector=0x7f08014c;

    public static final int driver_bg_oil_subsidy_tag=0x7f08014d;

    public static final int driver_bg_out_e96235_in_fff3ef_a_5=0x7f08014e;

    public static final int driver_bg_oval_f5f5f5=0x7f08014f;

    public static final int driver_bg_oval_s_ffffff=0x7f080150;

    /**
     * The driver_bg_s_ names, from 0x151 to 0x192, make up the largest run under one prefix. The
     * first two differ only in lb_lt against rb_rt, and 'l' sorts before 'r'.
     */
    public static final int driver_bg_s_00000000_h_333333_3_c_5_lb_lt=0x7f080151;

    public static final int driver_bg_s_00000000_h_333333_3_c_5_rb_rt=0x7f080152;

    public static final int driver_bg_s_00000000_h_414141_1_c_3=0x7f080153;

    public static final int driver_bg_s_000000_g_c_5_a=0x7f080154;

    public static final int driver_bg_s_0066ff_c_16_a_w_s_00000000_w5=0x7f080155;

    public static final int driver_bg_s_0d000000_c_25_a=0x7f080156;

    public static final int driver_bg_s_0d000000_c_2_a=0x7f080157;

    public static final int driver_bg_s_0d000000_c_5_a=0x7f080158;

    public static final int driver_bg_s_0d000000_g_c_5_a=0x7f080159;

    public static final int driver_bg_s_0d008edd_c_5_a=0x7f08015a;

    public static final int driver_bg_s_14008edd_us_0f000000_c_5_a=0x7f08015b;

    /**
     * driver_bg_s_14008edd_us_0f000000_c_5_a (0x15b) comes before driver_bg_s_1_d9d9d9_c_34_a
     * (0x15c) because after driver_bg_s_1 the digit '4' (0x34) is lower than the underscore
     * (0x5F), which shows the order is raw character comparison.
     */
    public static final int driver_bg_s_1_d9d9d9_c_34_a=0x7f08015c;

    /**
     * Among the driver_bg_s_1a000000_ names, _1_c_5, _g_c_5_a and _w_1_c_5_a sort as '1', 'g',
     * 'w', giving 0x15d, 0x15e and 0x15f.
     */
    public static final int driver_bg_s_1a000000_1_c_5=0x7f08015d;

    public static final int driver_bg_s_1a000000_g_c_5_a=0x7f08015e;

    public static final int driver_bg_s_1a000000_w_1_c_5_a=0x7f08015f;

    public static final int driver_bg_s_1b9e0d_c_2_a=0x7f080160;

    public static final int driver_bg_s_333333_c_5_lb_lt=0x7f080161;

    public static final int driver_bg_s_333333_c_5_rb_rt=0x7f080162;

    public static final int driver_bg_s_333333_g_c_5_a=0x7f080163;

    public static final int driver_bg_s_40000000_c_5_a=0x7f080164;

    public static final int driver_bg_s_40aae5_c_5_a=0x7f080165;

    public static final int driver_bg_s_6d7278_c_2_a=0x7f080166;

    public static final int driver_bg_s_99000000_c_3_lb_rb=0x7f080167;

    public static final int driver_bg_s_999999_c_16_a_w_s_00000000_w5=0x7f080168;

    public static final int driver_bg_s_b3000000_c_3_5_a=0x7f080169;

    public static final int driver_bg_s_b3e02020_c_4_rb_rt=0x7f08016a;

    public static final int driver_bg_s_b4404040_c_4_a=0x7f08016b;

    public static final int driver_bg_s_b7b7b7_c_5_a=0x7f08016c;

    /**
     * driver_bg_s_c_14_ltrt at 0x16d falls between driver_bg_s_b7b7b7_c_5_a and
     * driver_bg_s_cccccc_w_1_c_5_a: 'c' is above 'b', and c_ is below cc because the underscore
     * (0x5F) is lower than 'c' (0x63).
     */
    public static final int driver_bg_s_c_14_ltrt=0x7f08016d;

    public static final int driver_bg_s_cccccc_w_1_c_5_a=0x7f08016e;

    public static final int driver_bg_s_cccccc_w_ffffff_c_5_a=0x7f08016f;

    public static final int driver_bg_s_daf1cf_c_2_a=0x7f080170;

    public static final int driver_bg_s_e5e5e5_1_c_5=0x7f080171;

    public static final int driver_bg_s_e6ffffff_c_5_a=0x7f080172;

    public static final int driver_bg_s_ececec_c_2_a=0x7f080173;

    public static final int driver_bg_s_ededed_c_2_a=0x7f080174;

    public static final int driver_bg_s_f2e0e0_c_5_a=0x7f080175;

    public static final int driver_bg_s_f2f2f2_c_5_a=0x7f080176;

    public static final int driver_bg_s_f5f5f5=0x7f080177;

    public static final int driver_bg_s_f5f5f5_c_14_ltrt=0x7f080178;

    public static final int driver_bg_s_f5f5f5_t_l_t_r_15_a=0x7f080179;

    public static final int driver_bg_s_fef4d9_us_eeeeee_c_5_a=0x7f08017a;

    public static final int driver_bg_s_ff008edd_c_5_lbrb=0x7f08017b;

    public static final int driver_bg_s_ff999999_c_5_a=0x7f08017c;

    public static final int driver_bg_s_ffcccccc_c_5_a=0x7f08017d;

    public static final int driver_bg_s_ffdada_c_2_a=0x7f08017e;

    public static final int driver_bg_s_ffdaf1cf_c_2_a=0x7f08017f;

    public static final int driver_bg_s_ffe5e5e5_c_5_a=0x7f080180;

    public static final int driver_bg_s_ffeeeeee_c_3_a=0x7f080181;

    public static final int driver_bg_s_ffeeeeee_c_5_a=0x7f080182;

    public static final int driver_bg_s_fff8e4_c_5_a=0x7f080183;

    public static final int driver_bg_s_fff8e4_c_5_ltrt=0x7f080184;

    public static final int driver_bg_s_ffffff_c_16_a_w_s_008edd_w5=0x7f080185;

    public static final int driver_bg_s_ffffff_c_3_rb_lb=0x7f080186;

    public static final int driver_bg_s_ffffff_c_3_rt_lt=0x7f080187;

    public static final int driver_bg_s_ffffff_c_5_a=0x7f080188;

    public static final int driver_bg_s_ffffff_g_c_5_a=0x7f080189;

    public static final int driver_bg_s_ffffff_h_008edd_2_c_5=0x7f08018a;

    /**
     * driver_bg_s_ffffff_sz_w35_h35_w_00000000_w10 sits after the _h_ and before the _w_ ffffff
     * variants because 's' lies between 'h' and 'w'. Its value 0x18b is 395, whatever numbers the
     * name holds.
     */
    public static final int driver_bg_s_ffffff_sz_w35_h35_w_00000000_w10=0x7f08018b;

    public static final int driver_bg_s_ffffff_w_1_c_5_a=0x7f08018c;

    public static final int driver_bg_s_ffffffff_c_10_a=0x7f08018d;

    public static final int driver_bg_s_ffffffff_c_14_ltrt=0x7f08018e;

    public static final int driver_bg_s_ffffffff_c_5_a=0x7f08018f;

    public static final int driver_bg_s_ffffffff_c_5_lbrb=0x7f080190;

    public static final int driver_bg_s_ffffffff_c_5_ltrt=0x7f080191;

    /**
     * driver_bg_s_ffffffff_circle ends the driver_bg_s_ names at 0x192. The following
     * driver_bg_selcet_switch comes next because "s_" sorts below "se", since the underscore is
     * lower than 'e'.
     */
    public static final int driver_bg_s_ffffffff_circle=0x7f080192;

    public static final int driver_bg_selcet_switch=0x7f080193;

    /**
     * driver_bg_square_check_selector (0x194) follows driver_bg_selcet_switch (0x193) because 'q'
     * is above 'e'. Names such as selcet are kept exactly as spelled, since the name is the key
     * callers use.
     */
    public static final int driver_bg_square_check_selector=0x7f080194;

    public static final int driver_bg_test_selector=0x7f080195;

    public static final int driver_cannot_receive_code=0x7f080196;

    public static final int driver_cccccc_w_1_c_5_a=0x7f080197;

    /**
     * driver_common_animal at 0x198 leaves the driver_bg_ names and begins the driver_c and
     * driver_d names in letter order, after driver_cannot_receive_code and
     * driver_cccccc_w_1_c_5_a.
     */
    public static final int driver_common_animal=0x7f080198;

    public static final int driver_drawable_000000_r_6_circle=0x7f080199;

    public static final int driver_drawable_check_selector=0x7f08019a;

    public static final int driver_drawable_d6edfa_c_2_a=0x7f08019b;

    public static final int driver_drawable_e0e0e0_c_5_a=0x7f08019c;

    public static final int driver_drawable_e9e8f8_c_2_a=0x7f08019d;

    public static final int driver_drawable_fee7e7_c_2_a=0x7f08019e;

    public static final int driver_drawable_ffd1eefd_c_2_a=0x7f08019f;

    public static final int driver_drawable_fffee7e7_c_2_a=0x7f0801a0;

    public static final int driver_drawable_r_2_circle=0x7f0801a1;

    public static final int driver_drawable_tab_indicator=0x7f0801a2;

    public static final int driver_drawable_w_4_square=0x7f0801a3;

    /**
     * The driver_ic_ and driver_icon_ names follow driver_drawable_. driver_ic_arrow_down_white at
     * 0x1a4 sorts before driver_icon_ because after driver_ic the underscore is lower than 'o'.
     */
    public static final int driver_ic_arrow_down_white=0x7f0801a4;

    public static final int driver_icon_find_goods_check=0x7f0801a5;

    public static final int driver_icon_find_goods_uncheck=0x7f0801a6;

    public static final int driver_icon_map_navigation=0x7f0801a7;

    /**
     * The driver_icon_tab_frd_ pairs list _chick before _normal for each tab because 'c' is lower
     * than 'n'; driver_icon_tab_frd_shop has no pair and sits between mine and take by spelling.
     */
    public static final int driver_icon_tab_frd_find_goods_chick=0x7f0801a8;

    public static final int driver_icon_tab_frd_find_goods_normal=0x7f0801a9;

    public static final int driver_icon_tab_frd_mine_chick=0x7f0801aa;

    public static final int driver_icon_tab_frd_mine_normal=0x7f0801ab;

    public static final int driver_icon_tab_frd_shop=0x7f0801ac;

    public static final int driver_icon_tab_frd_take_chick=0x7f0801ad;

    public static final int driver_icon_tab_frd_take_normal=0x7f0801ae;

    public static final int driver_icon_tab_frd_waybill_chick=0x7f0801af;

    public static final int driver_icon_tab_frd_waybill_normal=0x7f0801b0;

    public static final int driver_icon_tab_shop=0x7f0801b1;

    /**
     * driver_selcet_c_333333_uc_00000000_rt_rb (0x1b2) comes before all driver_select_c_ names
     * because 'c' is lower than 'e' at the fifth letter of the word. Renaming it to match the
     * others would move it and every field up to 0x1b3.
     */
    public static final int driver_selcet_c_333333_uc_00000000_rt_rb=0x7f0801b2;

    public static final int driver_select_c_333333_uc_00000000_lt_lb=0x7f0801b3;

    public static final int driver_select_c_333333_uc_000000_a=0x7f0801b4;

    public static final int driver_select_c_333333_uc_000000_c_ltlb_4=0x7f0801b5;

    public static final int driver_select_c_333333_uc_000000_c_rtrb_4=0x7f0801b6;

    public static final int driver_select_c_333333_uc_0066ff=0x7f0801b7;

    public static final int driver_select_c_333333_uc_40000000=0x7f0801b8;

    public static final int driver_select_c_40000000_uc_008edd=0x7f0801b9;

    public static final int driver_select_c_ffffff_uc_333333=0x7f0801ba;

    public static final int driver_select_c_ffffff_uc_ffffff_a=0x7f0801bb;

    /**
     * driver_selector_c_d_shape_switch_track_on_uc_d_shape_switch_track_off at 0x1bc is the
     * longest name in the class, yet it gets the next index in line like any other. "selector"
     * follows "select_" because 'o' is above the underscore.
     */
    public static final int driver_selector_c_d_shape_switch_track_on_uc_d_shape_switch_track_off=0x7f0801bc;

    public static final int driver_selector_shape_switch_on_uc_d_shape_switch_on=0x7f0801bd;

    public static final int driver_selector_shape_switch_track_on_shape_switch_track_off=0x7f0801be;

    /**
     * The driver_shape_ names run 0x1bf to 0x1c7; the five driver_shape_circle_ colours sort blue,
     * green, orange, red, rose by their letters, and red comes before rose because 'e' is lower
     * than 'o'.
     */
    public static final int driver_shape_charging_dot_green=0x7f0801bf;

    public static final int driver_shape_circle_blue=0x7f0801c0;

    public static final int driver_shape_circle_green=0x7f0801c1;

    public static final int driver_shape_circle_orange=0x7f0801c2;

    public static final int driver_shape_circle_red=0x7f0801c3;

    public static final int driver_shape_circle_rose=0x7f0801c4;

    public static final int driver_shape_round_hollow_008edd=0x7f0801c5;

    public static final int driver_shape_round_solid_333333=0x7f0801c6;

    public static final int driver_shape_round_solid_666666=0x7f0801c7;

    /**
     * driver_text_s_008edd_us_000000 and driver_text_s_f7b500_us_777777 sort by '0' against 'f'
     * after the shared prefix. driver_tip_layout_shape at 0x1ca is the last driver_ field.
     */
    public static final int driver_text_s_008edd_us_000000=0x7f0801c8;

    public static final int driver_text_s_f7b500_us_777777=0x7f0801c9;

    public static final int driver_tip_layout_shape=0x7f0801ca;

    /**
     * The e_e_ names show the same text order as the dir names: e_e_1 (0x1cb), then e_e_10 to
     * e_e_19, then e_e_2 (0x1d6), e_e_20 to e_e_29, e_e_3 (0x1e1) and e_e_30 to e_e_35, and
     * finally e_e_4 to e_e_9.
     */
    public static final int e_e_1=0x7f0801cb;

    public static final int e_e_10=0x7f0801cc;

    public static final int e_e_11=0x7f0801cd;

    public static final int e_e_12=0x7f0801ce;

    public static final int e_e_13=0x7f0801cf;

    public static final int e_e_14=0x7f0801d0;

    public static final int e_e_15=0x7f0801d1;

    public static final int e_e_16=0x7f0801d2;

    public static final int e_e_17=0x7f0801d3;

    public static final int e_e_18=0x7f0801d4;

    public static final int e_e_19=0x7f0801d5;

    /**
     * e_e_2 is 0x1d6, which is 470, while e_e_10 is 0x1cc, which is 460, so a lower number in the
     * name does not mean a lower value.
     */
    public static final int e_e_2=0x7f0801d6;

    public static final int e_e_20=0x7f0801d7;

    public static final int e_e_21=0x7f0801d8;

    public static final int e_e_22=0x7f0801d9;

    public static final int e_e_23=0x7f0801da;

    public static final int e_e_24=0x7f0801db;

    public static final int e_e_25=0x7f0801dc;

    public static final int e_e_26=0x7f0801dd;

    public static final int e_e_27=0x7f0801de;

    public static final int e_e_28=0x7f0801df;

    public static final int e_e_29=0x7f0801e0;

    public static final int e_e_3=0x7f0801e1;

    public static final int e_e_30=0x7f0801e2;

    public static final int e_e_31=0x7f0801e3;

    public static final int e_e_32=0x7f0801e4;

    public static final int e_e_33=0x7f0801e5;

    public static final int e_e_34=0x7f0801e6;

    public static final int e_e_35=0x7f0801e7;

    public static final int e_e_4=0x7f0801e8;

    public static final int e_e_5=0x7f0801e9;

    public static final int e_e_6=0x7f0801ea;

    public static final int e_e_7=0x7f0801eb;

    public static final int e_e_8=0x7f0801ec;

    /**
     * e_e_9 at 0x1ed is the last e_e_ field; ease_common_tab_bg follows because, after "e", 'a' is
     * above the underscore in the comparison of e_ with ea.
     */
    public static final int e_e_9=0x7f0801ed;

    public static final int ease_common_tab_bg=0x7f0801ee;

    /**
     * easy_action_pause and easy_action_play differ at 'u' against 'l'; since 'l' is lower, play
     * would come first, but here the comparison is "pa" against "pl", and 'a' is lower than 'l',
     * so pause takes 0x1ef.
     */
    public static final int easy_action_pause=0x7f0801ef;

    public static final int easy_action_play=0x7f0801f0;

    public static final int float_grey_bg=0x7f0801f1;

    public static final int float_write_bg=0x7f0801f2;

    /**
     * googleg_disabled_color_18 and googleg_standard_color_18 sort 'd' before 's'. gray_radius
     * follows at 0x1f5 because "gr" is above "go".
     */
    public static final int googleg_disabled_color_18=0x7f0801f3;

    public static final int googleg_standard_color_18=0x7f0801f4;

    public static final int gray_radius=0x7f0801f5;

    /**
     * The hd_ names run from 0x1f6 to 0x277, which is 502 to 631. hd_actionbar_camera_icon comes
     * first because 'a' is the lowest letter after the hd_ prefix.
     */
    public static final int hd_actionbar_camera_icon=0x7f0801f6;

    public static final int hd_bg_button_satisfaction=0x7f0801f7;

    public static final int hd_bg_common_send_text=0x7f0801f8;

    public static final int hd_bg_common_text=0x7f0801f9;

    public static final int hd_bg_sumbit_button=0x7f0801fa;

    public static final int hd_btn_blue_normal_shape=0x7f0801fb;

    public static final int hd_btn_blue_pressed_shape=0x7f0801fc;

    /**
     * The _normal_shape, _pressed_shape and _selector names under hd_btn_blue_ sort by 'n', 'p',
     * 's', so the selector name always comes after both state shapes it shares a prefix with.
     */
    public static final int hd_btn_blue_selector=0x7f0801fd;

    public static final int hd_btn_cancel_bj=0x7f0801fe;

    public static final int hd_btn_cancel_normal_shape=0x7f0801ff;

    public static final int hd_btn_cancel_pressed_shape=0x7f080200;

    public static final int hd_btn_recorder_normal=0x7f080201;

    public static final int hd_btn_recorder_recording=0x7f080202;

    public static final int hd_camera_switch_normal=0x7f080203;

    public static final int hd_camera_switch_pressed=0x7f080204;

    public static final int hd_camera_switch_selector=0x7f080205;

    public static final int hd_chat_delete_icon=0x7f080206;

    public static final int hd_chat_file_normal=0x7f080207;

    public static final int hd_chat_file_pressed=0x7f080208;

    public static final int hd_chat_file_selector=0x7f080209;

    public static final int hd_chat_icon=0x7f08020a;

    public static final int hd_chat_icon_red=0x7f08020b;

    public static final int hd_chat_image_normal=0x7f08020c;

    public static final int hd_chat_image_pressed=0x7f08020d;

    public static final int hd_chat_image_selector=0x7f08020e;

    public static final int hd_chat_item_file=0x7f08020f;

    public static final int hd_chat_location_normal=0x7f080210;

    public static final int hd_chat_location_pressed=0x7f080211;

    public static final int hd_chat_location_selector=0x7f080212;

    public static final int hd_chat_press_speak_btn=0x7f080213;

    public static final int hd_chat_send_btn_selector=0x7f080214;

    public static final int hd_chat_takepic_normal=0x7f080215;

    public static final int hd_chat_takepic_pressed=0x7f080216;

    public static final int hd_chat_takepic_selector=0x7f080217;

    /**
     * hd_chat_video_mask_to and the other hd_chat_ names come before hd_chatfrom_ and hd_chatting_
     * because after hd_chat the underscore (0x5F) is lower than 'f' and 't'.
     */
    public static final int hd_chat_video_mask_to=0x7f080218;

    public static final int hd_chat_video_normal=0x7f080219;

    public static final int hd_chat_video_pressed=0x7f08021a;

    public static final int hd_chat_video_selector=0x7f08021b;

    public static final int hd_chatfrom_bg_focused=0x7f08021c;

    public static final int hd_chatfrom_bg_normal=0x7f08021d;

    /**
     * hd_chatfrom_voice_playing (0x21e) precedes its _f1, _f2 and _f3 variants because the bare
     * name is a prefix of each; the frame suffixes then sort as 1, 2, 3.
     */
    public static final int hd_chatfrom_voice_playing=0x7f08021e;

    public static final int hd_chatfrom_voice_playing_f1=0x7f08021f;

    public static final int hd_chatfrom_voice_playing_f2=0x7f080220;

    public static final int hd_chatfrom_voice_playing_f3=0x7f080221;

    public static final int hd_chatting_biaoqing_btn_enable=0x7f080222;

    public static final int hd_chatting_biaoqing_btn_normal=0x7f080223;

    public static final int hd_chatting_setmode_attachment_btn_normal=0x7f080224;

    public static final int hd_chatting_setmode_keyboard_btn=0x7f080225;

    public static final int hd_chatting_setmode_keyboard_btn_normal=0x7f080226;

    public static final int hd_chatting_setmode_keyboard_btn_pressed=0x7f080227;

    public static final int hd_chatting_setmode_voice_btn=0x7f080228;

    public static final int hd_chatting_setmode_voice_btn_normal=0x7f080229;

    public static final int hd_chatting_setmode_voice_btn_pressed=0x7f08022a;

    /**
     * hd_chatto_ names follow hd_chatting_ because after hd_chatt, 'i' is lower than 'o';
     * hd_chatto_bg_focused is 0x22b, which is 555.
     */
    public static final int hd_chatto_bg_focused=0x7f08022b;

    public static final int hd_chatto_bg_normal=0x7f08022c;

    public static final int hd_chatto_voice_playing=0x7f08022d;

    public static final int hd_chatto_voice_playing_f1=0x7f08022e;

    public static final int hd_chatto_voice_playing_f2=0x7f08022f;

    public static final int hd_chatto_voice_playing_f3=0x7f080230;

    public static final int hd_comment_voice_btn_normal=0x7f080231;

    public static final int hd_common_tab_bg=0x7f080232;

    public static final int hd_context_menu_item_bg=0x7f080233;

    public static final int hd_default_avatar=0x7f080234;

    public static final int hd_default_expression=0x7f080235;

    public static final int hd_default_image=0x7f080236;

    public static final int hd_delete_expression=0x7f080237;

    public static final int hd_dot_emojicon_selected=0x7f080238;

    public static final int hd_dot_emojicon_unselected=0x7f080239;

    public static final int hd_edit_text_bg=0x7f08023a;

    public static final int hd_empty_photo=0x7f08023b;

    public static final int hd_gray_shape=0x7f08023c;

    public static final int hd_icon_leave_suc=0x7f08023d;

    public static final int hd_icon_like_gray=0x7f08023e;

    public static final int hd_icon_marka=0x7f08023f;

    public static final int hd_icon_star_normal=0x7f080240;

    public static final int hd_icon_star_select=0x7f080241;

    public static final int hd_icon_title_back=0x7f080242;

    public static final int hd_img_missing=0x7f080243;

    public static final int hd_input_bar_bg_active=0x7f080244;

    public static final int hd_input_bar_bg_normal=0x7f080245;

    public static final int hd_location_msg=0x7f080246;

    public static final int hd_logo=0x7f080247;

    public static final int hd_mm_listitem_grey_normal=0x7f080248;

    public static final int hd_mm_listitem_pressed=0x7f080249;

    public static final int hd_mm_listitem_simple=0x7f08024a;

    public static final int hd_mm_title_back=0x7f08024b;

    public static final int hd_mm_title_remove=0x7f08024c;

    /**
     * hd_msg_state_fail, fail_resend, fail_resend_pressed and failed_resend sort in that order:
     * each of the first three is a prefix of the next, and fail_ sorts below faile because the
     * underscore is lower than 'e'.
     */
    public static final int hd_msg_state_fail=0x7f08024d;

    public static final int hd_msg_state_fail_resend=0x7f08024e;

    public static final int hd_msg_state_fail_resend_pressed=0x7f08024f;

    public static final int hd_msg_state_failed_resend=0x7f080250;

    public static final int hd_photogrid_list_selector=0x7f080251;

    public static final int hd_ratingbar_drawable=0x7f080252;

    /**
     * The hd_record_animate_ frames follow text order: 1 (0x253), then 10 to 14, then 2 (0x259) to
     * 9 (0x260). Building an animation by walking these ints in increasing order would play frame
     * 1, then 10.
     */
    public static final int hd_record_animate_1=0x7f080253;

    public static final int hd_record_animate_10=0x7f080254;

    public static final int hd_record_animate_11=0x7f080255;

    public static final int hd_record_animate_12=0x7f080256;

    public static final int hd_record_animate_13=0x7f080257;

    public static final int hd_record_animate_14=0x7f080258;

    public static final int hd_record_animate_2=0x7f080259;

    public static final int hd_record_animate_3=0x7f08025a;

    public static final int hd_record_animate_4=0x7f08025b;

    public static final int hd_record_animate_5=0x7f08025c;

    public static final int hd_record_animate_6=0x7f08025d;

    public static final int hd_record_animate_7=0x7f08025e;

    public static final int hd_record_animate_8=0x7f08025f;

    public static final int hd_record_animate_9=0x7f080260;

    public static final int hd_record_menu_mic_cancel=0x7f080261;

    public static final int hd_record_menu_mic_gray=0x7f080262;

    public static final int hd_record_menu_mic_recording=0x7f080263;

    public static final int hd_record_menu_too_short=0x7f080264;

    public static final int hd_recording_hint_bg=0x7f080265;

    public static final int hd_recording_text_hint_bg=0x7f080266;

    /**
     * hd_scan_icon, hd_search_clear_normal, hd_search_clear_pressed and hd_slidetab_bg_press sort
     * as "sc", "se", "sl"; 0x267 is 615.
     */
    public static final int hd_scan_icon=0x7f080267;

    public static final int hd_search_clear_normal=0x7f080268;

    public static final int hd_search_clear_pressed=0x7f080269;

    public static final int hd_slidetab_bg_press=0x7f08026a;

    public static final int hd_timestampe_bg=0x7f08026b;

    public static final int hd_type_less_btn_nor=0x7f08026c;

    public static final int hd_type_select_btn=0x7f08026d;

    public static final int hd_type_select_btn_nor=0x7f08026e;

    public static final int hd_type_select_btn_pressed=0x7f08026f;

    public static final int hd_video_download_btn_nor=0x7f080270;

    public static final int hd_video_play_btn_small_nor=0x7f080271;

    public static final int hd_video_recorder_start_btn=0x7f080272;

    public static final int hd_video_recorder_stop_btn=0x7f080273;

    public static final int hd_voice_from_icon=0x7f080274;

    public static final int hd_voice_to_icon=0x7f080275;

    public static final int hd_voice_unread=0x7f080276;

    /**
     * hd_write_shape at 0x277 is the last hd_ field. The ic_ names follow at 0x278, because 'i' is
     * above 'h'.
     */
    public static final int hd_write_shape=0x7f080277;

    public static final int ic_cloud_storage_add=0x7f080278;

    public static final int ic_cloud_storage_doc=0x7f080279;

    public static final int ic_cloud_storage_image=0x7f08027a;

    public static final int ic_cloud_storage_pdf=0x7f08027b;

    public static final int ic_cloud_storage_ppt=0x7f08027c;

    public static final int ic_cloud_storage_video=0x7f08027d;

    public static final int ic_dialog_close=0x7f08027e;

    public static final int ic_dialog_default=0x7f08027f;

    public static final int ic_mtrl_chip_checked_black=0x7f080280;

    public static final int ic_mtrl_chip_checked_circle=0x7f080281;

    public static final int ic_mtrl_chip_close_circle=0x7f080282;

    public static final int ic_rating_star_border=0x7f080283;

    public static final int ic_rating_star_solid=0x7f080284;

    public static final int ic_red_dot=0x7f080285;

    /**
     * The icon_ names start at 0x286. icon_car_one, icon_car_three and icon_car_two sort by their
     * spelled words, so 'o' before 't', then "th" before "tw", not by the counts the words name.
     */
    public static final int icon_auth_id_card_example=0x7f080286;

    public static final int icon_back_gray=0x7f080287;

    public static final int icon_car_one=0x7f080288;

    public static final int icon_car_three=0x7f080289;

    public static final int icon_car_two=0x7f08028a;

    public static final int icon_error_red_bg=0x7f08028b;

    public static final int icon_right_green_bg=0x7f08028c;

    /**
     * Each icon_tab_ pair puts _chick before _normal, giving 0x28d and 0x28e for find_goods;
     * icon_zx_logo at 0x295 ends the icon_ names.
     */
    public static final int icon_tab_find_goods_chick=0x7f08028d;

    public static final int icon_tab_find_goods_normal=0x7f08028e;

    public static final int icon_tab_mine_chick=0x7f08028f;

    public static final int icon_tab_mine_normal=0x7f080290;

    public static final int icon_tab_take_chick=0x7f080291;

    public static final int icon_tab_take_normal=0x7f080292;

    public static final int icon_tab_waybill_chick=0x7f080293;

    public static final int icon_tab_waybill_normal=0x7f080294;

    public static final int icon_zx_logo=0x7f080295;

    public static final int img_qrcode_bg=0x7f080296;

    /**
     * main_btn_tab_plan_normal, main_shape and the main_tab_ selectors sort by 'b', 's', 't'. The
     * main_tab_frd_ names come before main_tab_mine_ because 'f' is lower than 'm'.
     */
    public static final int main_btn_tab_plan_normal=0x7f080297;

    public static final int main_shape=0x7f080298;

    public static final int main_tab_findgoods_selector=0x7f080299;

    public static final int main_tab_frd_findgoods_selector=0x7f08029a;

    public static final int main_tab_frd_mine_selector=0x7f08029b;

    public static final int main_tab_frd_takeorder_selector=0x7f08029c;

    public static final int main_tab_frd_waybill_selector=0x7f08029d;

    public static final int main_tab_mine_selector=0x7f08029e;

    public static final int main_tab_takeorder_selector=0x7f08029f;

    public static final int main_tab_waybill_selector=0x7f0802a0;

    public static final int mtrl_snackbar_background=0x7f0802a1;

    public static final int mtrl_tabs_default_indicator=0x7f0802a2;

    public static final int navigation_empty_icon=0x7f0802a3;

    public static final int no_banner=0x7f0802a4;

    /**
     * The notification_ names span 0x2a5 to 0x2af. notification_bg_low sorts before
     * notification_bg_low_normal and notification_bg_low_pressed because the bare name is their
     * prefix, and before notification_bg_normal because 'l' is lower than 'n'.
     */
    public static final int notification_action_background=0x7f0802a5;

    public static final int notification_bg=0x7f0802a6;

    public static final int notification_bg_low=0x7f0802a7;

    public static final int notification_bg_low_normal=0x7f0802a8;

    public static final int notification_bg_low_pressed=0x7f0802a9;

    public static final int notification_bg_normal=0x7f0802aa;

    public static final int notification_bg_normal_pressed=0x7f0802ab;

    public static final int notification_icon_background=0x7f0802ac;

    public static final int notification_template_icon_bg=0x7f0802ad;

    public static final int notification_template_icon_low_bg=0x7f0802ae;

    public static final int notification_tile_bg=0x7f0802af;

    public static final int notify_panel_notification_icon_bg=0x7f0802b0;

    public static final int popdialog_bg_s_ffffff_c_15_a=0x7f0802b1;

    public static final int round_rect_99545454_bg_2=0x7f0802b2;

    public static final int round_rect_ffffff_bg_5=0x7f0802b3;

    public static final int select_item_yellow_shape=0x7f0802b4;

    /**
     * The shape_ names run from 0x2b5 to 0x2e6. shape_auth_dialog_bg opens the set because 'a' is
     * the lowest first letter after shape_; shape_black_5_radius comes before shape_black_btn
     * since the digit '5' is lower than 'b'.
     */
    public static final int shape_auth_dialog_bg=0x7f0802b5;

    public static final int shape_black_5_radius=0x7f0802b6;

    public static final int shape_black_btn=0x7f0802b7;

    public static final int shape_black_radius=0x7f0802b8;

    public static final int shape_black_shadow=0x7f0802b9;

    public static final int shape_blue_5_radius=0x7f0802ba;

    public static final int shape_blue_btn=0x7f0802bb;

    public static final int shape_blue_pale_radius=0x7f0802bc;

    public static final int shape_blue_rectf=0x7f0802bd;

    public static final int shape_border_white_black=0x7f0802be;

    /**
     * shape_cccccc_5_c sits between shape_border_white_black and shape_change_yellow_btn: "cc" is
     * above "bo" and below "ch" because 'c' is lower than 'h'.
     */
    public static final int shape_cccccc_5_c=0x7f0802bf;

    public static final int shape_change_yellow_btn=0x7f0802c0;

    public static final int shape_cyan_pale_radius=0x7f0802c1;

    public static final int shape_dbeffa_5_radius=0x7f0802c2;

    public static final int shape_e02020_in_fdf1f1_a_5=0x7f0802c3;

    public static final int shape_ececec_pale_radius=0x7f0802c4;

    public static final int shape_ffffff_5_c=0x7f0802c5;

    public static final int shape_gray_circle=0x7f0802c6;

    public static final int shape_gray_dialog=0x7f0802c7;

    public static final int shape_gray_radius=0x7f0802c8;

    public static final int shape_gray_radius_card=0x7f0802c9;

    public static final int shape_green_pale_radius=0x7f0802ca;

    public static final int shape_green_radius=0x7f0802cb;

    public static final int shape_green_two_radius=0x7f0802cc;

    public static final int shape_oil_copy_bg=0x7f0802cd;

    public static final int shape_oil_green_radius=0x7f0802ce;

    public static final int shape_oil_red_radius=0x7f0802cf;

    public static final int shape_pink_pale_radius=0x7f0802d0;

    public static final int shape_purple_pale_radius=0x7f0802d1;

    public static final int shape_red_12_radius=0x7f0802d2;

    public static final int shape_red_pale_radius=0x7f0802d3;

    public static final int shape_red_radius=0x7f0802d4;

    public static final int shape_round_hollow_008edd=0x7f0802d5;

    public static final int shape_round_solid_008edd=0x7f0802d6;

    public static final int shape_spot_black=0x7f0802d7;

    public static final int shape_station_change=0x7f0802d8;

    public static final int shape_station_change_black_left=0x7f0802d9;

    public static final int shape_station_change_black_right=0x7f0802da;

    public static final int shape_text_blue_pale_radius=0x7f0802db;

    public static final int shape_unclick_radius=0x7f0802dc;

    public static final int shape_unclick_radius_dddddd=0x7f0802dd;

    /**
     * The shape_white_ names sort all, dialog, radius, radius_card, radius_card_shadow_b, then the
     * radius_oil_ names; each prefix sorts before its extensions, and "card" is below "oil"
     * because 'c' is lower than 'o'.
     */
    public static final int shape_white_all=0x7f0802de;

    public static final int shape_white_dialog=0x7f0802df;

    public static final int shape_white_radius=0x7f0802e0;

    public static final int shape_white_radius_card=0x7f0802e1;

    public static final int shape_white_radius_card_shadow_b=0x7f0802e2;

    public static final int shape_white_radius_oil_detail=0x7f0802e3;

    public static final int shape_white_radius_oil_detail_white=0x7f0802e4;

    public static final int shape_white_radius_oil_dy_detail=0x7f0802e5;

    public static final int shape_yellow_pale_radius=0x7f0802e6;

    public static final int splash_version_bg=0x7f0802e7;

    public static final int tooltip_frame_dark=0x7f0802e8;

    public static final int tooltip_frame_light=0x7f0802e9;

    public static final int top_chamfer_shape=0x7f0802ea;

    /**
     * The umeng_ names start here at 0x2eb, which is 747, and run to 0x314. umeng_btn_blue comes
     * first because 'b' is the lowest letter that follows the prefix.
     */
    public static final int umeng_btn_blue=0x7f0802eb;

    public static final int umeng_dl_bg_shape=0x7f0802ec;

    public static final int umeng_dl_btn_bg=0x7f0802ed;

    public static final int umeng_ntf_pb=0x7f0802ee;

    /**
     * umeng_p_ names sort before umeng_pb because after umeng_p the underscore is lower than 'b';
     * umeng_p_btn_blue is 0x2ef and umeng_pb is 0x2f7.
     */
    public static final int umeng_p_btn_blue=0x7f0802ef;

    public static final int umeng_p_fb_close=0x7f0802f0;

    public static final int umeng_p_fb_mark=0x7f0802f1;

    public static final int umeng_p_fi_close=0x7f0802f2;

    public static final int umeng_p_fi_mark=0x7f0802f3;

    public static final int umeng_p_interstitial_mark=0x7f0802f4;

    public static final int umeng_p_sound_off=0x7f0802f5;

    public static final int umeng_p_sound_on=0x7f0802f6;

    public static final int umeng_pb=0x7f0802f7;

    public static final int umeng_reward_ad_info_btn_bg=0x7f0802f8;

    public static final int umeng_reward_ad_info_icon_bg=0x7f0802f9;

    public static final int umeng_reward_ad_info_layout_bg=0x7f0802fa;

    public static final int umeng_reward_ad_info_tips_layout_bg=0x7f0802fb;

    public static final int umeng_reward_experience_tips_ad_info_layout_bg=0x7f0802fc;

    public static final int umeng_reward_experience_tips_btn_bg=0x7f0802fd;

    public static final int umeng_reward_experience_tips_btn_giveup_bg=0x7f0802fe;

    public static final int umeng_splash_skip=0x7f0802ff;

    /**
     * The umeng_union_ names span 0x300 to 0x314. umeng_union_close precedes umeng_union_close2
     * because the shorter name is a prefix of the longer.
     */
    public static final int umeng_union_close=0x7f080300;

    public static final int umeng_union_close2=0x7f080301;

    public static final int umeng_union_dl_done=0x7f080302;

    public static final int umeng_union_dl_down_arrow=0x7f080303;

    public static final int umeng_union_dl_icon=0x7f080304;

    public static final int umeng_union_dl_pause=0x7f080305;

    public static final int umeng_union_dl_refresh=0x7f080306;

    public static final int umeng_union_dl_resume=0x7f080307;

    public static final int umeng_union_error=0x7f080308;

    public static final int umeng_union_fb_mark=0x7f080309;

    public static final int umeng_union_fi_close=0x7f08030a;

    public static final int umeng_union_fi_mark=0x7f08030b;

    public static final int umeng_union_lp_back=0x7f08030c;

    public static final int umeng_union_lp_close=0x7f08030d;

    public static final int umeng_union_reward_gift=0x7f08030e;

    public static final int umeng_union_sound_off=0x7f08030f;

    public static final int umeng_union_sound_on=0x7f080310;

    public static final int umeng_union_splash_action=0x7f080311;

    public static final int umeng_union_splash_mark=0x7f080312;

    public static final int umeng_union_splash_mark_new=0x7f080313;

    public static final int umeng_union_splash_shake=0x7f080314;

    /**
     * The vehicle_ names take 0x315 to 0x31a. vehicle_bg_g_ sorts before vehicle_bg_s_ because 'g'
     * is lower than 's', and vehicle_shape_round_solid_008edd comes last because "sh" is above
     * "bg".
     */
    public static final int vehicle_bg_g_s_fa6400_e_fa3a00_c_5_a=0x7f080315;

    public static final int vehicle_bg_s_1a000000_w_1_c_5_a=0x7f080316;

    public static final int vehicle_bg_s_d00008_c_2_a=0x7f080317;

    public static final int vehicle_bg_s_ececec_c_2_a=0x7f080318;

    public static final int vehicle_bg_s_f5f5f5_bidding=0x7f080319;

    public static final int vehicle_shape_round_solid_008edd=0x7f08031a;

    /**
     * wait_icon at 0x31b sorts before the wbcf_ names because 'a' is lower than 'b' after the
     * shared 'w'.
     */
    public static final int wait_icon=0x7f08031b;

    /**
     * The wbcf_ names run from 0x31c to 0x32b. wbcf_custom_ names precede wbcf_customer_ because
     * after wbcf_custom the underscore is lower than 'e'.
     */
    public static final int wbcf_checkbox_style_b=0x7f08031c;

    public static final int wbcf_custom_auth_btn_checked=0x7f08031d;

    public static final int wbcf_custom_auth_btn_unchecked=0x7f08031e;

    public static final int wbcf_custom_long_tip_bg=0x7f08031f;

    public static final int wbcf_customer_long_tip_bg=0x7f080320;

    public static final int wbcf_customer_long_tip_bg_white=0x7f080321;

    public static final int wbcf_network_retry_tip_bg=0x7f080322;

    public static final int wbcf_permission_tip_bg=0x7f080323;

    public static final int wbcf_protocol_btn_checked=0x7f080324;

    public static final int wbcf_protocol_btn_unchecked=0x7f080325;

    public static final int wbcf_protocol_text_bg=0x7f080326;

    public static final int wbcf_protocol_text_bg_white=0x7f080327;

    /**
     * wbcf_round at 0x328 comes before wbcf_round_corner_ names because the bare name is their
     * prefix; wbcf_round_corner_tip_bg at 0x32b closes the wbcf_ names.
     */
    public static final int wbcf_round=0x7f080328;

    public static final int wbcf_round_corner_dialog_bg=0x7f080329;

    public static final int wbcf_round_corner_protocol_pop_bg=0x7f08032a;

    public static final int wbcf_round_corner_tip_bg=0x7f08032b;

    /**
     * wheel_bg, wheel_val, white_radius and yellow_corner_shape sort by spelling: "whe" before
     * "whi", and 'y' above 'w'. wheel_bg is 0x32c, which is 812.
     */
    public static final int wheel_bg=0x7f08032c;

    public static final int wheel_val=0x7f08032d;

    public static final int white_radius=0x7f08032e;

    public static final int yellow_corner_shape=0x7f08032f;

    /**
     * The zcamera_ names start at 0x330. Among the zcamera_bg_layerl_ names, h_cc000000 sorts
     * before h_f7b500 because 'c' is lower than 'f', and _1_5 before _2_5 because '1' is lower
     * than '2'.
     */
    public static final int zcamera_bg_layerl_h_cc000000_1_5_h_ffffff_1_c_5_a=0x7f080330;

    public static final int zcamera_bg_layerl_h_cc000000_2_5_h_fa3a00_2_c_10_a=0x7f080331;

    public static final int zcamera_bg_layerl_h_f7b500_1_5_h_ffffff_1_c_5_a=0x7f080332;

    public static final int zcamera_bg_layerl_s_ffffff_h_000000_c_30_2_a=0x7f080333;

    public static final int zcamera_bg_s_f7df00_c_5_a=0x7f080334;

    public static final int zcamera_bg_s_ffffff_c_5_a=0x7f080335;

    /**
     * zcamera_ic_ sorts before the zcamera_icon_ names because after zcamera_ic the underscore is
     * lower than 'o'; the id_card_locator_ names list back before front since 'b' is lower than
     * 'f'.
     */
    public static final int zcamera_ic_chevron_left_ffffff_24dp=0x7f080336;

    public static final int zcamera_icon_id_card_locator_back=0x7f080337;

    public static final int zcamera_icon_id_card_locator_front=0x7f080338;

    public static final int zcamera_icon_light_off=0x7f080339;

    public static final int zcamera_icon_light_on=0x7f08033a;

    /**
     * The zdialog_ names take 0x33b to 0x340. zdialog_bg_dot_3e3e3e_8 comes before
     * zdialog_bg_dot_cccccc_8 because the digit '3' is lower than 'c'.
     */
    public static final int zdialog_bg_dialog_progress=0x7f08033b;

    public static final int zdialog_bg_dot_3e3e3e_8=0x7f08033c;

    public static final int zdialog_bg_dot_cccccc_8=0x7f08033d;

    public static final int zdialog_bg_white_gray_border=0x7f08033e;

    public static final int zdialog_loading=0x7f08033f;

    public static final int zdialog_rotate_loading_360=0x7f080340;

    /**
     * zrecyclerview_loading and zrecyclerview_rotate_loading_360 are the last two fields, 'l'
     * before 'r'. The loading and rotate_loading_360 names mirror the pair under zdialog_ but have
     * their own ints.
     */
    public static final int zrecyclerview_loading=0x7f080341;

    /**
     * Highest value in the class: 0x7f080342 gives entry index 0x0342, which is 834, and the
     * decimal int 2131231554. The top byte 0x7f has its high bit clear, so every value here is a
     * positive int, and none is 0.
     */
    public static final int zrecyclerview_rotate_loading_360=0x7f080342;
}
