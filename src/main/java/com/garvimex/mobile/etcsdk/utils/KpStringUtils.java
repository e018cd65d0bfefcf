package com.garvimex.mobile.etcsdk.utils;

import java.security.MessageDigest;

public class KpStringUtils {

	/**
	 * UTF-8 字节的 MD5, 32 位小写十六进制; 出错时返回空串
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
