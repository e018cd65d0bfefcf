/*
 * Holds one public int constant per layout name and nothing else: other code reads a field such as
 * driver_activity_main to get the number for that layout, and nothing here calls a method or keeps
 * mutable state. The 737 values start at 2131558400 and rise by exactly one per field in
 * declaration order, ending at 2131559136. Every value is therefore distinct, and a field's
 * zero-based position in the list equals its value minus 2131558400. Each field is a static final
 * int with a constant initializer, so Java copies the number into every class that reads it when
 * that class is compiled, and callers compiled earlier keep the old number if a value here
 * changes. No call order matters, because the type is never instantiated and has nothing to
 * initialize beyond these constants.
 */
package cn.privabex.trwuliu.driver;

/**
 * Declared final and given only a private constructor, so the type can be neither subclassed nor
 * instantiated and is reached only through its static fields. The dollar sign is part of the
 * type's name as declared here, so Java source has to refer to it by exactly that name.
 */
public final class R$layout {

    /**
     * Private and empty, so no object of this type can be created outside it. Every member is a
     * static constant, so an instance would carry no data anyway.
     */
    private R$layout() {
    }

    /**
     * First and lowest value in the table. Every later field equals this number plus its
     * zero-based position. The twelve fields that open the list, all starting with an underscore,
     * occupy 2131558400 through 2131558411. For example, the third field,
     * _xpopup_attach_popup_view, is 2131558400 + 2 = 2131558402.
     */
    public static final int _xpopup_adapter_text = 2131558400;

    public static final int _xpopup_attach_impl_list = 2131558401;

    /**
     * Because these fields are compile-time constants, each can be used directly as a case label
     * in a switch on an int. Since no two fields share a value, any mix of them in one switch
     * produces no duplicate-label error.
     */
    public static final int _xpopup_attach_popup_view = 2131558402;

    public static final int _xpopup_bottom_popup_view = 2131558403;

    public static final int _xpopup_center_impl_confirm = 2131558404;

    public static final int _xpopup_center_impl_list = 2131558405;

    public static final int _xpopup_center_impl_loading = 2131558406;

    public static final int _xpopup_center_popup_view = 2131558407;

    public static final int _xpopup_divider = 2131558408;

    public static final int _xpopup_drawer_popup_view = 2131558409;

    public static final int _xpopup_image_viewer_popup_view = 2131558410;

    public static final int _xpopup_part_shadow_popup_view = 2131558411;

    /**
     * The abc_ fields take 28 consecutive values, 2131558412 through 2131558439. They continue
     * directly from 2131558411, the last value of the opening group. No number is skipped anywhere
     * in the table, which is why the position rule holds for every field down to the last one.
     */
    public static final int abc_action_bar_title_item = 2131558412;

    public static final int abc_action_bar_up_container = 2131558413;

    public static final int abc_action_menu_item_layout = 2131558414;

    public static final int abc_action_menu_layout = 2131558415;

    public static final int abc_action_mode_bar = 2131558416;

    public static final int abc_action_mode_close_item_material = 2131558417;

    public static final int abc_activity_chooser_view = 2131558418;

    public static final int abc_activity_chooser_view_list_item = 2131558419;

    public static final int abc_alert_dialog_button_bar_material = 2131558420;

    public static final int abc_alert_dialog_material = 2131558421;

    public static final int abc_alert_dialog_title_material = 2131558422;

    public static final int abc_cascading_menu_item_layout = 2131558423;

    public static final int abc_dialog_title_material = 2131558424;

    public static final int abc_expanded_menu_layout = 2131558425;

    public static final int abc_list_menu_item_checkbox = 2131558426;

    public static final int abc_list_menu_item_icon = 2131558427;

    public static final int abc_list_menu_item_layout = 2131558428;

    public static final int abc_list_menu_item_radio = 2131558429;

    public static final int abc_popup_menu_header_item_layout = 2131558430;

    public static final int abc_popup_menu_item_layout = 2131558431;

    public static final int abc_screen_content_include = 2131558432;

    public static final int abc_screen_simple = 2131558433;

    public static final int abc_screen_simple_overlay_action_mode = 2131558434;

    public static final int abc_screen_toolbar = 2131558435;

    public static final int abc_search_dropdown_item_icons_2line = 2131558436;

    public static final int abc_search_view = 2131558437;

    public static final int abc_select_dialog_material = 2131558438;

    public static final int abc_tooltip = 2131558439;

    /**
     * The activity_ fields take 54 consecutive values, 2131558440 through 2131558493. Names here
     * can resemble names in other groups while carrying unrelated numbers. For example,
     * activity_mine_card is 2131558466, but driver_activity_mine_cards is 2131558577, so a caller
     * gets a different layout depending on which exact name it reads.
     */
    public static final int activity_about_dy = 2131558440;

    public static final int activity_about_us = 2131558441;

    public static final int activity_add_bank_card = 2131558442;

    public static final int activity_add_card_detail = 2131558443;

    public static final int activity_add_oil = 2131558444;

    public static final int activity_add_oil_card = 2131558445;

    public static final int activity_add_oil_card_result = 2131558446;

    public static final int activity_add_route = 2131558447;

    public static final int activity_all_goods = 2131558448;

    public static final int activity_apply_order = 2131558449;

    public static final int activity_charge_result = 2131558450;

    /**
     * activity_charging is 2131558451 and activity_charging_h5, declared next, is 2131558452. The
     * suffix makes them separate entries with adjacent but different values, not variants of one
     * entry.
     */
    public static final int activity_charging = 2131558451;

    public static final int activity_charging_h5 = 2131558452;

    public static final int activity_convene = 2131558453;

    public static final int activity_driver_auth_card_submit = 2131558454;

    public static final int activity_driver_auth_done = 2131558455;

    public static final int activity_driver_auth_note = 2131558456;

    public static final int activity_driver_auth_submit = 2131558457;

    public static final int activity_driver_car_auth_done = 2131558458;

    public static final int activity_driver_join_submit_success = 2131558459;

    public static final int activity_driver_join_temporary_license_plate = 2131558460;

    public static final int activity_driver_joining = 2131558461;

    public static final int activity_gas_station = 2131558462;

    public static final int activity_goods_detail = 2131558463;

    public static final int activity_image_grid = 2131558464;

    public static final int activity_light_out_qrcode = 2131558465;

    public static final int activity_mine_card = 2131558466;

    public static final int activity_nav = 2131558467;

    public static final int activity_oil_charge = 2131558468;

    public static final int activity_oil_charge_result = 2131558469;

    public static final int activity_oil_record = 2131558470;

    public static final int activity_oil_station = 2131558471;

    public static final int activity_oil_station_detail = 2131558472;

    public static final int activity_oil_station_dy_detail = 2131558473;

    public static final int activity_oil_way_bill = 2131558474;

    public static final int activity_pay_dy_oil = 2131558475;

    public static final int activity_pay_gas = 2131558476;

    public static final int activity_pay_oil_succeed = 2131558477;

    public static final int activity_pay_other = 2131558478;

    public static final int activity_pay_succeed = 2131558479;

    public static final int activity_payee_list = 2131558480;

    public static final int activity_pending_order = 2131558481;

