/*
 * Models a response envelope of code plus one DetailBean waybill record. Every value, price and
 * weights included, is a string, and each time is carried both raw and in a Str form.
 */
package cn.privabex.trwuliu.driver.bean;

public class VenderFormDetailBean {

	public String code;
	public DetailBean returnData;

	/**
	 * Inner, non-static class: constructing it directly needs an enclosing VenderFormDetailBean.
	 */
	public class DetailBean {

		public String id;
		/**运单编号(运单唯一编号)*/
		public String waybillno;

		/**货品名称*/
		public String cargoname;
		/**计划开始时间*/
		public String planstarttime;
		/**计划开始时间字符串形式*/
		public String planstarttimeStr;
		/**计划抵达时间*/
		public String planendtime;
		/**计划抵达时间字符串形式*/
		public String planendtimeStr;
		/**结算重量（总吨位）*/
		public String totalplanned;
		/**卸货时间*/
		public String unloadtime;
		public String vehicleno;
		/**司机姓名*/
		public String drivername;
		/**计划单创建时间*/
		public String plancreatetime;
		/**计划单创建时间字符串状态*/
		public String plancreatetimeStr;
		/**运单创建时间*/
		public String billcreatetime;
		/**运单创建时间字符串*/
		public String billcreatetimeStr;
		/**单价*/
		public String price;
		public String tallage;
		public String weight;
		public String payStatus;
		public String isClearing;
		public String isAppoint;

		/**
		 * trueweight sits beside weight and totalplanned as a separate string; no code here
		 * relates them.
		 */
		public String trueweight;
		public String planCode;
		public String vendername;
		public String startcity;// 始发城市
		public String endcity; // 终点城市
		public String routename; // 目的地
		public String billStatus;// 运单状态:10-未接单\\20-已接单\\30-司机已确认\\40-发货后等待装货\\50-装货后等待发货\\60-已发货\\70-已签收\\80-调度确认,90-调度终止；
	}

}
