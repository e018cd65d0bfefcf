package cn.privabex.trwuliu.driver.utils;

import android.graphics.Bitmap;

/**
 * 常量：本地存储的文件名和键
 */
public class MyContents {

    // SharedPreferences 文件名
    public static final String SP_NAME = "trwuliu_driver";

    // 登录与令牌
    public static final String ACCESSTOKEN = "accessToken";
    public static final String REFRESHTOKEN = "refreshToken";
    public static final String DEVICEID = "deviceId";
    public static final String TOKENID = "tokenId";
    public static final String ISLOGIN = "isLogin";
    public static final String ISSETPWD = "isSetPwd";
    public static final String ACCOUNT = "account";
    public static final String ACCOUNTNUMBER = "accountNumber";
    public static final String CUSTOMIZEORGCODE = "customizeOrgCode";

    // 司机信息
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TELEPHONE = "telephone";
    public static final String IDCARD = "idcard";
    public static final String SEX = "sex";
    public static final String NATION = "nation";
    public static final String REALSTATUS = "realStatus";
    public static final String VERIFYSTATUS = "verifyStatus";
    public static final String VERIFYSTATUS_IS_SHOW = "verifyStatusIsShow";
    public static final String LICENSEIMG = "licenseImg";
    public static final String FONTCARDIMG = "fontCardImg";
    public static final String RESCARDIMG = "resCardImg";
    public static final String ROADQUALIFICATIONIMG = "roadQualificationImg";
    public static final String JUMP_BIND_CAR = "jumpBindCar";

    // 旧版用户信息
    public static final String ROLE = "role";
    public static final String ISCHOICEROLE = "isChoiceRole";
    public static final String NICKNAME = "nickname";
    public static final String USERNAME = "userName";
    public static final String CELLPHONE = "cellPhone";
    public static final String COMPANYPERCHECK = "companypercheck";
    public static final String USERPERCHECK = "userpercheck";
    public static final String DRIVERPERCHECK = "driverpercheck";

    // 运单与定位上报
    public static final String WAYBILLID = "waybillId";
    public static final String ORDERNO = "orderNo";
    public static final String LOCSECOND = "locSecond";
    public static final String LONGTIME = "longTime";

    // 设置与提示
    public static final String UMENG_PUSH_SETTING = "umengPushSetting";
    public static final String PERSONAL_CONTENT_RECOMMEND = "personalContentRecommend";
    public static final String HAS_PERSONAL = "hasPersonal";
    public static final String HAS_PROMPTED = "hasPrompted";
    public static final String LOCATION_PERMISSION_COUNT = "locationPermissionCount";
    public static final String BRAND_UPGRADE = "brandUpgrade";

    // 待上传的图片
    public static Bitmap MYBITMAP;
}
