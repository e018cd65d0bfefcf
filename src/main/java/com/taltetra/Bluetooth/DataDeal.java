package com.taltetra.Bluetooth;

/**
 * 数据转换
 */
public class DataDeal {

	/**
	 * 字节数组转十六进制字符串（大写, 无分隔）
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			stringBuilder.append(String.format("%02X", src[i] & 0xFF));
		}
		return stringBuilder.toString();
	}
}
