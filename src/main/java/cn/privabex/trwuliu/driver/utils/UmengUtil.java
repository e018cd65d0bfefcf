package cn.privabex.trwuliu.driver.utils;

/**
 * 友盟统计的事件 id
 */
public class UmengUtil {

    // 点击事件
    public static final String CLICK_ADD_CAR_SUBMIT = "click_add_car_submit";
    public static final String CLICK_ADD_CAR_TEMPORARY_CAR = "click_add_car_temporary_car";
    public static final String CLICK_ADVERTISING = "click_advertising";
    public static final String CLICK_ARBITRARY_CHARGE_EXIST = "click_arbitrary_charge_exist";
    public static final String CLICK_ARBITRARY_CHARGE_INEXISTENCE = "click_arbitrary_charge_inexistence";
    public static final String CLICK_CAR_DETAILS_CERTIFICATE_MISSING_APPLY = "click_car_details_certificate_missing_apply";
    public static final String CLICK_CAR_DETAILS_CERTIFICATE_MISSING_APPLY_MISSING = "click_car_details_certificate_missing_apply_missing";
    public static final String CLICK_CAR_DETAILS_CERTIFICATE_MISSING_FORGET_CARRY = "click_car_details_certificate_missing_forget_carry";
    public static final String CLICK_CAR_DETAILS_DELETE = "click_car_details_delete";
    public static final String CLICK_CAR_DETAILS_SUBMIT = "click_car_details_submit";
    public static final String CLICK_CASH_DEPOSIT_PAY = "click_cash_deposit_pay";
    public static final String CLICK_GOODS_BANNER = "click_goods_banner";
    public static final String CLICK_GOODS_DETAIL_TAKE_ORDER = "click_goods_detail_take_order";
    public static final String CLICK_GOODS_PHONE = "click_goods_phone";
    public static final String CLICK_GOODS_SHARE = "click_goods_share";
    public static final String CLICK_GOODS_SHARE_PIC = "click_goods_share_pic";
    public static final String CLICK_GOODS_SHARE_WX = "click_goods_share_wx";
    public static final String CLICK_GOODS_TAKE_ORDER = "click_goods_take_order";
    public static final String CLICK_HELP_CONSULTING_SERVICE = "click_help_consulting_service";
    public static final String CLICK_HELP_FEEDBACK = "click_help_feedback";
    public static final String CLICK_HELP_MY_FEEDBACK = "click_help_my_feedback";
    public static final String CLICK_HELP_NOT_SOLVED = "click_help_not_solved";
    public static final String CLICK_HELP_QUESTION_LIST = "click_help_question_list";
    public static final String CLICK_HELP_RESOLVED = "click_help_resolved";
    public static final String CLICK_INDEX_OIL_POP = "click_index_oil_pop";
    public static final String CLICK_MESSAGE_ORDER_RECOMMEND = "click_message_order_recommend";
    public static final String CLICK_MINE_DAYI_SCORE = "click_mine_dayi_score";
    public static final String CLICK_MINE_ONLINE_SERVER = "click_mine_online_server";
    public static final String CLICK_MINE_ONLINE_TEL = "click_mine_online_tel";
    public static final String CLICK_MY_FINANCIAL = "click_my_financial";
    public static final String CLICK_MY_PAGE_DAYI_REPORT = "click_my_page_dayi_report";
    public static final String CLICK_ONLINE_REPORTING_RECORD = "click_online_reporting_record";
    public static final String CLICK_ONLINE_REPORTING_SUBMIT = "click_online_reporting_submit";
    public static final String CLICK_ORDER_CERTIFICATE_MISSING_APPLY = "click_order_certificate_missing_apply";
    public static final String CLICK_ORDER_CERTIFICATE_MISSING_APPLY_MISSING = "click_order_certificate_missing_apply_missing";
    public static final String CLICK_ORDER_CERTIFICATE_MISSING_FORGET_CARRY = "click_order_certificate_missing_forget_carry";
    public static final String CLICK_ORDER_DETAILS_CANCEL = "click_order_details_cancel";
    public static final String CLICK_ORDER_DETAILS_TAKING_GOODS = "click_order_details_taking_goods";
    public static final String CLICK_ORDER_DETAILS_TAKING_UNLOADING = "click_order_details_taking_unloading";
    public static final String CLICK_ORDER_DETAIL_ONLINE_SERVER = "click_order_detail_online_server";
    public static final String CLICK_ORDER_FEEDBACK = "click_order_feedback";
    public static final String CLICK_ORDER_ICBC_LOAN = "click_order_icbc_loan";
    public static final String CLICK_ORDER_TAKING_GOODS = "click_order_taking_goods";
    public static final String CLICK_ORDER_TAKING_UNLOADING = "click_order_taking_unloading";
    public static final String CLICK_POLICY_NEWS = "click_policy_news";
    public static final String CLICK_POP_FIRST_REPOSITION = "click_pop_first_reposition";
    public static final String CLICK_POP_QUALIFIED_SURE = "click_pop_qualified_sure";
    public static final String CLICK_POP_SECOND_CONTINUE = "click_pop_second_continue";
    public static final String CLICK_POP_SECOND_REPOSITION = "click_pop_second_reposition";
    public static final String CLICK_SETTINGS_CHANGE_NUMBER_CONFIRM = "click_settings_change_number_confirm";
    public static final String CLICK_SETTINGS_NEW_NUMBER_GET_VERIFICATION_CODE = "click_settings_new_number_get_verification_code";
    public static final String CLICK_SETTINGS_PHONE_NUMBER = "click_settings_phone_number";
    public static final String CLICK_SETTINGS_UNAVAILABLE_VERIFICATION_CODE = "click_settings_unavailable_verification_code";
    public static final String CLICK_SUPPLEMENT_INFORMATION_SUBMIT = "click_supplement_information_submit";
    public static final String CLICK_TAB_ACCOUNT_FUND_CHANGE = "click_tab_account_fund_change";
    public static final String CLICK_TAB_FINDGOODS = "click_tab_findgoods";
    public static final String CLICK_TAB_LATE_WARNING = "click_tab_late_warning";
    public static final String CLICK_TAB_MINE = "click_tab_mine";
    public static final String CLICK_TAB_NORMAL_ORDER = "click_tab_normal_order";
    public static final String CLICK_TAB_OIL = "click_tab_oil";
    public static final String CLICK_TAB_ORDER_RECOMMEND = "click_tab_order_recommend";
    public static final String CLICK_TAB_ORDER_STATUS = "click_tab_order_status";
    public static final String CLICK_TAB_POLICY_NEW = "click_tab_policy_new";
    public static final String CLICK_TAB_SHORT_ORDER = "click_tab_short_order";
    public static final String CLICK_TAB_SYSTEM_NOTICE = "click_tab_system_notice";
    public static final String CLICK_TAB_TAKEORDER = "click_tab_takeorder";
    public static final String CLICK_TAB_WAYBILL = "click_tab_waybill";
    public static final String CLICK_TAKE_DELIVERY = "click_take_delivery";
    public static final String CLICK_TRANSPORT_TASK_NAVIGATION = "click_transport_task_navigation";
    public static final String CLICK_TRANSPORT_TASK_TAKING_GOODS = "click_transport_task_taking_goods";
    public static final String CLICK_TRANSPORT_TASK_TAKING_UNLOADING = "click_transport_task_taking_unloading";

