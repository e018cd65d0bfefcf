package cc.solrevel.zdialoglib;

import android.content.Context;

/**
 * ProgressDialog混淆后的名称
 */
public class g_2 extends ProgressDialog {

    public g_2(Context context) {
        super(context);
    }
}
