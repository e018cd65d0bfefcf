/*
 * Fixed username, reader number and POS terminal id for testing.
 */
package com.soldavan.cardsdk.config;

public interface SysTestParams {
	//用户名
	public final String TEST_VALUE_USERNAME = "test",
		//读卡器编号
		TEST_VALUE_READERNO = "13900001111",
		//POS 终端号
		TEST_VALUE_POSID = "95174000";
}
