/*
 * Serializable response holding a code and a list of MyGps points. Each point has a position, a
 * status, a long creation time and a bill status.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;
import java.util.List;

public class GpsReturnBean implements Serializable{
	private static final long serialVersionUID = -7620435178023928252L;
	public String code ;
	public List<MyGps> returnData;
	/**
	 * Inner non-static class, so serializing a point also pulls in its enclosing GpsReturnBean.
	 */
	public class MyGps implements Serializable{
		public String lat;
		public String lng;
		public String lon;
		public String status;
		public long createtime; 
		public String billStatus;

		/**
		 * Replaces a null billStatus with an empty string on the first read and stores it, so this
		 * getter never returns null.
		 */
		public String getBillStatus() {
			if (billStatus==null){
				billStatus="";
			}
			return billStatus;
		}

		public void setBillStatus(String billStatus) {
			this.billStatus = billStatus;
		}
	}
}
