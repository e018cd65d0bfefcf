package etc.obu.service;

/**
 * OBU 设备信息 (握手结果, mac, 设备号, 合同号, 蓝牙名)
 */
public class Devinfo {
	/* 提示信息 */
	private String message = "";
	private String mac = "";
	private String devid = "";
	private String contractid = "";
	private String blteethname = "";

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getContractid() {
		return contractid;
	}

	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	public String getBlteethname() {
		return blteethname;
	}

	public void setBlteethname(String blteethname) {
		this.blteethname = blteethname;
	}
}
