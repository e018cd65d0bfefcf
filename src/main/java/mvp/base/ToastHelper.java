/*
 * Shows one short toast at a time: every call cancels the toasts kept from earlier calls, clears
 * the static list, then shows the new toast and records it.
 */
package mvp.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

public class ToastHelper {

    private static ArrayList<Toast> toastList;

    public static void showToast(Context context, String msg) {

        try {

            if (null == toastList) {
                toastList = new ArrayList<Toast>();
            }

            for (Toast toast1 : toastList) {
                toast1.cancel();
            }
            toastList.clear();
            Toast toast;
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

            // Null or empty messages show a fixed fallback text instead.
            if (!TextUtils.isEmpty(msg)) {
                toast.setText(msg);
            } else {
                toast.setText("发生未知异常！");
            }
            toast.show();
            toastList.add(toast);
        } catch (Exception e) {
            // Any failure, such as calling from a thread without a looper, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

}