    public static final int activity_permission_center = 2131558482;

    public static final int activity_permission_set = 2131558483;

    public static final int activity_scan_good_list = 2131558484;

    public static final int activity_search = 2131558485;

    public static final int activity_subline = 2131558486;

    public static final int activity_supplementary_certificate = 2131558487;

    /**
     * The two fields spelled activity_trsportation_expenses and activity_trsportation_expenses1
     * hold 2131558488 and 2131558489. The trailing digit is part of the name and selects the
     * second value, so the names must be used exactly as written.
     */
    public static final int activity_trsportation_expenses = 2131558488;

    public static final int activity_trsportation_expenses1 = 2131558489;

    public static final int activity_video_record = 2131558490;

    public static final int activity_wallet_recharge = 2131558491;

    /**
     * activity_way_bill_detail (2131558492) and activity_way_bill_detail_tj (2131558493) differ
     * only by the _tj suffix. Code must pick one deliberately, since they are distinct numbers for
     * distinct layouts.
     */
    public static final int activity_way_bill_detail = 2131558492;

    public static final int activity_way_bill_detail_tj = 2131558493;

    /**
     * The fields from here up to the design_ group are singles and small groups that fill
     * 2131558494 through 2131558506 without a gap. For example, banner is 2131558494 + 1 =
     * 2131558495, and the five base_ fields that follow span 2131558496 to 2131558500.
     */
    public static final int ai_viewholder_date_choose = 2131558494;

    public static final int banner = 2131558495;

    public static final int base_activity_switch_layout = 2131558496;

    /**
     * base_activity_title_layout, base_activity_title_layout_1 and base_activity_title_layout_2
     * are 2131558497, 2131558498 and 2131558499. The numeric suffixes mark three separate entries,
     * and the unsuffixed name is the first of the three, not a shared default.
     */
    public static final int base_activity_title_layout = 2131558497;

    public static final int base_activity_title_layout_1 = 2131558498;

    public static final int base_activity_title_layout_2 = 2131558499;

    public static final int base_title_layout = 2131558500;

    /**
     * camera_activity_driving_license_picture (2131558501) and
     * zcamera_activity_driving_license_picture (2131559115) share everything after the prefix but
     * sit 614 values apart. The same holds for the two id_picture fields, 2131558502 and
     * 2131559116, so the prefix alone decides which number a caller gets.
     */
    public static final int camera_activity_driving_license_picture = 2131558501;

    public static final int camera_activity_id_picture = 2131558502;

    public static final int cec_close_popup_layout = 2131558503;

    public static final int commonlib_layout_toolbar = 2131558504;

    public static final int custom_dialog = 2131558505;

    /**
     * ddriver_activity_bidding_record is spelled with a doubled leading letter, and its value
     * 2131558506 falls before the design_ group rather than inside the driver_activity_ run. A
     * search for driver_activity_ names will not find it, even though driver_layout_bidding_record
     * (2131558668) exists separately.
     */
    public static final int ddriver_activity_bidding_record = 2131558506;

    /**
     * The design_ fields take 14 consecutive values, 2131558507 through 2131558520. The last is
     * design_text_input_password_icon, at position 120, which gives 2131558400 + 120 = 2131558520.
     */
    public static final int design_bottom_navigation_item = 2131558507;

    public static final int design_bottom_sheet_dialog = 2131558508;

    public static final int design_layout_snackbar = 2131558509;

    public static final int design_layout_snackbar_include = 2131558510;

    public static final int design_layout_tab_icon = 2131558511;

    public static final int design_layout_tab_text = 2131558512;

    public static final int design_menu_item_action_area = 2131558513;

    public static final int design_navigation_item = 2131558514;

    public static final int design_navigation_item_header = 2131558515;

    public static final int design_navigation_item_separator = 2131558516;

    public static final int design_navigation_item_subheader = 2131558517;

    public static final int design_navigation_menu = 2131558518;

    public static final int design_navigation_menu_item = 2131558519;

    public static final int design_text_input_password_icon = 2131558520;

    /**
     * dialog_loading and dialog_update hold 2131558521 and 2131558522. They are unrelated to the
     * zdialog_ fields near the end of the table, which start at 2131559123, despite the similar
     * wording.
     */
    public static final int dialog_loading = 2131558521;

    public static final int dialog_update = 2131558522;

    /**
     * driaver_layout_electronic_certificates_item, spelled as written, is 2131558523. It is a
     * different name from anything starting with driver_, and it sits just before that block, so
     * code must use this exact spelling to get this value.
     */
    public static final int driaver_layout_electronic_certificates_item = 2131558523;

    /**
     * The driver_activity_ fields form a run of 103 consecutive values, 2131558524 through
     * 2131558626. For example, driver_activity_login sits 48 places into the run and is 2131558524
     * + 48 = 2131558572.
     */
    public static final int driver_activity_add_vehicle = 2131558524;

    public static final int driver_activity_address_option = 2131558525;

    public static final int driver_activity_advance_settlement = 2131558526;

    public static final int driver_activity_alter_consign = 2131558527;

    public static final int driver_activity_alter_consign_list = 2131558528;

    public static final int driver_activity_alter_vehicleno = 2131558529;

    public static final int driver_activity_balance_account = 2131558530;

    public static final int driver_activity_batch_alter_consign = 2131558531;

    public static final int driver_activity_binding_carrier_truck = 2131558532;

    public static final int driver_activity_calender = 2131558533;

    public static final int driver_activity_camera = 2131558534;

    public static final int driver_activity_capital_change = 2131558535;

    public static final int driver_activity_car_list = 2131558536;

    public static final int driver_activity_carrier_trauck = 2131558537;

    public static final int driver_activity_cash_deposit_detail = 2131558538;

    public static final int driver_activity_cash_deposit_pay = 2131558539;

    public static final int driver_activity_chat = 2131558540;

    public static final int driver_activity_city_select = 2131558541;

    public static final int driver_activity_commit_feedback = 2131558542;

    public static final int driver_activity_commit_insured = 2131558543;

    /**
     * driver_activity_pelvidex is 2131558544, its zero-based position being 144. It lies between
     * driver_activity_commit_insured (2131558543) and driver_activity_complement_vehicle
     * (2131558545), so the values here follow declaration order whatever the names suggest.
     */
    public static final int driver_activity_pelvidex = 2131558544;

    public static final int driver_activity_complement_vehicle = 2131558545;

    public static final int driver_activity_complement_vehicle_list = 2131558546;

    public static final int driver_activity_confirm_unsubscribe = 2131558547;

    public static final int driver_activity_contract_confirm = 2131558548;

    public static final int driver_activity_correlation_waybill = 2131558549;

    public static final int driver_activity_customer_service = 2131558550;

    public static final int driver_activity_deposit = 2131558551;

    public static final int driver_activity_driver_auth = 2131558552;

    public static final int driver_activity_e_shop = 2131558553;

    public static final int driver_activity_electronic_certificates = 2131558554;

    public static final int driver_activity_exception_report = 2131558555;

    public static final int driver_activity_exception_report_detail = 2131558556;

    public static final int driver_activity_extract_bond = 2131558557;

    public static final int driver_activity_feedback = 2131558558;

