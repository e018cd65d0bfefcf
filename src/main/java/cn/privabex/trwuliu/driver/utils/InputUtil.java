/*
 * Holds an InputFilter for text fields that rejects the whole inserted text when any of its
 * characters is a UTF-16 surrogate or an Other Symbol, the groups that hold most emoji.
 */
package cn.privabex.trwuliu.driver.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputUtil {

    //1.字符过滤
    public static InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // Returning an empty string replaces the inserted range with nothing, so the
                    // edit is dropped entirely.
                    return "";
                }
            }

            // Returning null tells Android to accept the inserted text unchanged.
            return null;
        }
    };
}
