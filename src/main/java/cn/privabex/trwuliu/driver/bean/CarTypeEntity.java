/*
 * Groups a string code, a list of CarTypeItem entries and a long version number. Its code is a
 * String, unlike the int code in CarTypeListReturn.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class CarTypeEntity
{
	
	private String code;
	private List<CarTypeItem> items;
	private long version;
	
	public String getCode() {
		return code;
	}
	public List<CarTypeItem> getItems() {
		return items;
	}
	public long getVersion() {
		return version;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setItems(List<CarTypeItem> items) {
		this.items = items;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	
	
	
	
}