    public static final int driver_activity_feedback_detail = 2131558559;

    public static final int driver_activity_financial_account = 2131558560;

    public static final int driver_activity_financial_service = 2131558561;

    public static final int driver_activity_fraud_report = 2131558562;

    public static final int driver_activity_fraud_report_detail = 2131558563;

    public static final int driver_activity_fraud_report_record = 2131558564;

    public static final int driver_activity_fueling_order = 2131558565;

    public static final int driver_activity_funding_detail = 2131558566;

    public static final int driver_activity_goods_recommend = 2131558567;

    public static final int driver_activity_help_and_feedback = 2131558568;

    public static final int driver_activity_help_and_feedback_detail = 2131558569;

    public static final int driver_activity_insured_vehicle = 2131558570;

    public static final int driver_activity_launch_ad = 2131558571;

    public static final int driver_activity_login = 2131558572;

    public static final int driver_activity_main = 2131558573;

    public static final int driver_activity_member_center = 2131558574;

    public static final int driver_activity_message = 2131558575;

    public static final int driver_activity_message_detail = 2131558576;

    public static final int driver_activity_mine_cards = 2131558577;

    /**
     * driver_activity_mine_find_car is 2131558578, and item_find_car_adapter, much further down,
     * is 2131559017. Names that share a phrase do not share a value or sit near each other in the
     * numbering.
     */
    public static final int driver_activity_mine_find_car = 2131558578;

    public static final int driver_activity_mine_miroro = 2131558579;

    public static final int driver_activity_mine_task = 2131558580;

    public static final int driver_activity_mine_vehicle = 2131558581;

    public static final int driver_activity_modify_load_goods_info = 2131558582;

    public static final int driver_activity_modify_pound_image = 2131558583;

    public static final int driver_activity_my_contract = 2131558584;

    public static final int driver_activity_negotiated_deduction = 2131558585;

    /**
     * Three stations-related names carry unrelated numbers: driver_activity_oil_station is
     * 2131558586, activity_oil_station is 2131558471 and fragment_station_list is 2131558935.
     * Choosing among them by partial name would yield a different layout each time.
     */
    public static final int driver_activity_oil_station = 2131558586;

    public static final int driver_activity_operation_guide = 2131558587;

    public static final int driver_activity_order_status = 2131558588;

    public static final int driver_activity_payee_input = 2131558589;

    public static final int driver_activity_payment_account = 2131558590;

    public static final int driver_activity_pending_deduct_list = 2131558591;

    public static final int driver_activity_pending_expense_account = 2131558592;

    public static final int driver_activity_points_details = 2131558593;

    public static final int driver_activity_recharge_fuel = 2131558594;

    public static final int driver_activity_refueling = 2131558595;

    public static final int driver_activity_refueling_admin = 2131558596;

    public static final int driver_activity_refueling_list = 2131558597;

    public static final int driver_activity_scan_qr = 2131558598;

    public static final int driver_activity_security_center = 2131558599;

    public static final int driver_activity_setting = 2131558600;

    public static final int driver_activity_sign_result = 2131558601;

    public static final int driver_activity_station_navigation = 2131558602;

    public static final int driver_activity_subscriber_goods = 2131558603;

    public static final int driver_activity_system_notice = 2131558604;

    public static final int driver_activity_take_order_success = 2131558605;

    public static final int driver_activity_temp_vehicle_num = 2131558606;

    public static final int driver_activity_test_trajectory = 2131558607;

    public static final int driver_activity_tr_lines = 2131558608;

    public static final int driver_activity_tr_lines_guide = 2131558609;

    public static final int driver_activity_track = 2131558610;

    public static final int driver_activity_track_optimization = 2131558611;

    public static final int driver_activity_transport = 2131558612;

    public static final int driver_activity_un_submit_list = 2131558613;

    public static final int driver_activity_unsubscribe = 2131558614;

    public static final int driver_activity_vehicle_list = 2131558615;

    public static final int driver_activity_wait_withhold_details = 2131558616;

    public static final int driver_activity_waiting_task = 2131558617;

    public static final int driver_activity_wallet = 2131558618;

    public static final int driver_activity_way_bill_select = 2131558619;

    /**
     * driver_activity_way_bill_up_load, driver_activity_way_bill_up_load_1 and
     * driver_activity_way_bill_up_load_tj hold 2131558620, 2131558621 and 2131558622. They are
     * three separate entries, and the unsuffixed one does not cover the others.
     */
    public static final int driver_activity_way_bill_up_load = 2131558620;

    public static final int driver_activity_way_bill_up_load_1 = 2131558621;

    public static final int driver_activity_way_bill_up_load_tj = 2131558622;

    public static final int driver_activity_waybill = 2131558623;

    public static final int driver_activity_waybill_task = 2131558624;

    public static final int driver_activity_withdraw_cash = 2131558625;

    public static final int driver_activity_withdraw_other = 2131558626;

    /**
     * After the driver_activity_ run, five more driver_ fields without a common second word take
     * 2131558627 through 2131558631. The driver_ prefix therefore does not mark one contiguous
     * block; other driver_ fields reappear at 2131558907 onward.
     */
    public static final int driver_alter_consign_window = 2131558627;

    public static final int driver_change_tab_layout = 2131558628;

    public static final int driver_condition_item = 2131558629;

    public static final int driver_consign_tab_item = 2131558630;

    /**
     * driver_container_search_activity (2131558631), driver_search_activity (2131558916) and
     * activity_search (2131558485) are three distinct values. Each search-related name has to be
     * read exactly.
     */
    public static final int driver_container_search_activity = 2131558631;

    /**
     * driver_fragment_exception_report and driver_fragment_feedback are 2131558632 and 2131558633.
     * driver_insurance_notify_window and driver_insurance_reminder_window follow at 2131558634 and
     * 2131558635.
     */
    public static final int driver_fragment_exception_report = 2131558632;

    public static final int driver_fragment_feedback = 2131558633;

    public static final int driver_insurance_notify_window = 2131558634;

    public static final int driver_insurance_reminder_window = 2131558635;

    /**
     * The driver_item_ fields take eight values, 2131558636 through 2131558643.
     * driver_item_cars_adapter here is 2131558637, while item_cars_adapter further down is
     * 2131559009, so the two names select different layouts.
     */
    public static final int driver_item_bubble = 2131558636;

    public static final int driver_item_cars_adapter = 2131558637;

    public static final int driver_item_deduct_info = 2131558638;

    public static final int driver_item_find_container_adapter = 2131558639;

    public static final int driver_item_find_goods_adapter = 2131558640;

    public static final int driver_item_icbc_bubble = 2131558641;

    public static final int driver_item_payee_list = 2131558642;

    public static final int driver_item_search_goods = 2131558643;

    /**
     * The driver_layout_ fields are the largest run: 263 consecutive values, 2131558644 through
     * 2131558906, about 36 percent of the 737 entries. Its first field is at position 244, giving
     * 2131558400 + 244 = 2131558644, and its last is at position 506, giving 2131558906.
     */
    public static final int driver_layout_abnormal_info = 2131558644;

    public static final int driver_layout_abnormal_vehicle = 2131558645;

    public static final int driver_layout_account_select = 2131558646;

