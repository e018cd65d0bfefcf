package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入时按 3-4-4 自动加空格，取值时需去掉空格
 */
public class MobileTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean formatting;

    public MobileTextWatcher(EditText editText, Context context) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        if (!builder.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(builder.toString());
            editText.setSelection(builder.length());
            formatting = false;
        }
    }
}
