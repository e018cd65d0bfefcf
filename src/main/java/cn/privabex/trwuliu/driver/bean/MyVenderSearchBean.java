/*
 * Response holder with a code, a message, a total and a single static nested ReturnData record of
 * user, contact, status and check fields.
 */
package cn.privabex.trwuliu.driver.bean;

public class MyVenderSearchBean {
	public String code;
	public String message;
	public int total;
	public ReturnData returnData;
	public static class ReturnData{
		public String id;
		public String userName;
		public String passWord;
		public String cellPhone;
		public String identityCard;
		public String contactTel;
		public String telphone;	//联系电话
		public String status;
		public String lastTimeStr;
		public String lastTime;
		public String registtimeStr;
		public String registtime;
		public String sourceType;
		/**
		 * An int, unlike the String check fields beside it, so it reads 0 rather than null when
		 * nothing was set.
		 */
		public int companypercheck;
		public String userpercheck;	//个人认证状态
		public String vehicleOwnerState;	//货主认证状态
		public String idcardsImagePath;	//身份证照
		public String driverpercheck;	//驾驶员认证权限
		public String companyName;	//公司名称
		public String companycode;	//营业执照code
		public String companyContact;	//公司联系人
	}
}
