package cn.privabex.trwuliu.driver.utils;

import java.text.DecimalFormat;

/**
 * 文字格式
 */
public class StringUtil {

    /**
     * 两位小数，grouping 为 true 时带千分位
     */
    public static String formatDoubleDigits(double value, boolean grouping) {
        return new DecimalFormat(grouping ? "#,##0.00" : "0.00").format(value);
    }

    /**
     * 银行卡号每四位空一格
     */
    public static String formatBankCardNum(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        return cardNum.replaceAll("\\s", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    /**
     * 手机号按 3-4-4 分段，用 separator 隔开
     */
    public static String formatPhone(String phone, String separator) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + separator + phone.substring(3, 7) + separator + phone.substring(7);
    }
}
