/*
 * Gathers constants shared across the driver app: string keys for locally saved data and flags,
 * permission lists, integer codes for camera targets, review and vehicle status, bank types,
 * verification-code sources and order origins, HTTP result codes, and the cipher settings that
 * DesUtil.encrypt reads. Nothing is computed here. Most fields are static final, but cameraPers,
 * locationPers, TJCODE and TEXTVIEWSIZE are plain statics, so an assignment anywhere changes what
 * every later reader sees.
 */
package cn.privabex.trwuliu.driver.utils;

public class ConstantsUtil {
    public static final String SPT_DEBUGE = "debug";
    public static final String SPT_RELEASE = "release";
    public static final String DEFAULT_HTTP_VERSION = "";
    public static final String DEFAULT_HTTP_VERSION_V1D3 = "";

    public static final String DEFAULT_HTTP_VERSION_V1 = "";
    public static final String DEFAULT_HTTP_VERSION_V1D2 = "";
    public static final String DEFAULT_HTTP_VERSION_V2 = "";
    public static final String HTTP_VERSION_V2_2 = "";
    public static final String HTTP_VERSION_V2_3 = "";

    //资源常量
    public static final String TOKEN_KEY = "dayi56_token";
    public static final String TRANSIT_INFO_KEY = "driver_transit_info";
    public static final String AD_INFO_KEY = "dayi56_ad_info";
    /**
     * Dictionary, dictionary-type and dictionary-level data each have a data key and a matching
     * *_TIMESTAMP_KEY; changing a key's text means entries written under the old text are no
     * longer found under the new one.
     */
    public static final String DIC_SAVE_KEY = "dayi56_dic_save";
    public static final String DIC_SAVE_TIMESTAMP_KEY = "dayi56_dic_save_timestamp";
    public static final String DICTYPE_SAVE_KEY = "dayi56_dictype_save";
    public static final String DICTYPE_SAVE_TIMESTAMP_KEY = "dayi56_dictype_save_timestamp";
    public static final String DICLEVEL_SAVE_KEY = "dayi56_diclevel_save";
    public static final String DICLEVEL_SAVE_TIMESTAMP_KEY = "dayi56_diclevel_save_timestamp";
    public static final String DRIVER_INFO_KEY = "dayi56_driver_info";
    public static final String LOGIN = "LOGIN";
    public static final String REG = "REG";

    //数据字典
    public static final String DIC_ZY = "";
    public static final String DIC_XL = "";
    public static final String DIC_HWZLDWDM = "";
    public static final String DIC_XZQHDM = "";
    public static final String DIC_XZQHDM_JC = "";
    public static final String DIC_HUZK = "";
    public static final String DIC_CLCXDM = "";

    //相机权限
    public static String[] cameraPers = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    //定位权限
    public static String[] locationPers = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    //相机
    public static final int CAMERA_TYPE_IDCARD_FRONT = 1;
    /**
     * Camera target codes run 1 to 5, starting with IDCARD_FRONT as 1 just above; every value is
     * distinct, so an int alone identifies which document is being photographed.
     */
    public static final int CAMERA_TYPE_IDCARD_BACK = 2;
    public static final int CAMERA_TYPE_DRIVING_LICENSE = 3;
    public static final int CAMERA_TYPE_QUALIFICATION_CERTIFICATE = 4;
    public static final int CAMERA_TYPE_VEHICLE_LICENSE = 5;

    //编码格式
    public static final String COORDINATE_WGS84 = "";
    public static final String COORDINATE_GCJ02 = "";
    public static final String COORDINATE_BD09 = "";

    //工银e支付充值参数
    public static final String appId = "";
    public static final String appCodeTJ = "";
    public static final String appSecurityTJ = "";
    public static final String appCodeHN = "";
    public static final String appSecurityHN = "";
    //武汉e支付充值参数
    public static final String appCodeWH = "";
    public static final String appSecurityWH = "";

    //数据加密
    public static final String DES_KEY = "DES/CBC/PKCS5Padding";
    /**
     * Its bytes become the CBC initialisation vector in DesUtil.encrypt, while DES_KEY just above
     * is the transformation string passed to Cipher.getInstance, not a key; DES needs an 8-byte
     * IV, so this string must stay 8 single-byte characters or cipher init fails.
     */
    public static final String IV_PARAMETER_SPEC = "20180601";
    //调度接口
    public static final String ALI_APPCODE = "";


    //认证状态
    //审核状态 0：未开始 1：审核中 2：失败 3：成功
    public static final int AUTH_STATUS_IDLE = 0;
    /**
     * Personal review states follow the 0 to 3 scheme described above; vehicle review uses the
     * separate 7 to 9 range below, where success is 7, processing 8 and failed 9, so the two sets
     * never share a value.
     */
    public static final int AUTH_STATUS_PROCESSING = 1;
    public static final int AUTH_STATUS_FAILED = 2;
    public static final int AUTH_STATUS_SUCCESS = 3;

    //车辆认证状态
    public static final int VEHICLE_AUTH_STATUS_SUCCESS = 7;
    public static final int VEHICLE_AUTH_STATUS_PROCESSING = 8;
    public static final int VEHICLE_AUTH_STATUS_FAILED = 9;

    //账户联动
    public static final int BNK_TYPE_CCB = 1;
    /**
     * Bank type codes are not consecutive (1, 4, 6, 8, 9), so they cannot serve as array indexes
     * or loop bounds.
     */
    public static final int BNK_TYPE_ICBC = 4;
    public static final int BNK_TYPE_CEB = 6;
    public static final int BNK_TYPE_SELF = 8;
    public static final int BNK_TYPE_PAB = 9;

