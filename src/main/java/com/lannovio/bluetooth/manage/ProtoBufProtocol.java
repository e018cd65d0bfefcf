/*
 * Carries a length-prefixed protobuf protocol over a BLE GATT link, using only static state shared
 * by every caller. Incoming chunks go into recvProtoProcess; recvProtoFrame joins them into one
 * frame and decodes its 8-byte header into the shared head. The command id then decides the reply:
 * auth and init requests get responses built by buildProtoFrame, and data requests are passed to
 * the GdProtocol or JxProtocol ring buffers. Outgoing data goes through buildDataFrame and
 * buildProtoFrame, which split the frame into 20-byte writes sent by bleSendData. setHandle must
 * be called with the connected GATT before sending, and it also resets the handshake flags and any
 * partial frame.
 */
package com.lannovio.bluetooth.manage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protobufBle.protobuf.BleProbuf;

import java.util.Date;
import java.util.UUID;

public class ProtoBufProtocol {
	static BluetoothGatt mBluetoothGatt = null;

    private static boolean bRecvECIAuthReq = false;
    private static boolean bRecvECIInitReq = false;
    private static boolean bRecvECIDataReq = false;
    
    public static boolean bJsapi = false;

    /**
     * Reassembly buffer for incoming chunks; mProtoBufDataLen counts the bytes in it, and a
     * non-zero count means a frame is in progress.
     */
    private static byte[] bProtoBufData = new byte[512];
    private static int mProtoBufDataLen = 0;
    private static byte[] bLastFrameData = new byte[512];
    private static int mLastFrameDataLen = 0;
    private static long mLastSendTime = 0;

    /**
     * Shared by the receive and send paths: outgoing frames reuse the magic byte and version of
     * the last decoded header, while their command id, sequence and length are overwritten before
     * sending.
     */
    private static BpFixHead head = new BpFixHead ();
    private static long mInitReqTime = 0;
    /**
     * Cleared by each write and set again by SendDataSuccess; command 30001 writes wait on it.
     */
    private static boolean bSendDataSucc = true;
    private static int maxDataLen = 200;
    
    public static void setHandle(BluetoothGatt mBtGatt) {
    	mBluetoothGatt = mBtGatt;
    	bRecvECIAuthReq = false;
        bRecvECIInitReq = false;
        bRecvECIDataReq = false;
        
        mProtoBufDataLen = 0;
    }
    
    public static boolean hasRecvAuthReq () {
    	return bRecvECIAuthReq;
    }
    
    public static boolean hasRecvInitReq() {
    	return bRecvECIInitReq;
    }
    
    public static boolean hasRecvDataReq() {
    	return bRecvECIDataReq;
    }
    
    /**
     * Clears the data-request flag so the caller can consume one request and wait for the next.
     */
    public static void setRecvDataReqFlag () {
    	bRecvECIDataReq = false;
    }
    
    /**
     * True only after an init request has been answered and more than 1000 ms have passed since
     * then.
     */
    public static boolean canSendData() {
    	if (bRecvECIInitReq) {
	    	long now = System.currentTimeMillis ();
	    	
	    	if (now - mInitReqTime > 1000) {
	    		return true;
	    	}
    	}

    	return false;
    }
    
