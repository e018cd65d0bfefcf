/*
 * Holds base addresses chosen once, at class load, from the product flag. WebUrl is fixed from
 * HOST at that point, so assigning product or HOST later does not change WebUrl or the other
 * derived addresses.
 */
package com.garvimex.mobile.http;

/**
 * 接口地址配置
 */
public class URLUtils {
	public static boolean product = true;  //产品环境
	public static String HOST =product==true? "https://api.example/baseWeb":"http://203.0.113.10:7078/baseWeb";
	public static String ETCURL =product==true? "http://etc.example:8081/sdhwmcfe/":"http://etc-test.example:8080/sdhwmcfe/";
	public static final String WebUrl = HOST + "/static/assets/"; // H5地址
    public static final String PICURL = "http://files.example:6060/";//图片服务地址
    public static final String HOST_SERVER = product==false? "http://203.0.113.10:7070/baseWeb":"https://server.example/baseWeb";//服务端ip
}
