/*
 * Wraps a Bluetooth scan result: name, address, signal strength (RSSI) and optionally the
 * BluetoothDevice itself. It can sort by signal strength and compare by address. The
 * three-argument constructor leaves mDevice null.
 */
package etc.obu.service;

import android.bluetooth.BluetoothDevice;

public class Device implements Comparable<Device>{
	private BluetoothDevice mDevice = null;
	private String mName = null;
	private String mAddress = null;
	private int RSSI=0;
	
	public Device(BluetoothDevice device, String name, String address, int rssi){
		this.mDevice = device;
		this.mName = name;
		this.mAddress = address;
		this.RSSI = rssi;
	}
	
	public Device(String name, String address, int rssi){
		this.mName = name;
		this.mAddress = address;
		this.RSSI = rssi;
	}
	
	public BluetoothDevice getBluetoothDevice(){
		return mDevice;
	}
	
	public String getDeviceName(){
		// Stored name stays null, only the displayed value falls back to "Unknown Device".
		return mName == null ? "Unknown Device" : mName;
	}
	
	public String getAddress(){
		return mAddress;
	}
	
	public int getRssi(){
		return RSSI;
	}
	
	public void updateRssi(int newRssi){
		RSSI = newRssi;
	}
	
	// 按信号强度从强到弱排序
	@Override
	public int compareTo(Device another) {
		// Arguments are reversed so stronger signals sort first. For example, with this at -40 and
		// another at -70, Integer.compare(-70, -40) is negative, so this device comes before the
		// other one.
		return Integer.compare(another.getRssi(), RSSI);
	}	

	@Override
	public String toString() {
		return getDeviceName() + " [" + getAddress() + "] Rssi = " + getRssi();
	}
	
	@Override
	public boolean equals(Object o) {
		if((o instanceof Device)){
			return this.getAddress().equals(((Device) o).getAddress());
		}else if((o instanceof BluetoothDevice)){
			return this.getAddress().equals(((BluetoothDevice) o).getAddress());
		}
		return false;
	}
}
