package com.garvimex.mobile.data;

import android.app.Activity;
import android.widget.LinearLayout;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.interf.State;
import com.garvimex.mobile.utils.Common;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

/**
 * ETC卡信息的网络请求：按卡号查询持卡人、添加卡、修改卡备注
 */
public class GetData {
    private static GetData GetData;

    public static GetData getInstance() {
        if (GetData == null) {
            synchronized (GetData.class) {
                if (GetData == null) {
                    GetData = new GetData();
                }
            }
        }
        return GetData;
    }

    /**
     * 按卡号查询ETC卡信息（data 中 username、vlp），失败时回调 "code:message"
     */
    public void getEtcInfo(Activity context, LinearLayout myprogress, String etcCode, final State state) {
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"etcCode", etcCode},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/info", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    state.onFailed(jo.optString("code") + ":" + jo.optString("message"));
                }
            });
        } catch (ClientProtocolException e) {
            Common.printLog(e.toString());
        } catch (IOException e) {
            Common.printLog(e.toString());
        }
    }

    /**
     * 添加ETC卡
     */
    public void addETCCard(Activity context, String note, String etcCode, String plateNum, String name,
                           boolean isDefault, LinearLayout myprogress, final HttpData state) {
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"etcCode", etcCode},
                {"plateNum", plateNum},
                {"name", name},
                {"note", note},
                {"isDefault", isDefault ? "1" : "0"},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/add", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }
            });
        } catch (ClientProtocolException e) {
            Common.printLog(e.toString());
        } catch (IOException e) {
            Common.printLog(e.toString());
        }
    }

    /**
     * 修改ETC卡备注
     */
    public void updatenoteETCCard(Activity context, String etcCode, String note, LinearLayout myprogress, final HttpData state) {
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"etcCode", etcCode},
                {"note", note},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/updatenote", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    state.onFailed(jo.optString("message"));
                }
            });
        } catch (ClientProtocolException e) {
            Common.printLog(e.toString());
        } catch (IOException e) {
            Common.printLog(e.toString());
        }
    }
}
