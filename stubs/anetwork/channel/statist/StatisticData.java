// 替身: 阿里网络库 anetwork (友盟推送 SDK 内带) 的 StatisticData: 一次请求的统计。本应用只在接口里用作类型。
package anetwork.channel.statist;

import java.io.Serializable;

public class StatisticData implements Serializable {
}
