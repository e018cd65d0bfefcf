/*
 * Response holder with a code, a message, a total and a list of static nested ReturnData rows
 * linking drivers to owners.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class MyVenderreturn {
	public String code;
	public String message;
	public int total;
	public List<ReturnData> returnData;

	public static class ReturnData{
		/**
		 * Held as a String, so no time parsing happens here.
		 */
		public String createTime;
		public String id;    					//车主ID
		public String isEnabled;
		public String memberId;
		public String ownerId;               //司机-车主关系ID
		public String ownerName;
		public String ownerTel;				//车主电话
		public String status;
	}
}
