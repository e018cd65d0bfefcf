/*
 * Status holder pairing a service-level code and text with an OBU return code and text, plus a
 * general message. Both codes start at -1, while the field comment says ServiceCode 0 means no
 * error. The package-private constructor means instances are created inside etc.obu.service and
 * read elsewhere through the public getters.
 */
package etc.obu.service;

public class ServiceStatus {
	/* ServiceCode 为0 表示没有错误信息 */
	private int ServiceCode = -1;
	/* 错误提示信息 */
	private String ServiceInfo = "";
	/* OBU 返回码 */
	private int ObuCode = -1;
	/* 错误提示信息 */
	private String ObuInfo = "";
	/* 错误提示信息 */
	private String Message = "";
	
	/**
	 * Package-private, so code outside etc.obu.service cannot construct a status directly.
	 */
	ServiceStatus(){};

	public int getServiceCode() {
		return ServiceCode;
	}

	public void setServiceCode(int serviceCode) {
		ServiceCode = serviceCode;
	}

	public String getServiceInfo() {
		return ServiceInfo;
	}

	public void setServiceInfo(String serviceInfo) {
		ServiceInfo = serviceInfo;
	}

	public int getObuCode() {
		return ObuCode;
	}

	public void setObuCode(int obuCode) {
		ObuCode = obuCode;
	}

	public String getObuInfo() {
		return ObuInfo;
	}

	public void setObuInfo(String ObuInfo) {
		this.ObuInfo = ObuInfo;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	@Override
	public String toString() {
		// Lists all five fields, so codes and both message texts can be seen in a single log line.
		return "ServiceStatus [ServiceCode=" + ServiceCode + ", ServiceInfo="
				+ ServiceInfo + ", ObuCode=" + ObuCode + ", ObuInfo=" + ObuInfo
				+ ", Message=" + Message + "]";
	}
	
}
