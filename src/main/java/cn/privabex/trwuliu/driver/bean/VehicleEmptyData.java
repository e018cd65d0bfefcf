/*
 * An EmptyData subclass that forwards type, title, message and emptyEnum to the superclass
 * constructor and keeps btnMsg in its own field.
 */
package cn.privabex.trwuliu.driver.bean;

import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import app.empty.data.EmptyData;

public class VehicleEmptyData extends EmptyData {

	private String btnMsg;

	public VehicleEmptyData(
			int type,
			String title,
			String message,
			String btnMsg,
			EmptyEnum emptyEnum) {
		super(type, title, message, emptyEnum);
		this.btnMsg = btnMsg;
	}

	@Override public String getBtnMsg() {
		return btnMsg;
	}

	@Override
	public void setBtnMsg(String btnMsg) {
		this.btnMsg = btnMsg;
	}

	@Override
	public String toString() {
		// Only btnMsg is printed; the superclass fields are left out.
		return "VehicleEmptyData{" + "btnMsg='" + btnMsg + '\'' + '}';
	}
}
