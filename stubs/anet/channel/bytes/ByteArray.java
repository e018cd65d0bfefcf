// 替身: 阿里网络库 anet (友盟推送 SDK 内带) 的 ByteArray: 一段响应数据。本应用只在回调接口里用作类型。
package anet.channel.bytes;

public class ByteArray {
}
