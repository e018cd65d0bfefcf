package com.soldavan.cardsdk.utils;

/**
 * BCD 与 ASCII 十六进制文本的互转
 */
public class StringTools {

    /**
     * BCD 字节转成十六进制文本, 如 {0x12, 0xAB} -> "12AB"
     */
    public static String bcd2Str(byte[] bytes) {
        StringBuilder temp = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            temp.append(Character.toUpperCase(Character.forDigit((b & 0xF0) >>> 4, 16)));
            temp.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return temp.toString();
    }

    /**
     * 十六进制文本 (ASCII 字节) 两两压成 BCD 字节, 如 "12AB" -> {0x12, 0xAB}
     */
    public static byte[] ASCII_To_BCD(byte[] ascii, int asc_len) {
        byte[] bcd = new byte[asc_len / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) ((asc_to_bcd(ascii[2 * i]) << 4) + asc_to_bcd(ascii[2 * i + 1]));
        }
        return bcd;
    }

    private static byte asc_to_bcd(byte asc) {
        if (asc >= '0' && asc <= '9') {
            return (byte) (asc - '0');
        } else if (asc >= 'A' && asc <= 'F') {
            return (byte) (asc - 'A' + 10);
        } else if (asc >= 'a' && asc <= 'f') {
            return (byte) (asc - 'a' + 10);
        }
        return (byte) (asc - '0');
    }
}
