package cn.privabex.trwuliu.driver.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegularExpressionUtil {

    // 车牌号：省份简称 + 字母 + 5 到 6 位字母数字（含新能源）
    private static final String VEHICLE_NUM = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$";
    // 手机号
    private static final String TELEPHONE = "^1\\d{10}$";
    // 数字，可带小数
    private static final String NUMBER = "^\\d+(\\.\\d+)?$";
    // 地址：汉字、字母、数字和常用符号
    private static final String ADDRESS = "^[\\u4e00-\\u9fa5A-Za-z0-9#\\-（）()、，,. ]+$";

    public static boolean isVehicleNum(String num) {
        return !TextUtils.isEmpty(num) && Pattern.matches(VEHICLE_NUM, num);
    }

    public static boolean isTelephone(String tel) {
        return !TextUtils.isEmpty(tel) && Pattern.matches(TELEPHONE, tel);
    }

    public static boolean isNumber(String number) {
        return !TextUtils.isEmpty(number) && Pattern.matches(NUMBER, number);
    }

    public static boolean isAddress(String address) {
        return !TextUtils.isEmpty(address) && Pattern.matches(ADDRESS, address);
    }
}
