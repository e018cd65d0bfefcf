/*
 * Carries one idStr string, read through idStr() and written through setIds.
 */
package cn.privabex.trwuliu.driver.bean;

// 运单提交的实体类运单ID
public class Waybillsub {

	public String idStr;

	public String idStr() {
		return idStr;
	}

	public void setIds(String idStr) {
		this.idStr = idStr;
	}

}
