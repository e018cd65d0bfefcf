package etc.obu.service;

/**
 * OBU 蓝牙连接与指令的回调
 */
public interface BluetoothObuCallback {

	/* 连接成功 */
	void onConnectSuccess();

	/* 连接超时 */
	void onConnectTimeout();

	/* 数据传输超时 */
	void onTransferTimeout();

	/* 收到 OBU 指令应答 */
	void onReceiveObuCmd(String channel, String command);

	/* 出错 */
	void onError(String errorCode, String errorInfo);

	/* 断开连接 */
	void onDisconnect();
}
