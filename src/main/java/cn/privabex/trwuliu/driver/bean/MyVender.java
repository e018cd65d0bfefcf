/*
 * Response holder with a code and a list of inner Vender rows, each holding identity, bank and
 * contact Strings.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class MyVender {
	public String code;
	public List<Vender> returnData;
	public class Vender{
		public String id;
		public String idname;
		public String idcard;
		public String bankcard;
		public String bankname;
		public String creater;
		public String telphone;
	}
}
