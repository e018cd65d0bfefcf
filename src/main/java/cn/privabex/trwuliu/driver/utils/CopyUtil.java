/*
 * Places plain text on the system clipboard under the label simpleText, and does nothing when the
 * clipboard service is unavailable.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtil {

    /**
     * 复制到系统剪切板
     */
    public static void copyToClipboard(Context context, String text){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simpleText", text);
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
        }
    }
}
