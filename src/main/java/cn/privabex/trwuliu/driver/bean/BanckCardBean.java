/*
 * Response wrapper holding a code, an int total and a ReturnData whose list holds bankcard
 * entries.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class BanckCardBean {
	public String          code;
	public ReturnData      returnData;
	public int             total;

	/**
	 * Non-static inner class, as is bankcard, so each instance is tied to an enclosing outer
	 * object.
	 */
	public class ReturnData{
		public List<bankcard> list;
		public class bankcard{
			public String bankautid;   //银行授权书ID
			public String bankcard;    //银行卡号
			public String bankname;    //银行名称
			public String bankstatus;  //银行状态
			public String creater;
			public String desc3;
			public String id;          //ID
			public String idcard;      //身份证号
			public String idname;
			public String type;
		}
	}
}
