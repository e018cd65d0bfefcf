/*
 * Models a response of code, serviceTime and a list of WBTrack entries, each holding timestamp and
 * createTime as strings.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class WayBillTrack {

	public String code;
	public String serviceTime;
	public List<WBTrack> returnData;

	public class WBTrack {

		public String id;
		public String operator;
		public String msg;
		public String timestamp;
		public String billId;
		public String isShow;
		public String createTime;

	}

}
