/*
 * Holds a plan id and a search string as a plain mutable pair with getters and setters.
 */
package cn.privabex.trwuliu.driver.bean;

public class PlanChoiceCar {

	private String planId;
	private String search;

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getSearch() {
		return search;
	}
	public void setSearch(String search) {
		this.search = search;
	}

}
