package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * 软键盘与输入过滤
 */
public class SoftInputUtil {

    private static final Pattern EMOJI = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    // 禁止输入表情
    public static final InputFilter emojiFilter = (source, start, end, dest, dstart, dend) ->
            EMOJI.matcher(source).find() ? "" : null;

    private static SoftInputUtil softInputUtil;

    public static synchronized SoftInputUtil getSoftInputUtil() {
        if (softInputUtil == null) {
            softInputUtil = new SoftInputUtil();
        }
        return softInputUtil;
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public void showSoftInput(Context context, View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
