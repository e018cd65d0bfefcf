// 替身: 支付宝 SDK (com.alipay.sdk:alipaysdk-android 15.8.40) 的 PayTask。真的包在本构建下构造即
// NoClassDefFoundError (缺它自己的 com.alipay.sdk.R), 付款又要支付宝客户端或服务器。这里不付款:
// pay 答 6001 (用户中途取消, 未付); 只有测试调用 setResultStatus 才能让之后的 pay 答别的结果码 (如 9000 成功)。
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String STATUS_CANCELED = "6001";
    private static volatile String resultStatus = STATUS_CANCELED;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * 测试用: 之后每次 pay 答的结果码; null 恢复为 6001
     */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? STATUS_CANCELED : status;
    }

    /**
     * 同步返回支付结果, 格式同真的 SDK: resultStatus={..};memo={..};result={..}
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        String memo = STATUS_CANCELED.equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
