/*
 * Restricts an EditText to a decimal number while the user types. It cuts digits beyond the
 * allowed count after the point, turns a lone "." into "0.", and stops a leading zero from being
 * followed by another digit. The allowed count defaults to 2 and can be changed with setDigits,
 * and afterTextChanged forwards the final text to an optional listener.
 */
package cn.privabex.trwuliu.driver.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 提供输入为数字和一位小数点的输入格式
 */
public class DoubleTextWatcher implements TextWatcher {

    private EditText editText;
    private OnTextChanged onTextChanged;
    private int digits = 2;
    public DoubleTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setOnTextChanged(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    public DoubleTextWatcher(EditText editText, OnTextChanged onTextChanged) {
        this.editText = editText;
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the characters after the first point. With 2 digits, "12.345" gives 5 - 2 =
            // 3, which is more than 2, so the text is cut to subSequence(0, 5) = "12.34" with the
            // cursor at the end.
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") +  digits + 1);
                // setText notifies this watcher again, so the rules below also run on the
                // corrected text.
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // Only text that is exactly "." after trimming is changed, to "0.", with the cursor placed
        // after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        //不能连续输入0~n
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // "07" becomes "0", which drops the typed digit, while "0.5" is kept because its
            // second character is the point.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }
    /**
     * 不设置是默认为2位小数
     */
    public DoubleTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }
    @Override
    public void afterTextChanged(Editable s) {
        if (onTextChanged != null) {
            onTextChanged.onAfterTextChanged(s);
        }
    }


    public interface OnTextChanged {
        void onAfterTextChanged(Editable s);
    }
}
