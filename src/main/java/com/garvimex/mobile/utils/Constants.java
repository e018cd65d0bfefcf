/*
 * Collects app-wide static values in one place: final int codes and sizes, two strings, and a few
 * non-final static fields (MESSAGE_TIME, IS_OFF, is_refsh, vinlen, engineNoLen) that act as shared
 * mutable state. TimeThread reads and rewrites MESSAGE_TIME. Final primitive and String constants
 * are inlined into the classes that use them at compile time, so changing one means recompiling
 * those classes.
 */
package com.garvimex.mobile.utils;

import android.os.Environment;

public class Constants {
	/**
	 * As a compile-time constant, any condition on it is compiled against true.
	 */
	public static final boolean ISDEBUG = true;

	/**
	 * Built once at class load by joining the external storage File with a string, so the path
	 * ends with a slash and is not recomputed later.
	 */
	public static final String DOWNLOAD_PATH1 = Environment.getExternalStorageDirectory() + "/GarviMex/";

	public static final int CAMERACODE = 1;

	public static final int RequstLOGINCODE = 4;

	public static final int REQUESTETC = 7;

	public static final int RECHARGEETC = 22;

	public static final int WALLETOPENCODE = 3;

	public static final int CARDMAX = 5;

	public static final int CARNUM = 6;

	public static final int HIGHSPEEDSTART = 8;

	public static final int ETCPAY = 10;

	public static final int HIGHSPEEDEND = 11;

	public static final int INTEGRALLIST = 12;

	public static final int BILLLIST = 13;

	public static final int NUMBER19 = 19;

	public static final int NUMBER23 = 23;

	public static final int NUMBER24 = 24;
	/**
	 * Values here are not unique: 4 is also RequstLOGINCODE, 7 is both REQUESTETC and
	 * WALLETUPDATECODE, and 14 is both NOTICELIST and FONTSHIP, so code that compares these ints
	 * cannot tell such pairs apart.
	 */
	public static final int NUMBER4 = 4;

	public static final int TEXTLENGTH = 50;

	public static final int NOTICELIST = 14;

	public static final int ORDERLIST = 16;

	public static final int FONTSHIP = 14;

	public static final String TELE = "95011";

	public static final int WALLETUPDATECODE = 7;

	public static final int TIMEOUTCODE = 99;

	private static final int MESSAGE_TIME_LIMIT = 120;

	/**
	 * 2 * 60 * 1000 = 120000 milliseconds, the same span as the 120 one-second steps TimeThread
	 * takes from MESSAGE_TIME_LIMIT.
	 */
	public static final int MESSAGETIME = 2 * 60 * 1000;

	/**
	 * Starts at 120. TimeThread lowers it by one each second down to 1, and nothing in this class
	 * sets it back.
	 */
	public static int MESSAGE_TIME = MESSAGE_TIME_LIMIT;

	public static final int FONTCONTENT = 16;

	public static final int FONTTITLE = 18;

	public static final int BANKTYPE = 17;

	public static final int CITYPROVICETYPE = 18;

	public static final int CITYCITYTYPE = 19;

	public static final int FPCity = 29;

	public static final int GUARANTEEPAY = 20;

	// 短信off
	public static boolean IS_OFF = true;

	public static final int CITY = 21;

	public static final int FONTHEAD = 22;

	public static final int CARBRAND = 23;

	public static final int CARMODE = 24;

	// 注册
	public static final int REG = 25;

	// 忘记密码
	public static final int FINDPWD = 26;

	public static final int PRECHARGEADDPERSON = 27;

	public static final int PRECHARGEADDRESSLIST = 28;

	public static final int INPUTNUM = 29;

	public static final int INPUTCHART = 30;

	public static final int INPUTCHINESE = 31;

	public static final int PRECHARGEAMOUNT = 32;

	public static final int PRECHARGEETCAMOUNT = 33;

	public static final int LISTINTEGRAL = 34;

	// 未办理
	public static final int LIST_ILLEGAL_UNDO = 35;

	// 已缴费
	public static final int LIST_ILLEGAL_DO = 36;

	public static boolean is_refsh = false;

	public static final int NUMBER100 = 100;

	public static final int Requst_Setting_Code = 5;

	public static final int Requst_Reg_Code = 6;

	public static final int REQUEST_ETCNO = 101;
	public static final int REQUEST_ADDRESS = 102;
	public static final int REQUEST_INVOICE = 103;
	public static final int PAGEINVICE = 104;

	/**
	 * Non-final, so other classes can change it at runtime. It starts at 6, the same figure as
	 * VINLEN_LIMIT_LENGTH.
	 */
	public static int vinlen = 6;

	public static int engineNoLen = 0;

	private final static int VINLEN_LIMIT_LENGTH = 6;
}
