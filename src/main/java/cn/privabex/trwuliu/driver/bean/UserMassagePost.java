/*
 * Wraps a single telnum string, reachable as a public field or via accessors.
 */
package cn.privabex.trwuliu.driver.bean;

public class UserMassagePost {

	public String telnum;

	public String getTelnum() {
		return telnum;
	}

	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}

}
