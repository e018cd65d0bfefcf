package com.garvimex.mobile.etcsdk.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * 解析支付宝返回的结果串：resultStatus={9000};result={...};memo={...}
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    // 取 key={value} 中大括号里的值
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return content.substring(key.length() + 1);
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
