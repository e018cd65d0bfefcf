/*
 * Stores settings in one private SharedPreferences file named by main_key: a mode number, the last
 * device's name and address, a server host and port, and a saved address. Each getter returns a
 * fixed default when its key is absent. Each setter writes with commit(), which blocks until the
 * write finishes.
 */
package com.elterio.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {
	
	private static SharedUtil instance;
	public static SharedUtil getInstance(){
		if(null == instance)
			instance = new SharedUtil();
		return instance;
	}
	
	private SharedPreferences mShared;
	private String main_key = "my_infos";
	
	public SharedPreferences getShared(Context context){
		// The preferences object is fetched with the first Context passed in and cached; contexts
		// passed later are not used for the lookup.
		if(null == mShared)
			mShared = context.getSharedPreferences(main_key, Context.MODE_PRIVATE);
		return mShared;
	}
	
	public static void setMode(Context context, int mode){
		getInstance().getShared(context).edit().putInt("_mode", mode).commit();
	}
	public static int getMode(Context context){
		// Defaults to 0 when no mode was saved.
		return getInstance().getShared(context).getInt("_mode", 0);
	}
	
	public static void saveLastDevice(Context context, BluetoothDevice device){
		if(null != device){
			// Name and address are committed as two separate edits; a null device leaves both
			// unchanged.
			getInstance().getShared(context).edit().putString("last_name", device.getName()).commit();
			getInstance().getShared(context).edit().putString("last_address", device.getAddress()).commit();
		}
	}
	public static String getLastDeviceName(Context context){
		return getInstance().getShared(context).getString("last_name", "");
	}
	public static String getLastDeviceAddress(Context context){
		return getInstance().getShared(context).getString("last_address", "");
	}
	
	/**
	 * 保存服务器信息
	 * @param context
	 * @param host
	 * @param port
	 */
	public static void saveServerInfo(Context context, String host, String port){
		getInstance().getShared(context).edit().putString("_host", host).commit();
		getInstance().getShared(context).edit().putString("_port", port).commit();
	}
	public static String getServerHost(Context context){
		// Returns these built-in defaults until saveServerInfo stores values; the port is kept as
		// a string, not a number.
		return getInstance().getShared(context).getString("_host", "203.0.113.10");
	}
	public static String getServerPort(Context context){
		return getInstance().getShared(context).getString("_port", "4145");
	}
	
	public static void saveAddress(Context context, String address){
		getInstance().getShared(context).edit().putString("saved_address", address).commit();
	}
	
	public static String getSaveAddress(Context context){
		return getInstance().getShared(context).getString("saved_address", "");
	}
	
	
	
}
