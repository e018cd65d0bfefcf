/*
 * Integer codes in two ranges, 101–105 and 1001–1003; every value is distinct, so a code received
 * back maps to one name.
 */
package com.garvimex.mobile.etcsdk.utils;

public class Constants {
	public static final int REQUEST_ETCNO = 101;
	public static final int REQUEST_ADDRESS = 102;
	public static final int REQUEST_INVOICE = 103;
	public static final int REQUEST_MOBILE = 104;
	public static final int REQUEST_NASHUI = 105;

	public static final int CHECKREDPACKAGE = 1001;
	public static final int INTEGRALSHOPJUMP = 1002;
	public static final int SHOPBACK = 1003;

}
