/*
 * Static wrappers around the default BluetoothAdapter that return false or -1, or do nothing, when
 * the device has no adapter. Discovery and LE-scan calls are also skipped while Bluetooth is off.
 * The adapter is looked up again on every call; only the LE-scanning flag is kept, on a single
 * instance created when first needed.
 */
package com.elterio.util;

import android.bluetooth.BluetoothAdapter;

import com.elterio.connect.MainConnect;

public class BluetoothHelper {
	
	private static final String tag = MainConnect.class.getSimpleName();
	
	/**
	 * Tracks only scans started or stopped through this class, and stays unchanged when Bluetooth
	 * is off.
	 */
	private boolean isLeScanning = false;
	private static BluetoothHelper instance;
	public static BluetoothHelper getInstance(){
		if(null == instance)
			instance = new BluetoothHelper();
		return instance;
	}
	
	
	public static BluetoothAdapter getAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}
	public static boolean isAvailable(){
		return getAdapter() != null;
	}
	public static boolean isEnabled(){
		return isAvailable() ? getAdapter().isEnabled() : false;
	}
	public static void enable(){
		if(isAvailable()){
			getAdapter().enable();
		}
	}
	public static void disable(){
		if(isAvailable()){
			getAdapter().disable();
		}
	}
	public static int getState(){
		// -1 means no adapter; otherwise the adapter's own state constant.
		return isAvailable() ? getAdapter().getState() : -1;
	}
	public static boolean isDiscovering(){
		return isEnabled() ? getAdapter().isDiscovering() : false;
	}
	public static void startDiscovery(){
		if(isEnabled()){
			getAdapter().startDiscovery();
		}
	}
	public static void cancelDiscovery(){
		if(isEnabled()){
			getAdapter().cancelDiscovery();
		}
	}
	public static void startLeScan(BluetoothAdapter.LeScanCallback callback){
		if(isEnabled()){
			getInstance().isLeScanning = true;
			getAdapter().startLeScan(callback);
		}
	}
	public static void stopLeScan(BluetoothAdapter.LeScanCallback callback){
		if(isEnabled()){
			getInstance().isLeScanning = false;
			getAdapter().stopLeScan(callback);
		}
	}
	public static boolean isLeScanning(){
		return getInstance().isLeScanning;
	}
	
}
