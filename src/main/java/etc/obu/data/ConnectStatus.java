package etc.obu.data;

/**
 * OBU 蓝牙连接状态
 */
public enum ConnectStatus {
	/* 服务已发现, 可以收发指令 */
	SERVICES_DISCOVERED
}
