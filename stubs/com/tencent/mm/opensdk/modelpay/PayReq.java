// 替身: 微信开放平台 SDK (com.tencent.mm.opensdk:wechat-sdk-android 6.8.34) 的 PayReq: 微信支付请求,
// 字段由服务端下单结果填写。
package com.tencent.mm.opensdk.modelpay;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId)
                && !TextUtils.isEmpty(packageValue) && !TextUtils.isEmpty(nonceStr)
                && !TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(sign);
    }
}
