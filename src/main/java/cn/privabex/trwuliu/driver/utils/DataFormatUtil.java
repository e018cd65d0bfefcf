/*
 * Formats sizes, traffic, fees, points and minutes into display strings. Several methods scale a
 * number and hand it to one of the two private formatData helpers, which split the text at its
 * first decimal point and put the opening small tags there, so the integer part stays full size
 * while the fraction and any unit are shrunk. getHeduohaoTime instead builds a compact timestamp
 * from the current clock.
 */
package cn.privabex.trwuliu.driver.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

public class DataFormatUtil {

    /**
     * Bytes转换为KB/MB
     */
    public static String bytes2kb(long bytes) {
        // Divides by 1 MiB rounding up to two decimals and returns that figure only if it exceeds
        // 1, otherwise the figure in KiB; no unit is appended. Example: 1,048,576 bytes gives
        // exactly 1.00, not above 1, so the result is 1024.0; 1025 bytes gives 1.01 because
        // ROUND_UP lifts 1.00098.
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        if (returnValue > 1)
            return (returnValue + "");
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return (returnValue + "");
    }

    /**
     * <small><small>中间加小些的小数点</small></small>
     */
    private static String formatData(String data, String lable) {
        // Null or empty data yields 0 plus the label; otherwise the label goes before the first
        // dot, so 12.5 becomes 12<small><small>.5, and a number without a dot gets the label
        // appended.
        if (data == null || "".equals(data)) {
            return "0" + lable;
        }
        if (data.contains(".")) {
            data = data.substring(0, data.indexOf(".")) + lable + data.substring(data.indexOf("."));
        } else {
            data += lable;
        }
        return data;
    }

    /**
     * <small><small>中间加小些的小数点</small></small>
     */
    private static String formatData(String data, String lable1, String lable2) {
        if (data == null || "".equals(data)) {
            return "0" + lable1 + lable2;
        }
        // With a fraction, lable1 goes before the dot and lable2 after the fraction: 12.5 with
        // <small><small> and 分</small></small> gives 12<small><small>.5分</small></small>.
        if (data.contains(".")) {
            data = data.substring(0, data.indexOf(".")) + lable1 + data.substring(data.indexOf(".")) + lable2;
        } else {
            data += lable1 + lable2;
        }
        return data;
    }


    @SuppressLint("DefaultLocale")
    public static String formatTraffic2(String traffic) {
        String result = null;
        // Non-numeric text makes Long.valueOf throw NumberFormatException; null or empty input
        // leaves result null, so formatData returns 0<small><small>. Ranges split at 1 KiB, 1 MiB
        // and 1 GiB.
        if (traffic != null && !"".equals(traffic)) {
            long traffic1 = Long.valueOf(traffic);
            if (traffic1 < 1024) {
                result = String.format("", (float) traffic1);
            } else if (traffic1 >= 1024 && traffic1 < 1024 * 1024) {
                result = String.format("", traffic1 / 1024F);
            } else if (traffic1 >= 1024 * 1024 && traffic1 < 1024 * 1024 * 1024) {
                result = String.format("", traffic1 / 1024F / 1024F);
            } else {
                result = String.format("", traffic1 / 1024F / 1024F / 1024F);
            }
        }
        return formatData(result, "<small><small>");
    }

    @SuppressLint("DefaultLocale")
    public static String formatTraffic(String traffic) {
        String result = null;
        String format = null;
        // Null or empty input leaves result null, so the output is
        // 0<small><small>B</small></small>; values below 1 GiB (1,073,741,824 bytes) go to MB,
        // larger ones to GB, and 10,000 whole GiB or more show as 9999+.
        if (traffic == null || "".equals(traffic)) {
            format = "B</small></small>";
        } else {
            long traffic1 = Long.valueOf(traffic);
            if (traffic1 < 1024 * 1024 * 1024) {
                result = String.format("", traffic1 / 1024F / 1024F);
                format = "MB</small></small>";
            } else {
                long value1 = traffic1 / 1024 / 1024 / 1024;
                if (value1 >= 100) {
                    if (value1 >= 10000) {
                        result = "9999+";
                    } else {
                        result = String.format("", traffic1 / 1024F / 1024F / 1024F);
                    }
                } else {
                    result = String.format("", traffic1 / 1024F / 1024F / 1024F);
                }
                format = "GB</small></small>";
            }
        }
        return formatData(result, "<small><small>", format);
    }

    @SuppressLint("DefaultLocale")
    public static String getDanwei(String traffic) {
        String format = null;
        if (traffic == null || "".equals(traffic)) {
            format = "";
        } else {
            long traffic1 = Long.valueOf(traffic);
            if (traffic1 < 1024 * 1024 * 1024) {
                String.format("", traffic1 / 1024F / 1024F);
                format = "";
            } else {
                String.format("", traffic1 / 1024F / 1024F / 1024F);
                format = "";
            }
        }
        return format;
    }

