/*
 * Response holder with a code, a total and a list of static nested ReturnData messages; in each
 * message, type is an int and the other fields are Strings.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class MessageBean {
	public String code;
	public int total;
	public List<ReturnData> returnData;
	public static class ReturnData{
		public String id;
		public String content;
		public int type;
		public String isreply;
		public String status;
		public String uri;
		public String keyid;
		public String sendtimeStr;
		public String code;
	}
}
