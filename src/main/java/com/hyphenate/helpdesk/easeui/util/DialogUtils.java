/*
 * Shows a call dialog with a contact's name and number, and when its call button is pressed hands
 * the number to the phone dialer and closes the dialog.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hyphenate.helpdesk.easeui.widget.CallDialog;

public class DialogUtils {

    public static void callPhone(String phone, Context context) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only pre-fills the dialer, so the user still confirms the call there.
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void showCallDialog(Context context, String phone, String name) {
        // The dialog is final so the anonymous listener can close this same instance.
        final CallDialog callDialog = new CallDialog(context);
        callDialog.showCallDialog().setTvTitle(name).setTvPhone(phone).setOnDialogClickListener(new CallDialog.OnDialogClickListener() {
            @Override
            public void onCallClick() {
                callPhone(phone, context);
                callDialog.closeCallDialog();
            }
        });
    }
}