    public static final String HAS_SUB_GUIDE = "has_sub_guide";
    public static final String HAS_PROMPTED = "has_prompted";
    public static final String HAS_CALENDER_ACTIVITY_GUIDE = "has_calender_activity_guide";
    public static final String HAS_CALENDER_GUIDE = "has_calender_guide";
    public static final double DRIVER_INCOME_THRESHOLD_VALE = 145000.00;//司机提现门槛

    //验证码来源
    public static final int WHICH_VERIFY_CODE_LOGIN = 1;
    /**
     * Verification-code sources use 1 to 6 and then jump to 10 for WHICH_AFR_LOGIN, leaving 7 to 9
     * unused.
     */
    public static final int WHICH_FORGET_PASSWORD = 2;
    public static final int WHICH_FORGET_REGISTER = 3;
    public static final int WHICH_FORGET_MODIFY = 4;
    public static final int WHICH_FORGET_MODIFY_NEW = 5;
    public static final int AFR_MODIFY_TELEPHONE = 6;
    public static final int WHICH_AFR_LOGIN = 10;

    //运单来源
    public static final int TYPE_ORDER_ORIGIN_SYSTEM = 0;
    /**
     * Order origins form a contiguous range 0 to 10, with 0 for system-created orders.
     */
    public static final int TYPE_ORDER_ORIGIN_SCAN_CODE_SHIPPER_PERSONAL = 1;
    public static final int TYPE_ORDER_ORIGIN_SCAN_CODE_SHIPPER_GOODS_LIST = 2;
    public static final int TYPE_ORDER_ORIGIN_SCAN_CODE_BROKER_PERSONAL = 3;
    public static final int TYPE_ORDER_ORIGIN_SCAN_CODE_BROKER_GOODS_LIST = 4;
    public static final int TYPE_ORDER_ORIGIN_SHUNT = 5;
    public static final int TYPE_ORDER_ORIGIN_ASSIGN_SHIPPER = 6;
    public static final int TYPE_ORDER_ORIGIN_ASSIGN_BROKER = 7;
    public static final int TYPE_ORDER_ORIGIN_PUSH = 8;
    public static final int TYPE_ORDER_ORIGIN_FIND = 9;
    public static final int TYPE_ORDER_ORIGIN_RECOMMEND_GOODS = 10;

    //物流码来源
    public static String TJCODE = "tjcode";

    /**
     * Name of the preferences set and the key for the text-size setting; TEXTVIEWSIZE below is a
     * mutable static defaulting to 1.
     */
    public final static String SHAREDPREFERENCES_SET_NAME = "SHAREDPREFERENCES_SET_NAME";
    public final static String SHAREDPREFERENCES_TEXTVIEWSIZE = "SHAREDPREFERENCES_TEXTVIEWSIZE";
    public static int TEXTVIEWSIZE = 1;
    public final static int COMMON_JUMP_TYPE = 1010;


    /**
     * 运单类型
     */
    public static final String ORDER_NORMAL = "normal";//常规
    /**
     * ORDER_ORIGIN carries the string createBy rather than a type word, unlike the other three
     * order-type values.
     */
    public static final String ORDER_SHORT = "short";//短途
    public static final String ORDER_ORIGIN = "createBy";//来源
    public static final String ORDER_TRANSIT = "order_transit";//中转


    /**
     * Three codes concern the login token: 400 for no token, 4000 for a token that fails
     * validation and 403 for an expired one, so a check for only one of them misses the others;
     * 5000 and 6000 are ICBC-related results.
     */
    public static final int HTTP_RESULT_CODE_SUCCESS = 200;//成功
    public static final int HTTP_RESULT_CODE_TOKEN_FAILED = 400;//令牌为空,用户未登录 请重新登录
    public static final int HTTP_RESULT_CODE_TOKEN_FAILED_1 = 4000;//令牌验证未通过
    public static final int HTTP_RESULT_CODE_ICBC_FAILED_1 = 5000;//请您保持充足的备付金余额
    public static final int HTTP_RESULT_CODE_ICBC_FAILED_2 = 6000;//系统异常请稍后重试
    public static final int HTTP_RESULT_CODE_TOKEN_EXPIRED = 403;//登陆令牌过期

    //装货/卸货
    public static final String LOAD_GOODS = "takegoods";
    public static final String UNLOAD_GOODS = "unloadgoods";

    //是否看过司机集合通知
    public static final String DRIVER_CONVENE_TIP = "driver_convene_tip";

    //是否看过服务协议
    public static final String ALREADY_READ_CONTRACT = "already_read_contract";

    //注册推送通知权限
    public static final String PUSH_SETTING = "push_setting";

    //检测推送通知权限
    public static final String CHECK_PERMISSION = "check_permission";

    //检测通知是否开启
    public static final String CHECK_NOTIFICATION = "check_notification";

    //是否看过广告
    public static final String AD_DIALOG_SHOW_FLAG = "ad_dialog_show_flag";
    /**
     * Dialog and launch ads use separate flag keys, so the two flags are stored and read
     * independently.
     */
    public static final String AD_LAUNCH_SHOW_FLAG = "ad_launch_show_flag";

    //白名单
    public static final String IGNORE_BATTERY_OPTIMIZATIONS = "ignore_battery_optimizations";


}
