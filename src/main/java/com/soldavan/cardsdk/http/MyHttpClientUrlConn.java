/*
 * Sends POST requests through HttpURLConnection behind a single shared instance, with a 10000 ms
 * connect timeout and a 20000 ms read timeout. doSDKSafePost checks that there are parameters,
 * encrypts them with Ciphertext into the msg query parameter, posts with doPost and decrypts the
 * reply. SDKHttpPostEx instead hands the business flag, workspace and parameters to
 * CardSDK.instance().XLNetRequestEx and treats an empty answer as a failure.
 */
package com.soldavan.cardsdk.http;

import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.utils.Ciphertext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 此类使用 HttpURLConnection 来发送网络请求.<br> 
 */
public class MyHttpClientUrlConn {
	//连接超时时间
	private static int 
		TIMEOUT = 10000,
		//请求超时时间
		READ_TIMEOUT = 20000;
	
	private static Logger 
		logger = Logger.getLogger(MyHttpClientUrlConn.class);
	private static MyHttpClientUrlConn 
		mClient = new MyHttpClientUrlConn();
	
	/**
	 * Reassigned by each doPost call.
	 */
	private HttpURLConnection 
		conn = null;
	
	private MyHttpClientUrlConn() {}
	
	public static MyHttpClientUrlConn instance() {
		return mClient;
	}
	/**
	 * Http 联网执行 POST方法<br>
	 * 不关心请求参数和返回值，直接实现POST请求.<br>
	 * @param reqUrl 请求URL
	 * @return
	 * @throws IOException
	 */
	public String doPost(String reqUrl) throws IOException, Exception {
		String  
			resp = "";
		
		//实例化HttpURLConnection
		URL
			url = new URL(reqUrl);
			conn = (HttpURLConnection) url.openConnection();		
		
		//设置连接属性
		conn.setDoOutput(true);//使用URL连接进行数据输出
		conn.setDoInput(true);//使用URL连接进行数据输入
		conn.setRequestMethod("POST");//提交方法POST
		conn.setConnectTimeout(TIMEOUT);//连接超时时间
		conn.setReadTimeout(READ_TIMEOUT);//读取超时时间
		// These settings must come before getResponseCode below, which opens the connection and
		// sends the request. A connect or read timeout raises an IOException from that call.
		conn.setUseCaches(false);
		
		//处理返回值
		int 
			code = conn.getResponseCode();
		// Any status other than 200, including other 2xx codes, disconnects and throws an
		// IOException without a message.
		if(code != 200) {//未发送成功，抛出IO异常
			String
				msg = "连接异常 code=" + code;
			
			logger.e(msg);
			
			conn.disconnect();
			
			//抛出异常
			IOException
				e = new IOException();
			throw e; 
		}
		
		//读取返回值
		InputStream 
			is = conn.getInputStream(); 
		BufferedReader
			rd = new BufferedReader(new InputStreamReader(is));
		StringBuilder
			respBuilder = new StringBuilder();
		try {
			// readLine drops line terminators, so lines are joined directly: a body of "a\nb"
			// returns "ab".
			while(true) {
				String
					line = rd.readLine();
				
				if(line == null) {
					resp = respBuilder.toString();
					break;
				}
				
				//加到返回值中
				respBuilder.append(line);
			}
		} catch(IOException e) {
			e.printStackTrace();
			
			is.close();
			
			throw e;
		} finally {
			try {
				if(is != null)
					is.close();
				
				// The connection is released whether reading succeeded or failed.
				conn.disconnect();		
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		
		return resp;
	}
	
	/**
	 * <p>
	 * 发送Post请求.请求参数是：JSON格式<br>
	 * 不解析JSON格式，执行Post.<br>
	 * </p>
	 * @param reqUrl
	 * @param jsonParams 请求参数
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public String doSDKSafePost(String reqUrl, String jsonParams) throws IOException, Exception {
		String  
			dec_resp = "";
		
		// Null or empty parameters return an empty string without encrypting or sending anything.
		if(jsonParams == null || jsonParams.equals("")) {
			logger.e("Http网络请求参数为空");
			
			return dec_resp;
		}
		
		String
		    message = "";
	    
		try {
			//加密Post请求参数
			message = Ciphertext.encrypt(jsonParams);
		} catch(Exception e) {
			e.printStackTrace();

			throw e;
		}
		//加密后的参数拼接在URL上
		String  
			sign_url = reqUrl + "?msg=" + message;
		
		//发送Post请求
		String
			resp = this.doPost(sign_url);
		
		try {
			//解密服务端返回值
			dec_resp = Ciphertext.decrypt(resp);
		} catch(Exception e) {		
			e.printStackTrace();
			
			String
				desc = "解析Post返回值异常:" + e.getMessage();
			logger.e("%s", desc);
			
			throw e;			
		}
		
		return dec_resp;
	}
	
	/**
	 * 使用C模块执行网络请求
	 * @param bizFlag 业务类型
	 * @param bizWorkspace 业务空间
	 * @param reqParams 请求参数
	 * @return
	 * @throws IOException
	 * @throws MyException 
	 * @throws Exception
	 */
	public String SDKHttpPostEx(int bizFlag, String bizWorkspace, String reqParams)
			throws IOException, MyException, Exception {
		String
		    dec_resp = "";
		
		// Empty parameters or an empty workspace return an empty string without calling the native
		// request; bizFlag is passed through unchecked.
		if(reqParams == null || reqParams.equals("")) {
			logger.e("Http网络请求参数为空");
			
			return dec_resp;
		}
		if(bizWorkspace == null || bizWorkspace.equals("")) {
			logger.e("业务空间为空");
			
			return dec_resp;	
		}
		
		//使用C模块执行网络请求
		dec_resp = CardSDK.instance().XLNetRequestEx(bizFlag, bizWorkspace, reqParams);
		
	    // A null or empty reply becomes a MyException, so a normal return always carries non-empty
	    // text.
	    if(dec_resp == null || dec_resp.equals("")) {
	    	MyException
	    		me = new MyException("Jni执行网络请求失败");
	    	
	    	throw me;	    	
	    }
	    
	    return dec_resp;
	}
}
