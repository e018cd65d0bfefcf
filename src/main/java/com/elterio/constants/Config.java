/*
 * Global debug switches: debug mode on, global log capture off.
 */
package com.elterio.constants;

public class Config {

	public static boolean isDBG = true;// 调试模式
	public static boolean catchLog = false;// 捕获全局日志
}