    public static final int driver_layout_account_select_item = 2131558647;

    public static final int driver_layout_ad_dialog = 2131558648;

    public static final int driver_layout_add_bank_window = 2131558649;

    public static final int driver_layout_afr_popup_wndow = 2131558650;

    public static final int driver_layout_app_update_des_item = 2131558651;

    public static final int driver_layout_app_update_dialog = 2131558652;

    public static final int driver_layout_app_update_tip_dialog = 2131558653;

    public static final int driver_layout_auth_tip_window = 2131558654;

    public static final int driver_layout_authentication_pop = 2131558655;

    public static final int driver_layout_author_image = 2131558656;

    public static final int driver_layout_author_image_right = 2131558657;

    public static final int driver_layout_back_money_pop = 2131558658;

    public static final int driver_layout_badge_red_dot = 2131558659;

    public static final int driver_layout_balance_explain = 2131558660;

    public static final int driver_layout_balance_explain_item = 2131558661;

    public static final int driver_layout_bank_account = 2131558662;

    public static final int driver_layout_bank_account_details_item = 2131558663;

    public static final int driver_layout_bank_cards_auth = 2131558664;

    public static final int driver_layout_bank_cards_bind_tel = 2131558665;

    /**
     * driver_layout_banner_item and driver_layout_banner_item2 are 2131558666 and 2131558667. The
     * trailing 2 is part of the name and points to a separate entry.
     */
    public static final int driver_layout_banner_item = 2131558666;

    public static final int driver_layout_banner_item2 = 2131558667;

    public static final int driver_layout_bidding_record = 2131558668;

    public static final int driver_layout_bind_bank_cards_reminder = 2131558669;

    public static final int driver_layout_bind_card = 2131558670;

    public static final int driver_layout_bind_union_vehicle = 2131558671;

    public static final int driver_layout_bond_select = 2131558672;

    public static final int driver_layout_bond_select_item = 2131558673;

    public static final int driver_layout_bottom_certificate_supp_pop = 2131558674;

    public static final int driver_layout_bottom_leaky_band_pop = 2131558675;

    public static final int driver_layout_bottom_selector_dialog = 2131558676;

    public static final int driver_layout_bottom_service_rating_pop = 2131558677;

    public static final int driver_layout_bottom_withdraw_certificate_supp_pop = 2131558678;

    public static final int driver_layout_brand_upgrade_dialog = 2131558679;

    public static final int driver_layout_calender_item = 2131558680;

    public static final int driver_layout_call_dialog = 2131558681;

    public static final int driver_layout_cancel_order = 2131558682;

    public static final int driver_layout_car_auth_pop = 2131558683;

    public static final int driver_layout_carrier_truck_item = 2131558684;

    public static final int driver_layout_cash_deposit = 2131558685;

    public static final int driver_layout_cash_deposit_details_item = 2131558686;

    public static final int driver_layout_cash_deposit_info = 2131558687;

    public static final int driver_layout_cash_deposit_prompt = 2131558688;

    public static final int driver_layout_cash_deposit_reason = 2131558689;

    public static final int driver_layout_cash_deposit_reason_item = 2131558690;

    public static final int driver_layout_certificate_abnormal = 2131558691;

    public static final int driver_layout_certificate_expired_des_item = 2131558692;

    public static final int driver_layout_certification_expired_tip_dialog = 2131558693;

    public static final int driver_layout_chat_image_receive_item = 2131558694;

    public static final int driver_layout_chat_image_send_item = 2131558695;

    public static final int driver_layout_chat_text_receive_item = 2131558696;

    public static final int driver_layout_chat_text_send_item = 2131558697;

    public static final int driver_layout_chat_video_receive_item = 2131558698;

    public static final int driver_layout_chat_video_send_item = 2131558699;

    public static final int driver_layout_choose_vehicle_item = 2131558700;

    public static final int driver_layout_choose_vehicle_window = 2131558701;

    public static final int driver_layout_city_item = 2131558702;

    public static final int driver_layout_clock_remider_popwindow = 2131558703;

    public static final int driver_layout_common_afr_popup_window = 2131558704;

    /**
     * driver_layout_common_animal_dialog is 2131558705, and layout_common_animal_dialog, without
     * the driver_ prefix, is 2131559036. The two differ by 331 and are not interchangeable.
     */
    public static final int driver_layout_common_animal_dialog = 2131558705;

    public static final int driver_layout_common_dialog = 2131558706;

    public static final int driver_layout_common_double_window = 2131558707;

    public static final int driver_layout_common_message_dialog = 2131558708;

    public static final int driver_layout_common_prompt_message_dialog = 2131558709;

    public static final int driver_layout_common_single_dialog = 2131558710;

    public static final int driver_layout_common_single_message_dialog = 2131558711;

    public static final int driver_layout_common_single_window = 2131558712;

    public static final int driver_layout_complement_vehicle = 2131558713;

    public static final int driver_layout_confirm_cancel_order = 2131558714;

    public static final int driver_layout_confirm_cancel_pop = 2131558715;

    public static final int driver_layout_confirm_pay_dialog = 2131558716;

    public static final int driver_layout_confirm_time = 2131558717;

    public static final int driver_layout_confirm_unsubscribe_bank = 2131558718;

    public static final int driver_layout_consult_order = 2131558719;

    public static final int driver_layout_consult_order_item = 2131558720;

    public static final int driver_layout_contact = 2131558721;

    public static final int driver_layout_contacts_popwindow = 2131558722;

    public static final int driver_layout_contract_expire_window = 2131558723;

    public static final int driver_layout_convene_tip = 2131558724;

    public static final int driver_layout_convene_two_tip = 2131558725;

    public static final int driver_layout_credentials_lack = 2131558726;

    public static final int driver_layout_custom_date_picker = 2131558727;

    public static final int driver_layout_customer_type_window = 2131558728;

    /**
     * Date-picker names spread across groups: driver_layout_custom_date_picker is 2131558727,
     * driver_layout_date_picker is 2131558729, layout_date_picker is 2131559037 and
     * layout_date_picker_pop is 2131559038.
     */
    public static final int driver_layout_date_picker = 2131558729;

    public static final int driver_layout_date_price_item = 2131558730;

    public static final int driver_layout_dayi_write_off = 2131558731;

    public static final int driver_layout_dayi_write_off_item = 2131558732;

    public static final int driver_layout_deduct_info_popup_window = 2131558733;

    public static final int driver_layout_dispatcher_tip_window = 2131558734;

    public static final int driver_layout_distance_dialog = 2131558735;

    public static final int driver_layout_distance_item = 2131558736;

    public static final int driver_layout_double_btn_dialog = 2131558737;

    /**
     * driver_layout_double_btn_tip_dialog is 2131558738 and
     * driver_layout_double_btn_tip_new_dialog is 2131558739. The _new marker is only part of a
     * separate name and carries no ordering meaning beyond its position.
     */
    public static final int driver_layout_double_btn_tip_dialog = 2131558738;

    public static final int driver_layout_double_btn_tip_new_dialog = 2131558739;

    public static final int driver_layout_driver_agreement_pop = 2131558740;

    public static final int driver_layout_driver_auth_pop = 2131558741;

