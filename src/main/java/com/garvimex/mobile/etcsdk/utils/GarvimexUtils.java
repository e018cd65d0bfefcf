/*
 * Gathers identifying data about the host app and device and packs it, with the caller's app key,
 * phone and user, into an Intent aimed at a fixed component of another package. The data is the
 * package name, a digest string of the signing certificates and the Wi-Fi MAC address.
 * getSignature relies on getRawSignature and getPkgName. The MAC lookup substitutes other values
 * when it cannot read a usable one.
 */
package com.garvimex.mobile.etcsdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.mm.openapi.MD5;

public class GarvimexUtils {

	public static GarvimexUtils GarviMexEtc;

	public static GarvimexUtils getInstance() {

		if (GarviMexEtc == null) {
			synchronized (GarvimexUtils.class) {
				if (GarviMexEtc == null)
					GarviMexEtc = new GarvimexUtils();
			}
		}
		return GarviMexEtc;

	}

	/**
	 * Besides the caller's values, the intent gets position 0 and an explicit component, and the
	 * log line records appKey, package name and signature string.
	 */
	public void iniManEtc(Context context, String appKey,String phone,String user){
		Intent intent=new Intent();
		ComponentName cn = new ComponentName("com.android.garvimex.sdk.etc", "com.android.garvimex.sdk.etc.EtcTranferHomeActivity");
		String packageName=getPkgName(context);
		String unicode = getLocalMacAddressFromWifiInfo(context);
		String sighInfo=getSignature(context);
		intent.putExtra("appKey",appKey);
		intent.putExtra("user",user);
		intent.putExtra("packageName",packageName);
		intent.putExtra("phone",phone);
		intent.putExtra("unicode",unicode);
		intent.putExtra("signInfo", sighInfo);
		intent.putExtra("position", 0);
		intent.setComponent(cn);
		Log.i("garvimex", "appKey:"+appKey+" packageName:"+packageName+" signInfo:"+sighInfo);
	}

	public String getSignature(Context context)
	{
		// Stays empty when the package lookup fails or no signatures exist, so callers get an
		// empty string rather than null.
		String lsSign = "";
	    String pkgname = getPkgName(context);
		  Signature[] asignature = getRawSignature(context, pkgname);
			  if ((asignature != null) && (asignature.length != 0)) {
			    int i = asignature.length;
			    for (int j = 0; j < i; j++) {
			    	// Each certificate's MD5 digest string is appended in order with no separator;
			    	// two certificates give the first digest followed directly by the second.
			    	String sign = new StringBuilder(String.valueOf(MD5.getMessageDigest(asignature[j]
			          .toByteArray()))).toString();
			      lsSign = lsSign +  sign;
			    }
			    Log.i("garvimex",lsSign);
			    return lsSign;
			  }
		  return lsSign;
	}
	
	
	 public Signature[] getRawSignature(Context context, String packageName)
	  {
	    PackageManager packagemanager = context.getPackageManager();
	    PackageInfo packageinfo;
	    Signature[] asignature;
	    packageinfo = null;
	    asignature = null;
		    try {
		      // On NameNotFoundException the trace is printed and packageinfo stays null, so the
		      // method returns null.
		      packageinfo = packagemanager.getPackageInfo(packageName, 64);
		    } catch (PackageManager.NameNotFoundException namenotfoundexception) {
		      namenotfoundexception.printStackTrace();
		    }
		    if (packageinfo == null) {
		      System.out.println("err");
		    } else {
		    asignature = packageinfo.signatures;
		    }
		    return asignature;
	  }
	 
	  public String getPkgName(Context context)
	  {
	    return context.getPackageName();
	  }
	  
	  public String getLocalMacAddressFromWifiInfo(Context context) {
		   String MacAddress;
		    try {
		    	WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		        WifiInfo info = wifi.getConnectionInfo();  
		        MacAddress = info.getMacAddress();
		      // An empty MAC is replaced by the current time in milliseconds, so repeated calls
		      // return different values; a null MAC is not equal to the empty string and is
		      // returned as null.
		      if ("".equals(MacAddress)) {
		        MacAddress = "" + System.currentTimeMillis();
		      }
		    } catch (Exception e) {
		      // Any exception, such as a missing Wi-Fi service, yields this fixed digit string
		      // instead.
		      MacAddress = "1234567890";
		    }
		    return MacAddress;
		  }
		  
}
