/*
 * Holds one protocol frame as separate uppercase hex-text fields: start byte, RSCTL, frame index,
 * frame total, data length, data and a check byte. Integer getters parse the two-digit fields as
 * hex, and isRightBCC checks that the XOR of the RSCTL-through-DATA bytes equals BCC. Setting
 * RSCTL also sets the sender type. A retry counter (addCount, getTimes, isMAX) trips at three
 * attempts.
 */
package com.elterio.message;

import java.util.Locale;

public class MessageBean {
	public static final String TYPE_MOBILE = "type_mobile";
	public static final String TYPE_OBU = "type_obu";

	private int currentTimes = 0;
	private int MAX_TIMES = 3;

	/**
	 * Every string field starts empty. The integer getters throw NumberFormatException until their
	 * field is set.
	 */
	private String STX = "";
	private String RSCTL = "";
	/**
	 * 发送方类型: "" 未知, TYPE_MOBILE 或 TYPE_OBU
	 */
	private String type = "";
	private String FRAME_COUNT = "";
	private String FRAME_TOTAL = "";
	private String LEN = "";
	private String DATA = "";
	private String BCC = "";

	/**
	 * Returns RSCTL with its two characters swapped, e.g. "A3" gives "3A". RSCTL must already hold
	 * at least two characters.
	 */
	public String getRSCTLBak() {
		char[] rs = RSCTL.toCharArray();
		char[] b = { rs[1], rs[0] };
		return new String(b);
	}

	public void addCount() {
		currentTimes++;
	}

	public boolean isMAX() {
		return currentTimes >= MAX_TIMES;
	}

	public int getTimes() {
		return currentTimes;
	}

	public String getSTX() {
		return STX;
	}

	public void setSTX(String sTX) {
		STX = sTX.toUpperCase(Locale.ENGLISH);
	}

	public String getRSCTL() {
		return RSCTL;
	}

	public void setRSCTL(String rSCTL) {
		RSCTL = rSCTL.toUpperCase(Locale.ENGLISH);

		// Needs at least two characters. A first character of 'A' marks a mobile sender, and a
		// second character of 'B' marks an OBU sender. The second test runs last, so "AB" ends as
		// OBU. A value matching neither test keeps the earlier type.
		char[] rs = RSCTL.toCharArray();
		if ('A' == rs[0] || 'a' == rs[0]) {
			type = TYPE_MOBILE;
		}
		if ('B' == rs[1] || 'b' == rs[1]) {
			type = TYPE_OBU;
		}

	}

	public String getFRAME_COUNT() {
		return FRAME_COUNT;
	}

	/**
	 * Reads the field as hex, e.g. "0A" gives 10.
	 */
	public int getFRAME_COUNT_INT() {
		return Integer.parseInt(FRAME_COUNT, 16);
	}

	public void setFRAME_COUNT(String fRAME_COUNT) {
		FRAME_COUNT = fRAME_COUNT.toUpperCase(Locale.ENGLISH);
	}

	public String getFRAME_TOTAL() {
		return FRAME_TOTAL;
	}

	public int getFRAME_TOTAL_INT() {
		return Integer.parseInt(FRAME_TOTAL, 16);
	}

	public void setFRAME_TOTAL(String fRAME_TOTAL) {
		FRAME_TOTAL = fRAME_TOTAL.toUpperCase(Locale.ENGLISH);
	}

	public String getLEN() {
		return LEN;
	}

	public int getLEN_INT() {
		return Integer.parseInt(LEN, 16);
	}

	public void setLEN(String lEN) {
		LEN = lEN.toUpperCase(Locale.ENGLISH);
	}

	public String getDATA() {
		return DATA;
	}

	public void setDATA(String dATA) {
		DATA = dATA.toUpperCase(Locale.ENGLISH);
	}

	public String getBCC() {
		return BCC;
	}

	private int getBCC_INT() {
		return Integer.parseInt(BCC, 16);
	}

	public void setBCC(String bCC) {
		BCC = bCC.toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Example: RSCTL "A0", count "00", total "01", LEN "01", DATA "AB" gives A0^00^01^01^AB =
	 * 0x0B, so BCC must be "0B".
	 */
	public boolean isRightBCC() {
		return yihuo(getBccContent()) == getBCC_INT();
	}

	/**
	 * STX and BCC are left out, so the checksum covers only the bytes from RSCTL through DATA.
	 */
	public String getBccContent() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getRSCTL());
		stringBuilder.append(getFRAME_COUNT());
		stringBuilder.append(getFRAME_TOTAL());
		stringBuilder.append(getLEN());
		stringBuilder.append(getDATA());
		return stringBuilder.toString();

	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(STX);
		sb.append(RSCTL);
		sb.append(FRAME_COUNT);
		sb.append(FRAME_TOTAL);
		sb.append(LEN);
		sb.append(DATA);
		sb.append(BCC);
		return sb.toString();
	}

	/**
	 * XORs each two-digit hex byte of the content. An odd trailing digit is dropped by the split
	 * below.
	 */
	private static int yihuo(String content) {
		String[] m = hexStr2(content);
		int nn = 0;
		for (int i = 0; i < m.length; i++) {
			nn = nn ^ Integer.parseInt(m[i], 16);
		}
		return nn;
	}

	private static String[] hexStr2(String hexstr) {
		// Integer division drops a final unpaired character, e.g. "ABC" yields only "AB".
		int len = hexstr.length() / 2;
		String[] strs = new String[len];
		for (int i = 0; i < len; i++) {
			try {
				strs[i] = hexstr.substring(i * 2, i * 2 + 2);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return strs;

	}

}
