// 替身: 阿里网络库 anetwork (友盟推送 SDK 内带) 的 DefaultProgressEvent: 收到的一段数据 (序号、总长、字节)。
// callback3/DataCallback 里的混淆名 anetwork.channel.aidl.c_2 就是它。本应用只在回调接口里用作类型。
package anetwork.channel.aidl;

public class DefaultProgressEvent {
}
