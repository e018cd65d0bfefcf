package com.garvimex.mobile.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.entiy.ObjETC;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.interf.HttpData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * SDK公共方法：JSON取值、卡号车牌格式化、金额换算、设备信息、客服电话；
 * 共用的实例放在myfunction里（SDK的GarvimexApplication启动时也会重新创建）
 */
public class ParentFunction {
    public static ParentFunction myfunction = new ParentFunction();
    /**
     * 客服电话
     */
    private static final String KEFU_PHONE = "96669";

    /**
     * 取字符串，没有该字段或为null时返回""
     */
    public String getString(JSONObject jo, String key) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return "";
        }
        return jo.optString(key, "");
    }

    /**
     * 取整数，没有该字段时返回0
     */
    public int getInt(JSONObject jo, String key) {
        if (jo == null) {
            return 0;
        }
        return jo.optInt(key, 0);
    }

    /**
     * 取对象，没有该字段时返回null
     */
    public JSONObject getJsonObject(JSONObject jo, String key) {
        if (jo == null) {
            return null;
        }
        return jo.optJSONObject(key);
    }

    public void setTextView(JSONObject jo, String key, TextView textView) {
        textView.setText(getString(jo, key));
    }

    /**
     * 车牌加间隔点，如"鲁A12345"变成"鲁A·12345"
     */
    public String formatPlatNum(String plateNum) {
        if (plateNum == null || plateNum.length() <= 2 || plateNum.contains("·")) {
            return plateNum;
        }
        return plateNum.substring(0, 2) + "·" + plateNum.substring(2);
    }

    /**
     * 去掉车牌的间隔点
     */
    public String formatNoPoint(String plateNum) {
        return plateNum == null ? "" : plateNum.replace("·", "");
    }

    /**
     * 卡号每4位加一个空格
     */
    public String formatStringAddSpace(String text) {
        String noSpace = formatStringNoSpace(text);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < noSpace.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(noSpace.charAt(i));
        }
        return builder.toString();
    }

    /**
     * 去掉所有空格
     */
    public String formatStringNoSpace(String text) {
        return text == null ? "" : text.replace(" ", "");
    }

    /**
     * 元转分，如12.34变成"1234"
     */
    public String changeY2F(Double amount) {
        return new BigDecimal(Double.toString(amount)).multiply(new BigDecimal(100))
                .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 去掉特殊字符
     */
    public String StringFilter(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！@#￥%…&*（）—|{}【】‘；：”“’。，、？\\\\]", "").trim();
    }

    /**
     * 拨打客服电话，phone为空时拨打默认客服电话
     */
    public void Call_kefu(Activity activity, String phone) {
        String number = (phone == null || "".equals(phone)) ? KEFU_PHONE : phone;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    /**
     * 设备标识
     */
    @SuppressLint("HardwareIds")
    public String getDeviceInfo(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public int getVersionCode(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }

    /**
     * 按名称在已配对的蓝牙设备中查找地址，找不到返回""
     */
    @SuppressLint("MissingPermission")
    public String getBlueThoothMac(String deviceName) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return "";
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (deviceName.equalsIgnoreCase(device.getName())) {
                    return device.getAddress();
                }
            }
        } catch (SecurityException e) {
            Common.printLog(e.toString());
        }
        return "";
    }

    /**
     * 按卡号查询ETC卡信息，成功时回调ObjETC
     */
    public void getEtcInfo(Activity context, LinearLayout myprogress, final HttpData httpData, String etcNo) {
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"etcCode", etcNo},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/query",
                    new CallBackParent(context, myprogress) {
                        @Override
                        public void Get_Result(String result) {
                            try {
                                JSONObject body = new JSONObject(result).getJSONObject("body");
                                JSONObject card = body;
                                JSONArray items = body.optJSONArray("itemList");
                                if (items != null) {
                                    card = items.length() > 0 ? items.getJSONObject(0) : null;
                                }
                                if (card == null) {
                                    httpData.onFailed("未查询到该卡信息");
                                    return;
                                }
                                ObjETC objETC = new ObjETC();
                                objETC.setetcCode(getString(card, "etcCode"));
                                objETC.setPlateNum(getString(card, "plateNum"));
                                objETC.setName(getString(card, "name"));
                                httpData.onSuccess(objETC);
                            } catch (JSONException e) {
                                httpData.onFailed("数据解析失败");
                            }
                        }

                        @Override
                        public void Get_Result_faile(JSONObject jo) {
                            httpData.onFailed(getString(jo, "message"));
                        }
                    });
        } catch (Exception e) {
            Common.printLog(e.toString());
        }
    }
}
