// 替身: 阿里网络库 anetwork (友盟推送 SDK 内带) 的 DefaultFinishEvent: 请求结束事件 (HTTP 状态码和说明)。
// 本应用只在回调接口里用作类型。
package anetwork.channel.aidl;

public class DefaultFinishEvent {
}