    public static final int driver_layout_driver_prompt = 2131558742;

    public static final int driver_layout_driver_score_dialog = 2131558743;

    public static final int driver_layout_driver_select_item = 2131558744;

    public static final int driver_layout_driver_select_window = 2131558745;

    public static final int driver_layout_driver_settle_pop = 2131558746;

    public static final int driver_layout_drop_down_addr = 2131558747;

    public static final int driver_layout_exception_cause_time = 2131558748;

    public static final int driver_layout_exception_report = 2131558749;

    public static final int driver_layout_exception_report_item = 2131558750;

    public static final int driver_layout_exception_report_time_window = 2131558751;

    /**
     * driver_layout_exception_report_window (2131558752) and
     * driver_layout_exception_report_window_new (2131558753) are adjacent but distinct values, as
     * is driver_layout_exception_report_time_window at 2131558751.
     */
    public static final int driver_layout_exception_report_window = 2131558752;

    public static final int driver_layout_exception_report_window_new = 2131558753;

    public static final int driver_layout_feedback = 2131558754;

    public static final int driver_layout_feedback_empty_view = 2131558755;

    public static final int driver_layout_feedback_item = 2131558756;

    public static final int driver_layout_footer = 2131558757;

    public static final int driver_layout_forewarning_item = 2131558758;

    public static final int driver_layout_fraud_report_record_item = 2131558759;

    public static final int driver_layout_freight_account = 2131558760;

    public static final int driver_layout_freight_account_item = 2131558761;

    public static final int driver_layout_freight_info = 2131558762;

    public static final int driver_layout_frozen_money_dialog = 2131558763;

    public static final int driver_layout_fuel_account_item = 2131558764;

    public static final int driver_layout_fuel_account_reminder_window = 2131558765;

    public static final int driver_layout_funding_details = 2131558766;

    public static final int driver_layout_goods = 2131558767;

    public static final int driver_layout_goods_detail_dialog = 2131558768;

    public static final int driver_layout_goods_evaluation = 2131558769;

    public static final int driver_layout_goods_for_order_tip_popup_window = 2131558770;

    public static final int driver_layout_goods_info = 2131558771;

    public static final int driver_layout_gun_info = 2131558772;

    public static final int driver_layout_help_and_feedback = 2131558773;

    public static final int driver_layout_id = 2131558774;

    public static final int driver_layout_id_expiry_reminder = 2131558775;

    public static final int driver_layout_identity_author_dialog = 2131558776;

    public static final int driver_layout_image_select = 2131558777;

    public static final int driver_layout_info_confirm_item = 2131558778;

    public static final int driver_layout_input_phone_pop = 2131558779;

    public static final int driver_layout_input_six_code_pop = 2131558780;

    public static final int driver_layout_insured_image_item = 2131558781;

    public static final int driver_layout_item_label = 2131558782;

    public static final int driver_layout_join_person_info = 2131558783;

    public static final int driver_layout_join_temporary_license_plate = 2131558784;

    public static final int driver_layout_join_vehicle_info = 2131558785;

    public static final int driver_layout_license_prompt = 2131558786;

    public static final int driver_layout_lines_empty_view = 2131558787;

    public static final int driver_layout_message_capital_change = 2131558788;

    public static final int driver_layout_message_item = 2131558789;

    public static final int driver_layout_message_order_status = 2131558790;

    public static final int driver_layout_mine_cards_empty_view = 2131558791;

    public static final int driver_layout_mine_cards_item = 2131558792;

    public static final int driver_layout_mine_vehicle_item = 2131558793;

    public static final int driver_layout_mining_info_register_window = 2131558794;

    public static final int driver_layout_mining_punch_reminder_window = 2131558795;

    public static final int driver_layout_modify_mobile_window = 2131558796;

    public static final int driver_layout_modify_phone_pop = 2131558797;

    public static final int driver_layout_modify_time = 2131558798;

    public static final int driver_layout_modify_ymdhm_time = 2131558799;

    public static final int driver_layout_miroro_invite = 2131558800;

    public static final int driver_layout_network_prompt_dialog = 2131558801;

    public static final int driver_layout_offer_price_window = 2131558802;

    public static final int driver_layout_oil_account_item = 2131558803;

    public static final int driver_layout_oil_comm_dialog = 2131558804;

    public static final int driver_layout_oil_pay_type = 2131558805;

    /**
     * driver_layout_oil_tip and driver_layout_oli_tip, spelled as written, are two separate fields
     * holding 2131558806 and 2131558807. Each name reaches only its own value.
     */
    public static final int driver_layout_oil_tip = 2131558806;

    public static final int driver_layout_oli_tip = 2131558807;

    public static final int driver_layout_options_window = 2131558808;

    public static final int driver_layout_order_approve = 2131558809;

    public static final int driver_layout_order_empty_view = 2131558810;

    public static final int driver_layout_order_location = 2131558811;

    public static final int driver_layout_order_state = 2131558812;

    public static final int driver_layout_ore_list_item = 2131558813;

    public static final int driver_layout_pay_balance_explain = 2131558814;

    public static final int driver_layout_pay_pwd_pop = 2131558815;

    public static final int driver_layout_pay_type = 2131558816;

    public static final int driver_layout_pay_waiting_dialog = 2131558817;

    public static final int driver_layout_payment_deposit = 2131558818;

    public static final int driver_layout_pending_deduct_item = 2131558819;

    public static final int driver_layout_pending_expense_item = 2131558820;

    public static final int driver_layout_pending_pay_remind_dialog = 2131558821;

    public static final int driver_layout_permission_dialog = 2131558822;

    /**
     * driver_layout_permission_jump_setting_dialog is 2131558823 and
     * driver_layout_permissions_jump_setting_dialog, with a plural, is 2131558824. They differ by
     * a single letter, so the exact spelling decides which value is used.
     */
    public static final int driver_layout_permission_jump_setting_dialog = 2131558823;

    public static final int driver_layout_permissions_jump_setting_dialog = 2131558824;

    public static final int driver_layout_picture_item = 2131558825;

    public static final int driver_layout_points_consume_item = 2131558826;

    public static final int driver_layout_points_details_item = 2131558827;

    public static final int driver_layout_policy_news = 2131558828;

    public static final int driver_layout_privacy_confirm_pop_window = 2131558829;

    public static final int driver_layout_privacy_pop_window = 2131558830;

    public static final int driver_layout_province_item = 2131558831;

    public static final int driver_layout_pwd_login_pop = 2131558832;

    public static final int driver_layout_pwd_set_pop = 2131558833;

    public static final int driver_layout_query_pay_result = 2131558834;

    public static final int driver_layout_rank_select_pop = 2131558835;

    public static final int driver_layout_real_name_auth_reminder = 2131558836;

    public static final int driver_layout_recharge_account_select_item = 2131558837;

    public static final int driver_layout_recharge_success = 2131558838;

    public static final int driver_layout_recommend_goods = 2131558839;

    public static final int driver_layout_recommend_goods_item = 2131558840;

    public static final int driver_layout_recommend_no_interest = 2131558841;

    public static final int driver_layout_refueling_count = 2131558842;

