/*
 * Pairs a code string with one UserMsg record of user and company fields, all kept as strings.
 */
package cn.privabex.trwuliu.driver.bean;

public class UserMessage {

	public String code;
	public UserMsg returnData;

	/**
	 * Non-static inner class, so creating one in code needs an enclosing UserMessage instance.
	 */
	public class UserMsg {

		public String id;
		public String userName;
		public String cellPhone;
		public String nickname;
		public String realName;
		public String identityCard;
		public String companyName;
		public String companycode;
		public String driverpercheck;
		public String companypercheck;
		public String userpercheck;

	}

}