    /**
     * 格式化积分
     */
    public static String formatIntegral(String integral) {
        return formatData(integral, "<small><small>", "分</small></small>");
    }

    /**
     * 格式化话费,剩余语音等,单位：元
     */
    public static String formatFee(String fee) {
        // Empty input returns 0 before parsing. At least 100,000,000 is divided by 100,000,000 and
        // at least 100,000 by 10,000, both to one decimal with HALF_DOWN and no unit; smaller
        // values keep up to one decimal. Example: 123456 becomes 12.3, while 50000 stays 50000.
        if (TextUtils.isEmpty(fee)) {
            return "0";
        }
        float f = TextUtils.isEmpty(fee) ? 0 : Float.parseFloat(fee);
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        if (f >= 100000000) {
            return decimalFormat.format(f / 100000000) + "";
        }
        if (f >= 100000) {
            return decimalFormat.format(f / 10000) + "";
        }
        return new DecimalFormat("0.#").format(f);
    }

    /**
     * 格式化话费,剩余语音等,单位：元
     */
    public static String formatFeeNew(String fee) {
        // Empty input goes straight to formatData and comes back as
        // 0<small><small>元</small></small>.
        if (TextUtils.isEmpty(fee)) {
            return formatData(fee, "<small><small>", "元</small></small>");
        }
        float f = TextUtils.isEmpty(fee) ? 0 : Float.parseFloat(fee);
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        // Magnitude is checked in both signs, at 100,000,000 for 亿元 and 10,000 for 万元, keeping up
        // to two decimals; 12345 gives 1<small><small>.23万元</small></small>. Bounds differ by
        // sign: 10000 scales to 1万元 but -10000 stays in 元.
        if (f >= 100000000 || f < -100000000) {
            decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
            return formatData(decimalFormat.format(f / 100000000), "<small><small>", "亿元</small></small>");
        } else if (f >= 10000 || f < -10000) {
            decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
            return formatData(decimalFormat.format(f / 10000), "<small><small>", "万元</small></small>");
        } else {
            return formatData(decimalFormat.format(f), "<small><small>", "元</small></small>");
        }
    }

    /**
     * 获取当前时间，格式为时分秒年月日
     */

    public static String getHeduohaoTime() {
        String format = "";
        String formatm = "";
        String formatd = "";
        String formath = "";
        String formatf = "";
        String formats = "";
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int temp = month + 1;
        if (temp < 10) {
            formatm = "0" + temp;
        } else {
            formatm = temp + "";
        }

        if (date < 10) {
            formatd = "0" + date;
        } else {
            formatd = date + "";
        }

        if (hour < 10) {
            formath = "0" + hour;
        } else {
            formath = hour + "";
        }

        if (minute < 10) {
            formatf = "0" + minute;
        } else {
            formatf = minute + "";
        }
        if (second < 10) {
            formats = "0" + second;
        } else {
            formats = second + "";
        }

        // Joined as hour, minute, second, then four-digit year, month and day, each padded to two
        // digits except the year; Calendar.MONTH is zero-based, hence the earlier +1. A time of
        // 9:05:03 starts the string as 090503.
        format = formath + formatf + formats + year + formatm + formatd;

        return format;
    }

    /**
     * 格式化剩余语音,无单位
     */
    public static String formatVoiceRemainingWuDanWei(long fee, String lastTime) {
        String result = fee + lastTime;
        // Scales by 100,000,000 or 10,000 with truncation and appends lastTime unchanged, so the
        // caller supplies any unit; 25,000 gives 2 plus the suffix, while exactly 10,000 is not
        // scaled.
        if (fee > 100000000) {
            result = (int) (fee / 100000000) + "" + lastTime;
        } else if (fee > 10000) {
            result = (int) (fee / 10000) + "" + lastTime;
        }
        return result;
    }

    /**
     * 格式化剩余语音,带单位
     */
    public static String formatVoiceRemaining(String fee) {
        String lastTime = "分钟</small></small>";
        // Long.parseLong throws on null or non-numeric text; above 10,000 the count is divided by
        // 10,000 with truncation, so 29,999 becomes 2<small><small>万分钟</small></small>.
        long feeInt = Long.parseLong(fee);
        if (feeInt > 10000) {
            feeInt = (int) (feeInt / 10000);
            lastTime = "万分钟</small></small>";
        }
        if (feeInt > 100000000) {
            feeInt = (int) (feeInt / 100000000);
            lastTime = "亿分钟</small></small>";
        }
        return formatData(feeInt + "", "<small><small>", lastTime);
    }
}
