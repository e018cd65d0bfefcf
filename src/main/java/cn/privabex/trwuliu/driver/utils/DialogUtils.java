package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.privabex.trwuliu.driver.popdialog.CallDialog2;

public class DialogUtils {

    /**
     * 显示拨打电话弹窗
     */
    public static void showCallDialog(final Context context, final String phone, String title) {
        final CallDialog2 dialog = new CallDialog2(context);
        dialog.show().setTitle(title).setMessage(phone).setCallListener(new CallDialog2.CallListener() {

            @Override
            public void onCallClick() {
                callPhone(phone, context);
                dialog.dismiss();
            }
        });
    }

    /**
     * 打电话
     */
    public static void callPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

}