    public static final int driver_layout_renew_reach_time_popwindow = 2131558843;

    public static final int driver_layout_report_type = 2131558844;

    public static final int driver_layout_select_add_vehicle_type = 2131558845;

    public static final int driver_layout_select_bank_card = 2131558846;

    public static final int driver_layout_select_extract_cash_deposit = 2131558847;

    public static final int driver_layout_sensitive_info_reminder = 2131558848;

    public static final int driver_layout_share_window = 2131558849;

    public static final int driver_layout_short_trans_prompt = 2131558850;

    public static final int driver_layout_sign_trans_contract = 2131558851;

    public static final int driver_layout_single_btn_dialog = 2131558852;

    public static final int driver_layout_single_picker = 2131558853;

    public static final int driver_layout_sub_calender_item = 2131558854;

    public static final int driver_layout_sub_lines_item = 2131558855;

    public static final int driver_layout_subscription_goods_search_addr_item = 2131558856;

    public static final int driver_layout_subscription_goods_search_window = 2131558857;

    public static final int driver_layout_system_notice_item = 2131558858;

    /**
     * driver_layout_tab_item is 2131558859, and driver_tab_item further on is 2131558917. The
     * extra layout_ word makes them different entries 58 values apart.
     */
    public static final int driver_layout_tab_item = 2131558859;

    public static final int driver_layout_take_goods_tip_window = 2131558860;

    public static final int driver_layout_take_order_tip_popup_window = 2131558861;

    public static final int driver_layout_three_addr_select = 2131558862;

    public static final int driver_layout_time_day_window = 2131558863;

    public static final int driver_layout_time_picker = 2131558864;

    /**
     * driver_layout_toast is 2131558865, while layout_toast in the later layout_ group is
     * 2131559053.
     */
    public static final int driver_layout_toast = 2131558865;

    public static final int driver_layout_toolbar = 2131558866;

    public static final int driver_layout_track_tip_dialog = 2131558867;

    public static final int driver_layout_trans_contract = 2131558868;

    public static final int driver_layout_trans_prompt = 2131558869;

    public static final int driver_layout_transfer_contract_confirm = 2131558870;

    public static final int driver_layout_transfer_image_item = 2131558871;

    public static final int driver_layout_transport_info = 2131558872;

    public static final int driver_layout_transport_plan_item = 2131558873;

    public static final int driver_layout_two_addr_select = 2131558874;

    public static final int driver_layout_update_phone_success = 2131558875;

    public static final int driver_layout_upload_idcard_auth = 2131558876;

    public static final int driver_layout_upload_pic_goods_pop = 2131558877;

    public static final int driver_layout_upload_pic_group_pop = 2131558878;

    public static final int driver_layout_upload_pound_pop = 2131558879;

    public static final int driver_layout_upload_way_bill = 2131558880;

    public static final int driver_layout_user_forced_logout_dialog = 2131558881;

    public static final int driver_layout_vehicle_carrier_item = 2131558882;

    public static final int driver_layout_vehicle_empty_view = 2131558883;

    public static final int driver_layout_vehicle_expiry_item = 2131558884;

    public static final int driver_layout_vehicle_expiry_reminder = 2131558885;

    public static final int driver_layout_vehicle_list_item = 2131558886;

    public static final int driver_layout_vehicle_no_select_item = 2131558887;

    public static final int driver_layout_vehicle_no_select_window = 2131558888;

    public static final int driver_layout_vehicle_option = 2131558889;

    public static final int driver_layout_vehicle_option_item = 2131558890;

    public static final int driver_layout_vehicle_pic_upload = 2131558891;

    public static final int driver_layout_vehicle_select = 2131558892;

    public static final int driver_layout_vehicle_select_bottom = 2131558893;

    public static final int driver_layout_vehicle_select_empty = 2131558894;

    public static final int driver_layout_vehicle_select_item = 2131558895;

    public static final int driver_layout_vehicle_warning = 2131558896;

    public static final int driver_layout_wait_withhold_details_item = 2131558897;

    public static final int driver_layout_waiting_load_notify_dialog = 2131558898;

    /**
     * driver_layout_wallet and driver_layout_wallet1 are 2131558899 and 2131558900. The trailing
     * digit is part of the second name.
     */
    public static final int driver_layout_wallet = 2131558899;

    public static final int driver_layout_wallet1 = 2131558900;

    public static final int driver_layout_warning_dialog = 2131558901;

    public static final int driver_layout_week_item = 2131558902;

    public static final int driver_layout_withdraw_cash = 2131558903;

    public static final int driver_layout_withdraw_cash_card_item = 2131558904;

    public static final int driver_layout_withdraw_cash_confirm = 2131558905;

    /**
     * Last field of the driver_layout_ run, at 2131558906. The next field starts the remaining
     * driver_ names at 2131558907.
     */
    public static final int driver_layout_yukuo_clock_popwindow = 2131558906;

    /**
     * The driver_ fields outside the driver_activity_ and driver_layout_ runs resume here, taking
     * 2131558907 through 2131558924, 18 values in all.
     */
    public static final int driver_location_info_window = 2131558907;

    public static final int driver_map_info_window = 2131558908;

    public static final int driver_negotiated_deduction_item = 2131558909;

    public static final int driver_quick_oil_set_item = 2131558910;

    public static final int driver_rank_item = 2131558911;

    public static final int driver_refuel_condition_item = 2131558912;

    public static final int driver_refuel_info_window = 2131558913;

    public static final int driver_refuel_no_item = 2131558914;

    public static final int driver_refueling_info_widow = 2131558915;

    public static final int driver_search_activity = 2131558916;

    public static final int driver_tab_item = 2131558917;

    public static final int driver_tab_waybill_fragment = 2131558918;

    public static final int driver_unsubmit_goods_item = 2131558919;

    public static final int driver_unsubmit_way_bill_item = 2131558920;

    public static final int driver_upload_list_activity = 2131558921;

    public static final int driver_vediio_pop = 2131558922;

    public static final int driver_way_bill_select_item = 2131558923;

    public static final int driver_way_bill_task_item = 2131558924;

    /**
     * easy_include_controls is 2131558925. The five empty_view fields that follow take 2131558926
     * through 2131558930, with the unsuffixed empty_view first.
     */
    public static final int easy_include_controls = 2131558925;

    public static final int empty_view = 2131558926;

    public static final int empty_view_bankcard = 2131558927;

    public static final int empty_view_button = 2131558928;

    public static final int empty_view_line = 2131558929;

    public static final int empty_view_money_flow = 2131558930;

    public static final int float_window_layout = 2131558931;

    /**
     * The fragment_ fields take nine values, 2131558932 through 2131558940. fragment_tab_mine, for
     * example, is at position 537, giving 2131558937.
     */
    public static final int fragment_funding_detail = 2131558932;

    public static final int fragment_nav_main = 2131558933;

    public static final int fragment_oil_card2 = 2131558934;

    public static final int fragment_station_list = 2131558935;

    public static final int fragment_tab_find_goods = 2131558936;

    public static final int fragment_tab_mine = 2131558937;

    public static final int fragment_tab_order_take = 2131558938;

    public static final int fragment_tab_waybill = 2131558939;

    public static final int fragment_way_bill = 2131558940;

