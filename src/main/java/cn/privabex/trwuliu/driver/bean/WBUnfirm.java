/*
 * Models a response of code plus one WbReturn waybill record. getReturnData never returns null:
 * when none is set, it creates an empty WbReturn, stores it and returns it. WbReturn's consignee,
 * shipper and systemShipper getters apply the same idea to strings, turning null into "" and
 * storing it.
 */
package cn.privabex.trwuliu.driver.bean;

public class WBUnfirm {

	public String code;
	public WbReturn returnData;

	/**
	 * The created WbReturn is bound to this WBUnfirm as its enclosing instance, and later calls
	 * return that same object.
	 */
	public WbReturn getReturnData() {
		if (returnData == null) {
			returnData = new WbReturn();
		}
		return returnData;
	}

	public void setReturnData(WbReturn returnData) {
		this.returnData = returnData;
	}

	public class WbReturn {

		public String id;
		public String cargoname;
		/**
		 * A primitive int, so a record without status reads as 0, which the list above maps to the
		 * first state.
		 */
		public int status;// 0-未接单/1-发货后等待装货/2-装货后待发货/3-已发货待收货/4-已收货/5-已确认/6-已作废
		public int type;// 货品属状态:整车/散货
		public String startcity;
		public String endcity;
		public String starttime;
		public String endtime;
		public String shipper;//发货人/供货公司
		public String consignorname;//托运人
		public String consignortel;//托运人电话
		public String consignee;//收货人
		public String receivername;
		public String receivertel;
		public String drivertel;
		public String waybillno;
		public String refuseType;
		public String refuseReson;
		public String totalnumber;
		public String weight;
		public String drivername;
		/**
		 * Boxed Double, unlike the int fields, so an absent price stays null and unboxing it would
		 * throw.
		 */
		public Double price;
		public String trueweight;//装货实际重量
		public String vehicleid;
		public String vehicleno;
		public String pickupimgurl;//装货图片地址
		public String pickupweight;//装货重量
		public String signweight;//签收重量
		public String signimgurl;//签收图片地址
		//货物超重 1 是 0 否
		public String overweight;
		//货物多余车的数量
		public String overnumber;
		public String desc1;
		public String frebilltype;//计费方式  1重量  3车次
		public String venderTel;//供应商的电话
		public String venderName;//供应商的姓名
		public String bankCard;//银行卡号
		public String bankOwnerName;//开户姓名
		public String payment;//开户银行

		public String systemShipper;//托运公司编号

		public String getConsignee() {
			if (consignee == null) {
				consignee = "";
			}
			return consignee;
		}

		public void setConsignee(String consignee) {
			this.consignee = consignee;
		}

		public String getShipper() {
			if (shipper == null) {
				shipper = "";
			}
			return shipper;
		}

		public void setShipper(String shipper) {
			this.shipper = shipper;
		}

		public String getSystemShipper() {
			if (systemShipper == null) {
				systemShipper = "";
			}
			return systemShipper;
		}

		public void setSystemShipper(String systemShipper) {
			this.systemShipper = systemShipper;
		}
	}

}
