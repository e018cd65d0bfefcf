package com.garvimex.mobile.interf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garvimex.mobile.lib.exception.HttpException;
import com.garvimex.mobile.lib.http.ResponseInfo;
import com.garvimex.mobile.lib.http.callback.RequestCallBack;
import com.garvimex.mobile.utils.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口回调的父类：请求期间显示进度布局；响应的state为success（或没有state）时交给Get_Result，
 * 否则交给Get_Result_faile，默认提示返回的message
 */
public abstract class CallBackParent extends RequestCallBack<String> {
    public Activity context;
    public LinearLayout myprogress;
    /**
     * 接口名称，用于日志
     */
    public String interfaceName;

    public CallBackParent(Activity context, LinearLayout myprogress) {
        this(context, myprogress, "");
    }

    public CallBackParent(Activity context, LinearLayout myprogress, String interfaceName) {
        this.context = context;
        this.myprogress = myprogress;
        this.interfaceName = interfaceName;
    }

    /**
     * 请求成功
     */
    public abstract void Get_Result(String result);

    /**
     * 请求返回失败状态
     */
    public void Get_Result_faile(JSONObject jo) {
        String message = jo.optString("message", jo.optString("msg", ""));
        if (!"".equals(message)) {
            Common.showToast(context, message);
        }
    }

    @Override
    public void onStart() {
        if (myprogress != null) {
            myprogress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (myprogress != null) {
            myprogress.setVisibility(View.GONE);
        }
        String result = responseInfo.result;
        Common.printLog(interfaceName + " " + result);
        try {
            JSONObject jo = new JSONObject(result);
            if (!jo.has("state") || "success".equalsIgnoreCase(jo.optString("state"))) {
                Get_Result(result);
            } else {
                Get_Result_faile(jo);
            }
        } catch (JSONException e) {
            // 不是JSON的响应原样交给调用方
            Get_Result(result);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (myprogress != null) {
            myprogress.setVisibility(View.GONE);
        }
        Common.printLog(interfaceName + " " + msg);
        Common.showToast(context, "网络异常，请稍后重试");
    }
}