    /**
     * The hd_ fields take 57 consecutive values, 2131558941 through 2131558997. Within the hd_row_
     * entries, the received and sent variants of the same kind of row are separate fields with
     * separate numbers.
     */
    public static final int hd_activity_chat = 2131558941;

    public static final int hd_activity_local_video_player = 2131558942;

    public static final int hd_activity_show_big_image = 2131558943;

    public static final int hd_activity_show_file = 2131558944;

    public static final int hd_alert_dialog = 2131558945;

    public static final int hd_chat_menu_item = 2131558946;

    public static final int hd_chat_message_list = 2131558947;

    public static final int hd_choose_griditem = 2131558948;

    public static final int hd_commom_back_btn = 2131558949;

    public static final int hd_expression_gridview = 2131558950;

    public static final int hd_fragment_alert_dialog_layout = 2131558951;

    public static final int hd_fragment_chat = 2131558952;

    public static final int hd_image_grid_fragment = 2131558953;

    public static final int hd_layout_chat_primary_menu = 2131558954;

    public static final int hd_layout_emojicon_menu = 2131558955;

    public static final int hd_recorder_activity = 2131558956;

    public static final int hd_row_article_main = 2131558957;

    public static final int hd_row_article_single_main = 2131558958;

    public static final int hd_row_article_sub_view = 2131558959;

    public static final int hd_row_big_expression = 2131558960;

    public static final int hd_row_expression = 2131558961;

    public static final int hd_row_received_articles = 2131558962;

    public static final int hd_row_received_bigexpression = 2131558963;

    public static final int hd_row_received_comment_invite = 2131558964;

    public static final int hd_row_received_custom_emoji = 2131558965;

    public static final int hd_row_received_file = 2131558966;

    public static final int hd_row_received_location = 2131558967;

    public static final int hd_row_received_menu = 2131558968;

    public static final int hd_row_received_message = 2131558969;

    public static final int hd_row_received_picture = 2131558970;

    public static final int hd_row_received_rich_text = 2131558971;

    public static final int hd_row_received_root_rich_text = 2131558972;

    public static final int hd_row_received_transfertokefu = 2131558973;

    public static final int hd_row_received_video = 2131558974;

    public static final int hd_row_received_voice = 2131558975;

    public static final int hd_row_sent_bigexpression = 2131558976;

    public static final int hd_row_sent_custom_emoji = 2131558977;

    public static final int hd_row_sent_file = 2131558978;

    public static final int hd_row_sent_location = 2131558979;

    public static final int hd_row_sent_message = 2131558980;

    /**
     * hd_row_sent_picture is 2131558981 and hd_row_sent_picture_new is 2131558982. Each name
     * selects only its own value.
     */
    public static final int hd_row_sent_picture = 2131558981;

    public static final int hd_row_sent_picture_new = 2131558982;

    public static final int hd_row_sent_rich_text = 2131558983;

    public static final int hd_row_sent_root_rich_text = 2131558984;

    public static final int hd_row_sent_transfertokefu = 2131558985;

    public static final int hd_row_sent_video = 2131558986;

    public static final int hd_row_sent_voice = 2131558987;

    public static final int hd_scroll_tab_item = 2131558988;

    public static final int hd_scroll_tab_text_item = 2131558989;

    public static final int hd_showvideo_activity = 2131558990;

    public static final int hd_widget_chat_input_menu = 2131558991;

    public static final int hd_widget_chat_primary_menu = 2131558992;

    public static final int hd_widget_emojicon = 2131558993;

    public static final int hd_widget_emojicon_tab_bar = 2131558994;

    public static final int hd_widget_recorder_menu = 2131558995;

    public static final int hd_widget_title_bar = 2131558996;

    public static final int hd_widget_voice_recorder = 2131558997;

    /**
     * The item_ fields take 32 values, 2131558998 through 2131559029. The change from 2131558999
     * at item_alter_consign_adapter to 2131559000 at item_alter_consign_list_adapter is only the
     * next step of one, not a boundary.
     */
    public static final int item_all_goods_adapter = 2131558998;

    public static final int item_alter_consign_adapter = 2131558999;

    public static final int item_alter_consign_list_adapter = 2131559000;

    public static final int item_alter_unload_adapter = 2131559001;

    public static final int item_alter_vehicle_no_adapter = 2131559002;

    public static final int item_auth_car_adapter = 2131559003;

    public static final int item_auth_p_n_adapter = 2131559004;

    public static final int item_auth_vehicle_adapter = 2131559005;

    public static final int item_bank_list = 2131559006;

    public static final int item_batch_alter_consign_adapter = 2131559007;

    public static final int item_button_view = 2131559008;

    public static final int item_cars_adapter = 2131559009;

    public static final int item_charge_record = 2131559010;

    public static final int item_choose_bank = 2131559011;

    public static final int item_choose_province = 2131559012;

    public static final int item_driver_auth_card = 2131559013;

    public static final int item_driver_author_grid_card = 2131559014;

    public static final int item_driver_author_list_card = 2131559015;

    public static final int item_driver_author_list_gride_card = 2131559016;

    public static final int item_find_car_adapter = 2131559017;

    public static final int item_line_adapter = 2131559018;

    public static final int item_message_money_adapter = 2131559019;

    public static final int item_message_wb_adapter = 2131559020;

    public static final int item_mine_task_adapter = 2131559021;

    public static final int item_money_flow_tit_adapter = 2131559022;

    public static final int item_oil_record = 2131559023;

    public static final int item_oil_station_dy_list = 2131559024;

    public static final int item_oil_station_list = 2131559025;

    public static final int item_oil_way_bill = 2131559026;

    public static final int item_subline_bottom_view = 2131559027;

    public static final int item_wait_goods_adapter = 2131559028;

    public static final int item_way_bill_adapter = 2131559029;

    /**
     * The layout_ fields take 32 values, 2131559030 through 2131559061. Several mirror
     * driver_layout_ names but hold numbers over 300 higher.
     */
    public static final int layout_add_payee = 2131559030;

    public static final int layout_address_select_item = 2131559031;

    public static final int layout_card = 2131559032;

    public static final int layout_cash_middle = 2131559033;

    public static final int layout_cash_top = 2131559034;

    public static final int layout_change_phone_pop = 2131559035;

    public static final int layout_common_animal_dialog = 2131559036;

    public static final int layout_date_picker = 2131559037;

    public static final int layout_date_picker_pop = 2131559038;

    public static final int layout_dialog_default = 2131559039;

    public static final int layout_inputcode_pop = 2131559040;

    public static final int layout_main_nav_item = 2131559041;

    public static final int layout_mine_grid_item = 2131559042;

    public static final int layout_mine_item = 2131559043;

    public static final int layout_mine_item_auth = 2131559044;

    public static final int layout_mine_item_auth_two = 2131559045;

    public static final int layout_mine_item_black = 2131559046;

    public static final int layout_mine_item_company_auth = 2131559047;

    public static final int layout_modify_pictures = 2131559048;

    public static final int layout_money_group = 2131559049;

    public static final int layout_money_group_ongoing = 2131559050;

    public static final int layout_service_score = 2131559051;

    public static final int layout_time_choose = 2131559052;

