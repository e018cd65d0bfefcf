package com.garvimex.mobile.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 公共方法：日志、提示、订单状态文字
 */
public class Common {
    private static final String TAG = "garvimex";

    public static void printLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 订单状态文字
     */
    public static String orderState(String state) {
        if ("pending".equals(state)) {
            return "待支付";
        } else if ("paying".equals(state)) {
            return "支付中";
        } else if ("payed".equals(state)) {
            return "充值中";
        } else if ("success".equals(state)) {
            return "充值成功";
        } else if ("canceled".equals(state)) {
            return "已取消";
        } else if ("drawback".equals(state)) {
            return "已退款";
        } else if ("failed".equals(state)) {
            return "充值失败";
        }
        return "";
    }

    /**
     * 订单状态文字的颜色（颜色资源）
     */
    public static int orderStateColor(String state) {
        if ("success".equals(state)) {
            return android.R.color.holo_green_dark;
        } else if ("failed".equals(state) || "drawback".equals(state)) {
            return android.R.color.holo_red_dark;
        } else if ("canceled".equals(state)) {
            return android.R.color.darker_gray;
        }
        return android.R.color.holo_orange_dark;
    }

    /**
     * 订单状态说明（HTML），loadState为写卡状态文字
     */
    public static String stateOrderContent(String state, String loadState) {
        if ("success".equals(state)) {
            return "充值成功，" + loadState;
        } else if ("payed".equals(state)) {
            return "已支付，" + loadState + "，请尽快写卡";
        } else if ("pending".equals(state)) {
            return "订单待支付，请尽快完成支付";
        } else if ("paying".equals(state)) {
            return "订单支付中，请稍候";
        } else if ("canceled".equals(state)) {
            return "订单已取消";
        } else if ("drawback".equals(state)) {
            return "订单金额已退回";
        } else if ("failed".equals(state)) {
            return "<font color='#FF0000'>充值失败</font>，" + loadState;
        }
        return loadState;
    }
}
