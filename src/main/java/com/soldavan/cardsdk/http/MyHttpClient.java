/*
 * Sends POST requests through Apache DefaultHttpClient behind a single shared instance. doPost
 * posts to a URL with no request body, requires status 200, and returns the response body as one
 * string. doSDKSafePost encrypts JSON parameters with Ciphertext, appends them as the msg query
 * parameter, calls doPost and decrypts what comes back. Each failure is logged and rethrown to the
 * caller.
 */
package com.soldavan.cardsdk.http;

import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.utils.Ciphertext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 使用 HttpClient 来实现Http POST请求.
 */
public class MyHttpClient {
	//连接超时时间
	private static int 
		TIMEOUT = 20000;
	private static Logger 
		logger = Logger.getLogger(MyHttpClient.class);
	/**
	 * Created when the class loads; the private constructor leaves instance() as the only way to
	 * get it.
	 */
	private static MyHttpClient 
		mClient = new MyHttpClient();
	/**
	 * Replaced by a new client on every doPost call.
	 */
	private DefaultHttpClient 
		httpClient = null;
	
	private MyHttpClient() {}
	
	public static MyHttpClient instance() {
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
		
		//设置连接超时以及请求数据超时
		httpClient = new DefaultHttpClient();

		
		// TIMEOUT (20000 ms) bounds both connection setup and each socket read.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
		
		//请求实例
		HttpPost 
			post = new HttpPost(reqUrl);
		InputStream
			is = null;
		BufferedReader
			rd = null;//用来读取返回值
			
		try {
			//执行请求
			HttpResponse
				response = httpClient.execute(post);
			//检查响应码
			int 
				code = response.getStatusLine().getStatusCode();
			if(code != 200) {
				post.abort();
				// Clearing post keeps the IOException catch below from aborting the request a
				// second time.
				post = null;
				
				String
					msg = "连接异常 code=" + code;
				 
				logger.e(msg);
				
				//抛出异常
				IOException
					e = new IOException();
				// The thrown IOException carries no message; the status code only reaches the log.
				throw e; 
			}
			
			//读取返回值
			is = response.getEntity().getContent();
			rd = new BufferedReader(new InputStreamReader(is));
			StringBuilder
				respBuilder = new StringBuilder();
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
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
			if(post != null)
				post.abort();
			
			logger.e("连接异常0");
			
			throw e;
		}catch(Exception e) {
			if(post != null)
				post.abort();
			
			logger.e("连接异常1");
			
			throw e;
		} finally {
			// Runs on success and on failure; the reader and the stream are closed, and close
			// errors are only printed.
			logger.i("http post 连接结束，回收端口");
			if(rd != null) {
				try {
					rd.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			if(is != null) {
				try {
					is.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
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
		logger.i("httpclient req sign_url:%s",sign_url);
		// A failed POST propagates from doPost unchanged, and no decryption is attempted.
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
}
