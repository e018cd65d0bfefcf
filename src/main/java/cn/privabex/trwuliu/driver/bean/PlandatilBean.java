/*
 * Models a response envelope of code, serviceTime and a single ReturnData plan record whose fields
 * are nearly all strings. Three getters on the record turn a null shipper, consignee or
 * systemShipper into an empty string and store it. After such a call, later reads through either
 * the getter or the field see the empty string.
 */
package cn.privabex.trwuliu.driver.bean;

public class PlandatilBean {

	public String code;
	public String serviceTime;
	public ReturnData returnData;

	/**
	 * Static nested, so it can be created without a PlandatilBean instance.
	 */
	public static class ReturnData {

		public String id;
		public String plancode;// 计划单号
		public String type;// 是否正式计划("0"/”1“："0"-派车前计划草稿，“1”-正式计划)
		public String isAppoint;// 是否指派("0"/”1“："0"-非指派，“1”-指派)
		public String orgid;// 调度公司id
		public String orgname;
		public String vehicleownerid;// 车主id
		public String vehicleownername;
		public String vehicleownerphone;
		public String startcity;
		public String endcity;
		public String systemShipper;// 托运公司 编号
		public String shipper;// 托运人
		public String consignee;// 收货人
		public String totalplanned;// 计划数量
		public String refuseresontype;
		public String refusereson;
		public String status;// 0 1 2 3 4
		public String completed;
		public String telephone;
		public String creator;
		public String createtime;
		public String modifytime;
		public String modifier;
		public String routeid;

		public String cargoid;// 货品种类id
		public String cargoname;// 货品种类名称
		public String cargocode;// 货品种类编码
		public String isfamily;
		public String measure;
		/**
		 * A primitive double, so an unset price reads as 0.0 and cannot be told apart from a real
		 * zero.
		 */
		public double price;// 运费
		public String priceunits;
		public String freightid;
		public String distance;
		public String ownerdelflag;// 货主删除的标记
		public String venderdelflag;// 供应商删除的标记
		public String ownerName; // 货主名称
		public String tallage;// 车长

		public String createtimeStr;// 创建时间
		public String modifytimeStr; // 编辑时间
		public String starttime;
		public String endtime;
		public String starttimeStr; // 预计开始时间
		public String endtimeStr; // 预计结束时间
		public String sendperson;// 发货人
		public String sendpersonphone;// 联系电话
		public String receiveperson;
		public String receivepersonphone;// 收货联系电话
		public String linkman;// 联系人
		public String overweight;// 超限运输：0 否 1 是

		/**
		 * The same null-to-empty rule holds for getConsignee and getShipper below; reading the
		 * public field directly before any getter call can still yield null.
		 */
		public String getSystemShipper() {
			if (systemShipper == null) {
				systemShipper = "";
			}
			return systemShipper;
		}

		public void setSystemShipper(String systemShipper) {
			this.systemShipper = systemShipper;
		}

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
	}

}