    // 曝光事件
    public static final String SHOW_ADVERTISING = "show_advertising";
    public static final String SHOW_DRIVER_QRCODE = "show_driver_qrcode";
    public static final String SHOW_GOODS_PLAN = "show_goods_plan";
    public static final String SHOW_INDEX_OIL_POP = "show_index_oil_pop";
    public static final String SHOW_MINE = "show_mine";
    public static final String SHOW_OIL_PAGE_DETAIL = "show_oil_page_detail";
    public static final String SHOW_OIL_PAGE_LIST = "show_oil_page_list";
    public static final String SHOW_TAKE_ORDER_REMINDER_DIALOG = "show_take_order_reminder_dialog";
    public static final String SHOW_VEHICLE_QRCODE = "show_vehicle_qrcode";

    // 页面事件
    public static final String PAGE_CASH_DEPOSIT = "page_cash_deposit";
    public static final String PAGE_GOODS_DETAILS = "page_goods_details";
    public static final String PAGE_TAKE_DELIVERY_START = "page_take_delivery_start";
    public static final String PAGE_TAKE_DELIVERY_STOP = "page_take_delivery_stop";
    public static final String PAGE_VALUE_PICK_UP_QUANTITY_OCR_DIFFERENT = "page_value_pick_up_quantity_ocr_different";
    public static final String PAGE_VALUE_UNLOADING_VOLUME_OCR_DIFFERENT = "page_value_unloading_volume_ocr_different";

    // 弹窗事件
    public static final String POPUP_PREVIEW_FREIGHT_COLLECTION_AGREEMENT_START = "popup_preview_freight_collection_agreement_start";
    public static final String POPUP_PREVIEW_FREIGHT_COLLECTION_AGREEMENT_STOP = "popup_preview_freight_collection_agreement_stop";
    public static final String POPUP_PREVIEW_MATCHMAKING_AGREEMENT_START = "popup_preview_matchmaking_agreement_start";
    public static final String POPUP_PREVIEW_MATCHMAKING_AGREEMENT_STOP = "popup_preview_matchmaking_agreement_stop";
    public static final String POPUP_SIGN_FREIGHT_COLLECTION_AGREEMENT_START = "popup_sign_freight_collection_agreement_start";
    public static final String POPUP_SIGN_FREIGHT_COLLECTION_AGREEMENT_STOP = "popup_sign_freight_collection_agreement_stop";
    public static final String POPUP_SIGN_MATCHING_AGREEMENT_START = "popup_sign_matching_agreement_start";
    public static final String POPUP_SIGN_MATCHING_AGREEMENT_STOP = "popup_sign_matching_agreement_stop";

    // 其他事件
    public static final String RESTART_APP_CERTIFICATE_ABNORMAL = "restart_app_certificate_abnormal";
}
