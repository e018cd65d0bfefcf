package com.elterio.util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 十六进制串、字节、ASCII 之间的转换
 */
public class EncodingUtil {

	/**
	 * 十进制转十六进制 (大写)
	 */
	public static String desToHex(int value) {
		return Integer.toHexString(value).toUpperCase(Locale.US);
	}

	/**
	 * 十进制转十六进制, 左补 0 到 len 位
	 */
	public static String desToHex(int value, int len) {
		StringBuilder temp = new StringBuilder(desToHex(value));
		while (temp.length() < len) {
			temp.insert(0, "0");
		}
		return temp.toString();
	}

	/**
	 * 左补 0 到 length 个字节 (length*2 位)
	 */
	public static String addzero(String value, int length) {
		StringBuilder temp = new StringBuilder(value);
		while (temp.length() < length * 2) {
			temp.insert(0, "0");
		}
		return temp.toString();
	}

	public static int hexStringToInt(String hex) {
		return Integer.parseInt(hex, 16);
	}

	/**
	 * 十六进制串转字节数组
	 */
	public static byte[] hex2byte2(String hex) {
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	public static byte[] StringToBytes(String hex) {
		return hex2byte2(hex);
	}

	/**
	 * 十六进制串写入 out, 返回字节数
	 */
	public static int StringToBytes(String hex, byte[] out) {
		byte[] b = hex2byte2(hex);
		int len = Math.min(b.length, out.length);
		System.arraycopy(b, 0, out, 0, len);
		return len;
	}

	public static String bytesToHexString(byte[] src) {
		if (src == null) {
			return "";
		}
		return BytesToString(src, 0, src.length);
	}

	/**
	 * 从 offset 起 len 个字节转十六进制串 (大写)
	 */
	public static String BytesToString(byte[] src, int offset, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + len && i < src.length; i++) {
			sb.append(ByteToString(src[i]));
		}
		return sb.toString();
	}

	/**
	 * 一个字节转两位十六进制
	 */
	public static String ByteToString(int b) {
		return String.format("%02X", b & 0xFF);
	}

	/**
	 * ASCII 码的十六进制串转字符串, 如 "3132" -> "12"
	 */
	public static String asciiToString2(String hex) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
		}
		return sb.toString();
	}

	/**
	 * 十六进制串转文字: 从第 start 个字节起, 去掉填充的 FF/00 字节;
	 * gbkFlag 为 1 时按 GBK 解码 (中文姓名、车牌), 否则按 ASCII
	 */
	public static String HexToAsciiStringSubXXByFlag(String hex, int start, int gbkFlag) {
		byte[] b = hex2byte2(hex);
		byte[] out = new byte[b.length];
		int n = 0;
		for (int i = start; i < b.length; i++) {
			if (b[i] != (byte) 0xFF && b[i] != 0x00) {
				out[n++] = b[i];
			}
		}
		try {
			return new String(out, 0, n, gbkFlag == 1 ? "GBK" : "US-ASCII").trim();
		} catch (UnsupportedEncodingException e) {
			return new String(out, 0, n).trim();
		}
	}
}