    public static final int layout_toast = 2131559053;

    public static final int layout_transportation_bottom = 2131559054;

    public static final int layout_transportation_top = 2131559055;

    public static final int layout_wallet_bottom = 2131559056;

    /**
     * layout_wb_down_pic (2131559057), layout_wb_down_pic_tj (2131559058), layout_wb_up_pic
     * (2131559059), layout_wb_up_pic_tj (2131559060) and layout_wb_up_pictures (2131559061) are
     * five distinct entries.
     */
    public static final int layout_wb_down_pic = 2131559057;

    public static final int layout_wb_down_pic_tj = 2131559058;

    public static final int layout_wb_up_pic = 2131559059;

    public static final int layout_wb_up_pic_tj = 2131559060;

    public static final int layout_wb_up_pictures = 2131559061;

    /**
     * mtrl_layout_snackbar and its include variant hold 2131559062 and 2131559063. The six
     * notification_ fields then take 2131559064 through 2131559069.
     */
    public static final int mtrl_layout_snackbar = 2131559062;

    public static final int mtrl_layout_snackbar_include = 2131559063;

    public static final int notification_action = 2131559064;

    public static final int notification_action_tombstone = 2131559065;

    public static final int notification_template_custom_big = 2131559066;

    public static final int notification_template_icon_group = 2131559067;

    public static final int notification_template_part_chronometer = 2131559068;

    public static final int notification_template_part_time = 2131559069;

    /**
     * These small groups fill 2131559070 through 2131559076: two pager_navigator_ fields,
     * search_layout at 2131559072, three select_dialog_ fields, and
     * support_simple_spinner_dropdown_item at 2131559076.
     */
    public static final int pager_navigator_layout = 2131559070;

    public static final int pager_navigator_layout_no_scroll = 2131559071;

    public static final int search_layout = 2131559072;

    public static final int select_dialog_item_material = 2131559073;

    public static final int select_dialog_multichoice_material = 2131559074;

    public static final int select_dialog_singlechoice_material = 2131559075;

    public static final int support_simple_spinner_dropdown_item = 2131559076;

    /**
     * The twelve fields starting here take 2131559077 through 2131559088. The two that follow
     * begin with a different prefix and hold 2131559089 and 2131559090.
     */
    public static final int umeng_dl_layout = 2131559077;

    public static final int umeng_dl_ntf_layout = 2131559078;

    public static final int umeng_dl_simple_layout = 2131559079;

    public static final int umeng_interstitial_layout = 2131559080;

    public static final int umeng_ntf_layout = 2131559081;

    public static final int umeng_p_fi_layout = 2131559082;

    public static final int umeng_p_interstitial_btm_layout = 2131559083;

    public static final int umeng_p_interstitial_layout = 2131559084;

    public static final int umeng_reward_layout = 2131559085;

    public static final int umeng_reward_tips_layout = 2131559086;

    public static final int umeng_splash_layout = 2131559087;

    public static final int umeng_web_layout = 2131559088;

    public static final int upush_notification_banner_layout = 2131559089;

    public static final int upush_notification_shade_layout = 2131559090;

    /**
     * The vehicle_ fields take 18 values, 2131559091 through 2131559108, with the
     * vehicle_activity_ entries first and the vehicle_layout_ entries last.
     */
    public static final int vehicle_activity_advance_records = 2131559091;

    public static final int vehicle_activity_advance_settlement_result = 2131559092;

    public static final int vehicle_activity_logistics_loan = 2131559093;

    public static final int vehicle_activity_open_financing = 2131559094;

    public static final int vehicle_activity_open_icbc_result = 2131559095;

    public static final int vehicle_activity_person_info = 2131559096;

    public static final int vehicle_adapter_advance_records_item = 2131559097;

    public static final int vehicle_adapter_advance_settlement_item = 2131559098;

    public static final int vehicle_item_search_address = 2131559099;

    public static final int vehicle_layout_address_select = 2131559100;

    public static final int vehicle_layout_confirm_withholding_tax = 2131559101;

    public static final int vehicle_layout_icbc_dialog = 2131559102;

    public static final int vehicle_layout_icbc_select_picker = 2131559103;

    public static final int vehicle_layout_info = 2131559104;

    public static final int vehicle_layout_loan_in_process = 2131559105;

    public static final int vehicle_layout_loan_no_process = 2131559106;

    public static final int vehicle_layout_loan_success = 2131559107;

    public static final int vehicle_layout_select_info_item = 2131559108;

    /**
     * The six fields starting here take 2131559109 through 2131559114.
     */
    public static final int wbcf_base_fragment_layout = 2131559109;

    public static final int wbcf_dialog_layout = 2131559110;

    public static final int wbcf_face_guide_layout = 2131559111;

    public static final int wbcf_face_protocol_layout = 2131559112;

    public static final int wbcf_face_verify_layout = 2131559113;

    public static final int wbcf_fragment_face_live = 2131559114;

    /**
     * The zcamera_ fields take eight values, 2131559115 through 2131559122. The first two match
     * camera_ names from near the top but hold different numbers.
     */
    public static final int zcamera_activity_driving_license_picture = 2131559115;

    public static final int zcamera_activity_id_picture = 2131559116;

    public static final int zcamera_activity_id_take_picture = 2131559117;

    public static final int zcamera_activity_idcard_back = 2131559118;

    public static final int zcamera_activity_idcard_front = 2131559119;

    public static final int zcamera_activity_rotate_picture = 2131559120;

    public static final int zcamera_activity_scan_bankcard = 2131559121;

    public static final int zcamera_activity_take_picture = 2131559122;

    /**
     * The zdialog_ fields take ten values, 2131559123 through 2131559132. Pairs such as the two
     * progress dialogs (2131559126, 2131559127) and the two wheel dialogs (2131559129, 2131559130)
     * are separate entries.
     */
    public static final int zdialog_activity_choosepictrue = 2131559123;

    public static final int zdialog_layout_choose_pictrue = 2131559124;

    public static final int zdialog_layout_del_dialog = 2131559125;

    public static final int zdialog_layout_progress_dialog = 2131559126;

    public static final int zdialog_layout_progress_dialog2 = 2131559127;

    public static final int zdialog_layout_tip_dialog = 2131559128;

    public static final int zdialog_layout_wheel_dialog = 2131559129;

    public static final int zdialog_layout_wheel_dialog2 = 2131559130;

    public static final int zdialog_layout_wheel_dialog_item = 2131559131;

    public static final int zdialog_layout_wheel_dialog_item_2 = 2131559132;

    /**
     * The four zrecyclerview_ fields close the table with 2131559133 through 2131559136.
     */
    public static final int zrecyclerview_layout_empty = 2131559133;

    public static final int zrecyclerview_layout_footer = 2131559134;

    public static final int zrecyclerview_layout_head = 2131559135;

    /**
     * Last and highest value, 2131559136, which is 2131558400 + 736 and confirms 737 fields with
     * no gaps. It is 15924511 below Integer.MAX_VALUE (2147483647), so continuing the numbering by
     * one per field stays far from int overflow.
     */
    public static final int zrecyclerview_layout_rvrefreshandloadmore = 2131559136;
}