    public static byte[] recvProtoFrame (byte[] recvData) {
    	byte[] payload = null;
    	if (recvData == null || recvData.length == 0) {
    		return null;
    	}
    	// Chunks are collected only once auth has been answered, when the chunk starts with byte
    	// -2, or while a frame is still incomplete; anything else returns null.
    	if (bRecvECIAuthReq || (recvData[0] == -2) || (mProtoBufDataLen != 0)) {
    	    // A frame that would reach 512 bytes is dropped, and the buffer is cleared.
    	    if (mProtoBufDataLen + recvData.length < 512) {
    	    	System.arraycopy(recvData, 0, bProtoBufData, mProtoBufDataLen, recvData.length);
    	    	mProtoBufDataLen += recvData.length;
    	    	
    	    	// check head first
    	    	if (mProtoBufDataLen < 8) {
    	    		return null;
    	    	}
    	    	head.bMagicNumber = bProtoBufData[0];
    	    	head.bVer = bProtoBufData[1];
    	    	// Header fields are big-endian 16-bit values: bytes 0x00 0x1C give length 28,
    	    	// meaning 8 header bytes plus 20 payload bytes.
    	    	head.nLength = ((bProtoBufData[2] << 8) & 0xFF00) | (bProtoBufData[3] & 0xFF);
    	    	head.nCmdId = ((bProtoBufData[4] << 8) & 0xFF00) | (bProtoBufData[5] & 0xFF);
    	    	head.nSeq = ((bProtoBufData[6] << 8) & 0xFF00) | (bProtoBufData[7] & 0xFF);
    	    	
    	    	if (head.nLength < 8) {
    	    		MyUtil.writeLog("bad length:" + head.nLength);
    	    		mProtoBufDataLen = 0;
    	    		return null;
    	    	}
    	    	
    	    	// Until nLength bytes have arrived this returns null and keeps the partial frame;
    	    	// once complete, the buffer is reset, so any bytes past nLength are dropped.
    	    	if (mProtoBufDataLen >= head.nLength) {
    	    		int pgklen = head.nLength - 8;
    	    		payload = new byte[pgklen];
    	    		System.arraycopy(bProtoBufData, 8, payload, 0, pgklen);
    	    		
    	    		MyUtil.writeLog("recvProtoFrame:" + MyUtil.binToHex(bProtoBufData, 0, head.nLength));
    	    		mProtoBufDataLen = 0;
    	    		
    	    		// A completed frame whose magic byte is not -2 yields null, although the
    	    		// header fields stay in head.
    	    		if (head.bMagicNumber != -2) {
    	    			payload = null;
                    }
    	    	}
    	    	else {
        	    	payload = null;
        	    }    	
    	    }
    	    else {
    	    	MyUtil.writeLog ("overflow:(" + mProtoBufDataLen + "," + recvData.length + ")");
        		mProtoBufDataLen = 0;
        	    payload = null;
    	    }
        }
    
    	return payload;
    }
    
    
    /**
     * Wraps raw bytes in a RecvDataPush of type 0 and sends it with command 30001 and sequence 0;
     * the result is the one buildProtoFrame returns.
     */
    public static boolean buildDataFrame(byte[] data) {
    	byte[] buf;
    	BleProbuf.RecvDataPush.Builder RecvDataBuilder = BleProbuf.RecvDataPush.newBuilder ();
		BleProbuf.BasePush.Builder BaseBuilder = BleProbuf.BasePush.newBuilder ();
		
		RecvDataBuilder.setBasePush(BaseBuilder);
		RecvDataBuilder.setData(ByteString.copyFrom(data));
		RecvDataBuilder.setType(BleProbuf.EmDeviceDataType.valueOf(0));
		
		BleProbuf.RecvDataPush RecvData = RecvDataBuilder.build();
		buf = RecvData.toByteArray();

		head.nCmdId = 30001;
		head.nSeq = 0;

		return buildProtoFrame (buf);
    }

    public static boolean buildProtoFrame(byte[] data) {
        byte[] sendBuf;

        int sendLen = 0;
        int dataPointer = 0;
        // The frame goes out in 20-byte writes, so 30 payload bytes make a 38-byte frame sent as
        // one write of 20 bytes and one of 18.
        int frameLen = 20;
        boolean ok = false;

        if (data != null) {
            // A copy of the last payload is kept, and the buffer grows when the payload is larger.
            mLastFrameDataLen = data.length;
            if (mLastFrameDataLen > bLastFrameData.length) {
                bLastFrameData = new byte[mLastFrameDataLen];
            }
            System.arraycopy(data, 0, bLastFrameData, 0, mLastFrameDataLen);

            head.nLength = data.length + 8;  //protobuf data head 8 byte
            sendBuf = new byte[head.nLength];
            
            sendBuf[0] = head.bMagicNumber;
            sendBuf[1] = head.bVer;
            sendBuf[2] = (byte) ((head.nLength >> 8) & 0xFF);
            sendBuf[3] = (byte) ((head.nLength) & 0xFF);
            sendBuf[4] = (byte) ((head.nCmdId >> 8) & 0xFF);
            sendBuf[5] = (byte) ((head.nCmdId) & 0xFF);
            sendBuf[6] = (byte) ((head.nSeq >> 8) & 0xFF);
            sendBuf[7] = (byte) ((head.nSeq) & 0xFF);

            System.arraycopy(data, 0, sendBuf, 8, data.length);
            
            int pgknum = head.nLength / frameLen;
            if ((head.nLength % frameLen) != 0) {
        	    pgknum++;
            }
            

            System.out.println("pgk_len = " + head.nLength);
            System.out.println("pgknum = " + pgknum);
            mLastSendTime = (new Date()).getTime();
            sendLen = head.nLength;

            do {
        	    int pgklen;
        	
        	    if (sendLen >= frameLen) {
        	        pgklen = frameLen;
        	    }
        	    else {
        	        pgklen = sendLen;
                }
                
                byte[] frameBuf = new byte[pgklen];
                System.arraycopy(sendBuf, dataPointer, frameBuf, 0, pgklen);
                dataPointer += pgklen;
                sendLen = sendLen - pgklen;
                
                // The first failed write returns false, and chunks that were already written stay
                // sent.
                if (!bleSendData(frameBuf, head.nCmdId)) {
                    return ok;
                }
            } while (sendLen > 0);

            ok = true;
        }

        return ok;
    }

