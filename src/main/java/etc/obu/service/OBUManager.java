/*
 * Drives a Bluetooth LE on-board unit and the IC card inside it through one shared instance. It
 * scans, connects, binds an address, reads card files, runs the two-step credit load, passes raw
 * commands through and authenticates the unit. Every card or device exchange follows the same
 * pattern: store a command in static fields of MainConnect or this class, start a send flow on
 * MainConnect, reset connectStatus to 0 and spin until connectStatus changes or TIME_OUT
 * milliseconds pass, then read readCardFlag and RecData. The hasOpera flag refuses a second
 * exchange while one runs. Results come back as ServiceStatus codes, strings or filled-in caller
 * objects, and initializeObu must run before anything that uses the context or callBack.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elterio.connect.MainConnect;
import com.elterio.operation.Parsing;
import com.elterio.util.BluetoothHelper;
import com.elterio.util.EncodingUtil;
import com.elterio.util.SharedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OBUManager {

	private final static String tag = " OBUManager ";
	/**
	 * Completion flag polled by every wait loop. Each operation writes 0 before waiting, the loops
	 * write 3 on timeout, and the card operations treat 1 as success. cardReset and cardCommand
	 * also accept 2 and then read a result code from RecData.
	 */
	public static volatile int connectStatus = 0;
	/**
	 * Holds the last 8-hex-character random that extAuthDev sent.
	 */
	public static 	String intRandom = null;
	/**
	 * Outcome polled by the connectDevice variants: 0 keeps them spinning, 1 means connected and 2
	 * means not found (mHandler writes 2 for message 2). Any other non-zero value is reported as a
	 * timeout.
	 */
	public static volatile int nBleConnectResult = 0;
	public static 		int isConnectFirst = 0;
	/**
	 * Name prefix that callbackblescan accepts in addition to its two fixed prefixes.
	 */
	public static 		String DeviceName = "JULI";
	/**
	 * Set per operation before a send flow starts: the card reads use A001, transCommand switches
	 * to A002 when cmd is 2, and the device calls use their own A3/A5xx values.
	 */
	public static 		String 	strCmd = "";//指令码
	public static 		String strApdu = "";	//发送的数据
	
	
	/**
	 * Values written in this class: 0 by the connects, 1 before card command flows, 2 by the
	 * handshake, 3 by getDevInfo and 5 by the authentication and key download calls.
	 */
	public static 		int	isConnectFlow = 0;//发送数据结束之后，有多重跳转，这个参数是专门用来确定跳到哪里去的
     /**
      * Read after a wait ends. Card operations treat false as the card not being in place, while
      * the authentication calls only use it to decide whether to log the reply.
      */
     public static 		boolean 			readCardFlag=false;
	/**
	 * Response text of the last exchange, read once a wait ends. Card reads drop its first two
	 * characters and the trailing four that are compared with 9000, so "01AABB9000" becomes
	 * "AABB".
	 */
	public static 		String 				RecData="" ;
	/**
	 * Shared instance handed out by getinstance.
	 */
	private static OBUManager obuManager = null;

	private Context mContext = null;
	private BluetoothDevice mDevice = null;
	private BluetoothGatt mGatt = null;
	/**
	 * 超时时长（毫秒）
	 */
	private int TIME_OUT = 5000;
	/**
	 * Start of the current wait, reset before each spin loop and by each connect call.
	 */
	private long startTime = 0L;
	/**
	 * Set only by intAuthDev and cleared by EquipmentPowerDown; KeyDownload refuses to send while
	 * it is false.
	 */
	public static boolean authSucceed =false;
	public BluetoothObuCallback callBack;
	/**
	 * 绑定设备
	 */
	private boolean bondDevice = false;
    /**
     * Busy flag. Each card or device operation returns a busy message while it is true, sets it
     * before sending and clears it afterwards, so a call made while another is running is refused.
     */
    private    boolean 			hasOpera = false;
    public 	   int nFlagScanFilter = 0;//搜索蓝牙设备，是否过滤蓝牙设备。0-不过滤，非零，过滤JL或JY开头的蓝牙设备
    /**
     * getScanResult replaces this with the caller's list so the scan callback fills that list
     * directly.
     */
    private List<Device> deviceList = new ArrayList<>();
    
	/**
	 * Scan callback used by the no-argument connectDevice. The first named device whose name
	 * starts with DeviceName or one of two fixed prefixes stops the scan, becomes MainConnect's
	 * device and sets nStatusScan to 1; unnamed devices are ignored.
	 */
	private BluetoothAdapter.LeScanCallback callbackblescan = new BluetoothAdapter.LeScanCallback() {

		public void onLeScan(final BluetoothDevice deviceTmp, int rssi, byte[] scanRecord) {
			String deviceName = deviceTmp.getName();
			// getName can return null for devices that advertise no name, so those never match.
			if(deviceName != null){			
				 Log.e( "test","JL接口已找到设备， deviceTmp.getName()="+deviceTmp.getName());            
	            if(deviceTmp.getName().startsWith(DeviceName)){            	
	            	BluetoothHelper.stopLeScan(callbackblescan);        	
	            	MainConnect.getInstance().setDevice(deviceTmp);        
	            	nStatusScan = 1;
	            }else if(deviceTmp.getName().startsWith("juli")){     
	            	BluetoothHelper.stopLeScan(callbackblescan);
	            	MainConnect.getInstance().setDevice(deviceTmp);         	
	            	nStatusScan = 1;
	            }else if(deviceTmp.getName().startsWith("JL")){   
	            	BluetoothHelper.stopLeScan(callbackblescan);
	            	MainConnect.getInstance().setDevice(deviceTmp);     	        	        	
	            	nStatusScan = 1;	     
	            }
			}
		}
	};	
	
	/**
	 * Runs connect steps on the looper of the thread that created this object. Message 1, posted
	 * by callbackblescan1, starts connect flow step 2. Message 2 first marks the result as not
	 * found and then calls the flow with step 99, which lets a waiting connectDevice end with the
	 * not-found status.
	 */
	public Handler mHandler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.e( "tag", "handleMessage");	
			switch (msg.what){			
			case 1:
				Log.e( "tag", "1111111111111111111111");
				MainConnect.getInstance().BleConnectFlow(1, 2);
				break;
			case 2:				
				Log.e( "tag", "22222222222222222222");
				nBleConnectResult = 2;
				MainConnect.getInstance().BleConnectFlow(1, 99);
				break;
			default:
				break;
			}
			// Unknown message codes fall through to the base handler without any connect step.
			super.handleMessage(msg);
		}		
	};	
	
	/**
	 * Rescan callback that reacts only to the device MainConnect already holds. On a match it
	 * stops its own scan and posts message 1, so the connect step runs through mHandler instead of
	 * inside the scan callback.
	 */
	public BluetoothAdapter.LeScanCallback callbackblescan1  = new BluetoothAdapter.LeScanCallback() {

		public void onLeScan(final BluetoothDevice deviceTmp, int rssi, byte[] scanRecord) {
			String deviceName = deviceTmp.getName();
			if(deviceName != null){			
				 Log.e( "test","连接设备 : deviceTmp.getName() = "+deviceTmp.getName());            
	            // Equality with MainConnect's device decides the match, so a device with the same
	            // name but another identity is ignored.
	            if(deviceTmp.equals(MainConnect.getInstance().device)){            	
	            	BluetoothHelper.stopLeScan(callbackblescan1);        	
	            	MainConnect.getInstance().setDevice(deviceTmp);        
	            	nStatusScan = 1;
	            	Message message=new Message();
	            	message.what = 1;
	            	mHandler.sendMessage(message);
	            }
	            
			}
		}
	};

	/**
	 * 搜索时收集设备，按nFlagScanFilter决定是否过滤
	 */
	private BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {

		// Collects scan results for getScanResult. With nFlagScanFilter at 0 every named device is
		// kept; otherwise only names with the two fixed prefixes are kept.
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			String deviceName = device.getName();
			if(deviceName != null){
				Log.e( "test","JL接口已找到设备，连接 : device.getName() = "+device.getName());
				if(nFlagScanFilter == 0 || device.getName().startsWith("JL") || device.getName().startsWith("JY")){
					boolean has = false;
					for(Device item : deviceList){
						// A device already in the list only has its RSSI refreshed, so each device
						// appears once however often it advertises.
						if(item.equals(device)){
							has = true;
							item.updateRssi(rssi);
							break;
						}
					}
					// New devices enter with name, address and the RSSI of this first sighting.
					if(!has){
						deviceList.add(new Device(device, device.getName(), device.getAddress(), rssi));
					}
				}
			}
		}
	};

	/**
	 * Set to 1 by the scan callbacks when a matching device is chosen; connectDevice() clears it
	 * before scanning and checks it after one second.
	 */
	int nStatusScan = 0;

	/**
	 * Used by getinstance. It leaves mContext null, so initializeObu must supply the context
	 * before the connect, bond or power-down calls.
	 */
	private OBUManager() {
		
		Log.d( "test","JL接口OBUManager()");
	
	
	}

	/**
	 * Initialises MainConnect with the context and enables Bluetooth. The mContext check always
	 * passes here because the field starts out null.
	 */
	public OBUManager(Context context) {

		Log.e( "test","JL接口OBUManager()-jar包版本V1.1.6.4");
		if(mContext == null){
			mContext = context;
			MainConnect.getInstance().Initialize(mContext);
			BluetoothHelper.enable();
		}
		
	}

	/**
	 * Lazily creates the shared instance on the first call, without locking.
	 */
	public static OBUManager getinstance() {
		
		
		if (obuManager == null) {
			obuManager = new OBUManager();
			Log.d( "test","JL接口getinstance()");
		}

		return obuManager;
		
		
	}
	/**
	 * Initialises MainConnect and enables Bluetooth only when no context is held, so repeated
	 * calls just replace callBack. After EquipmentPowerDown clears mContext, the next call
	 * initialises again.
	 */
	public void initializeObu(Context context, BluetoothObuCallback callback) {
		Log.d( "test","JL接口initializeObu()-jar包版本V1.1.6.4");
		if(mContext == null){
			mContext = context;
			MainConnect.getInstance().Initialize(mContext);
			BluetoothHelper.enable();
		}
		
		// callBack is used without a null check by sendObuCmd and EquipmentPowerDown, so it must
		// be set here first.
		callBack = callback;
		
	}

	/**
	 * 发送OBU指令
	 * @param channel
	 * @param command
	 */
	public void sendObuCmd(String channel, String command) {
		// Channel a3 hands command to MainConnect as the complete frame and returns without
		// waiting for a reply. Channel d1 answers at once through onReceiveObuCmd with c1 and 00,
		// and any other channel reports an error. Channel names are compared ignoring case.
		if(hasOpera)
		{
			callBack.onError("已有业务正在进行中", "");
		}
		else
		{
			isConnectFlow = 1;
			hasOpera=true;
			Log.d( "test","JL接口sendObuCmd() channel="+ channel +",command="+ command);
			if(channel.equalsIgnoreCase("a3")){
				MainConnect.APDULIST = command;
				MainConnect.getInstance().BleApduFlow(1, 0);
				Log.d( "test", "JL接口sendObuCmd()结束");
				// Cleared right after the flow starts, since this path never waits on
				// connectStatus.
				hasOpera=false;
				
			}else if(channel.equalsIgnoreCase("d1")){
				
				Log.d( "test","onReceiveObuCmd");
				hasOpera=false;
				callBack.onReceiveObuCmd("c1", "00");
				
			}else{
				Log.d( "test","onError channel错误");
				hasOpera=false;
				callBack.onError("channel错误", "");
			}
			
			
		}

		
	}

	/**
	 * 设备下电，断开连接
	 */
	public void EquipmentPowerDown() {
		// Closes the link and reports through callBack, then resets state whether or not close
		// threw. canUse, the held context and authSucceed are cleared, so the next initializeObu
		// reinitialises MainConnect and KeyDownload needs a fresh intAuthDev.
		Log.e( "test","JL接口EquipmentPowerDown()");		
		try{
			MainConnect.getInstance().close();		
			Log.e( "test","onDisconnect断开成功");
			callBack.onDisconnect();
		}catch (Exception e) {
			Log.d( "test","onError断开失败");
			callBack.onError("断开失败", "");
		}		
		//恢复参数
		MainConnect.getInstance().canUse = false;
		mContext = null;
		authSucceed = false;
		
	}

	
	/**
	 * 搜索蓝牙设备
	 * @param nFlagFilter	0-不过滤，非零-只保留JL或JY开头的设备
	 * @param resultList	将搜索到的所有设备添加到resultList
	 * @param timeout		搜索时长（毫秒），限定在1000~30000之间
	 * @return
	 */
	public ServiceStatus getScanResult(int nFlagFilter, List<Device> resultList, long timeout) {
		// Blocks the calling thread for the whole scan, and is refused with -1 while a connection
		// is open. Otherwise the caller's list is cleared and filled by callback. An empty result
		// gives -1; otherwise the code is 0 with the count in the info text.
		Log.e( "test","JL接口getScanResult()");		
		ServiceStatus servStatus = new ServiceStatus();
		nFlagScanFilter = nFlagFilter;
		if (MainConnect.getInstance().canUse) {
			servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("当前已连接到:" + MainConnect.getInstance().getDeviceName() + ",要获取搜索结果请先断开连接");
		}else{
			// From here deviceList and resultList are the same object, so the callback's adds land
			// in the caller's list.
			deviceList = resultList;
			deviceList.clear();
			MainConnect.getInstance().InitBluetoothGatt();			
			Log.e( "test","开始搜索设备");
			BluetoothHelper.startLeScan(callback);
			Log.e( "test","进行搜索设备");
			
			long startTime = System.currentTimeMillis();
			Log.e( "test","当前时间       "+ startTime );
			// timeout is clamped to 1000..30000 ms: 500 becomes 1000, 45000 becomes 30000, and
			// 8000 stays.
			if(timeout< 1000){
				timeout = 1000;
			}
			if(timeout > 30*1000){
				timeout = 30*1000;
			}
			
			// Spins without sleeping until timeout has elapsed; results arrive through callback
			// meanwhile.
			while(true){
				if(System.currentTimeMillis() - startTime >= timeout){
					break;
				}
			}
			
			// Stopping the scan before reading the size keeps the list from growing while it is
			// counted and sorted.
			BluetoothHelper.stopLeScan(callback);
		
			if(deviceList.size() == 0){
				servStatus.setServiceCode(-1);
				servStatus.setServiceInfo("没有搜索到设备");
			}else{
				// Sorting uses Device's own ordering and is skipped for a single entry.
				if(deviceList.size() > 1){
					Collections.sort(deviceList);
				}
				servStatus.setServiceCode(0);
				servStatus.setServiceInfo("搜索到" + deviceList.size() + "个设备");
			}
		}
		
		return servStatus;
	}

	/**
	 * 连接指定蓝牙设备
	 * @param device	连接的蓝牙设备对象
	 * @param delayTime
	 */
	public ServiceStatus connectDevice(BluetoothDevice device, int delayTime) {
		// When already connected, the result is set to 1 and flow step 8 runs, so the call reports
		// success without reconnecting. Otherwise the given device replaces MainConnect's, the
		// result is reset to 0, flow step 2 starts and the method spins until another path writes
		// a non-zero result. device must be non-null, because its name is logged first.
		Log.e( "test","JL接口connectDevice("+device.getName()+","+device.getAddress()+")");	
		startTime = System.currentTimeMillis();
		ServiceStatus servStatus = new ServiceStatus();
		isConnectFlow=0;		
		boolean isConnectSuccess = false;
		if (MainConnect.getInstance().canUse) {//判断有没有连接			
			nBleConnectResult = 1;
			Log.e( "test","nBleConnectResult1  "+ nBleConnectResult); 			
			MainConnect.getInstance().BleConnectFlow(1, 8);
		}else{
			isConnectFirst = 1;
			MainConnect.getInstance().clearDevice();
			MainConnect.getInstance().setDevice(device);        
			nBleConnectResult = 0;	
			MainConnect.getInstance().BleConnectFlow(1, 2);
			Log.e( "test","nBleConnectResult2  "+ nBleConnectResult); 
			while (nBleConnectResult == 0);
		}
		Log.e( "test","while end  "+ nBleConnectResult); 
		Log.e( "test","nBleConnectResult3  "+ nBleConnectResult); 
		// Mapping: result 1 gives code 0, result 2 gives -3 not found, and anything else gives -1
		// timeout; canUse is cleared on every failure.
		if (nBleConnectResult == 1) {
			isConnectSuccess = true;
		}else{
			isConnectSuccess = false;
		}
		
		if (isConnectSuccess) {
			servStatus.setServiceCode(0);
			servStatus.setServiceInfo("连接成功");
		} else {			
			servStatus.setServiceCode(-1);
			MainConnect.getInstance().canUse = false;
			if (nBleConnectResult == 2) {
				servStatus.setServiceCode(-3);
				servStatus.setServiceInfo("未找到设备！");				
			}else{
				servStatus.setServiceInfo("连接超时");
			}
		}
		// Cleared after every attempt, whatever the outcome.
		Parsing.strDataLast = "" ;		
		return servStatus;
}

	/**
	 * 按地址连接蓝牙设备
	 * @param name		名称
	 * @param address	地址
	 */
	public ServiceStatus connectDevice(String name, String address) {


		// The address is checked with checkBluetoothAddress first, and a malformed one returns -2
		// without touching the connection; name is only logged. Otherwise the steps and code
		// mapping match the BluetoothDevice variant, with the device looked up on the default
		// adapter by address.
		Log.e( "test","JL接口connectDevice("+name+","+address+")");	
		startTime = System.currentTimeMillis();
		ServiceStatus servStatus = new ServiceStatus();
		if (!BluetoothAdapter.checkBluetoothAddress(address)) {
			servStatus.setServiceCode(-2);
			servStatus.setServiceInfo("蓝牙地址格式不正确");
		}else{
			isConnectFlow=0;
			boolean isConnectSuccess = false;
			if (MainConnect.getInstance().canUse) {
				nBleConnectResult = 1;
				MainConnect.getInstance().BleConnectFlow(1, 8);
			}else{
				isConnectFirst = 1;
				MainConnect.getInstance().clearDevice();
				// getRemoteDevice builds a device object from the address alone, so no scan is
				// needed before flow step 2.
				MainConnect.getInstance().setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));        
				MainConnect.getInstance().BleConnectFlow(1, 2);
				nBleConnectResult = 0;			
				while (nBleConnectResult == 0);
			}
			Log.e( "test","while end  "+ nBleConnectResult); 
			if (nBleConnectResult == 1) {
				isConnectSuccess = true;
			}else{
				isConnectSuccess = false;
			}
		
			if (isConnectSuccess) {
				servStatus.setServiceCode(0);
				servStatus.setServiceInfo("连接成功");
			} else {			
				servStatus.setServiceCode(-1);
				MainConnect.getInstance().canUse = false;
				if (nBleConnectResult == 2) {
					servStatus.setServiceCode(-3);
					servStatus.setServiceInfo("未找到设备！");				
				}else{
					servStatus.setServiceInfo("连接超时");
				}
			}
			Parsing.strDataLast = "" ;		
		}
	return servStatus;			

	}

	/**
	 * 连接已绑定的设备，未绑定时搜索并连接
	 */
	public ServiceStatus connectDevice() {
		// With a bonded address saved, that address is connected through flow step 2. Without one,
		// callbackblescan scans for one second on this thread; if it picked no device, the scan is
		// stopped and -1 not found returns at once. The mapping matches the other variants except
		// that result 2 keeps code -1.
		Log.e( "test","JL接口connectDevice()");	
		startTime = System.currentTimeMillis();
		ServiceStatus servStatus = new ServiceStatus();
		isConnectFlow=0;	
		boolean isConnectSuccess = false;
		if (MainConnect.getInstance().canUse) {//判断有没有连接
			nBleConnectResult = 1;
			MainConnect.getInstance().BleConnectFlow(1, 8);
		}else{
			isConnectFirst = 1;
			// getBondDevice reads SharedUtil through mContext, so this branch needs initializeObu
			// to have run.
			if(getBondDevice()){
				// 绑定
				
				Log.i("test", "address=" + SharedUtil.getSaveAddress(mContext));
				MainConnect.getInstance().clearDevice();
				MainConnect.getInstance().setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SharedUtil.getSaveAddress(mContext)));        
				MainConnect.getInstance().BleConnectFlow(1, 2);
				
			}else{
				nStatusScan = 0;
				MainConnect.getInstance().InitBluetoothGatt();
				BluetoothHelper.startLeScan(callbackblescan);
				try {
					// One-second window for callbackblescan to set nStatusScan; an interrupt just
					// shortens it.
					Thread.sleep(1000*1);
				} catch (InterruptedException e1) {}
				if(nStatusScan == 0){
					BluetoothHelper.stopLeScan(callbackblescan);	
					servStatus.setServiceCode(-1);
					servStatus.setServiceInfo("未找到设备！");
					return servStatus;
				}			
				// callbackblescan has already stored the chosen device in MainConnect, so the flow
				// can start without setDevice here.
				MainConnect.getInstance().BleConnectFlow(1, 2);
				
			}
			// The loop below waits for the connect flow or mHandler to write a non-zero result.
			nBleConnectResult = 0;
			while (nBleConnectResult == 0);
		}
		Log.e( "test","while end  "+ nBleConnectResult); 
		if (nBleConnectResult == 1) {
			isConnectSuccess = true;
		}else{
			isConnectSuccess = false;
		}
				
		if (isConnectSuccess) {
			servStatus.setServiceCode(0);
			servStatus.setServiceInfo("连接成功");
		} else {			
			servStatus.setServiceCode(-1);
			MainConnect.getInstance().canUse = false;
			if (nBleConnectResult == 2) {
				servStatus.setServiceInfo("未找到设备！");				
			}else{
				servStatus.setServiceInfo("连接超时");
			}
		}
		Parsing.strDataLast = "" ;		
		return servStatus;
	}

	/**
	 * 设置超时时间
	 * @param timeOutSecond	超时时间（毫秒），限定在5000~60000之间
	 */
	public void setTimeOutSecond(int timeOutSecond) {

		// The value is taken in milliseconds and clamped to 5000..60000: 3000 becomes 5000, 70000
		// becomes 60000, and 20000 is kept.
		Log.e( "test","setTimeOutSecond() timeout="+timeOutSecond);
		if(timeOutSecond > 60000){
			TIME_OUT = 60000;
		}else if(timeOutSecond < 5000){
			TIME_OUT = 5000;
		}else{
			TIME_OUT = timeOutSecond;
		}
	}
   /**
	 * 读卡片信息
	 * @param cardinfo	返回卡信息对象
	 */
	public ServiceStatus getCardInformation(CardInformation cardinfo) {
		
		// Three card exchanges in order: select, read the basic-info file, read the balance. Each
		// must end with connectStatus 1, readCardFlag true and a reply ending in 9000; otherwise a
		// NullPointerException carrying a message stops the chain. The outer catch turns that
		// message into code -1, so cardinfo is filled only after all three succeed.
		ServiceStatus servStatus = new ServiceStatus();	
		if(hasOpera)
		{
		    servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("已有业务正在进行中");
		}
		else
		{
			hasOpera = true;
			Log.e( "test", "JL接口getCardInformation()");
			servStatus = new ServiceStatus();
			strCmd="A001";
			try {
			try {
				isConnectFlow=1;
				// Frame layout, as the PIN command elsewhere builds it explicitly: a 01 prefix, a
				// byte count, then the command bytes. Here the count 07 matches the fourteen hex
				// characters that follow.
				MainConnect.APDULIST="010700A40000021001";
				MainConnect.getInstance().BleApduFlow(1, 0);

			} catch (Exception e) {
				e.printStackTrace();
				throw new NullPointerException("选1001异常:" + e.getMessage());
			}
			
		
			// nIsCheckLast is 0 for the select reply and 1 for the data reads, which also set
			// nCurrDataLen; both are written before the wait so they are in place when the reply
			// arrives.
			connectStatus = 0;
			MainConnect.nIsCheckLast=0;
			startTime = System.currentTimeMillis();
			// Spins until connectStatus leaves 0. The loop itself writes 3 once more than TIME_OUT
			// ms pass, so a missing reply always ends it as a timeout.
			while (connectStatus == 0) {
				if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
					connectStatus = 3;
			}
			Log.e( "test", "while end  " + connectStatus);
			if (connectStatus != 1) {
				throw new NullPointerException("选1001目录超时");
			}
			else if (!readCardFlag) {
				throw new NullPointerException("请将卡片放好");
			}
			Log.e( "test", "JL接口接收到数据：" + RecData);
			// Only the trailing four characters decide success; the leading two are never checked.
			if(!RecData.endsWith("9000"))
			{
				throw new NullPointerException("选1001目录失败");
			}
			else
			{
				try {
					isConnectFlow=1;
					MainConnect.APDULIST="010500B095002B";
					MainConnect.getInstance().BleApduFlow(1, 0);	
				} catch (Exception e) {
					e.printStackTrace();
					throw new NullPointerException("选0015异常:" + e.getMessage());
				}			
			
			
				connectStatus = 0;
				// Data length handed to MainConnect for this read; the fields parsed below use the
				// first 86 hex characters of the stripped reply.
				final int BASECARINFOLENGHT=46;
				MainConnect.nCurrDataLen=BASECARINFOLENGHT;
				MainConnect.nIsCheckLast=1;
				startTime = System.currentTimeMillis();
				while (connectStatus == 0) {
					if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
						connectStatus = 3;
				}
				if (connectStatus != 1) {
					throw new NullPointerException("选0015文件超时");
				}
				else if (!readCardFlag) {
					throw new NullPointerException("请将卡片放好");
				}
				
				Log.e( "test", "JL接口接收到数据：" + RecData);
				if(!RecData.endsWith("9000"))
				{
					throw new NullPointerException("选0015文件失败");
				}
				else
				{
					// Strips the two leading and four trailing characters, leaving only the file
					// data.
					String m_szBasicCardInfo = RecData.substring(2,
							RecData.length() - 4);
					Log.e( "test", "file0015=" + m_szBasicCardInfo);
				
				
					
					try
					{
						isConnectFlow=1;
						MainConnect.APDULIST="0105805C000204" ;
						MainConnect.getInstance().BleApduFlow(1,0);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						throw(new NullPointerException("读余额异常" + e.getMessage()));
					}
					connectStatus=0;
					// The balance reply gets a data length of 7 before the wait.
					MainConnect.nCurrDataLen=7;
					MainConnect.nIsCheckLast = 1;
					startTime = System.currentTimeMillis();
					while (connectStatus == 0) {
						if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
							connectStatus = 3;
					}
					if (connectStatus != 1) {
						throw new NullPointerException("读余额超时");
					}
					else if (!readCardFlag) {
						throw new NullPointerException("请将卡片放好");
					}
					else
					{
						Log.e( "test", "JL接口接收到数据：" + RecData);
						if(!RecData.endsWith("9000"))
						{
							throw new NullPointerException("读余额失败");
						}
						else
						{
							String m_szBasebalance = RecData.substring(2,
							RecData.length() - 4);
						Log.e( "test", "balance=" + m_szBasebalance);
						
						//成功，调用设置信息
						servStatus.setServiceCode(0);
						servStatus.setServiceInfo("获取卡片信息成功");
						// Field layout by character offset in the stripped reply. 0-16 provider
						// and 56-80 vehicle number are hex text decoded by
						// HexToAsciiStringSubXXByFlag. The rest stay hex: 16-18 type, 18-20
						// version, 20-40 card id, 40-48 signed date, 48-56 expiry date, 80-82 user
						// type, 82-86 plate colour.
						cardinfo.setProvider(EncodingUtil.HexToAsciiStringSubXXByFlag ( m_szBasicCardInfo.substring (0, 16), 0, 1));
						cardinfo.setCardType(m_szBasicCardInfo.substring (16, 18));
						cardinfo.setCardVersion(m_szBasicCardInfo.substring (18,20));
						cardinfo.setCardid(m_szBasicCardInfo.substring (20, 40));
						cardinfo.setSignedDate(m_szBasicCardInfo.substring (40, 48));
						cardinfo.setExpireddate(m_szBasicCardInfo.substring (48, 56));
						cardinfo.setVehicleNumber(EncodingUtil.HexToAsciiStringSubXXByFlag (	m_szBasicCardInfo.substring (56, 80),0, 1));
						cardinfo.setUserType(m_szBasicCardInfo.substring (80, 82));
						cardinfo.setPlateColor(m_szBasicCardInfo.substring (82, 86));
						// Vehicle mode is not read from the card; it is always set to 00.
						cardinfo.setVehicleMode("00");
						int nbalance = 0;
						try{
							// The balance is the stripped reply read as hex, so 000003E8 gives
							// 1000. A value of 80000000 or more, or non-hex text, throws inside
							// parseInt and leaves 0.
							nbalance = Integer.parseInt(m_szBasebalance, 16);
							Log.e( "test","nBalance=" + nbalance);
					    }
					   catch(Exception e)
					   {
						   e.printStackTrace();
					   }
						
						cardinfo.setBalance(nbalance);
			
						}//读余额信息正确
					}
				}
			}
			} catch (Exception e) {
				// Failures of any step arrive here; the exception message becomes the status
				// message with code -1, and hasOpera is cleared below either way.
				servStatus.setServiceCode(-1);
				servStatus.setMessage(e.getMessage());
			}
			hasOpera = false;
		}
		
		
		
		return servStatus;
	}
	
	/**
	 * 圈存初始化，返回MAC1等信息
	 * @param cardi
	 * @param credit
	 * @param terminalNo
	 * @param pinCode
	 * @param procType
	 * @param keyIndex        
	 * @return
	 */
	public ServiceStatus loadCreditGetMac1(String cardi, int credit,
			String terminalNo, String pinCode, String procType, String keyIndex)
	{
		
		// Credit-load initialisation: select, verify pinCode, then send the initialise command
		// built from procType, keyIndex, credit and terminalNo. On success the info and message
		// both carry a key=value string joined with &. On any failure the code is -1 with the
		// exception message.
		ServiceStatus servStatus = new ServiceStatus();
		if(hasOpera==true)
		{
		    servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("已有业务正在进行中");
		}
		else
		{
			hasOpera=true;
			Log.e( "test", "JL接口loadCreditGetMac1()"+" cardi="+cardi +", credit="+ credit +", terminalNo="+ terminalNo +", procType="+ procType +", keyIndex="+keyIndex);
			servStatus = new ServiceStatus();

			
			String  command ="";
			strCmd="A001";			
			try {
				try {
					isConnectFlow=1;
					MainConnect.APDULIST="010700A40000021001";
					MainConnect.getInstance().BleApduFlow(1, 0);
				} catch (Exception e) {
					e.printStackTrace();
					throw new NullPointerException("\ufffd?001\u5f02\u5e38:" + e.getMessage());
				};

				connectStatus = 0;
				MainConnect.nIsCheckLast = 0;
				startTime = System.currentTimeMillis();
				while (connectStatus == 0) {
					if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
						connectStatus = 3;
				}
				Log.e( "test", "while end  " + connectStatus);
				if (connectStatus != 1) {
					throw new NullPointerException("选1001目录超时");
				}
				else if (!readCardFlag) {
					throw new NullPointerException("请将卡片放好");
				}
				else
				{
					Log.e( "test", "JL接口接收到数据：" + RecData);
					if(!RecData.endsWith("9000"))
					{
						throw new NullPointerException("选1001目录失败");
					}
					else
					{
						//校验PIN	
						try {
							isConnectFlow=1;
							final String BASECOMMAND_VERIFYPIN = "00200000";
							// pinCode is hex text, so its byte count is half its length: a
							// 6-character PIN gives 3. The frame then adds 01 and the byte count
							// of the whole command.
							command = BASECOMMAND_VERIFYPIN+( EncodingUtil.desToHex((pinCode.length() / 2),2) + pinCode);
							MainConnect.APDULIST="01"+( EncodingUtil.desToHex((command.length() / 2),2) + command);
							MainConnect.getInstance().BleApduFlow(1, 0);
						} catch (Exception e) {
							e.printStackTrace();
							throw new NullPointerException("验证PIN异常:" + e.getMessage());
						}
						connectStatus = 0;
						startTime = System.currentTimeMillis();
						while (connectStatus == 0) {
							if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
								connectStatus = 3;
						}
						Log.e( "test", "while end  " + connectStatus);
						if (connectStatus != 1) {
							throw new NullPointerException("验证PIN连接超时");
						}
						else  if (!readCardFlag) {
							throw new NullPointerException("请将卡片放好");
						}
						else
						{
							Log.e( "test", "JL接口接收到数据：" + RecData);
							if(!RecData.endsWith("9000"))
							{
								throw new NullPointerException("验证PIN失败");
							}
							else
							{
								//圈存初始化
								try {
                                    Log.e( "test", "JL接口圈存初始化");

									isConnectFlow=1;
									final String BASECOMMAND_INITALIZATION = "805000";
									String resultstr ="";
									// Concatenates the fixed header, procType, a fixed 0B,
									// keyIndex, credit through desToHex with width 8, and
									// terminalNo as hex text. procType, keyIndex and terminalNo
									// pass through as given, so their lengths set the frame
									// length.
									resultstr = BASECOMMAND_INITALIZATION+procType+"0B"+keyIndex+(EncodingUtil.desToHex(credit, 8)+terminalNo);
									MainConnect.APDULIST="01"+( EncodingUtil.desToHex((resultstr.length() / 2),2) + resultstr);
									MainConnect.getInstance().BleApduFlow(1, 0);
								} catch (Exception e) {
									e.printStackTrace();
									throw new NullPointerException("圈存初始化异常" + e.getMessage());
								}
								// The initialise reply gets a data length of 19 before the wait.
								MainConnect.nIsCheckLast = 1;
								MainConnect.nCurrDataLen=19;
								connectStatus = 0;
								startTime = System.currentTimeMillis();
								while (connectStatus == 0) {
									if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
										connectStatus = 3;
								}
								Log.e( "test", "while end  " + connectStatus);
								if (connectStatus != 1) {
									throw new NullPointerException("圈存初始化连接超时");
								}
								else if (!readCardFlag) {
									throw new NullPointerException("请将卡片放好");
								}
								else
								{
									Log.e( "test", "JL接口接收到数据：" + RecData);

									if(!RecData.endsWith("9000"))
									{
										throw new NullPointerException("圈存初始化失败！");
									}
									else
									{
										// Reply fields by character offset: 0-8 balance, parsed to
										// int for a_cbb; 8-12 a_on; 16-24 a_rnd; 24-32 a_m1.
										// Characters 12-16 are skipped.
										String mmm = RecData.substring(2, RecData.length() - 4);
										Log.e( "test", "result="+ mmm);
										StringBuffer sb1=new StringBuffer();
										servStatus.setServiceCode(0);
										servStatus.setServiceInfo("圈存初始化成功");
										// a_cid drops the first four characters of cardi, and a_pt
										// is credit in decimal.
										sb1.append("a_cid="+cardi.substring(4));
										sb1.append("&a_pt="+credit);
										sb1.append("&a_rnd="+mmm.substring(16, 24));
										int cbb = 0;
										try{
										// A parse failure leaves a_cbb at 0 instead of failing the
										// whole call.
										cbb = Integer.parseInt(mmm.substring(0,8), 16);									   
									    }
									   catch(Exception e)
									   {
										   e.printStackTrace();
									   }
										sb1.append("&a_cbb="+cbb);
										sb1.append("&a_m1="+mmm.substring(24, 32));
										sb1.append("&a_on="+mmm.substring(8, 12));
										// The same key=value string is stored as both message and
										// info text.
										servStatus.setMessage(sb1.toString());
										servStatus.setServiceInfo(sb1.toString());
				
									}
								}
								
							}
							
						}
					
					}
				}
			} catch (Exception e) {
				servStatus.setServiceCode(-1);
				servStatus.setMessage(e.getMessage());
			}
			hasOpera=false;
		
		}

		return servStatus;
	
	}
	
	
	
	/**
	 * 圈存写卡
	 * @param date_mac2
	 * @return
	 */
	public ServiceStatus loadCreditWriteCard(String date_mac2) {
				
		// Second step of the credit load. date_mac2 is appended to the fixed write header and
		// framed with 01 and a byte count; no select or PIN exchange is sent here. On success the
		// info holds the first 8 characters of the stripped reply.
		ServiceStatus servStatus = new ServiceStatus();
		if(hasOpera==true)
		{
		    servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("已有业务正在进行中");
		}
		else
		{
			hasOpera=true;
			Log.e( "test", "JL接口loadCreditWriteCard() date_mac2=" + date_mac2);
			servStatus = new ServiceStatus();

			final String BASECOMMAND_LOADCRITE = "805200000B";
			String command ="";
			strCmd="A001";			
			try {
				try {
					isConnectFlow=1;
					command = BASECOMMAND_LOADCRITE+date_mac2;
					MainConnect.APDULIST="01"+( EncodingUtil.desToHex(command.length() / 2,2) + command);
					
					
					MainConnect.getInstance().BleApduFlow(1, 0);

				}catch (Exception e) {
				e.printStackTrace();
				throw new NullPointerException("写卡异常:" + e.getMessage());
				};
								MainConnect.nIsCheckLast = 1;
								// The write reply gets a data length of 7 before the wait.
								MainConnect.nCurrDataLen=7;
								connectStatus = 0;
								startTime = System.currentTimeMillis();
								while (connectStatus == 0) {
									if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
										connectStatus = 3;
								}
								Log.e( "test", "while end  " + connectStatus);
								if (connectStatus != 1) {
									throw new NullPointerException("写卡连接超时");
								}
								else if (!readCardFlag) {
									throw new NullPointerException("请将卡片放好");
								}
								else
								{
									Log.e( "test", "JL接口接收到数据：" + RecData);

									if(!RecData.endsWith("9000"))
									{
										throw new NullPointerException("写卡失败");
									}
									else
									{
									    String mmm = RecData.substring(2, RecData.length() - 4);
										Log.e( "test", "result="+ mmm);
										//成功，调用设置信息
										servStatus.setServiceCode(0);
										servStatus.setServiceInfo(mmm.substring(0, 8));
													
									}
								}
			} catch (Exception e) {
				servStatus.setServiceCode(-1);
				servStatus.setMessage(e.getMessage());
			}
			hasOpera=false;							
		}
		return servStatus;
	}	
	
   /**
	 * 读持卡人记录
	 * @param pinCode
	 * @param owner		返回持卡人对象
	 */
	public ServiceStatus readCardOwnerRecord(String pinCode, CardOwner owner) {
		
		
		// Two exchanges, a select and then a file read; owner is filled only when both succeed.
		ServiceStatus servStatus = new ServiceStatus();
		if(hasOpera==true)
		{
		    servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("已有业务正在进行中");
		}
		else
		{
			hasOpera = true;
			Log.e( "test", "JL接口readCardOwnerRecord()");
			
			
			servStatus = new ServiceStatus();
			
		
			strCmd="A001";
		
			try {
				try {
					isConnectFlow=1;
					MainConnect.APDULIST="010700A40000023F00";
					MainConnect.getInstance().BleApduFlow(1, 0);				
				} catch (Exception e) {
					e.printStackTrace();
					throw new NullPointerException("选3F00文件异常:" + e.getMessage());
				};			
				connectStatus = 0;
				// Unlike the 1001 select in the other reads, this select waits with nIsCheckLast
				// set to 1.
				MainConnect.nIsCheckLast = 1;
				startTime = System.currentTimeMillis();
				while (connectStatus == 0) {
					if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
						connectStatus = 3;
				}
				Log.e( "test", "while end  " + connectStatus);
				if (connectStatus != 1) {
					throw new NullPointerException("选3F00文件连接超时");
				}
				else if (!readCardFlag) {
					throw new NullPointerException("请将卡片放好");
				}
				else
				{
					Log.e( "test", "JL接口接收到数据：" + RecData);
					if(!RecData.endsWith("9000"))
					{
						throw new NullPointerException("选3F00文件失败");
					}
					else
					{
						//读取0016
						try {
							isConnectFlow=1;
							MainConnect.APDULIST="010500B0960037";
							MainConnect.getInstance().BleApduFlow(1, 0);
						} catch (Exception e) {
							e.printStackTrace();
							throw new NullPointerException("选0016文件异常:" + e.getMessage());
						}
						connectStatus = 0;
						MainConnect.nIsCheckLast = 1;
						startTime = System.currentTimeMillis();
						while (connectStatus == 0) {
							if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
								connectStatus = 3;
						}
						Log.e( "test", "while end  " + connectStatus);
						if (connectStatus != 1) {
							throw new NullPointerException("选0016文件连接超时");
						}
						else if (!readCardFlag) {
							throw new NullPointerException("请将卡片放好");
						}
						else
						{
							Log.e( "test", "JL接口接收到数据：" + RecData);
							if(!RecData.endsWith("9000"))
							{
								throw new NullPointerException("选0016文件失败");
							}
							else
							{
								// The stripped reply must hold at least 110 characters, or a
								// substring below throws and the call ends with code -1.
								String m_szBasicCardMan = RecData.substring(2, RecData.length() - 4);
								Log.e( "test", "file0016=" + m_szBasicCardMan);
								//成功，调用设置信息
								servStatus.setServiceCode(0);
								servStatus.setServiceInfo("读持卡人信息成功");
								// Offsets: 0-2 owner id, 2-4 staff id, 4-44 name and 44-108
								// license number (both hex text decoded to characters), 108-110
								// license type.
								owner.setOwnerId(m_szBasicCardMan.substring(0, 2));
								owner.setStaffId(m_szBasicCardMan.substring(2, 4));
								owner.setOwnerName ( EncodingUtil.HexToAsciiStringSubXXByFlag (	m_szBasicCardMan.substring (4, 44),	0, 1));
								owner.setOwnerLicenseNumber(EncodingUtil.HexToAsciiStringSubXXByFlag (	m_szBasicCardMan.substring (44, 108), 0, 1));
								owner.setOwnerLicenseType(m_szBasicCardMan.substring(108,110));
							}
						}
					
					}
				}
			} catch (Exception e) {
				servStatus.setServiceCode(-1);
				servStatus.setMessage(e.getMessage());
			}
			hasOpera=false;
		
		}

		return servStatus;
	}    
	
	/**
	 * 读取卡交易信息
	 * @param pinCode
	 * @param maxNumber			最大读取数目,注：最多50笔
	 * @param transactionList	返回交易记录list
	 */
	public ServiceStatus readCardTransactionRecord(String pinCode,int maxNumber,List<CardTransactionRecord> transactionList) {
		
		// Select, verify pinCode, then read records one at a time into transactionList, which is
		// appended to and not cleared.
		ServiceStatus servStatus = new ServiceStatus();
		if(hasOpera==true)
		{
		    servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("已有业务正在进行中");
		}
		else
		{
			hasOpera = true;
			Log.e( "test", "JL接口readCardTransactionRecord() maxNumber=" + maxNumber);			
			servStatus = new ServiceStatus();
			strCmd="A001";
			
			try {
				//选1001目录
				try {
					isConnectFlow=1;
					MainConnect.APDULIST="010700A40000021001";
					MainConnect.getInstance().BleApduFlow(1, 0);
				} catch (Exception e) {
					e.printStackTrace();
					throw new NullPointerException("选1001异常:" + e.getMessage());
				};
				
				//连接
				connectStatus = 0;
				MainConnect.nIsCheckLast = 0;
				startTime = System.currentTimeMillis();
				while (connectStatus == 0) {
					if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
						connectStatus = 3;
				}
				Log.e( "test", "while end  " + connectStatus);
				if (connectStatus != 1) {
					throw new NullPointerException("\ufffd?001\u76ee\u5f55\u8d85\u65f6");
				}
				else if (!readCardFlag) {
					throw new NullPointerException("请将卡片放好");
				}
				else
				{
					Log.e( "test", "JL接口接收到数据：" + RecData);
					if(!RecData.endsWith("9000"))
					{
						throw new NullPointerException("\ufffd?001\u76ee\u5f55\u5931\u8d25");
					}
					else
					{
						//校验PIN	
						String m_szcmd = "";
						try {
							isConnectFlow=1;
							final String BASECOMMAND_VERIFYPIN = "00200000";
							m_szcmd = BASECOMMAND_VERIFYPIN + (EncodingUtil.desToHex((pinCode.length() / 2),2) + pinCode);
							MainConnect.APDULIST = "01" + (EncodingUtil.desToHex((m_szcmd.length() / 2),2) + m_szcmd);
							MainConnect.getInstance().BleApduFlow(1, 0);
						} catch (Exception e) {
							e.printStackTrace();
							throw new NullPointerException("验证PIN异常:" + e.getMessage());
						}
						
						connectStatus = 0;
						MainConnect.nIsCheckLast = 1;
						startTime = System.currentTimeMillis();
						while (connectStatus == 0) {
							if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
								connectStatus = 3;
						}
						Log.e( "test", "while end  " + connectStatus);
						if (connectStatus != 1) {
							throw new NullPointerException("验证PIN连接超时");
						}
						else  if (!readCardFlag) {
							throw new NullPointerException("请将卡片放好");
						}
						else
						{
							Log.e( "test", "JL接口接收到数据：" + RecData);
							if(!RecData.endsWith("9000"))
							{
								throw new NullPointerException("验证PIN失败");
							}
							else
							{
								
								String m_szCardTransRecordInfo="";
								int maxRecord =0;
								int readNumber = 0;
								//循环读取交易记录
								int tempMax = 1;
								boolean nore2 =false;
								// At most 50 records are read: maxNumber 80 gives 50 and 10 gives
								// 10. A value of 0 or less reads nothing yet still reports
								// success.
								if(maxNumber>50)
								{
									tempMax = 50;
								}
								else
								{
									tempMax = maxNumber;
								}
								readNumber = 1;
								
								while(readNumber <= tempMax)
								{
							    	try {
								    	isConnectFlow=1;
								    	String endihex="C417";
								    	// The record number goes into the read command: record 1
								    	// gives 00B2, then desToHex(1, 2), then C417, sent with a
								    	// 0105 prefix.
								    	m_szcmd = "00B2"+EncodingUtil.desToHex(readNumber, 2)+endihex;
								    	MainConnect.APDULIST="0105"+m_szcmd;
										MainConnect.getInstance().BleApduFlow(1, 0);	
									} catch (Exception e) {
										e.printStackTrace();
										throw new NullPointerException("读交易文件异常"
												+ e.getMessage());
									}
			
									
									connectStatus = 0;
									MainConnect.nIsCheckLast = 1;
									startTime = System.currentTimeMillis();
									while (connectStatus == 0) {
										if (System.currentTimeMillis() - startTime > TIME_OUT )// 超时判断
											connectStatus = 3;
									}
									Log.e( "test", "while end  " + connectStatus);
									if (connectStatus != 1) {
										throw new NullPointerException("读交易文件连接超时");
									}
									else if (!readCardFlag) {
										throw new NullPointerException("请将卡片放好");
									}
									else
									{
										Log.e( "test", "JL接口接收到数据：" + RecData);
										if(!RecData.endsWith("9000"))
										{
											// A 6A83 reply ends the loop, and nore2 turns the
											// result into code 1 with a no-records message, even
											// when earlier records were already added.
											if(RecData.endsWith("6A83"))//没有记录
											{
												nore2 = true;
												break;
											}
											else
											{
												throw new NullPointerException("读交易文件失败！");
											}
								
										}
										else
										{
											m_szCardTransRecordInfo = RecData.substring(2, RecData.length() - 4);
											Log.e( "test", "file0018=" + m_szCardTransRecordInfo);
											
											//返回交易记录
											CardTransactionRecord Transinfo = new CardTransactionRecord();
											//联机
											Transinfo.setOnlineSn(m_szCardTransRecordInfo.substring(0, 4));
											//第一条交易记录,获取最大记录数
											if(readNumber==1)
											{
												// The first record's first 4 hex characters, also
												// stored as online serial, become maxRecord: 0003
												// gives 3.
												maxRecord=Integer.parseInt(m_szCardTransRecordInfo.substring(0,4), 16);
											}
											//透支限额
                                            int overnum = 0;
                                            try{
                                            	// Overdraw limit (chars 4-10) and amount (chars
                                            	// 10-18) are hex integers stored as decimal strings,
                                            	// and a parse failure keeps 0. The rest stay hex:
                                            	// 18-20 type, 20-32 terminal, 32-40 date, 40-46
                                            	// time.
                                            	overnum = Integer.parseInt(m_szCardTransRecordInfo.substring(4,10),16);  
											 }
											   catch(Exception e)
											   {
												   e.printStackTrace();
											   }
											Transinfo.setOverdrawLimit(overnum+"");
											
										//交易金额
											int tactn = 0;
											 try{
												 tactn = Integer.parseInt(m_szCardTransRecordInfo.substring(10, 18),16);
											 }
											   catch(Exception e)
											   {
												   e.printStackTrace();
											   }
											Transinfo.setTransAmount(tactn+"");
											
										//交易类型
											Transinfo.setTransType(m_szCardTransRecordInfo.substring(18,20));
										//终端机编号	
											Transinfo.setTerminalNo(m_szCardTransRecordInfo.substring(20, 32));
										//交易日期
											Transinfo.setTransDate(m_szCardTransRecordInfo.substring(32, 40));
										//交易时间
											Transinfo.setTransTime(m_szCardTransRecordInfo.substring(40, 46));
											
										//加入LIST
											transactionList.add(Transinfo);
											// With maxRecord 3 and tempMax 10 the loop stops after
											// record 3. When maxRecord is at least tempMax, the
											// while condition ends the loop instead.
											if(readNumber==maxRecord && readNumber<tempMax)
											{
												break;
											}
										}										
									}
							
									readNumber = readNumber + 1;
								}
								servStatus.setServiceCode(0);
								servStatus.setServiceInfo("读卡交易信息成功");
								if(nore2==true)
								{
									servStatus.setServiceCode(1);
									servStatus.setMessage("没有交易记录");
								}
								
							}
							
						}
					
					}
				}			
			} catch (Exception e) {
				servStatus.setServiceCode(-1);
				servStatus.setMessage(e.getMessage());
			}
			hasOpera=false;
				
		}
		
		return servStatus;
	}
	
   /**
	 * 读取卡消费信息
	 * @param maxNumber
	 * @param cardRecordList
	 */
	public ServiceStatus readCardConsumeRecord(int maxNumber, List<CardConsumeRecord> cardRecordList) {
		
		// Select, then read consumption records. tempMax stays 1, so exactly one record is read
		// whatever maxNumber is; a 6A83 reply gives code 1 and adds nothing.
		ServiceStatus servStatus = new ServiceStatus();
		if(hasOpera==true)
		{
		    servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("已有业务正在进行中");
		}
		else
		{
			hasOpera = true;
			Log.e( "test", "JL接口readCardOwnerRecord() maxNumber=" + maxNumber);
			
			
			servStatus = new ServiceStatus();
			strCmd="A001";
			
			try {
				try {
					isConnectFlow=1;					
					MainConnect.APDULIST="010700A40000021001";
					MainConnect.getInstance().BleApduFlow(1, 0);
				} catch (Exception e) {
					e.printStackTrace();
					throw new NullPointerException("选1001异常:" + e.getMessage());
				};
				connectStatus = 0;
				MainConnect.nIsCheckLast = 0;
				startTime = System.currentTimeMillis();
				while (connectStatus == 0) {
					if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
						connectStatus = 3;
				}
				Log.e( "test", "while end  " + connectStatus);
				if (connectStatus != 1) {
					throw new NullPointerException("选1001目录超时");
				}
				else if (!readCardFlag) {
					throw new NullPointerException("请将卡片放好");
				}
				else
				{
					Log.e( "test", "JL接口接收到数据：" + RecData);
					if(!RecData.endsWith("9000"))
					{
						throw new NullPointerException("选1001目录失败");
					}
					else
					{
					
						String m_szCardConsumeRecordInfo="";					
						//循环读取消费
						int tempMax = 1;
						int readNumber = 1;
						boolean nncon=false;
						final String BASECOMMAND_READRECORD = "00B2";
						String endihex;
						while(readNumber<=tempMax)
						{
	
							try {
								
								isConnectFlow=1;
								
								endihex="CC2B";
								// Same read layout as the transaction records, with record 1 and
								// the CC2B suffix.
								String command = BASECOMMAND_READRECORD+ EncodingUtil.desToHex(readNumber, 2)+endihex;
								MainConnect.APDULIST =  "0105"+command;
			
								MainConnect.getInstance().BleApduFlow(1, 0);
							} catch (Exception e) {
								e.printStackTrace();
								throw new NullPointerException("读消费文件异常"
										+ e.getMessage());
							}

							
							connectStatus = 0;
							MainConnect.nIsCheckLast = 1;
							startTime = System.currentTimeMillis();
							while (connectStatus == 0) {
								if (System.currentTimeMillis() - startTime > TIME_OUT )// 超时判断
									connectStatus = 3;
							}
							Log.e( "test", "while end  " + connectStatus);
							if (connectStatus != 1) {
								throw new NullPointerException("读消费文件连接超时");
							}
							else if (!readCardFlag) {
								throw new NullPointerException("请将卡片放好");
							}
							else
							{
								Log.e( "test", "JL接口接收到数据：" + RecData);
								if(!RecData.endsWith("9000"))
								{
									if(RecData.endsWith("6A83"))//没有记录
									{
										nncon = true;
										
										break;
									}
									else
									{
										throw new NullPointerException("读消费文件失败！");
									}
						
								}
								else
								{
									// The offsets used below reach character 86, so a shorter
									// stripped reply throws and ends the call with code -1.
									m_szCardConsumeRecordInfo = RecData.substring(2, RecData.length() - 4);
									Log.e( "test", "file0019=" + m_szCardConsumeRecordInfo);
									CardConsumeRecord Consumeinfo = new CardConsumeRecord();
									// Offsets: 0-2 application id, 2-4 record length, 4-6 lock
									// flag, 6-10 network, 10-14 station, 14-16 lane, 16-24 time,
									// 24-26 vehicle model, 26-28 pass status, 28-46 reserve, 46-52
									// staff, 52-54 sequence, 54-78 plate as hex text decoded,
									// 78-86 reserve.
									Consumeinfo.setApplicationId(m_szCardConsumeRecordInfo.substring(0, 2));
									Consumeinfo.setRecordLength(m_szCardConsumeRecordInfo.substring(2, 4));
									Consumeinfo.setApplicationLockFlag(m_szCardConsumeRecordInfo.substring(4, 6));
									
									Consumeinfo.setTollRoadNetworkId(m_szCardConsumeRecordInfo.substring(6, 10));
									Consumeinfo.setTollStationId(m_szCardConsumeRecordInfo.substring(10, 14));
									Consumeinfo.setTollLaneId(m_szCardConsumeRecordInfo.substring(14, 16));
									
									Consumeinfo.setTimeUnix(m_szCardConsumeRecordInfo.substring(16, 24));
									//车型
									Consumeinfo.setVehicleModel(m_szCardConsumeRecordInfo.substring(24, 26));
									//标识
									Consumeinfo.setPassStatus(m_szCardConsumeRecordInfo.substring(26, 28));
									
									Consumeinfo.setReserve1(m_szCardConsumeRecordInfo.substring(28, 46));//预留1
									Consumeinfo.setStaffNo(m_szCardConsumeRecordInfo.substring(46, 52));
									Consumeinfo.setMtcSequenceNo(m_szCardConsumeRecordInfo.substring(52, 54));
									Consumeinfo.setVehicleNumber(EncodingUtil.HexToAsciiStringSubXXByFlag ( m_szCardConsumeRecordInfo.substring (54, 78), 0, 1));
									Consumeinfo.setReserve2(m_szCardConsumeRecordInfo.substring(78, 86));
									//加入LIST
									cardRecordList.add(Consumeinfo);
								}										
							}
					
							readNumber = readNumber + 1;
						}
						
						servStatus.setServiceCode(0);
						servStatus.setServiceInfo("读持卡人信息成功");
						if(nncon==true)
						{
							servStatus.setServiceCode(1);
							servStatus.setMessage("没有消费记录");
						}
					}

							
				}
			} catch (Exception e) {
				servStatus.setServiceCode(-1);
				servStatus.setMessage(e.getMessage());
			}
			hasOpera=false;
		}
		return servStatus;
	    
	
    
	}    

	/**
	 * 绑定或取消绑定设备
	 * @param bondDevice	true-绑定当前设备，false-取消绑定
	 */
	public ServiceStatus setBondDevice(boolean bondDevice) {
		
		// Binding saves the address of MainConnect's current device through SharedUtil under
		// mContext, and fails with -1 when no device is held. Unbinding saves an empty string,
		// which getBondDevice reads as not bound.
		ServiceStatus re = new ServiceStatus();
		if (bondDevice) {// 绑定
			if (MainConnect.getInstance().getDevice() != null) {
				String address = MainConnect.getInstance().getDevice().getAddress();
				SharedUtil.saveAddress(mContext, address);
				re.setServiceCode(0);
				re.setServiceInfo("已绑定 [ "+address+" ]");
				Log.e( "", "Device bonded. [ "+ address+" ]");
			}else{
				re.setServiceCode(-1);
				re.setServiceInfo("绑定失败，设备为");
				Log.e( "", "Connection is not initialized.");
			}
		}else{// 取消绑定
			SharedUtil.saveAddress(mContext, "");
			re.setServiceCode(0);
			re.setServiceInfo("已取消绑定");
			Log.e( "", "Clear bond device.");
		}
		
		return re;
	}

	/**
	 * 是否已绑定设备
	 * @return
	 */
	public boolean getBondDevice() {
		
		// A null or empty saved address means not bound; the lookup needs mContext from
		// initializeObu.
		if (SharedUtil.getSaveAddress(mContext)== null){
			return false;
		}
		return !SharedUtil.getSaveAddress(mContext).isEmpty();
	}	

	/**
	 * 透传接口
	 * @param encode	加解密方向标识，未使用
	 * @param cmd		通道标识，0x02使用A002，其他使用A001
	 * @param reqData	透传请求数据
	 * @param reqDataLen透传请求长度
	 * @param resData	透传相应数据
	 * @return
	 */
	public ServiceStatus transCommand(boolean encode, byte cmd, byte[] reqData,
			int reqDataLen, byte[] resData)
	{
		// reqData holds a count byte, then that many entries of one length byte followed by that
		// many command bytes. For example, count 2, length 1 with one byte, then length 2 with two
		// bytes gives nRegion 6, which must equal reqDataLen. Each command is then framed with 01
		// and its byte count and sent in turn.
		ServiceStatus servStatus = new ServiceStatus();
		if(hasOpera==true)
		{
		    servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("已有业务正在进行中");
		}
		else
		{
			hasOpera = true;
			Log.e( "test", "JL接口transCommand()");
			Log.e( "test","JL接口cmd:"+cmd + "reqData:" + EncodingUtil.BytesToString(reqData, 0, reqDataLen));
			servStatus = new ServiceStatus();
			boolean boper = true;
			if(cmd==2)
			{
				strCmd="A002";
			}
			else
			{
				strCmd="A001";
			}
			// Java bytes are signed, so a count of 0x80 or more reads as negative and the parse
			// loop runs zero times.
			int nCmdNum = reqData[0];
			final int constCmdlen = 1;//跳过指令条数字节
			int nRegion = constCmdlen;
			StringBuilder m_ResultData=new StringBuilder();//执行结果
			// The result text starts with the command count, and each command adds its whole
			// RecData.
			m_ResultData.append(EncodingUtil.ByteToString(nCmdNum));
			List<String> apduList = new ArrayList<String>();
			
			try {
				for(int nCmdCount = 0; nCmdCount < nCmdNum; nCmdCount++){
					int nCmdLen = reqData[nRegion];
					nRegion = nRegion + 1;
					String m_szcmd = EncodingUtil.BytesToString(reqData, nRegion, nCmdLen);
					apduList.add(m_szcmd);
					nRegion = nRegion + nCmdLen;
				
				}
			
			} catch (RuntimeException e) {
				hasOpera = false;
				throw e;
			}
			// A length mismatch also leaves the method as an exception, not as a status code.
			if(nRegion != reqDataLen){
				hasOpera = false;
				throw new NullPointerException("输入长度与指令内容不合法:");
			}
			
			for(int ncsz = 0; ncsz < nCmdNum; ncsz++)
			{
				Log.e("test", "JL接口解析指令nCmdCount:" + ncsz + "nCmdNum:" + nCmdNum +"cmd:"+apduList.get(ncsz));
				try {				
					isConnectFlow=1;
					String m_szcmd = apduList.get(ncsz);
					MainConnect.APDULIST = "01"+(EncodingUtil.desToHex(m_szcmd.length() / 2,2) + m_szcmd);					
					MainConnect.getInstance().BleApduFlow(1, 0);
		
				} catch (Exception e) {
					e.printStackTrace();
					// On a failure the slot gets 00 and no later command is sent; boper stays
					// false, so resData is left untouched.
					m_ResultData.append("00");
					servStatus.setServiceCode(-1);
					servStatus.setMessage("异常:" + e.getMessage());
					boper = false;
					break;
				};
								MainConnect.nIsCheckLast = 1;
								connectStatus = 0;
								startTime = System.currentTimeMillis();
								while (connectStatus == 0) {
									if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
										connectStatus = 3;
								}
								Log.e( "test", "while end  " + connectStatus);
								if (connectStatus != 1) {
									m_ResultData.append("00");
									servStatus.setServiceCode(-1);
									servStatus.setMessage("操作超时");
									boper = false;
									break;
								}else{
									if (!readCardFlag) {
										m_ResultData.append("00");
										servStatus.setServiceCode(-1);
										servStatus.setMessage("操作失败");
										boper = false;
										break;
									}else{
										m_ResultData.append(RecData);
									}
								}
			}
			if(boper)
			{
				Log.e( "test", "JL接口执行结果:" + m_ResultData.toString());
				// resData is written only when every command finished with connectStatus 1 and
				// readCardFlag true.
				EncodingUtil.StringToBytes(m_ResultData.toString(), resData);
				servStatus.setServiceCode(0);
				servStatus.setServiceInfo("成功");
			}
			hasOpera = false;	
		}
		return servStatus;	
	}
	
	/**
	 * 握手接口
	 * @param nDeviceType	握手模式，仅支持0
	 * @return
	 */
	public ServiceStatus doShakeHands(byte nDeviceType) {
		
		// Only mode 0 is handled. When another operation holds hasOpera, success is reported
		// without sending anything, and the handshake never sets hasOpera itself.
		Log.e( "test","JL接口doShakeHands() mode=" + nDeviceType);
		ServiceStatus servStatus = new ServiceStatus();
		if(nDeviceType == 0)
		{
			if(hasOpera)
			{
				servStatus.setServiceCode(0);
				servStatus.setMessage("握手成功");
			}
			else
			{
				try {
				try {					
					// The handshake goes through the command flow with command 0000 and payload
					// FF; nIsShakehand is raised only after that flow has been started.
					MainConnect.currentPack = null;                                                                   
					isConnectFlow=2;					
					strCmd="0000";
					strApdu="FF";			
					MainConnect.getInstance().BleCmdFlow (1, 0);	
					MainConnect.nIsShakehand = 1;//单片机设置状态为握手中
				} catch (Exception e) {
					e.printStackTrace();
					throw new NullPointerException("握手异常:" + e.getMessage());
				};

											connectStatus = 0;
											startTime = System.currentTimeMillis();
											while (connectStatus == 0) {
												if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
													connectStatus = 3;
											}
											// Cleared as soon as the wait ends, on a timeout too,
											// before the result is checked.
											MainConnect.nIsShakehand = 0;
											Log.e( "test", "while end  " + connectStatus);
											if (connectStatus != 1) {
												throw new NullPointerException("操作3失败");
											}
											else
											{
												servStatus.setServiceCode(0);
												servStatus.setMessage("握手成功");
											}
				} catch (Exception e) {
					servStatus.setServiceCode(-1);
					servStatus.setMessage(e.getMessage());
				}
				
			}
		}
		else
		{
			servStatus.setServiceCode(-1);
			servStatus.setMessage("握手失败");
		}
		
		return servStatus;
	}

	/**
	 * 检查模块连接状态 接口
	 */
	public String checkConnectSataus() {
		
		// 00 means connected and 01 means not connected; a running operation takes priority over
		// both.
		Log.e( "test", "JL接口checkConnectSataus()");
		String apduString = "";
		if(hasOpera)
		{
			apduString="已有业务进行中";
		}
		else
		{
			if(MainConnect.getInstance().canUse)
			{
				apduString="00";
			}
			else
			{
				apduString="01";
			}		  
		}
		return apduString;
	}

	/**
	 * CPU卡复位 接口
	 */
	public String cardReset() {
		// Sends the reset through connect-flow step 9 and waits. connectStatus 1 with readCardFlag
		// gives 00. Status 1 without the flag, or status 2, returns characters 2-4 of RecData when
		// they are 01 or 02, otherwise a failure text. Timeouts and substring errors both come
		// back as the timeout text.
		Log.e( "test", "JL接口cardReset()");
		String apduString = "";
		if(hasOpera)
		{
			apduString="已有业务进行中";
		}
		else
		{
			try {
				try {
					MainConnect.getInstance().BleConnectFlow(1, 9);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
							connectStatus = 0;
							MainConnect.nIsCheckLast = 1;
							startTime = System.currentTimeMillis();
							while (connectStatus == 0) {
								if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
									connectStatus = 3;
							}
							Log.e( "test", "while end  " + connectStatus);
							if (connectStatus == 1) {
								apduString = "00";
								if(!readCardFlag)
								{
									if("01".equals(RecData.substring(2,4)))
									{
										apduString = "01";
									}
									else if("02".equals(RecData.substring(2,4)))
									{
										apduString = "02";
									}
									else
									{
										apduString = "执行失败";
									}
								}
								else
								{
									Log.e( "test", "JL接口接收到的数据" + RecData);
								}
							}else if (connectStatus == 2) {
								if("01".equals(RecData.substring(2,4)))
								{
									apduString = "01";
								}
								else if("02".equals(RecData.substring(2,4)))
								{
									apduString = "02";
								}
								else
								{
									apduString = "执行失败";
								}		
								
							}else{
								throw new NullPointerException("操作超时");
							}	

			} catch (Exception e) {
				e.printStackTrace();
				apduString = "操作超时";
			}
			hasOpera=false;
		}
		return apduString;
	}

	/**
	 * 发送卡片指令 接口
	 * @param command
	 * @return
	 */
	public String cardCommand(String command) {
		
		String apduString = "";
		if(hasOpera)
		{
			apduString="已有业务进行中";
		}
		else
		{
			// command is sent as the whole frame, unlike the card reads that add the prefix and
			// count; it only has to be non-empty and of even length.
			if(command.isEmpty())
			{
				apduString="指令内容为空";
			}
			else if(command.length()%2!=0)
			{
				apduString="指令长度不正确";
			}
			else
			{			
				strCmd="A001";
				
				try {
				try {				
					isConnectFlow=1;				
					MainConnect.APDULIST=command;	
				
					MainConnect.getInstance().BleApduFlow(1, 0);
					
				} catch (Exception e) {
					e.printStackTrace();
					throw new NullPointerException("卡片指令异常:" + e.getMessage());
				};
				
								connectStatus = 0;
								MainConnect.nIsCheckLast = 1;
								startTime = System.currentTimeMillis();
				 
								while (connectStatus == 0) {
									if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
										connectStatus = 3;
								}
								Log.e( "test", "while end  " + connectStatus);
								if (connectStatus == 1) {
									if(!readCardFlag)
									{
										if("01".equals(RecData.substring(2,4)))
										{
											apduString = "01";
										}
										else if("02".equals(RecData.substring(2,4)))
										{
											apduString = "02";
										}
										else
										{
											apduString = "执行失败";
										}
									}
									else
									{
										Log.e( "test", "JL接口接收到的数据" + RecData);
										// Drops the last two characters and writes the shortened
										// text back into the shared RecData before returning it.
										RecData = RecData.substring(0, RecData.length()-2);
										apduString = RecData;
									}
								}else if (connectStatus == 2) {
									Log.e( " OBUManager ", "数据返回       " + RecData);
									if("01".equals(RecData.substring(2,4)))
									{
										apduString = "01";
									}
									else if("02".equals(RecData.substring(2,4)))
									{
										apduString = "02";
									}
									else
									{
										apduString = "执行失败";
									}
								}else{
									throw new NullPointerException("卡片指令超时");
								}								
				} catch (Exception e) {
					// Every error, including timeouts and short replies, collapses to the same
					// failure text.
					apduString = "执行失败: ";
				}
			
			}
			hasOpera=false;
		}
		return apduString;
	}

	/**
	 * 断开设备连接
	 */
	public ServiceStatus disconnectDevice() {
		
		// canUse is cleared even when close throws. Unlike EquipmentPowerDown, this keeps the
		// context and authSucceed and does not use callBack.
		Log.e( "test", "JL接口disconnectDevice()");
		ServiceStatus servStatus = new ServiceStatus();		
		try {
			MainConnect.getInstance().close();
			servStatus.setServiceCode(0);
			servStatus.setServiceInfo("断开成功");
		} catch (Exception e) {
			servStatus.setServiceCode(-1);
			servStatus.setServiceInfo("断开失败");
		}		
		MainConnect.getInstance().canUse = false;
		return servStatus;
	}

    /**
     * Requests device information with command A3 and parses RecData after dropping its first two
     * characters. The data is 12 characters of MAC, then three fields, each led by a one-byte hex
     * length. When busy only the message is set; any failure blanks the fields and puts an error
     * text in the MAC.
     */
    public 	   Devinfo getDevInfo(Devinfo devinfo)
    {
    			Log.e( "test","JL接口getSerialNumber()");

    			if(hasOpera)
    			{
    				devinfo.setMessage("握手成功");				
    			}
    			else
    			{
    				strCmd="A3";
    				isConnectFlow=3;
    				strApdu="";
    				try
    				{
    				try
    				{
    					MainConnect.getInstance().BleCmdFlow(1, 0);
    				}
    				catch(Exception e)
    				{
    					e.printStackTrace();
    				}
   
						       connectStatus = 0;
						       MainConnect.nIsCheckLast = 1;
						       startTime = System.currentTimeMillis();
						       while (connectStatus == 0) {
							       if (System.currentTimeMillis() - startTime > TIME_OUT)
								        connectStatus = 3;
						       }
						       Log.e( "test", "while end  " + connectStatus);
						       if (connectStatus != 1) {
							       throw new NullPointerException("操作超时");
							   }
							   else if (!readCardFlag) {
							      throw new NullPointerException("获取表面号失败");
						      }
								Log.e( "test", "JL接口接收到的数据" + RecData);
								RecData = RecData.substring(2);
								Log.e( " tag ", "  RecData  "+ RecData);
								int i=0;
								StringBuffer sb = new StringBuffer();
								
								//mac
								String mac =  RecData.substring(i,i+12);
								Log.e( " tag ", "  mac  "+ mac);
								devinfo.setMac(mac);
								i = i +12 ;
								
								//设备id
								int len = Integer.parseInt(RecData.substring(i,i+2),16);
								// The length counts bytes, so it is doubled to hex characters. At
								// offset 12, a length of 05 covers characters 14-24 and moves the
								// offset to 24.
								len =len*2;								
								String mmm = RecData.substring(i+2,i+len+2);
								Log.e( " tag ", "  temp1  "+ mmm);
								devinfo.setDevid(EncodingUtil.asciiToString2(mmm));
								i = i +len+2 ;//pos2
								
								//合同号
								len = Integer.parseInt(RecData.substring(i,i+2),16);
								len =len*2;									
								 mmm = RecData.substring(i+2,i+len+2);
								Log.e( " tag ", "  temp2  "+ mmm);
								devinfo.setContractid(EncodingUtil.asciiToString2(mmm));
								i = i +len+2 ;//pos3
								
								//蓝牙设备名
								len = Integer.parseInt(RecData.substring(i,i+2),16);
								len =len*2;									
								 mmm = RecData.substring(i+2,i+len+2);
								Log.e( " tag ", "  off4  "+ len);
								Log.e( " tag ", "  off  "+ len +" temp3 "+ mmm);
								devinfo.setBlteethname(EncodingUtil.asciiToString2(mmm));
    				}
    				catch(Exception e)
    				{
    					e.printStackTrace();
    					devinfo.setBlteethname("");
    					devinfo.setContractid("");
    					devinfo.setDevid("");
    					devinfo.setMac("获取信息发生异常");
    				}
    				hasOpera=false;

		
    			}
    			
    			return devinfo;
    
    }
    
    //发送随机数，返回设备响应数据
  	public String extAuthDev(String random,int randomlen)
  	{
    		Log.e( "test","JL接口extAuthDev(String random,int randomlen)");
    		String apduString="" ;
    		if(hasOpera)
			{
    			Log.e( "test","hasOpera");
				apduString="已有业务进行中";
			}
			else
			{
				if(random.isEmpty())
				{
					Log.e( "test","isEmpty");
					apduString="随机数指令内容为空";
				}
				else if(random.length()%2!=0)
				{
					Log.e( "test","length");
					apduString="随机数指令长度不正确";
				}
				else if((random.length()/2)!=4)
				{
					Log.e( "test","length()/2)!=4");
					apduString="随机数指令长度不正确";
				}
				else
				{
						intRandom=random;
						try
						{
						try
						{
							isConnectFlow=5;
							String m_szCmdxxTEMP="A500";
							strCmd=m_szCmdxxTEMP;
							strApdu=random;
							MainConnect.getInstance().BleCmdFlow(1, 0);

						}
						catch(Exception e )
						{
							e.printStackTrace();
							throw new NullPointerException("随机数指令异常:" + e.getMessage());
						}

							   
							    connectStatus = 0;
							    MainConnect.nIsCheckLast = 1;
								startTime = System.currentTimeMillis();
								while (connectStatus == 0) {
									if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
										connectStatus = 3;
								}
								Log.e( "test", "while end  " + connectStatus);


								if (connectStatus != 1) {
									throw new NullPointerException("指令超时");
								}
								else if (readCardFlag) {
									Log.e( "test", "JL接口接收到的数据" + RecData);
									
								}
								// A reply shorter than two characters throws here and is returned
								// as the failure text.
								apduString = RecData.substring(2);
						}
						catch(Exception e)
						{
							apduString = "执行失败: " + e.getMessage();
						}
						hasOpera=false;

				
				}
			}
			return apduString;

  	}
  	
  	//发送原文与MAC，返回设备响应数据，"00"表示认证通过
  	public String intAuthDev(String dev1, String mac)
  	{
  		
  		  // The payload is dev1's byte count from desToHex, then dev1, then mac: a 16-character
  		  // dev1 gives a count of 8. Both inputs must be non-empty and of even length.
  		  Log.e("test","JL接口intAuthDev (String command,String mac)");
    		String apduString="" ;
    		if(hasOpera)
			{
    			Log.e( "test","hasOpera");
				apduString="已有业务进行中";
			}
			else
			{
				if(dev1.isEmpty()||mac.isEmpty())
				{
					Log.e( "test","isEmpty");
					apduString="原文指令内容为空或者mac为空";
				}
				else if(dev1.length()%2!=0||mac.length()%2!=0)
				{
					Log.e( "test","length");
					apduString="原文指令长度不正确或者mac长度不正确";
				}
				else
				{
						try
						{
						try
						{
							isConnectFlow=5;
							String m_szCmdxxTEMP="A501";
							strCmd=m_szCmdxxTEMP;
							strApdu=EncodingUtil.desToHex(dev1.length()/2, 2) + dev1+mac;
							MainConnect.getInstance().BleCmdFlow(1, 0);

						}
						catch(Exception e )
						{
							e.printStackTrace();
							throw new NullPointerException("原文指令异常或mac指令异常:" + e.getMessage());
						}

							    
								connectStatus = 0;
							    MainConnect.nIsCheckLast = 1;
								startTime = System.currentTimeMillis();
								while (connectStatus == 0) {
									if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
										connectStatus = 3;
								}
								Log.e( "test", "while end  " + connectStatus);


								if (connectStatus != 1) {
									throw new NullPointerException("指令超时");
								}
								else if (readCardFlag) {
									Log.e( "test", "JL接口接收到的数据" + RecData);
						
								}
								apduString = RecData.substring(2);
								// A reply of exactly 00 after the first two characters sets
								// authSucceed, and any other reply clears it. Timeouts and
								// exceptions leave it as it was.
								if("00".equals(apduString))
				  				{
				  					Log.e( "00 ", "0120   "+RecData);
				  					authSucceed = true;
				  					
				  				}else{
				  					authSucceed = false;
				  				}
						}
						catch(Exception e)
						{
							apduString = "执行失败: " + e.getMessage();
						}
				

							}
			}
			
			return apduString;

  		
  	}
  	
  	/**
  	 * Sends prifile with command A502, but only after intAuthDev has succeeded. hasOpera is
  	 * checked but never set here, and the reply minus its first two characters is returned.
  	 */
  	public String KeyDownload(String prifile)
    {

    		Log.e( "test","JL接口KeyDownload(String newkey)");
    		String apduString="";
    		if(hasOpera)
			{
    			Log.e( "test","hasOpera");
				apduString="已有业务进行中";
			}
			else
			{
				if(prifile.isEmpty())
				{
					Log.e( "test","isEmpty");
					apduString="指令内容为空";
				}
				else if(prifile.length()%2!=0)
				{
					Log.e( "test","length");
					apduString="指令长度不正确";
				}
				else
				{
						try
						{
						try
						{
							isConnectFlow=5;
							String m_szCmdxxTEMP="A502";
							strCmd=m_szCmdxxTEMP;
	
							strApdu=prifile;
							if(authSucceed){
								MainConnect.getInstance().BleCmdFlow(1, 0);
							}else{
								// Without a successful authentication this returns 01 before
								// anything is sent.
								return "01";
							}

						}
						catch(Exception e )
						{
							e.printStackTrace();
							throw new NullPointerException("下载密钥指令异常:" + e.getMessage());
						}

							    
								connectStatus = 0;
							    MainConnect.nIsCheckLast = 1;
								startTime = System.currentTimeMillis();
								while (connectStatus == 0) {
									if (System.currentTimeMillis() - startTime > TIME_OUT)// 超时判断
										connectStatus = 3;
								}
								Log.e( "test", "while end  " + connectStatus);


								if (connectStatus != 1) {
									throw new NullPointerException("指令超时");
								}
								else if (readCardFlag) {
									Log.e( "test", "JL接口接收到的数据" + RecData);
								}
								apduString = RecData.substring(2);
								Log.e( " OBUManager ", "RecData.substring(2) " + apduString);
						}
						catch(Exception e)
						{
							apduString = "执行失败: " + e.getMessage();
						}
						

			}
			}
			return apduString;
    }

	
	
}
