package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * Response listing capacity entries; returnData is a list directly, unlike wrappers that nest a
 * list inside an object.
 */
public class CapacityReturn {
	public String  code;
	public List<Capacity> returnData;
	public int    total;
	public class  Capacity{
		public String aldriverid;  //认证ID
		public String billstatus;  //运单状态
		public String companyname; //公司名称
		public String companytel;  //公司电话
		public String drivername;  //驾驶员姓名
		public String drivertel;   //驾驶员电话
		public String id;
		public String length;      //车厢长度
		public String status;      //认证状态
		public String telphone;    //创建人联系电话
		public String username;    //创建人姓名
		public String vehicleno;   //车牌号
		public String vehicletype; //车辆类型
		public String weight;      //载重
	}
}