    /**
     * Returns 0 normally, or the non-zero broadcast command JxProtocol finds in a data request;
     * that data is then not written to the ring buffer.
     */
    public static int recvProtoProcess (byte[] recvData) {
    	
    	byte[] data = recvProtoFrame(recvData);
    	if (data == null) {
    		return 0;
    	}
        System.out.println ("recvProtoProcess: nCmdId = " + head.nCmdId);
        
    	switch (head.nCmdId) {
    	   case 10001: // 认证
    	   {
    		   // The auth flag is cleared while the reply is built and set again only after it has
    		   // been sent.
    		   bRecvECIAuthReq = false;
    		   try {
				BleProbuf.AuthRequest.parseFrom(data);
			} catch (InvalidProtocolBufferException e1) {
				e1.printStackTrace();
			}
    		   
    		   BleProbuf.AuthResponse.Builder AuthResBuilder = BleProbuf.AuthResponse.newBuilder();
    		   
    		   BleProbuf.BaseResponse.Builder BaseResBuilder = BleProbuf.BaseResponse.newBuilder();
    		   BaseResBuilder.setErrCode(0);
    		   BaseResBuilder.setErrMsg("OK");
    		   
    		   String aesSessionKey = "";
    		   // The reply carries this fixed key; the request is parsed, but nothing taken from
    		   // it is used.
    		   ByteString aesSession =ByteString.copyFrom(aesSessionKey.getBytes());

    		   AuthResBuilder.setAesSessionKey(aesSession);
    		   AuthResBuilder.setBaseResponse(BaseResBuilder);
    		   
    		   BleProbuf.AuthResponse AuthRes = AuthResBuilder.build();
    		   byte[] buf = AuthRes.toByteArray();

    		   head.nCmdId = 20001;
    		   buildProtoFrame (buf);
    		   bRecvECIAuthReq = true;
    		   MyUtil.writeLog("receive auth req");
    		   break;
    	   }
    	   case 10003: // 设备初始化
    	   {
    		   bRecvECIInitReq = false;
    		   try {
				BleProbuf.InitRequest.parseFrom(data);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
        	
    		   BleProbuf.InitResponse.Builder InitResBuilder = BleProbuf.InitResponse.newBuilder();
    		   BleProbuf.BaseResponse.Builder BaseResBuilder = BleProbuf.BaseResponse.newBuilder();
    		   
    		   BaseResBuilder.setErrCode(0);
    		   BaseResBuilder.setErrMsg("OK");
    		   
    		   InitResBuilder.setBaseResponse(BaseResBuilder);
    		   InitResBuilder.setUserIdHigh(0);
    		   InitResBuilder.setUserIdLow(0);
    		   InitResBuilder.setChalleangeAnswer(0);
    		   
    		   BleProbuf.InitResponse InitRes = InitResBuilder.build();

    		   byte[] buf = InitRes.toByteArray();

    		   head.nCmdId = 20003;
    		   
    		   buildProtoFrame (buf);
    		   
    		   bRecvECIInitReq = true;
		       // Start time for the 1000 ms wait that canSendData checks.
		       mInitReqTime = System.currentTimeMillis ();
		       MyUtil.writeLog("receive init req");
    		   break;
    	   }
           case 10002: // 发送桥接数据
           {
               bRecvECIDataReq = true;
               
               BleProbuf.SendDataRequest SendDataReq = null;
               boolean has = false;
               try {
				SendDataReq = BleProbuf.SendDataRequest.parseFrom(data);
				// 是否含有 EmDeviceDataType
				has = SendDataReq.hasType();
				
				if (has) {
					int type = SendDataReq.getType().getNumber();
					
					// A data type number of 10001 sets bJsapi; any other type, or no type, clears
					// it.
					if (type == 10001) {
						// jsapi
						bJsapi = true;
					}
					else {
						// box
						bJsapi = false;
					}
				}
				else {
					bJsapi = false;
				}
    		   
    		   byte[] databuf = SendDataReq.getData().toByteArray();

               if (databuf != null) {
            	   // Area flag 2 sends the bytes to GdProtocol; any other area goes to JxProtocol
            	   // unless it reports a broadcast command.
            	   if (BleApi.mAreaFlag == 2) {
        	           GdProtocol.ringWrite(databuf, 0, databuf.length);
            	   }
            	   else {
        	           int hasBleCmd = JxProtocol.getBroadCastCommand(databuf);
       	        
    	               if (hasBleCmd == 0) {
    	                   JxProtocol.ringWrite(databuf, 0, databuf.length);
                       }
    	               else {
    	                   return hasBleCmd;
    	               }
            	   }
    	        }
               } catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}

    		   break;            
           }

       default: break;
        }
    	
    	return 0;
    }
    

   
    public static void SendDataSuccess() {
    	bSendDataSucc = true;
    }
    
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private static boolean bleSendData(byte[] data, int nCmdId) {      
      if (data == null) {
        return false;
      }
      
      if (mBluetoothGatt == null) {
    	  MyUtil.writeLog("Ble Disconnected");
          return false;
      }
      
      
      if (nCmdId == 30001) {
    	  // wait briefly for the previous data write to complete
    	  int count = 0;
    	  // Polls every 5 ms, for about 31 rounds (roughly 155 ms), until SendDataSuccess reports
    	  // that the previous write finished, then sends anyway.
    	  while (bSendDataSucc == false) {
    		  MyUtil.delayms(5);
    		  if (count++ > 30) {
    			  break;
    		  }
    	  }
      }
      
      System.out.println("data.len=" + data.length);
      
      // Cleared before each write so that the next 30001 write waits for its completion.
      bSendDataSucc = false;

      String kServiceUUID = "0000FEE7-0000-1000-8000-00805F9B34FB";
      String kUUIDWriteCommand = "0000FEC7-0000-1000-8000-00805F9B34FB";
      
      UUID kUUIDDeviceCommand = UUID.fromString(kServiceUUID);
      UUID writeUUID = UUID.fromString(kUUIDWriteCommand);
      
  	  // Returns false if the device does not expose the expected service or write characteristic.
  	  BluetoothGattService gattService = mBluetoothGatt.getService(kUUIDDeviceCommand);
  	
  	  if (gattService == null) {
          return false;
      }

      BluetoothGattCharacteristic btWriteGattChar = gattService.getCharacteristic(writeUUID);

      if (btWriteGattChar == null)
          return false;

      String log = new String("ProtoBufProtocol");
      Log.e(log, MyUtil.binToHex(data, 0, data.length));
     
      btWriteGattChar.setValue(data);

      MyUtil.writeLog("send:" + MyUtil.binToHex(data, 0, data.length));
      if (mBluetoothGatt == null) {
    	  return false;
      }
     
      // A write the stack rejects at once returns false; acceptance here does not mean the write
      // has completed.
      if (!mBluetoothGatt.writeCharacteristic(btWriteGattChar)) {
          MyUtil.writeLog("write rejected");
          return false;
      }

      // Writes other than 30001 have no completion wait, so a fixed 30 ms pause spaces them
      // instead.
      if (nCmdId != 30001) {
    	  MyUtil.delayms(30);
      }
      
      return true;
    }

}
