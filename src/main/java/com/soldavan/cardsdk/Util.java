package com.soldavan.cardsdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 十六进制转换、补位、时间戳等工具
 */
public class Util {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String ByteArrayToHexString(byte[] data) {
        return data == null ? "" : ByteArrayToHexString(data, data.length);
    }

    /**
     * 前 len 个字节转成大写十六进制串
     */
    public static String ByteArrayToHexString(byte[] data, int len) {
        return ByteArrayToHexString(data, 0, len);
    }

    /**
     * 从 offset 起 len 个字节转成大写十六进制串
     */
    public static String ByteArrayToHexString(byte[] data, int offset, int len) {
        if (data == null) {
            return "";
        }
        int n = Math.min(offset + len, data.length);
        StringBuilder sb = new StringBuilder(Math.max(0, n - offset) * 2);
        for (int i = offset; i < n; i++) {
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 十六进制串转字节数组, 奇数长度时前面补 0
     */
    public static byte[] HexStringToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /**
     * 补位到 len 长: left 为 true 时 fill 补在左边, 否则补在右边;
     * 超长且 cut 为 true 时截到 len 长 (左补时留右边, 右补时留左边)
     */
    public static String parseStr(String src, int len, String fill, boolean left, boolean cut) {
        if (src == null) {
            src = "";
        }
        StringBuilder sb = new StringBuilder(src);
        while (sb.length() < len) {
            if (left) {
                sb.insert(0, fill);
            } else {
                sb.append(fill);
            }
        }
        String result = sb.toString();
        if (cut && result.length() > len) {
            result = left ? result.substring(result.length() - len) : result.substring(0, len);
        }
        return result;
    }

    /**
     * 从 offset 起 len 个字节按大端转成整数
     */
    public static int toInt(byte[] data, int offset, int len) {
        int value = 0;
        for (int i = offset; i < offset + len && i < data.length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /**
     * 当前时间 yyyyMMddHHmmss
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static void asserts(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
