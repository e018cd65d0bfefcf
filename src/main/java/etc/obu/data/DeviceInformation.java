package etc.obu.data;

/**
 * OBU 设备信息
 */
public class DeviceInformation {
	/* 设备序列号 */
	public String Sn;
	/* 设备版本号 */
	public String VerId;
}
