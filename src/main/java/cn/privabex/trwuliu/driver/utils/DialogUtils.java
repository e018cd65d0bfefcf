/*
 * Shows a call dialog with a title and phone number; tapping its call button opens the system
 * dialer with the number filled in and then closes the dialog.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hyphenate.helpdesk.easeui.widget.CallDialog;

public class DialogUtils {

    /**
     * 显示拨打电话弹窗
     */
    public static void showCallDialog(final Context context, final String phone, String title) {
        final CallDialog dialog = new CallDialog(context);
        dialog.showCallDialog().setTvTitle(title).setTvPhone(phone).setOnDialogClickListener(new CallDialog.OnDialogClickListener() {

            @Override
            public void onCallClick() {
                callPhone(phone, context);
                dialog.closeCallDialog();
            }
        });
    }

    /**
     * 打电话
     */
    public static void callPhone(String phone, Context context) {
        // ACTION_DIAL only prefills the dialer, so the user still places the call and no call
        // permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

}
