/*
 * Connects to a remote Bluetooth device over an RFCOMM socket and exchanges framed byte messages
 * with it, either asynchronously through a worker thread, an optional timeout timer and callbacks,
 * or through a blocking overload that returns a status code. Outgoing data is cut into chunks of
 * at most 512 bytes, each behind a two-byte header that holds a 5-bit serial number, a last-chunk
 * bit and a length. Incoming frames are joined until one with the last-frame bit arrives; a 7-byte
 * ACK payload is skipped and a NAK ends the exchange as a failure. Asynchronous results go to a
 * static Handler, which cancels the timer and calls the matching callback. The socket, the serial
 * and frame numbers, the timer and the connect flag are static, so all instances share one link;
 * initialize must run before ZFBluetoothConnect, and a transfer needs a connected socket.
 */
package com.taltetra.Bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ZFBluetoothManage implements ZFBluetoothManageInterface{
	
	private static final String TAG = "ZFBluetoothManage";
    private static final boolean m_ZFBluetoothDebugSwitch = true;
    
    /**
     * Returned by the blocking ZFBluetoothDataTrans on success, where it widens to the int 0.
     */
    public static final byte TALTETRA_OPERAT_SUC 								= 0x00;	//命令执行成功
    //命令操作错误码
    public static final int TALTETRA_CMD_OPERAT_ERR_TIMEOUT						= 0x8002;//命令执行超时
    /**
     * Sent from the connect thread when the device lookup, socket creation or connect() fails; the
     * timeout code above is sent by the transfer timer.
     */
    public static final int TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_CONNECT_FAIL		= 0x8003;//蓝牙连接失败
    /**
     * Returned or sent when getting the streams, writing or reading fails; the socket has already
     * been closed by ZFBluetoothDisConnect at that point.
     */
    public static final int TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_DISCONNECT       = 0x8004;//蓝牙连接断开
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_MASTERKEY_NOT_EXIST	= 0x01;	//主密钥未存在
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_WORK_KEY_NOT_EXIST		= 0x02;	//工作密钥未存在
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_CHECKVALUE_ERROR		= 0x03;	//校验值不匹配
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_PARAMETER_ERROR			= 0x04;	//接口参数错误
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_VARIABLEDATA_LENGTH_ERROR = 0x05;//变长数据域长度不正确
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_FRAME_FORMAT_ERROR		= 0x06;	//报文格式错误
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_EXECUTION_EXCEPTION		= 0x07;	//执行异常
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_DATABASE_OPERATION_FAIL	= 0x08;	//数据库操作失败
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_NO_PRINTER				= 0x09;	//没有打印机	
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_UNKNOWN_COMMAND			= 0x0a;	//未知指令
    public static final byte TALTETRA_CMD_OPERAT_ERR_CODE_LRC_CHECK_FAIL			= 0x0b;	//LRC校验失败	
    
    //数据包通讯错误码
    public static final byte TALTETRA_PACKAGE_COMMUNICATION_ERR_CODE_PACKAGE_TYPE_NOT_RECOGNIZE			= 0x01;//数据包类型不正确
    public static final byte TALTETRA_PACKAGE_COMMUNICATION_ERR_CODE_CHECKSUM_ERROR						= 0x02;//数据包校验和错误
    public static final byte TALTETRA_PACKAGE_COMMUNICATION_ERR_CODE_REPEAT_PACKET_NUMBER				= 0x03;//数据包序列号重复
    public static final byte TALTETRA_PACKAGE_COMMUNICATION_ERR_CODE_CMD_NOT_RECOGNIZE					= 0x04;//指令类型错误
    
    //蓝牙UUID
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    //蓝牙连接器
    private BluetoothAdapter m_ZFBluetoothAdapter;
    //蓝牙设备地址
    private static String m_ZFBluetoothAddress = "";
    //蓝牙连接句柄
    private static BluetoothSocket m_ZFBluetoothSocket = null;
    //定时器
    private static Timer m_ZFBluetoothTimer;
    //蓝牙inputstream
    private InputStream m_ZFBluetoothInputStream;
    //蓝牙outputstream
    private OutputStream m_ZFBluetoothOutputStream;
    //蓝牙连接状态
    private static boolean m_ZFBluetoothConnectState = false;
    //蓝牙通信序列号
    private static byte m_ZFBluetoothSerialNum = 0;
    /**
     * Holds the 5-bit frame number of the last received frame, starting at 0, and this class does
     * not reset it between transfers, so the repeat check also compares against the previous
     * transfer's last frame.
     */
    public  static byte m_ZFBluetoothFrameNum;
    //蓝牙通信应答标志
    private static boolean isack = false;
    //蓝牙通信超时标志
    private static boolean m_ZFBluetoothTimeOut = false;
    //蓝牙数据传输线程
    private ZFBluetoothDataTransThread m_ZFBluetoothDataTransThread;
    //蓝牙通信消息
    Message m_ZFBluetoothMessage;
    
    /**
     * 蓝牙执行命令
     */
    private static final int ZFBLUETOOTH_COMMAND_CONNECT 				= 1;	//连接
    /**
     * Message.what values that mHandler switches on to pick the callback.
     */
    private static final int ZFBLUETOOTH_COMMAND_CONNECT_SUC			= 2;	//连接成功
    private static final int ZFBLUETOOTH_COMMAND_EXEC_FAIL				= 3;	//执行错误
    private static final int ZFBLUETOOTH_COMMAND_DATA_TRANS_SUC			= 4; //数据传输成功
    
    //蓝牙KEY
    private static final String ZFBLUETOOTH_ACT_DATA_TRANS					= "DataTrans";
    /**
     * Bundle keys: the assembled reply bytes are stored under DataTrans and the int error code
     * under ErrCode.
     */
    private static final String ZFBLUETOOTH_ACT_ERRCODE						= "ErrCode";
    
    //蓝牙命令包最大长度
    private static final int ZFBLUETOOTH_PACKAGE_MAX_LENGTH	= 512;
    
    //蓝牙通信数据包类型
    private static final byte TYPEACK = (byte) 0x58;
    /**
     * analyze_ack compares byte 3 of a 7-byte payload that starts 55 AA 00 with these values to
     * tell an ACK (0x58) from a NAK (0x59).
     */
    private static final byte TYPENAK = (byte) 0x59;
    //判断蓝牙连接状态
    public static synchronized boolean GetZFBluetoothConnectState(){
    	// Set true after connect() succeeds, and false only when ZFBluetoothDisConnect closes the
    	// socket without an exception.
    	return m_ZFBluetoothConnectState;
    }
    
    /**
     * 获取蓝牙连接句柄
     */
	public BluetoothSocket GetBluetoothSocket(){
		// Null until a connect attempt creates a socket; after a failed connect it still refers to
		// that closed socket.
		return m_ZFBluetoothSocket;
	}
	
	/**
	 * 设置蓝牙通信超时
	 * @param bTimeOut 超时标志
	 */
	public synchronized static void SetBluetoothTimeOutFlag(boolean bTimeOut){
		m_ZFBluetoothTimeOut = bTimeOut;
	}
	
	/**
     * 蓝牙初始化
     * @return true:初始化成功 false：初始化失败
     */
	public boolean initialize(){
		boolean bSuccess = true;
        // getDefaultAdapter returns null on a device without Bluetooth; if ZFBluetoothConnect then
        // runs, its thread catches the NullPointerException and reports a connect failure.
        m_ZFBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (m_ZFBluetoothAdapter == null) {
        	Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        	bSuccess = false;
        } else {
        	bSuccess = true;
        }
        return bSuccess;
	}
	
	/**
	 * 解析蓝牙返回数据
	 * @param revfrombt 返回数据
	 * @return 解析成功 数据包类型 解析失败 0x01
	 */
	private byte analyze_ack(byte[] revfrombt){
		byte data = 0x0;
		// Reads bytes 0 to 3, so it needs at least 4 bytes; callers pass only 7-byte buffers. A
		// payload 55 AA 00 58 yields 0x58, and any other start yields 0x01, which equals neither
		// packet type.
		if(revfrombt[0] == (byte)0x55 && revfrombt[1] == (byte)0xaa && revfrombt[2] == (byte)0x00 && (revfrombt[3] == TYPEACK || revfrombt[3] == TYPENAK)) {
			data = revfrombt[3];
		}
		else {
			data = (byte)0x01;
		}
		return data;
	}
	
	/**
	 * 蓝牙连接错误处理
	 * @param errcode 错误码
	 * @param mCallback 蓝牙回调函数句柄
	 */
	private void ZFBluetoothSendError(int errcode, ZFBluetoothManageCallBack mCallback)
	{
		//发送错误码消息
		m_ZFBluetoothMessage = new Message();
		// The callback travels in Message.obj so the static handler knows whom to notify;
		// sendMessage queues it for the handler's thread, so the callback does not run on the
		// worker or timer thread.
		m_ZFBluetoothMessage.obj = mCallback;
		m_ZFBluetoothMessage.what = ZFBLUETOOTH_COMMAND_EXEC_FAIL;
		Bundle localBundle = new Bundle();
		localBundle.putInt(ZFBLUETOOTH_ACT_ERRCODE, errcode);
		m_ZFBluetoothMessage.setData(localBundle);
		mHandler.sendMessage(m_ZFBluetoothMessage);
	}
	
	/**
	 * 蓝牙设备连接
	 * @param Address 蓝牙地址
	 * @param mCallback 回调函数句柄
	 */
	@Override
	public void ZFBluetoothConnect(final String Address, final ZFBluetoothManageCallBack mCallback){
		m_ZFBluetoothAddress = Address;
		// Runs on a new thread because connect() blocks; the method returns at once and the
		// outcome arrives only through mHandler.
		new Thread(new Runnable(){
			@Override
			public void run(){
        		try {
        			// An invalid address or a null adapter throws here, and the outer catch
        			// reports a connection failure.
        			BluetoothDevice mBluetoothDevice = m_ZFBluetoothAdapter.getRemoteDevice(m_ZFBluetoothAddress);
        			Log.e(TAG, "connect to: " + mBluetoothDevice);
        			BluetoothSocket mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID);
        			Log.e(TAG, "createRfcommSocketToService");
        			// Stored before connect() so that GetBluetoothSocket and ZFBluetoothDisConnect
        			// can reach the socket while it is still connecting.
        			m_ZFBluetoothSocket = mBluetoothSocket;
        			
    				// A running discovery scan slows connect(), so discovery is stopped first.
    				m_ZFBluetoothAdapter.cancelDiscovery();
    				// Make a connection to the BluetoothSocket
    				try {
    					// This is a blocking call and will only return on a
    					// successful connection or an exception
    					m_ZFBluetoothSocket.connect();
    					Log.e(TAG, "socket connect...");
    					
    					m_ZFBluetoothConnectState = true;
    					m_ZFBluetoothInputStream = m_ZFBluetoothSocket.getInputStream();
    					m_ZFBluetoothOutputStream = m_ZFBluetoothSocket.getOutputStream();
    					m_ZFBluetoothMessage = new Message();
    					m_ZFBluetoothMessage.obj = mCallback;
    					m_ZFBluetoothMessage.what = ZFBLUETOOTH_COMMAND_CONNECT_SUC;
    					mHandler.sendMessage(m_ZFBluetoothMessage);
    					
    					
    				} catch (IOException eConnect) {
    					Log.e(TAG, "connect Failed!");
	        			ZFBluetoothSendError(TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_CONNECT_FAIL, mCallback);
    					try {
    						// Closing here releases the RFCOMM channel, but the static field keeps
    						// referring to this closed socket until the next connect attempt
    						// replaces it.
    						m_ZFBluetoothSocket.close();
        					Log.e(TAG, "socket connect err", eConnect);
    					} catch (IOException eClose) {
    						Log.e(TAG, "unable to close() socket during connection failure", eClose);
    					}
    				}
    				
    			} catch (Exception e) {
    				Log.e(TAG, "create() failed", e);
        			ZFBluetoothSendError(TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_CONNECT_FAIL, mCallback);
    			}
        	}
        }).start();
	}
	
	/**
	 * 蓝牙数据传输
	 * @param arrSendData 发送数据
	 * @param iTimeOut 传输超时
	 * @param mCallback 回调函数句柄
	 */
	@Override
	public void ZFBluetoothDataTrans(byte[] arrSendData, int iTimeOut, final ZFBluetoothManageCallBack mCallback){
		//设置定时器任务
		if (m_ZFBluetoothTimer != null){
			// A timer left over from an earlier transfer is cancelled first so that its timeout
			// cannot fire into this transfer's callback.
			m_ZFBluetoothTimer.cancel();
			m_ZFBluetoothTimer = null;
		}
		// A timeout of zero or less arms no timer, so the worker waits until a reply arrives, an
		// error occurs or a later transfer cancels it.
		if (iTimeOut > 0){
			// The timer fires only once. When it does, it cancels the worker, which closes the
			// socket to end a blocking read, and reports a timeout.
			m_ZFBluetoothTimer = new Timer();
			m_ZFBluetoothTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (m_ZFBluetoothDataTransThread != null){
						m_ZFBluetoothDataTransThread.cancel();
						m_ZFBluetoothDataTransThread = null;
					}
					
					// Reported through the callback of the transfer that armed this timer; the
					// handler's EXEC_FAIL case then clears the timer field.
					ZFBluetoothSendError(TALTETRA_CMD_OPERAT_ERR_TIMEOUT, mCallback);
				}
			}, iTimeOut);
		}
		
		//启动通讯线程
		if (m_ZFBluetoothDataTransThread != null){
			// Only one worker exists at a time. Start a new transfer only after the previous one
			// has finished: cancelling a worker that is still running closes the shared socket,
			// and the new worker then fails with 0x8004.
			m_ZFBluetoothDataTransThread.cancel();
			m_ZFBluetoothDataTransThread = null;
		}
		// The worker keeps arrSendData by reference, so the caller must not change it until the
		// transfer ends.
		m_ZFBluetoothDataTransThread = new ZFBluetoothDataTransThread(mCallback, arrSendData);
		m_ZFBluetoothDataTransThread.start();
	}
	
	/**
	 * 断开蓝牙连接
	 */
	public void ZFBluetoothDisConnect(){
		try {
			// Requires a prior connect attempt, since the socket field starts as null; the connect
			// flag is cleared only when close() succeeds.
			m_ZFBluetoothSocket.close();
			m_ZFBluetoothConnectState = false;
		} catch (IOException e2) {
			Log.e(TAG, "close() of connect socket failed", e2);
		}
	}
	
	/**
	 * 蓝牙数据传输
	 * @param arrSendData 发送数据
	 * @param iSendDataLength 发送数据长度
	 * @param arrGetData 接收数据
	 * @param arrGetDataLength 接收数据长度
	 * @return 0 成功 其他 错误码
	 */
	public int ZFBluetoothDataTrans(byte[] arrSendData, int iSendDataLength, byte[] arrGetData, byte[] arrGetDataLength){
		int m_ThreadSendDataLength;
		int iRet;
		byte[] m_ThreadSendData;
		// Sends only the first iSendDataLength bytes; arrSendData must hold at least that many or
		// arraycopy throws.
		m_ThreadSendData = new byte[iSendDataLength];
		System.arraycopy(arrSendData, 0, m_ThreadSendData, 0, iSendDataLength);
		m_ThreadSendDataLength = iSendDataLength;
    	
    	try {
			Log.e(TAG, "mBluetoothSocket is " + m_ZFBluetoothSocket);
			// Blocks the calling thread for the whole exchange with no timeout, and reports the
			// outcome as a return code instead of through callbacks.
			m_ZFBluetoothInputStream = m_ZFBluetoothSocket.getInputStream();
			m_ZFBluetoothOutputStream = m_ZFBluetoothSocket.getOutputStream();
		} catch (IOException e1) {
			Log.e(TAG, "temp sockets not created", e1);
			
			ZFBluetoothDisConnect();
			return TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_DISCONNECT;
		}
    	
    	// Each pass either writes one chunk or, once everything has been written, reads the whole
    	// reply and leaves the loop.
    	while(true)
        {
        	if(m_ThreadSendDataLength > 0)
        	{
        		try {		
	        		if(m_ThreadSendDataLength > ZFBLUETOOTH_PACKAGE_MAX_LENGTH)
	        		{
	        			byte[] writebuf = new byte[ZFBLUETOOTH_PACKAGE_MAX_LENGTH + 2];
	        			// Header of a non-final chunk: bits 2 to 6 hold the serial number, the
	        			// added 0x02 with byte 1 set to 0 encodes the length 512 (0x200), and bit
	        			// 7 stays clear. For example, serial 3 gives 0x0C + 0x02 = 0x0E, followed
	        			// by 0x00.
	        			writebuf[0] = (byte)((m_ZFBluetoothSerialNum<<2) & 0x7c);
	        			writebuf[0] += (byte)0x02;
	        			writebuf[1] = 0x00;
	        			
	        			// Each chunk copies from the offset of the data not yet sent.
	        			System.arraycopy(m_ThreadSendData, iSendDataLength - m_ThreadSendDataLength, writebuf, 2, ZFBLUETOOTH_PACKAGE_MAX_LENGTH);
	        			m_ZFBluetoothOutputStream.write(writebuf);
	        			Log.e(TAG, "write success");
	        			
	        			m_ThreadSendDataLength -= ZFBLUETOOTH_PACKAGE_MAX_LENGTH;
	        			
	        		}
	        		else
	        		{
	        			byte[] writebuf = new byte[m_ThreadSendDataLength + 2];
	        			// Header of the final chunk: bit 7 marks it as last, and its length, at
	        			// most 512, is split between the low two bits of byte 0 and all of byte 1.
	        			// For example, serial 5 and 300 bytes give (0x14 + 1) | 0x80 = 0x95, then
	        			// 300 % 256 = 0x2C.
	        			writebuf[0] = (byte)((m_ZFBluetoothSerialNum<<2) & 0xfc);
	        			writebuf[0] += (byte)(m_ThreadSendDataLength/256);
	        			writebuf[0] |= (byte)0x80;
	        			writebuf[1] = (byte)(m_ThreadSendDataLength%256);
	        			
	        			System.arraycopy(m_ThreadSendData, iSendDataLength - m_ThreadSendDataLength, writebuf, 2, m_ThreadSendDataLength);
	        			m_ZFBluetoothOutputStream.write(writebuf);
	        			
	        			m_ThreadSendDataLength = 0;        			
	        		}
	        		 
	        	}catch (IOException e) {
		         		
			        e.printStackTrace();
			         
			        ZFBluetoothDisConnect();
			        return TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_DISCONNECT;
			    }
        		
        		// The serial counts up to 31 and then wraps to 1, not 0, so 32 becomes 1. The
        		// counter is shared by both overloads and by every transfer.
        		m_ZFBluetoothSerialNum++;
        		if(m_ZFBluetoothSerialNum==32)
            	{
        			m_ZFBluetoothSerialNum=1;
            	}
        	}
        	else
        	{
        		Log.e(TAG, "write suc!!");
        		// One read takes at most 300 bytes, and each read is treated as one whole frame;
        		// the assembled reply is capped at 2048 bytes, which is checked before each copy.
        		byte[] arrRevData = new byte[300];
        		byte[] arrTotalRevData = new byte[2048];
    			int iTotalRevDataLength = 0;
        		byte[] arrTempBuf;
        		while(true)
        		{	
    	            try {
    	            	//数据接收
    	            	int iRevDataLength;
    	            	Log.i(TAG, "listen remote device");
    					iRevDataLength = m_ZFBluetoothInputStream.read(arrRevData);
    					if (iRevDataLength < 0) {
    						throw new IOException("end of stream");
    					}
    					// Rejects a read too short to hold the 2-byte header, or one whose payload
    					// would overflow arrTotalRevData; it returns the internal value 3, not a
    					// TALTETRA_ code.
    					if (iRevDataLength < 2 || iRevDataLength - 2 > arrTotalRevData.length - iTotalRevDataLength) {
    						iRet = ZFBLUETOOTH_COMMAND_EXEC_FAIL;
    						return iRet;
    					}
    					byte Frame;
    					
    					// The frame number is bits 2 to 6 of byte 0: 0x95 & 0x7C = 0x14, and 0x14
    					// / 4 = 5.
    					Frame = (byte) ((arrRevData[0] & 0x7c) / 4);
    	                // A frame whose number equals the last one received counts as a repeat and
    	                // ends the exchange as a failure.
    	                if (Frame == m_ZFBluetoothFrameNum) {
    						arrTempBuf = new byte[iRevDataLength - 2];
    						System.arraycopy(arrRevData, 2, arrTempBuf, 0, iRevDataLength - 2);
    						iRet = ZFBLUETOOTH_COMMAND_EXEC_FAIL;
    						return iRet;
    					}
    					
    					// Bit 7 marks the last frame of a message; frames without it are appended
    					// and reading goes on.
    					if ((arrRevData[0] & 0x80) == 0x80){
    						m_ZFBluetoothFrameNum = (byte) ((arrRevData[0] & 0x7c) / 4);
    						
    						System.arraycopy(arrRevData, 2, arrTotalRevData, iTotalRevDataLength, iRevDataLength - 2);
		                    iTotalRevDataLength += iRevDataLength - 2;
		    				arrTempBuf = new byte[iTotalRevDataLength];
		    				System.arraycopy(arrTotalRevData, 0, arrTempBuf, 0, iTotalRevDataLength);
		    				// An assembled payload of exactly 7 bytes is checked as an ACK/NAK
		    				// frame. Any other payload is taken as the reply.
		    				if (arrTempBuf.length != 7 || (analyze_ack(arrTempBuf) != TYPEACK && analyze_ack(arrTempBuf) != TYPENAK)){
	    	                	// The reply is complete, so the read loop ends and the assembled
	    	                	// bytes are handed back below.
	    	                	break;
		    				}
		    				else if (analyze_ack(arrTempBuf) == TYPEACK) {
								isack = true;
								// After an ACK, the total buffer is emptied, so the
								// next reply starts at its beginning.
								iTotalRevDataLength = 0;
								continue;
							}
							else if (analyze_ack(arrTempBuf) == TYPENAK) {
								// A NAK ends the exchange as a failure.
								isack = false;
	    						iRet = ZFBLUETOOTH_COMMAND_EXEC_FAIL;
								return iRet;
							}
		                    
    					}
    					else{
    						m_ZFBluetoothFrameNum = (byte) ((arrRevData[0] & 0x7c) / 4);
    						
							System.arraycopy(arrRevData, 2, arrTotalRevData, iTotalRevDataLength, iRevDataLength - 2);
		                    
		                    iTotalRevDataLength += iRevDataLength - 2;
		                    isack = true;  				
    					}
    				} catch (IOException e) {
    					Log.e(TAG, "disconnected", e);
    					ZFBluetoothDisConnect();
    					
						// ZFBluetoothDisConnect has already closed the socket, so the next
						// transfer needs a new connect.
						iRet = TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_DISCONNECT;
    	                return iRet;
    				}
    			}
        		// Writes the reply length big-endian into as many bytes as arrGetDataLength has;
        		// with 2 bytes and a 300-byte reply it receives 0x01, 0x2C.
        		for(int i=0; i<arrGetDataLength.length; i++){
            		arrGetDataLength[i] = (byte) ((iTotalRevDataLength >> (arrGetDataLength.length - i - 1)*8) & 0xff);
            	}
    			// arrGetData must be large enough for the whole reply, which can be up to 2048
    			// bytes, or arraycopy throws.
    			System.arraycopy(arrTotalRevData, 0, arrGetData, 0, iTotalRevDataLength);
				iRet = TALTETRA_OPERAT_SUC;
    			break;
        	}
        }
		
	    return iRet;
	}
	
	/**
     * 消息处理
     */
	private static Handler mHandler = new Handler() {
		// Built with the no-argument constructor when the class loads, so it binds to that
		// thread's Looper; that thread must have one, and every callback runs there.
		@Override
		public void handleMessage(Message paramMessage) {
			// Every sender puts a non-null callback in obj; the CONNECT_SUC message carries no
			// Bundle data, and getData then returns an empty Bundle.
			ZFBluetoothManageCallBack mCallback = (ZFBluetoothManageCallBack)paramMessage.obj;
			Bundle localBundle = paramMessage.getData();
			switch (paramMessage.what) 
			{
				case ZFBLUETOOTH_COMMAND_CONNECT_SUC:
					mCallback.onZFBluetoothConnectSuc();
					break;
					
				case ZFBLUETOOTH_COMMAND_EXEC_FAIL:
					// Cancelling the timer on a final result keeps a pending timeout from
					// reporting a second outcome for the same transfer.
					if (m_ZFBluetoothTimer != null){
						m_ZFBluetoothTimer.cancel();
						m_ZFBluetoothTimer = null;
					}
					mCallback.onZFBluetoothGetErr(localBundle.getInt(ZFBLUETOOTH_ACT_ERRCODE));
					break;
					
				case ZFBLUETOOTH_COMMAND_DATA_TRANS_SUC:
					if (m_ZFBluetoothTimer != null){
						m_ZFBluetoothTimer.cancel();
						m_ZFBluetoothTimer = null;
					}
					mCallback.onZFBluetoothDataTransSuc(localBundle.getByteArray(ZFBLUETOOTH_ACT_DATA_TRANS));
					break;
				
				default:
					break;
		      }
		    }
		
	  };
	  
    /**
	 * 蓝牙数据传输线程
	 */
	private class ZFBluetoothDataTransThread extends Thread{
		
		/**
		 * Number of bytes still to send; the next chunk starts at m_ThreadSendData.length minus
		 * this value.
		 */
		private int m_ThreadSendDataLength = 0;
    	private byte[] m_ThreadSendData;
    	private byte[] m_ThreadGetData;
    	private ZFBluetoothManageCallBack m_ThreadCallBack;
    	
    	public ZFBluetoothDataTransThread(ZFBluetoothManageCallBack mCallBack, byte[] arrSendData) {
    		m_ThreadCallBack = mCallBack;
    		m_ThreadSendData = arrSendData;
        	// A null arrSendData throws here on the caller's thread. An empty array sends nothing,
        	// and run() goes straight to reading a reply.
        	m_ThreadSendDataLength = arrSendData.length;
        }
		
        @Override
        public void run() {

        	try {
        		Log.e(TAG, "mBluetoothSocket is " + String.valueOf(m_ZFBluetoothSocket));
        		// Streams are fetched on each run from whatever socket the last connect attempt
        		// stored in the static field.
        		m_ZFBluetoothInputStream = m_ZFBluetoothSocket.getInputStream();
        		m_ZFBluetoothOutputStream = m_ZFBluetoothSocket.getOutputStream();
			} catch (IOException e1) {
				Log.e(TAG, "temp sockets not created", e1);
				
				ZFBluetoothDisConnect();
				// Only cancels the timer; the handler's EXEC_FAIL case cancels it again and clears
				// the field.
				if (m_ZFBluetoothTimer != null){
					m_ZFBluetoothTimer.cancel();
				}
   				ZFBluetoothSendError(TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_DISCONNECT, m_ThreadCallBack);
				return;
			}
        	
        	while(true)
            {
            	if(m_ThreadSendDataLength > 0)
            	{
            		try {		
    	        		// Chunking, headers and serial numbers work as in the blocking overload: a
    	        		// 1100-byte send goes out as 512, 512 and a final 76 bytes, each chunk
    	        		// with its own serial number.
    	        		if(m_ThreadSendDataLength > ZFBLUETOOTH_PACKAGE_MAX_LENGTH)
    	        		{
    	        			byte[] writebuf = new byte[ZFBLUETOOTH_PACKAGE_MAX_LENGTH + 2];
    	        			writebuf[0] = (byte)((m_ZFBluetoothSerialNum<<2) & 0x7c);
    	        			writebuf[0] += (byte)0x02;
    	        			writebuf[1] = 0x00;
    	        			
    	        			System.arraycopy(m_ThreadSendData, m_ThreadSendData.length - m_ThreadSendDataLength, writebuf, 2, ZFBLUETOOTH_PACKAGE_MAX_LENGTH);
    	        			m_ZFBluetoothOutputStream.write(writebuf);
    	        			Log.e(TAG, "write success");
    	        			
    	        			m_ThreadSendDataLength -= ZFBLUETOOTH_PACKAGE_MAX_LENGTH;
    	        			
    	        		}
    	        		else
    	        		{
    	        			byte[] writebuf = new byte[m_ThreadSendDataLength + 2];
    	        			writebuf[0] = (byte)((m_ZFBluetoothSerialNum<<2) & 0xfc);
    	        			writebuf[0] += (byte)(m_ThreadSendDataLength/256);
    	        			writebuf[0] |= (byte)0x80;
    	        			writebuf[1] = (byte)(m_ThreadSendDataLength%256);
    	        			
    	        			System.arraycopy(m_ThreadSendData, m_ThreadSendData.length - m_ThreadSendDataLength, writebuf, 2, m_ThreadSendDataLength);
    	        			m_ZFBluetoothOutputStream.write(writebuf);
    	        			
    	        			m_ThreadSendDataLength = 0;        			
    	        		}
    	        		 
    	        	}catch (IOException e) {
			         		
				        e.printStackTrace();
				         
				        ZFBluetoothDisConnect();
				        if (!isInterrupted()) {
		   					ZFBluetoothSendError(TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_DISCONNECT, m_ThreadCallBack);
				        }
				        return;
				    }
            		
            		m_ZFBluetoothSerialNum++;
            		if(m_ZFBluetoothSerialNum==32)
                	{
            			m_ZFBluetoothSerialNum=1;
                	}
            	}
            	else
            	{
            		Log.e(TAG, "write suc!!");
            		byte[] arrRevData = new byte[300];
            		byte[] arrTotalRevData = new byte[2048];
        			int iTotalRevDataLength = 0;
            		byte[] arrTempBuf;
            		// The loop checks for interruption between reads. cancel() ends a read already
            		// in progress by closing the socket.
            		while(!isInterrupted())
            		{	
        	            try {
        	            	//数据接收
        	            	int iRevDataLength;
        	            	Log.i(TAG, "listen remote device");
        					// Blocks until data arrives; with no timer armed, only a reply, an
        					// error or another transfer's cancel() ends the wait.
        					iRevDataLength = m_ZFBluetoothInputStream.read(arrRevData);
        					if (iRevDataLength < 0) {
        						throw new IOException("end of stream");
        					}
        					if (iRevDataLength < 2 || iRevDataLength - 2 > arrTotalRevData.length - iTotalRevDataLength) {
        						// Each failure path cancels the timer itself before queuing its
        						// error, so the timeout cannot also fire.
        						if (m_ZFBluetoothTimer != null){
        							m_ZFBluetoothTimer.cancel();
        						}
        		   				// The value ZFBLUETOOTH_COMMAND_EXEC_FAIL (3) is reported as the
        		   				// error code here, not one of the TALTETRA_ codes.
        		   				ZFBluetoothSendError(ZFBLUETOOTH_COMMAND_EXEC_FAIL, m_ThreadCallBack);
        						break;
        					}
        					byte Frame;
        					
        					Frame = (byte) ((arrRevData[0] & 0x7c) / 4);
        	                // The repeat check spans transfers because the frame number is static,
        	                // as in the blocking overload.
        	                if (Frame == m_ZFBluetoothFrameNum) {
        						arrTempBuf = new byte[iRevDataLength - 2];
        						System.arraycopy(arrRevData, 2, arrTempBuf, 0, iRevDataLength - 2);
        						if (m_ZFBluetoothTimer != null){
        							m_ZFBluetoothTimer.cancel();
        						}
        		   				ZFBluetoothSendError(ZFBLUETOOTH_COMMAND_EXEC_FAIL, m_ThreadCallBack);
        						break;
        					}
        					
        					if ((arrRevData[0] & 0x80) == 0x80){
        						m_ZFBluetoothFrameNum = (byte) ((arrRevData[0] & 0x7c) / 4);
        						
        						System.arraycopy(arrRevData, 2, arrTotalRevData, iTotalRevDataLength, iRevDataLength - 2);
			                    iTotalRevDataLength += iRevDataLength - 2;
			    				arrTempBuf = new byte[iTotalRevDataLength];
			    				System.arraycopy(arrTotalRevData, 0, arrTempBuf, 0, iTotalRevDataLength);
			    				if (arrTempBuf.length != 7 || (analyze_ack(arrTempBuf) != TYPEACK && analyze_ack(arrTempBuf) != TYPENAK)){
			    					// The reply is copied so the Bundle holds exactly
			    					// iTotalRevDataLength bytes; DATA_TRANS_SUC then makes the
			    					// handler cancel the timer and call onZFBluetoothDataTransSuc.
			    					m_ThreadGetData = new byte[iTotalRevDataLength];
			    					System.arraycopy(arrTotalRevData, 0, m_ThreadGetData, 0, iTotalRevDataLength);
			                		m_ZFBluetoothMessage = new Message();
			        				m_ZFBluetoothMessage.obj = m_ThreadCallBack;
			        				m_ZFBluetoothMessage.what = ZFBLUETOOTH_COMMAND_DATA_TRANS_SUC;
			                		Bundle localBundle = new Bundle();
			            			localBundle.putByteArray(ZFBLUETOOTH_ACT_DATA_TRANS, m_ThreadGetData);
			                		m_ZFBluetoothMessage.setData(localBundle);
			                		mHandler.sendMessage(m_ZFBluetoothMessage);
		    	                	break;
			    				}
			    				else if (analyze_ack(arrTempBuf) == TYPEACK) {
									isack = true;
									iTotalRevDataLength = 0;
									continue;
								}
								else if (analyze_ack(arrTempBuf) == TYPENAK) {
									isack = false;
									if (m_ZFBluetoothTimer != null){
										m_ZFBluetoothTimer.cancel();
									}
					   				ZFBluetoothSendError(ZFBLUETOOTH_COMMAND_EXEC_FAIL, m_ThreadCallBack);
									break;
								}
			                    
        					}
        					else{
        						m_ZFBluetoothFrameNum = (byte) ((arrRevData[0] & 0x7c) / 4);
        						
								System.arraycopy(arrRevData, 2, arrTotalRevData, iTotalRevDataLength, iRevDataLength - 2);
			                    
			                    iTotalRevDataLength += iRevDataLength - 2;
			                    isack = true;  				
        					}
        				} catch (IOException e) {
        					Log.e(TAG, "disconnected", e);
        					ZFBluetoothDisConnect();

        					if (!isInterrupted()) {
            					ZFBluetoothSendError(TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_DISCONNECT, m_ThreadCallBack);
        					}
        	                break;
        				}
        			}
            		// Each run receives only once: any exit from the read loop, including one
            		// caused by interruption, ends the worker.
            		break;
            	}
            }
        }

        /**
         * Sets the interrupt flag and, while the worker still runs, closes the socket, as only that
         * ends a blocking read. The cancelled worker then reports no error.
         */
        public void cancel() {
        	interrupt();
        	// If the worker has already finished, the socket stays open for the next transfer.
        	if (isAlive()) {
        		ZFBluetoothDisConnect();
        	}
        }
	 }
		
}
