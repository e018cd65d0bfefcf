package cc.solrevel.zdialoglib;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 带文字的加载中对话框，和ProgressDialog相同，方法名按另一次混淆：
 * f()取消监听，h()显示，e()文字，g()返回键可否取消
 */
public class ProDialog extends ProgressDialog {

    public ProDialog(Context context) {
        super(context);
    }

    /**
     * 设置取消监听
     */
    public void f(DialogInterface.OnCancelListener listener) {
        e(listener);
    }

    /**
     * 显示
     */
    public void h() {
        f();
    }

    /**
     * 设置显示的文字
     */
    public void e(String message) {
        setMessage(message);
    }

    /**
     * 返回键可否取消
     */
    public void g(boolean cancelable) {
        setCancelable(cancelable);
    }
}
